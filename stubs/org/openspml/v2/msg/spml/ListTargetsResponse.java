/* Stand-in for the OpenSPML v2 toolkit, which no registry serves. */
package org.openspml.v2.msg.spml;

public class ListTargetsResponse extends Response {

	public ListTargetsResponse() {
	}

	/**
	 * The targets are not kept by this stand-in.
	 */
	public ListTargetsResponse(String[] errorMessages, StatusCode status,
			String requestID, ErrorCode error, Object[] targets) {
		super(errorMessages, status, requestID, error);
	}
}
