/* Stand-in for the OpenSPML v2 toolkit, which no registry serves. */
package org.openspml.v2.msg.spmlsearch;

import org.openspml.v2.msg.spml.ExecutionMode;
import org.openspml.v2.msg.spml.Request;
import org.openspml.v2.msg.spml.ReturnData;

public class SearchRequest extends Request {

	private Query query;
	private ReturnData returnData;

	public SearchRequest() {
	}

	/**
	 * The capability data is not kept by this stand-in.
	 */
	public SearchRequest(String requestID, ExecutionMode executionMode,
			Query query, Object[] capabilityData, ReturnData returnData) {
		setRequestID(requestID);
		setExecutionMode(executionMode);
		this.query = query;
		this.returnData = returnData;
	}

	public Query getQuery() {
		return query;
	}
}
