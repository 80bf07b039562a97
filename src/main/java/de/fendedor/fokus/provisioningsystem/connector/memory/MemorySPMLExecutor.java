/*
 * Keeps provisioned objects in a HashMap keyed by their ID string and answers SPML requests
 * against it. Adds go through a MemoryAddRequestExecutor that shares the map and the inherited
 * transactionCache. Delete, lookup, search and modify work on the map directly. Abort lets the
 * transaction cache run that executor's visitor over the cached adds.
 */
package de.fendedor.fokus.provisioningsystem.connector.memory;

import de.fendedor.fokus.provisioningsystem.connector.RefinedSPMLExecutor;
import de.fendedor.fokus.provisioningsystem.util.General;
import de.fendedor.fokus.provisioningsystem.util.Transport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.log4j.Logger;
import org.openspml.v2.msg.OpenContentElement;
import org.openspml.v2.msg.spml.AddRequest;
import org.openspml.v2.msg.spml.DeleteRequest;
import org.openspml.v2.msg.spml.DeleteResponse;
import org.openspml.v2.msg.spml.ErrorCode;
import org.openspml.v2.msg.spml.Extensible;
import org.openspml.v2.msg.spml.LookupRequest;
import org.openspml.v2.msg.spml.LookupResponse;
import org.openspml.v2.msg.spml.ModifyRequest;
import org.openspml.v2.msg.spml.ModifyResponse;
import org.openspml.v2.msg.spml.PSO;
import org.openspml.v2.msg.spml.Response;
import org.openspml.v2.msg.spml.StatusCode;
import org.openspml.v2.msg.spmlsearch.Query;
import org.openspml.v2.msg.spmlsearch.SearchRequest;
import org.openspml.v2.msg.spmlsearch.SearchResponse;
import org.openspml.v2.msg.transaction.Abort;
import org.openspml.v2.util.Spml2Exception;

/**
 * Executes the SPML requests on PSOs kept in memory, in place of a target
 * system such as an LDAP directory.
 */
public class MemorySPMLExecutor extends RefinedSPMLExecutor {

	/**
	 * The provisioned objects by their ID.
	 */
	private Map<String, PSO> psos = new HashMap<String, PSO>();

	/**
	 * This only names the inherited logger, because the PSO map is already built when the field is
	 * initialised.
	 */
	protected void initiate() {
		logger = Logger.getLogger(MemorySPMLExecutor.class);
	}

	protected Response executeAddRequest(AddRequest request) {
		// A new executor per add shares this map, so later lookups see the PSO, and shares the
		// transaction cache, so abort can undo the add.
		return new MemoryAddRequestExecutor(transactionCache, psos).execute(request);
	}

	protected Response executeDeleteRequest(DeleteRequest request) {
		// remove gives null for an absent ID, so deleting the same PSO twice fails the second time
		// with NO_SUCH_IDENTIFIER.
		if (psos.remove(request.getPsoID().getID()) == null) {
			return Transport.makeFailedDeleteResponseOfMessage("No PSO " + request.getPsoID().getID(),
					request.getRequestID(), null, ErrorCode.NO_SUCH_IDENTIFIER);
		}
		return new DeleteResponse(null, StatusCode.SUCCESS, request.getRequestID(), null);
	}

	protected Response executeLookupRequest(LookupRequest request) {
		PSO pso = psos.get(request.getPsoID().getID());
		if (pso == null) {
			return Transport.makeFailedLookupResponse("No PSO " + request.getPsoID().getID(),
					request.getRequestID(), ErrorCode.NO_SUCH_IDENTIFIER, request.getPsoID());
		}
		return new LookupResponse(null, StatusCode.SUCCESS, request.getRequestID(), null, pso);
	}

	protected Response executeSearchRequest(SearchRequest request) {
		Query query = request.getQuery();
		List<PSO> found = new ArrayList<PSO>();
		// A PSO matches on equal target IDs, where two nulls count as equal, and also on the exact
		// base PSO ID when the query gives one. For example, target xdms with base bob keeps only
		// bob. Results follow HashMap order, and no match still answers SUCCESS with an empty
		// array.
		for (PSO pso : psos.values()) {
			if (Objects.equals(pso.getPsoID().getTargetID(), query.getTargetID())
					&& (query.getBasePsoID() == null || pso.getPsoID().getID().equals(query.getBasePsoID().getID()))) {
				found.add(pso);
			}
		}
		return new SearchResponse(null, StatusCode.SUCCESS, request.getRequestID(), null,
				found.toArray(new PSO[0]), null);
	}

	protected Response executeModifyRequest(ModifyRequest request) {
		PSO pso = psos.get(request.getPsoID().getID());
		if (pso == null) {
			return Transport.makeFailedModifyResponse("No PSO " + request.getPsoID().getID(),
					request.getRequestID(), ErrorCode.NO_SUCH_IDENTIFIER, null);
		}
		// The new data holds only the elements of the request's modifications, so old attributes
		// that are not repeated there are dropped rather than merged.
		Extensible data = new Extensible();
		try {
			for (OpenContentElement element : General.getOpenContentElement(request)) {
				data.addOpenContentElement(element);
			}
		} catch (Spml2Exception ex) {
			// This happens, for example, when the request has no modification data. The stored PSO
			// is left unchanged and is returned with the failure.
			return Transport.makeFailedModifyResponse(ex.getMessage(), request.getRequestID(),
					ErrorCode.MALFORMED_REQUEST, pso);
		}
		// A new PSO with the same identifier replaces the old one under the same key, and its
		// capability data is passed as null.
		pso = new PSO(pso.getPsoID(), data, null);
		psos.put(pso.getPsoID().getID(), pso);
		return new ModifyResponse(null, StatusCode.SUCCESS, request.getRequestID(), null, pso);
	}

	/**
	 * Undoes the adds of the transaction.
	 */
	protected Response executeAbort(Abort request) {
		// This answers SUCCESS whatever number of cached adds the visitor undid.
		transactionCache.failTransactionCache(new MemoryAddRequestExecutor(transactionCache, psos).createVisitor());
		return new Response(StatusCode.SUCCESS, request.getRequestID());
	}

}
