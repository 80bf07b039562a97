package de.fendedor.fokus.provisioningsystem.transactioncache;

import org.openspml.v2.msg.spml.AddRequest;

/**
 * The transaction cache entry of an <addRequest>. Connectors use it as it is
 * or extend it, some what like ImpuATransactionCacheEntryVisitable, ...
 */

public class AddRequestTransactionCacheEntryVisitable extends TransactionCacheEntryVisitable {

	protected AddRequest request;

	public AddRequest getRequest() {
		return request;
	}

	public void setRequest(AddRequest request) {
		this.request = request;
	}

	public void accept(Visitor visitor) {
		visitor.visit(this);
	}

}
