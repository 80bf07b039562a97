/* Stand-in for the OpenSPML v2 toolkit, which no registry serves. */
package org.openspml.v2.msg.spmlsearch;

import org.openspml.v2.msg.spml.ErrorCode;
import org.openspml.v2.msg.spml.PSO;
import org.openspml.v2.msg.spml.Response;
import org.openspml.v2.msg.spml.StatusCode;

public class SearchResponse extends Response {

	private PSO[] pso;

	public SearchResponse() {
	}

	/**
	 * The result iterator is not kept by this stand-in.
	 */
	public SearchResponse(String[] errorMessages, StatusCode status,
			String requestID, ErrorCode error, PSO[] psos, Object iterator) {
		super(errorMessages, status, requestID, error);
		this.pso = psos;
	}

	public PSO[] getPSOs() {
		return pso;
	}
}
