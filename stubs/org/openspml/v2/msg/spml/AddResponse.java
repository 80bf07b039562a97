/* Stand-in for the OpenSPML v2 toolkit, which no registry serves. */
package org.openspml.v2.msg.spml;

public class AddResponse extends Response {

	private PSO pso;

	public AddResponse() {
	}

	public AddResponse(String[] errorMessages, StatusCode status,
			String requestID, ErrorCode error, PSO pso) {
		super(errorMessages, status, requestID, error);
		this.pso = pso;
	}

	public PSO getPso() {
		return pso;
	}
}
