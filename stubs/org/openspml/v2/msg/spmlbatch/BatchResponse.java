/* Stand-in for the OpenSPML v2 toolkit, which no registry serves. */
package org.openspml.v2.msg.spmlbatch;

import java.util.ArrayList;
import java.util.List;

import org.openspml.v2.msg.spml.Response;

public class BatchResponse extends Response {

	private List<Response> responses = new ArrayList<Response>();

	public List<Response> getResponses() {
		return responses;
	}
}
