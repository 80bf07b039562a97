package de.fendedor.fokus.provisioningsystem.connector;

import de.fendedor.fokus.provisioningsystem.transactioncache.LocalTransactionCache;
import de.fendedor.fokus.provisioningsystem.transactioncache.TransactionCacheEntryVisitable;
import de.fendedor.fokus.provisioningsystem.util.Transport;

import java.util.Iterator;

import org.apache.log4j.Logger;
import org.openspml.v2.msg.spml.AddRequest;
import org.openspml.v2.msg.spml.DeleteRequest;
import org.openspml.v2.msg.spml.LookupRequest;
import org.openspml.v2.msg.spml.ModifyRequest;
import org.openspml.v2.msg.spml.Request;
import org.openspml.v2.msg.spml.Response;
import org.openspml.v2.msg.spmlsearch.SearchRequest;
import org.openspml.v2.msg.transaction.Abort;
import org.openspml.v2.msg.transaction.Ack;
import org.openspml.v2.msg.transaction.Commit;
import org.openspml.v2.provider.SPMLExecutor;

/**
 * Performs the execution of the SPML actions. The main executing will be appear
 * in here. For example a LDAP connector would extend the RefinedSPMLExecutor.
 * 
 */

public abstract class RefinedSPMLExecutor implements SPMLExecutor {

	/**
	 * The base logger.
	 */
	protected static Logger logger;

	/**
	 * Local in-memory storage for the current transaction.
	 */
	protected LocalTransactionCache transactionCache;

	/**
	 * Constructor.
	 */
	public RefinedSPMLExecutor() {
	}

	/**
	 * Execute an SPML request, i.e. AddRequest, LookupRequest, ...
	 */
	public Response execute(Request request) {

		//The method in the subclasses.
		initiate();

		// logger is never assigned in this class, so initiate() must set it. initiate() runs on
		// every request, so it must tolerate repeated calls.
		logger.debug("Executing request with id " + request.getRequestID());

		//Check the transaction cache.
		if ((transactionCache == null)
				|| (transactionCache.getCache() == null)) {
			logger.debug("Begining of a new transaction");
			logger.debug("Initialising of the transaction cache");
			// A null cache marks the start of a new transaction. The commit path sets it back to
			// null once every entry is committed.
			transactionCache = new LocalTransactionCache();
		}
		logger.debug(transactionCache.toString());

		//Check which action we have to execute, start the initiated method.
		if (request instanceof AddRequest) {
			return executeAddRequest((AddRequest) request);

		} else if (request instanceof DeleteRequest) {
			return executeDeleteRequest((DeleteRequest) request);

		} else if (request instanceof LookupRequest) {
			return executeLookupRequest((LookupRequest) request);

		} else if (request instanceof SearchRequest) {
			return executeSearchRequest((SearchRequest) request);

		} else if (request instanceof ModifyRequest) {
			return executeModifyRequest((ModifyRequest) request);

		//Commit
		} else if (request instanceof Commit) {
			logger.debug("<commit> received.");
			logger.debug(transactionCache.toString());
			logger.debug("Updating the transaction cache entry "
					+ request.getRequestID() + " status to "
					+ TransactionCacheEntryVisitable.StatusCode.COMMITTED);
			// The commit is matched by its own request ID, so a Commit must carry the same ID as
			// the request it confirms.
			TransactionCacheEntryVisitable cacheEntry = transactionCache
					.getCache().get(request.getRequestID());
			if (cacheEntry == null) {
				// An unknown ID leaves every other entry and the transaction unchanged.
				return Transport.makeFailedResponseOfMessage("Cache Entry "
						+ request.getRequestID() + " is null!!", request
						.getRequestID());
			}

			cacheEntry
					.setStatus(TransactionCacheEntryVisitable.StatusCode.COMMITTED);
			logger.debug("Checking if all local transaction cache entries committed");
			logger.debug(transactionCache.toString());
			Iterator<TransactionCacheEntryVisitable> it = transactionCache
					.getCache().values().iterator();
			boolean committed = true;

			// The scan stops at the first entry that is not COMMITTED.
			while (it.hasNext() && committed) {
				if (!it.next().getStatus().equals(
						TransactionCacheEntryVisitable.StatusCode.COMMITTED)) {
					committed = false;
				}
			}
			if (committed) {
				logger.debug("All transaction cache entries are committed");
				logger.debug("End of transaction. Restarting local transaction cache.");
				// Dropping the cache ends the transaction, and the next request starts a fresh
				// one. The Ack carries the request ID of the commit that completed it.
				transactionCache = null;

				logger.debug("Sending ACK to the global transaction coordinator.");
				Ack ack = new Ack();
				ack.setRequestID(request.getRequestID());
				return ack;

			} else {
				logger.debug("There are uncommitted transaction cache entries.");
				logger.debug("Waiting for the EOT.");
				logger.debug(transactionCache.toString());
				// Only the commit that completes the transaction gets an Ack. Earlier commits get
				// a bare Response with nothing set on it.
				return new Response();
			}

	//Abort
		} else if (request instanceof Abort) {
			return executeAbort((Abort) request);
		}

	//No supported request art
		return Transport.makeFailedResponseOfMessage(
				"Not supported request art !!", request.getRequestID());
	}

	/**
	 * This methods will be initiated by the sub classes. In here, all the
	 * settings, loading of configurations, loading of the database and so forth
	 * should be initiated.
	 */
	abstract protected void initiate();

	/**
	 * Executes an AddRequest.
	 * 
	 * @param request
	 * @return
	 */
	abstract protected Response executeAddRequest(AddRequest request);

	/**
	 * Executes an DeleteRequest. This means, find and delete an object.
	 * 
	 * @param request
	 * @return
	 */
	abstract protected Response executeDeleteRequest(DeleteRequest request);

	/**
	 * Executes an LookupRequest. Find an object and return it.
	 * 
	 * @param request
	 * @return
	 */
	abstract protected Response executeLookupRequest(LookupRequest request);

	/**
	 * Executes an SearchRequest.
	 * 
	 * @param request
	 * @return
	 */
	abstract protected Response executeSearchRequest(SearchRequest request);

	/**
	 * Executes an ModifyRequest. Find an object and modify it.
	 * 
	 * @param request
	 * @return
	 */
	abstract protected Response executeModifyRequest(ModifyRequest request);

	/**
	 * Executes an Abort. Abort an transaction.
	 * 
	 * @param request
	 * @return
	 */
	abstract protected Response executeAbort(Abort request);

}
