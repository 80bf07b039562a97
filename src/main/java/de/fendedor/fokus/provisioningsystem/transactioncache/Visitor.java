package de.fendedor.fokus.provisioningsystem.transactioncache;

/**
 * Undoes a cached request on the target system when its transaction fails.
 */

public interface Visitor {

	/**
	 * Undoes the add of the entry.
	 * 
	 * @param entry
	 */
	public void visit(AddRequestTransactionCacheEntryVisitable entry);

}
