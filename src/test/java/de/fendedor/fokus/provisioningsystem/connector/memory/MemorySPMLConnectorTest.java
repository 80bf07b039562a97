/*
 * Runs MemorySPMLConnector through its servlet service method, using proxied HTTP objects. Each
 * SPML request is wrapped in a SOAP envelope and posted, and the tests match text in the written
 * answer. The answers covered are add and lookup, commit and abort of the running transaction,
 * failure rollback, search, modify, delete, unsupported requests and an empty body. JUnit creates
 * a new test object per test, so each test starts with a new connector and an empty store.
 */
package de.fendedor.fokus.provisioningsystem.connector.memory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.fendedor.fokus.provisioningsystem.util.Transport;

import java.io.ByteArrayInputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.util.Map;

import javax.servlet.ReadListener;
import javax.servlet.ServletInputStream;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.Test;

public class MemorySPMLConnectorTest {

	/**
	 * These are matched as substrings of the answer XML.
	 */
	private static final String SUCCESS = "status=\"success\"";
	private static final String FAILURE = "status=\"failure\"";

	private MemorySPMLConnector connector = new MemorySPMLConnector();

	/**
	 * The HTTP status that the connector set, if any.
	 */
	private Object status;

	/**
	 * POSTs the SPML request in a SOAP envelope (none when null) to the
	 * connector as a servlet container does, and returns the answer.
	 */
	private String post(String spml) throws Exception {
		// A null request posts an empty body with a content length of 0.
		byte[] body = spml == null ? new byte[0] : Transport.wrapResponse(spml).getBytes("UTF-8");
		ByteArrayInputStream in = new ByteArrayInputStream(body);
		ServletInputStream input = new ServletInputStream() {
			public int read() {
				return in.read();
			}

			public boolean isFinished() {
				// The stream counts as finished once every byte has been read.
				return in.available() == 0;
			}

			public boolean isReady() {
				return true;
			}

			public void setReadListener(ReadListener listener) {
			}
		};
		StringWriter answer = new StringWriter();
		// The request proxy answers only the method, content length and input stream. Any other
		// call returns null, and a method that returns a primitive would fail on that null.
		connector.service(
				(ServletRequest) proxy(HttpServletRequest.class,
						Map.of("getMethod", "POST", "getContentLength", body.length, "getInputStream", input)),
				(ServletResponse) proxy(HttpServletResponse.class, Map.of("getWriter", new PrintWriter(answer))));
		return answer.toString();
	}

	private Object proxy(Class<?> type, Map<String, Object> answers) {
		return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type },
				(proxy, method, args) -> method.getName().equals("setStatus") ? status = args[0] : answers.get(method.getName()));
	}

	private String add(String psoID) {
		// There is no psoID element, yet the lookups below find the PSO under its requestID.
		return "<addRequest requestID='" + psoID + "' targetID='xdms'>"
				+ "<data><attr name='objectclass'><value>xdms</value></attr></data></addRequest>";
	}

	private String lookup(String psoID) {
		return "<lookupRequest requestID='lookup'><psoID ID='" + psoID + "'/></lookupRequest>";
	}

	@Test
	public void addThenLookup() throws Exception {
		assertTrue(post(add("alice")).contains(SUCCESS));
		String answer = post(lookup("alice"));
		assertTrue(answer, answer.contains(SUCCESS) && answer.contains("<value>xdms</value>"));
		assertTrue(post(lookup("bob")).contains("error=\"no_such_identifier\""));
	}

	@Test
	public void commitOfAllAddsAnswersAnAckAndEndsTheTransaction() throws Exception {
		post(add("alice"));
		post(add("bob"));
		// Committing alice answers an empty response, and committing bob, the last add, answers an
		// ack.
		assertTrue(post("<commit requestID='alice'/>").contains("<response/>"));
		assertTrue(post("<commit requestID='bob'/>").contains("<ack requestID=\"bob\"/>"));
		// The ack ended the transaction, so carol's add starts a new one that no longer holds
		// alice.
		post(add("carol"));
		assertTrue(post("<commit requestID='alice'/>").contains("Cache Entry alice is null!!"));
	}

	@Test
	public void addWithoutDataFailsAndUndoesTheTransaction() throws Exception {
		post(add("alice"));
		// An add without data fails as malformed, and the failure also undoes alice's earlier add.
		String answer = post("<addRequest requestID='bob' targetID='xdms'/>");
		assertTrue(answer, answer.contains(FAILURE) && answer.contains("error=\"malformed_request\""));
		assertTrue(post(lookup("alice")).contains(FAILURE));
	}

	@Test
	public void abortUndoesTheAdds() throws Exception {
		post(add("alice"));
		assertTrue(post("<abort requestID='abort'/>").contains(SUCCESS));
		assertTrue(post(lookup("alice")).contains(FAILURE));
		// After an abort, a later add starts a transaction that can be committed.
		post(add("carol"));
		assertTrue(post("<commit requestID='carol'/>").contains("<ack"));
	}

	@Test
	public void deleteModifyAndSearch() throws Exception {
		post(add("alice"));
		post(add("bob"));
		String all = post("<searchRequest requestID='s'><query targetID='xdms'/></searchRequest>");
		assertTrue(all, all.contains("ID=\"alice\"") && all.contains("ID=\"bob\""));
		String one = post("<searchRequest requestID='s'><query targetID='xdms'><basePsoID ID='bob'/></query></searchRequest>");
		assertTrue(one, one.contains("ID=\"bob\"") && !one.contains("ID=\"alice\""));
		// No PSO has the target fhoss, so the answer lists none.
		assertFalse(post("<searchRequest requestID='s'><query targetID='fhoss'/></searchRequest>").contains("<pso>"));

		assertTrue(post("<modifyRequest requestID='m'><psoID ID='alice'/><modification><data>"
				+ "<attr name='objectclass'><value>impu</value></attr></data></modification><modification><data>"
				+ "<attr name='username'><value>alice</value></attr></data></modification></modifyRequest>").contains(SUCCESS));
		String modified = post(lookup("alice"));
		assertTrue(modified, modified.contains("<value>impu</value>") && modified.contains("<value>alice</value>"));
		// A modify without modifications has no data to read, so it fails as malformed.
		assertTrue(post("<modifyRequest requestID='m'><psoID ID='alice'/></modifyRequest>").contains("error=\"malformed_request\""));
		assertTrue(post("<modifyRequest requestID='m'><psoID ID='carol'/></modifyRequest>").contains(FAILURE));

		assertTrue(post("<deleteRequest requestID='d'><psoID ID='bob'/></deleteRequest>").contains(SUCCESS));
		assertTrue(post("<deleteRequest requestID='d'><psoID ID='bob'/></deleteRequest>").contains(FAILURE));
	}

	@Test
	public void unsupportedRequestFails() throws Exception {
		assertTrue(post("<batchRequest requestID='b'/>").contains("Not supported request art !!"));
	}

	@Test
	public void postWithoutBodyAnswersAServerError() throws Exception {
		// Without a body nothing is written, and the status is set to 500.
		assertEquals("", post(null));
		assertEquals(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, status);
	}

}
