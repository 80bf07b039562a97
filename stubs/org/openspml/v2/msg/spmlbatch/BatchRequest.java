/* Stand-in for the OpenSPML v2 toolkit, which no registry serves. */
package org.openspml.v2.msg.spmlbatch;

import java.util.ArrayList;
import java.util.List;

import org.openspml.v2.msg.spml.Request;

public class BatchRequest extends Request {

	private List<Request> requests = new ArrayList<Request>();

	public void addRequest(Request request) {
		requests.add(request);
	}

	public List<Request> getRequests() {
		return requests;
	}
}
