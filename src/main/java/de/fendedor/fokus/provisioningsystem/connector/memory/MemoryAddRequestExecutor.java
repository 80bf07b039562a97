/*
 * Carries out an SPML add against a shared in-memory map of PSOs instead of a target system, and
 * supplies its undo step. getAddResponse checks the request's open content, builds a PSO keyed by
 * the psoID or otherwise the requestID, and puts it in the map. The Visitor from createVisitor
 * removes the PSO under the same key for each entry that
 * LocalTransactionCache.failTransactionCache hands it.
 */
package de.fendedor.fokus.provisioningsystem.connector.memory;

import de.fendedor.fokus.provisioningsystem.connector.AddRequestExecutorTemplate;
import de.fendedor.fokus.provisioningsystem.transactioncache.AddRequestTransactionCacheEntryVisitable;
import de.fendedor.fokus.provisioningsystem.transactioncache.LocalTransactionCache;
import de.fendedor.fokus.provisioningsystem.transactioncache.Visitor;
import de.fendedor.fokus.provisioningsystem.util.General;
import de.fendedor.fokus.provisioningsystem.util.Transport;

import java.util.Map;

import org.openspml.v2.msg.spml.AddRequest;
import org.openspml.v2.msg.spml.AddResponse;
import org.openspml.v2.msg.spml.ErrorCode;
import org.openspml.v2.msg.spml.PSO;
import org.openspml.v2.msg.spml.PSOIdentifier;
import org.openspml.v2.msg.spml.Request;
import org.openspml.v2.msg.spml.Response;
import org.openspml.v2.msg.spml.StatusCode;
import org.openspml.v2.util.Spml2Exception;

/**
 * Executes an <addRequest> by storing its PSO in the memory of the
 * MemorySPMLExecutor, in place of a target system.
 */
public class MemoryAddRequestExecutor extends AddRequestExecutorTemplate {

	/**
	 * Only a reference is kept, so adds and removals here are visible to every other holder of the
	 * same map.
	 */
	private Map<String, PSO> psos;

	public MemoryAddRequestExecutor(LocalTransactionCache transactionCache, Map<String, PSO> psos) {
		// Sets the inherited cache field.
		this.transactionCache = transactionCache;
		this.psos = psos;
	}

	protected AddRequestTransactionCacheEntryVisitable createAddRequestTransactionCacheEntry() {
		return new AddRequestTransactionCacheEntryVisitable();
	}

	protected Response getAddResponse(Request request) {
		AddRequest addRequest = (AddRequest) request;
		try {
			// Only checks that the open content can be read and discards the result; a
			// Spml2Exception becomes a MALFORMED_REQUEST failure before anything is stored.
			General.getOpenContentElement(addRequest);
		} catch (Spml2Exception ex) {
			return Transport.makeFailedAddResponse(addRequest.getTargetId(), ex.getMessage(),
					addRequest.getRequestID(), ex, ErrorCode.MALFORMED_REQUEST);
		}
		// The identifier carries the request's target ID and no container, and the request data is
		// stored as given.
		PSO pso = new PSO(new PSOIdentifier(getPsoID(addRequest), null, addRequest.getTargetId()),
				addRequest.getData(), null);
		// put replaces any PSO already under the key, so a second add with psoID "a" overwrites
		// the first.
		psos.put(getPsoID(addRequest), pso);
		return new AddResponse(null, StatusCode.SUCCESS, addRequest.getRequestID(), null, pso);
	}

	/**
	 * Gives the Visitor which removes the PSO of each visited entry.
	 */
	protected Visitor createVisitor() {
		return new Visitor() {
			public void visit(AddRequestTransactionCacheEntryVisitable entry) {
				// Uses getPsoID, so it removes exactly the key that getAddResponse put; removing
				// an absent key changes nothing.
				psos.remove(getPsoID(entry.getRequest()));
			}
		};
	}

	/**
	 * The ID of the PSO of an <addRequest>: its psoID, else its requestID.
	 */
	private static String getPsoID(AddRequest request) {
		// E.g. psoID "u1" with requestID "r7" gives key "u1"; with no psoID the key is "r7".
		return request.getPsoID() != null ? request.getPsoID().getID() : request.getRequestID();
	}

}
