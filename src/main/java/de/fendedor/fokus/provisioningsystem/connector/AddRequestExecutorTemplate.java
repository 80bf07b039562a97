package de.fendedor.fokus.provisioningsystem.connector;

import de.fendedor.fokus.provisioningsystem.transactioncache.AddRequestTransactionCacheEntryVisitable;
import de.fendedor.fokus.provisioningsystem.transactioncache.LocalTransactionCache;
import de.fendedor.fokus.provisioningsystem.transactioncache.TransactionCacheEntryVisitable;
import de.fendedor.fokus.provisioningsystem.transactioncache.Visitor;
import de.fendedor.fokus.provisioningsystem.util.Transport;

import org.apache.log4j.Logger;
import org.openspml.v2.msg.spml.AddRequest;
import org.openspml.v2.msg.spml.Request;
import org.openspml.v2.msg.spml.Response;
import org.openspml.v2.msg.spml.StatusCode;

/**
 * AddRequestExecutorTemplate is a template for a standard processing of <addRequest>.
 * Every processing of <addRequest> must start with the request-specific creation of
 * the AddRequestTransactionCacheEntryVisitable, then the put of the created entry to
 * the local transaction cache. Then the request can be executed, depending on the
 * resource type (e.g. impu, impi, xdms, cp ...). Standard behavior in case
 * of FAILURE is the fail of the transaction cache. In case of SUCCESS, the
 * transaction cache entry status must be set at 'ready'.
 */

public abstract class AddRequestExecutorTemplate {

	protected static Logger logger = Logger.getLogger(AddRequestExecutorTemplate.class);

	protected LocalTransactionCache transactionCache;
	/**
	 * Holds the entry of the most recent execute call only; every call overwrites it.
	 */
	protected AddRequestTransactionCacheEntryVisitable tmpEntry;
	
	/**
	 * Store the generated request in a local transaction cache. Then try to
	 * execute the <addRequest>. In case of succeed, set the local entry's
	 * status at StatusCode.READY. In case of fail, fail the transaction cache.
	 * If the transaction cache is not initialized, a failed response is
	 * returned.
	 * 
	 * @param request
	 * @return
	 */
	public Response execute(AddRequest request) {

		logger.debug("Creating new transaction cache entry for " + request.getRequestID());
		// The entry is created and marked WAITING before it is put into the cache, so it never
		// appears in the cache without a status.
		tmpEntry = createAddRequestTransactionCacheEntry();
		tmpEntry.setRequest(request);
		tmpEntry.setStatus(TransactionCacheEntryVisitable.StatusCode.WAITING);

		//Put the request to local transaction cache.
		logger.debug("Adding request " + request.getRequestID() + " to the transaction cache");
		// With no cache, the new entry is dropped and getAddResponse never runs.
		if ((transactionCache == null) || (transactionCache.getCache() == null)) {
			return Transport.makeFailedResponseOfMessage("TransactionCache was not initialized properly!!", request.getRequestID());
		}

		// Entries are keyed by request ID. A repeated ID replaces the earlier entry.
		transactionCache.getCache().put(request.getRequestID(), tmpEntry);
		logger.debug(transactionCache.toString());

		//Handles the request.
		logger.debug("<addRequest> received.");
		// getAddResponse must return a non-null response with a status set.
		Response response = getAddResponse(request);

		//Handle the transaction cache.
		if (response.getStatus().equals(StatusCode.FAILURE)) {
			logger.debug(response.getRequestID() + " ended with " + StatusCode.FAILURE);
			// A single failed add fails the whole transaction cache through the visitor, not just
			// this entry.
			transactionCache.failTransactionCache(createVisitor());
			return response;

		} else {
			logger.debug(response.getRequestID() + " ended with " + StatusCode.SUCCESS);
			logger.debug("Updating the transaction cache entry status to " + TransactionCacheEntryVisitable.StatusCode.READY);
			// The entry is looked up by the response's request ID. getAddResponse must echo the
			// request's ID, or get returns null and this throws NullPointerException.
			transactionCache.getCache().get(response.getRequestID()).setStatus(TransactionCacheEntryVisitable.StatusCode.READY);
			logger.debug(transactionCache.toString());
			return response;
		}
	}

	/**
	 * Creates new AddRequestTransactionCacheEntryVisitable, some what like
	 * ImpuATransactionCacheEntryVisitable, ...
	 * 
	 * @return
	 */
	abstract protected AddRequestTransactionCacheEntryVisitable createAddRequestTransactionCacheEntry();

	/**
	 * Handles the <addRequest> and creates its response.
	 * 
	 * @param request
	 * @return
	 */
	abstract protected Response getAddResponse(Request request);
	
	/**
	 * Creates new Visitor, some what like ImpuAVisitor, ...
	 * @return
	 */
	abstract protected Visitor createVisitor();

}
