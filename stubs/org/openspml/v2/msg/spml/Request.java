/* Stand-in for the OpenSPML v2 toolkit, which no registry serves. */
package org.openspml.v2.msg.spml;

import org.openspml.v2.msg.XMLMarshaller;
import org.openspml.v2.util.Spml2Exception;

/**
 * An SPML request; the ReflectiveXMLMarshaller writes its fields.
 */
public abstract class Request {

	private String requestID;
	private ExecutionMode executionMode;

	public String getRequestID() {
		return requestID;
	}

	public void setRequestID(String requestID) {
		this.requestID = requestID;
	}

	public void setExecutionMode(ExecutionMode executionMode) {
		this.executionMode = executionMode;
	}

	public String toXML(XMLMarshaller marshaller) throws Spml2Exception {
		return marshaller.marshall(this);
	}
}
