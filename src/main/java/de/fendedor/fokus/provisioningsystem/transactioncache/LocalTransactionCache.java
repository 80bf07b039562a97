package de.fendedor.fokus.provisioningsystem.transactioncache;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Local in-memory storage of the running transaction: the entries by the
 * requestID of their request. A null cache means there is no transaction.
 */

public class LocalTransactionCache {

	private Map<String, TransactionCacheEntryVisitable> cache = new LinkedHashMap<String, TransactionCacheEntryVisitable>();

	public Map<String, TransactionCacheEntryVisitable> getCache() {
		return cache;
	}

	/**
	 * Undoes every entry with the visitor and ends the transaction.
	 * 
	 * @param visitor
	 */
	public void failTransactionCache(Visitor visitor) {
		for (TransactionCacheEntryVisitable entry : cache.values()) {
			entry.accept(visitor);
		}
		cache = null;
	}

	public String toString() {
		return "LocalTransactionCache: " + cache;
	}

}
