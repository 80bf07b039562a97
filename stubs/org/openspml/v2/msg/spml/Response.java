/* Stand-in for the OpenSPML v2 toolkit, which no registry serves. */
package org.openspml.v2.msg.spml;

import java.util.Arrays;

import org.openspml.v2.msg.XMLMarshaller;
import org.openspml.v2.util.Spml2Exception;

/**
 * An SPML response; the ReflectiveXMLMarshaller writes its fields.
 */
public class Response {

	private String[] errorMessage;
	private StatusCode status;
	private String requestID;
	private ErrorCode error;

	public Response() {
	}

	public Response(StatusCode status, String requestID) {
		this(null, status, requestID, null);
	}

	public Response(String[] errorMessages, StatusCode status,
			String requestID, ErrorCode error) {
		this.errorMessage = errorMessages;
		this.status = status;
		this.requestID = requestID;
		this.error = error;
	}

	public void addErrorMessage(String message) {
		errorMessage = errorMessage == null ? new String[] { message }
				: Arrays.copyOf(errorMessage, errorMessage.length + 1);
		errorMessage[errorMessage.length - 1] = message;
	}

	public String[] getErrorMessages() {
		return errorMessage;
	}

	public StatusCode getStatus() {
		return status;
	}

	public String getRequestID() {
		return requestID;
	}

	public void setRequestID(String requestID) {
		this.requestID = requestID;
	}

	public String toXML(XMLMarshaller marshaller) throws Spml2Exception {
		return marshaller.marshall(this);
	}
}
