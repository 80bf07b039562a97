/*
 * Checks Transport's SOAP wrapping and General's reading of request data against the OpenSPML
 * marshallers. An add request with DSML attributes is unwrapped and unmarshalled. A failed
 * response survives a wrap-and-unwrap round trip. A null request and empty data are both rejected.
 */
package de.fendedor.fokus.provisioningsystem.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.openspml.v2.msg.spml.AddRequest;
import org.openspml.v2.msg.spml.Extensible;
import org.openspml.v2.msg.spml.Response;
import org.openspml.v2.msg.spml.StatusCode;
import org.openspml.v2.profiles.DSMLProfileRegistrar;
import org.openspml.v2.util.Spml2Exception;
import org.openspml.v2.util.xml.ObjectFactory;
import org.openspml.v2.util.xml.ReflectiveDOMXMLUnmarshaller;
import org.openspml.v2.util.xml.ReflectiveXMLMarshaller;

public class TransportTest {

	@BeforeClass
	public static void registerDSMLProfile() {
		// This registers the DSML profile with the ObjectFactory once, before any test unmarshals
		// dsml:attr data.
		ObjectFactory.getInstance().register(new DSMLProfileRegistrar());
	}

	@Test
	public void unwrapsAnAddRequestWithItsAttributes() throws Exception {
		String soap = "<s:Envelope xmlns:s='http://schemas.xmlsoap.org/soap/envelope/'><s:Body>"
				+ "<spml:addRequest xmlns:spml='urn:oasis:names:tc:SPML:2:0' xmlns:dsml='urn:oasis:names:tc:DSML:2:0:core'"
				+ " requestID='7' targetID='client-provisioning'><spml:data>"
				+ "<dsml:attr name='objectclass'><dsml:value>xdms</dsml:value></dsml:attr>"
				+ "<dsml:attr name='username'><dsml:value>alice</dsml:value></dsml:attr>"
				+ "<dsml:attr name='mail'><dsml:value>alice@open-ims.test</dsml:value><dsml:value>a@open-ims.test</dsml:value></dsml:attr>"
				+ "</spml:data></spml:addRequest></s:Body></s:Envelope>";
		// unwrapRequest takes the SPML element out of the SOAP body, and the unmarshaller turns it
		// into an AddRequest.
		AddRequest request = (AddRequest) new ReflectiveDOMXMLUnmarshaller().unmarshall(Transport.unwrapRequest(soap));
		assertEquals("7", request.getRequestID());
		// A multi-valued attribute becomes one value with its values joined by commas in document
		// order.
		assertEquals(Map.of("objectclass", "xdms", "username", "alice", "mail", "alice@open-ims.test,a@open-ims.test"),
				General.openContentElementArray2HashMap(General.getOpenContentElement(request)));
	}

	@Test
	public void wrappedResponseUnwrapsToTheSameResponse() throws Exception {
		Response failed = Transport.makeFailedResponseOfMessage("Cache Entry 7 is null!!", "7");
		// The response is marshalled, wrapped in SOAP and unwrapped again, and it keeps its
		// status, ID and messages.
		String soap = Transport.wrapResponse(failed.toXML(new ReflectiveXMLMarshaller()));
		Response response = (Response) new ReflectiveDOMXMLUnmarshaller().unmarshall(Transport.unwrapRequest(soap));
		assertEquals(StatusCode.FAILURE, response.getStatus());
		assertEquals("7", response.getRequestID());
		assertArrayEquals(new String[] { "Cache Entry 7 is null!!" }, response.getErrorMessages());
	}

	@Test
	public void getOpenContentElementRejectsNullRequestAndEmptyData() {
		// A null request and data without any elements both throw rather than give an empty
		// result.
		assertThrows(Spml2Exception.class, () -> General.getOpenContentElement(null));
		AddRequest request = new AddRequest();
		request.setData(new Extensible());
		assertThrows(Spml2Exception.class, () -> General.getOpenContentElement(request));
	}

}
