/*
 * Checks the requests that InitialClientProvisioner builds and the answers it reads back. A first
 * test unpacks each add request of the initial-provisioning batch into a name-to-value map and
 * checks its attributes. A second checks the IMPU search request and when a search response counts
 * as a found identity. A third checks how the PackageService answer is picked out of a batch
 * response.
 */
package de.fendedor.fokus.provisioningsystem.clientprovisioning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import de.fendedor.fokus.provisioningsystem.util.General;
import de.fendedor.fokus.provisioningsystem.util.Transport;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.openspml.v2.msg.spml.AddResponse;
import org.openspml.v2.msg.spml.PSO;
import org.openspml.v2.msg.spml.Request;
import org.openspml.v2.msg.spml.Response;
import org.openspml.v2.msg.spml.StatusCode;
import org.openspml.v2.msg.spmlbatch.BatchResponse;
import org.openspml.v2.msg.spmlsearch.SearchResponse;
import org.openspml.v2.util.Spml2Exception;

public class InitialClientProvisionerTest {

	private InitialClientProvisioner provisioner = new InitialClientProvisioner();

	/**
	 * This goes through General, so a request without data throws Spml2Exception instead of giving
	 * an empty map.
	 */
	private Map<String, String> attributes(Request request) throws Spml2Exception {
		return General.openContentElementArray2HashMap(General.getOpenContentElement(request));
	}

	@Test
	public void batchAddsImpiImpuPackageServiceAndXdms() throws Exception {
		// The arguments are, in order, private identity, public identity, secret and platform.
		List<Request> adds = provisioner.createAR4InitialClientProvisioning("alice@open-ims.test",
				"sip:alice@open-ims.test", "alice", "android").getRequests();
		assertEquals(4, adds.size());
		// The adds must come in this order: impi, impu, cpconnector and then xdms.
		String[] objectclasses = { "impi", "impu", "cpconnector", "xdms" };
		for (int i = 0; i < objectclasses.length; i++) {
			assertEquals(objectclasses[i], attributes(adds.get(i)).get("objectclass"));
		}
		assertEquals("alice@open-ims.test", attributes(adds.get(0)).get("privateUserIdentity"));
		assertEquals("alice", attributes(adds.get(0)).get("secretKey"));
		// The key lifetime is fixed at 3600 and does not come from any argument.
		assertEquals("3600", attributes(adds.get(0)).get("keyLifeTime"));
		assertEquals("sip:alice@open-ims.test", attributes(adds.get(1)).get("userPublicIdentity"));
		assertEquals("alice@open-ims.test", attributes(adds.get(1)).get("privateUserIdentity"));
		assertEquals("android", attributes(adds.get(2)).get("plattform"));
		// The xdms account uses the public identity as its user name and the secret as its
		// password.
		assertEquals("sip:alice@open-ims.test", attributes(adds.get(3)).get("username"));
		assertEquals("alice", attributes(adds.get(3)).get("password"));
	}

	@Test
	public void userPublicIdIsFoundOnlyInASuccessfulSearchWithPSOs() {
		assertEquals("sip:alice@open-ims.test",
				provisioner.createSR4IMPU("sip:alice@open-ims.test").getQuery().getBasePsoID().getID());
		PSO[] found = { new PSO() };
		// An identity counts as found only when the search both succeeded and returned at least
		// one PSO. An empty success or a failure that carries PSOs gives false.
		assertTrue(provisioner.foundUserPublicId(new SearchResponse(null, StatusCode.SUCCESS, "1", null, found, null)));
		assertFalse(provisioner.foundUserPublicId(new SearchResponse(null, StatusCode.SUCCESS, "1", null, new PSO[0], null)));
		assertFalse(provisioner.foundUserPublicId(new SearchResponse(null, StatusCode.FAILURE, "1", null, found, null)));
	}

	@Test
	public void filterPackageServiceResponse() throws Exception {
		BatchResponse batch = new BatchResponse();
		batch.getResponses().add(new Response(StatusCode.SUCCESS, "1"));
		batch.getResponses().add(Transport.makeFailedAddResponse("impi", "failed", "2", null, null));
		// Neither a plain success nor a failed impi add counts as the PackageService answer, so
		// the result is null.
		assertNull(provisioner.filterPackageServiceResponse(batch));
		AddResponse packageService = Transport.makeFailedAddResponse("PackageService", "failed", "3", null, null);
		batch.getResponses().add(packageService);
		// Once a failed add whose first argument is PackageService is in the batch, that same
		// object is returned, not a copy.
		assertSame(packageService, provisioner.filterPackageServiceResponse(batch));
		assertThrows(Spml2Exception.class, () -> provisioner.filterPackageServiceResponse(null));
	}

}
