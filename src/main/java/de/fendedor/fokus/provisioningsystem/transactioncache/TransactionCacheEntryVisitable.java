package de.fendedor.fokus.provisioningsystem.transactioncache;

/**
 * One entry of the local transaction cache, i.e. one request of the running
 * transaction with its status. A Visitor undoes it when the transaction fails.
 */

public abstract class TransactionCacheEntryVisitable {

	/**
	 * WAITING while the request runs, READY when it succeeded, COMMITTED when
	 * the global transaction coordinator committed it.
	 */
	public enum StatusCode {
		WAITING, READY, COMMITTED
	}

	protected StatusCode status;

	public StatusCode getStatus() {
		return status;
	}

	public void setStatus(StatusCode status) {
		this.status = status;
	}

	/**
	 * Hands this entry to the visitor.
	 * 
	 * @param visitor
	 */
	abstract public void accept(Visitor visitor);

	public String toString() {
		return String.valueOf(status);
	}

}
