/*
 * Carries SPML messages over HTTP and SOAP: it reads a servlet request's POST body as a UTF-8
 * string, strips the SOAP envelope with OpenSPML's XmlUtil, and wraps an outgoing XML result in a
 * SOAP envelope. The other static methods each build a failed response for one kind of operation,
 * with status FAILURE, the caller's request ID and the given message as the only error message.
 * The class holds no state, so its methods can be called in any order.
 */
package de.fendedor.fokus.provisioningsystem.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;

import org.openspml.v2.msg.spml.AddResponse;
import org.openspml.v2.msg.spml.DeleteResponse;
import org.openspml.v2.msg.spml.ErrorCode;
import org.openspml.v2.msg.spml.ListTargetsResponse;
import org.openspml.v2.msg.spml.LookupResponse;
import org.openspml.v2.msg.spml.ModifyResponse;
import org.openspml.v2.msg.spml.PSO;
import org.openspml.v2.msg.spml.PSOIdentifier;
import org.openspml.v2.msg.spml.Response;
import org.openspml.v2.msg.spml.StatusCode;
import org.openspml.v2.msg.spmlsearch.SearchResponse;
import org.openspml.v2.util.Spml2Exception;
import org.openspml.v2.util.xml.XmlUtil;

public class Transport {

	/**
	 * Creates an SOAP - Envelope
	 */
	public static String wrapResponse(String result) {

		// result is inserted as is, without escaping, so it must already be serialized XML for the
		// body.
		StringBuffer b = new StringBuffer();
		b.append("<?xml version='1.0' encoding='UTF-8'?>\n");
		b.append("<SOAP-ENV:Envelope\n");
		b.append("  xmlns:SOAP-ENV='http://schemas.xmlsoap.org/soap/envelope/'>\n");
		b.append("<SOAP-ENV:Body>\n");
		b.append(result);
		b.append("</SOAP-ENV:Body>\n");
		b.append("</SOAP-ENV:Envelope>\n");
		return b.toString();

	}

	/**
	 * Deletes the envelope
	 * 
	 * @throws Spml2Exception
	 */
	public static String unwrapRequest(String message) throws Spml2Exception {

		return XmlUtil.getSoapBodyContents(message);

	}

	/**
	 * Returns the POST body of the request as string
	 * 
	 * @throws IOException
	 */
	public static String getPostDataAsString(HttpServletRequest req)
			throws IOException {

		String post = null;
		int length = req.getContentLength();
		// If this test succeeds, there's actually some data...
		if (length > 0) {
			// The starting capacity is capped at 8192 bytes, and the stream grows as needed for
			// longer bodies.
			ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(length, 8192));
			byte[] bytes = new byte[8192];
			int n, readSoFar = 0;
			ServletInputStream is = req.getInputStream();
			while (readSoFar < length) {

				// readLine stops at a line end or at the limit, so a body arrives in several
				// chunks; capping at length - readSoFar keeps the loop from reading past the
				// announced length. For example, length 10000 reads at most 8192 bytes, then at
				// most 1808.
				n = is.readLine(bytes, 0, Math.min(bytes.length, length - readSoFar));

				// stream ended before the announced content length
				if (n < 0) {
					break;
				}

				out.write(bytes, 0, n);
				readSoFar += n;
			}
			// The bytes are decoded as UTF-8 whatever charset the request declares.
			post = new String(out.toByteArray(), "UTF-8");
		}

		// This is null when the content length is 0 or unknown (-1), because the reading block
		// above is skipped.
		return post;

	}

	/**
	 * Makes a generic failure response carrying the given message
	 */
	public static Response makeFailedResponseOfMessage(
			String message, String requestID) {

		// The plain Response type is used here, for callers that need no operation-specific
		// response.
		Response response = new Response(StatusCode.FAILURE, requestID);

		response.addErrorMessage(message);

		return response;
	}

	public static ListTargetsResponse makeFailedListTargetsResponseOfMessage(
			String message, String requestID, Throwable reason,
			ErrorCode errorCode) {

		// The message becomes the single entry of the error message array.
		String errorMessages[] = { message };

		return new ListTargetsResponse(errorMessages, StatusCode.FAILURE,
				requestID, errorCode, null);

	}

	public static AddResponse makeFailedAddResponse(String targetID,
			String message, String requestID, Throwable reason,
			ErrorCode errorCode) {

		String errorMessages[] = { message };

		// The returned PSO carries only the target ID and no object ID.
		PSOIdentifier psoID = new PSOIdentifier();

		psoID.setTargetID(targetID);

		PSO pso = new PSO();

		pso.setPsoID(psoID);

		return new AddResponse(errorMessages, StatusCode.FAILURE,
				requestID, errorCode, pso);
	}

	public static DeleteResponse makeFailedDeleteResponseOfMessage(
			String message, String requestID, Throwable reason,
			ErrorCode errorCode) {

		String errorMessages[] = { message };

		return new DeleteResponse(errorMessages, StatusCode.FAILURE,
				requestID, errorCode);

	}

	public static LookupResponse makeFailedLookupResponse(String message,
			String requestID, ErrorCode errorCode, PSOIdentifier psoID ) {

		String errorMessages[] = { message };

		// The PSO carries just the given identifier, and its other two constructor arguments are
		// null.
		PSO pso = new PSO(psoID, null, null);

		return new LookupResponse(errorMessages, StatusCode.FAILURE,
				requestID, errorCode, pso);
	}

	public static SearchResponse makeFailedSearchResponse(String message,
			String requestID, ErrorCode errorCode, PSOIdentifier psoID) {

		String errorMessages[] = { message };

		return new SearchResponse(errorMessages, StatusCode.FAILURE,
				requestID, errorCode, null, null);

	}
	
	public static ModifyResponse makeFailedModifyResponse(String message,
			String requestID, ErrorCode errorCode, PSO pso) {

		String errorMessages[] = { message };

		return new ModifyResponse(errorMessages, StatusCode.FAILURE, requestID,
				errorCode, pso);
	}
	
	
}
