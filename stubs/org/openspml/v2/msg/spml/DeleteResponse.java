/* Stand-in for the OpenSPML v2 toolkit, which no registry serves. */
package org.openspml.v2.msg.spml;

public class DeleteResponse extends Response {

	public DeleteResponse() {
	}

	public DeleteResponse(String[] errorMessages, StatusCode status,
			String requestID, ErrorCode error) {
		super(errorMessages, status, requestID, error);
	}
}
