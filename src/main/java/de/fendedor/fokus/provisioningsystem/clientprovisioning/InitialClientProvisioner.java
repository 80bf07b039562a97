/*
 * Builds the OpenSPML v2 messages that set up a new client and reads results back from the
 * replies. createAR4InitialClientProvisioning bundles four add requests into one batch: the
 * private identity, the public identity, a package-service connector entry and an XDMS account.
 * Each add request is filled with DSML attributes taken from default Impi/Impu objects or from the
 * caller's strings. Helpers also build a search for a public identity, read a search reply, and
 * pick the package-service reply out of a batch reply. init registers the DSML profile with the
 * shared ObjectFactory.
 */
package de.fendedor.fokus.provisioningsystem.clientprovisioning;

import de.fendedor.fokus.provisioningsystem.util.General;

import java.util.Iterator;

import org.apache.log4j.Logger;
import org.openspml.v2.msg.spml.AddRequest;
import org.openspml.v2.msg.spml.AddResponse;
import org.openspml.v2.msg.spml.ExecutionMode;
import org.openspml.v2.msg.spml.Extensible;
import org.openspml.v2.msg.spml.PSO;
import org.openspml.v2.msg.spml.PSOIdentifier;
import org.openspml.v2.msg.spml.QueryClause;
import org.openspml.v2.msg.spml.Response;
import org.openspml.v2.msg.spml.ReturnData;
import org.openspml.v2.msg.spml.StatusCode;
import org.openspml.v2.msg.spmlbatch.BatchRequest;
import org.openspml.v2.msg.spmlbatch.BatchResponse;
import org.openspml.v2.msg.spmlsearch.Query;
import org.openspml.v2.msg.spmlsearch.Scope;
import org.openspml.v2.msg.spmlsearch.SearchRequest;
import org.openspml.v2.msg.spmlsearch.SearchResponse;
import org.openspml.v2.profiles.DSMLProfileRegistrar;
import org.openspml.v2.profiles.dsml.DSMLAttr;
import org.openspml.v2.profiles.dsml.DSMLProfileException;
import org.openspml.v2.util.Spml2Exception;
import org.openspml.v2.util.xml.ObjectFactory;

/**
 * Builds the SPML requests for the initial provisioning of a client
 * (impi, impu, package service and XDMS entries).
 */

public class InitialClientProvisioner {

	protected static Logger logger = Logger
			.getLogger(InitialClientProvisioner.class);

	private static final long serialVersionUID = -6475668087510461400L;

	public InitialClientProvisioner() {
	}

	/**
	 * The batch holds the requests in this order: impi, impu, package service, XDMS. The same
	 * publicIdUserPart string is used as the impi secret key, the package-service password and the
	 * XDMS password.
	 */
	public BatchRequest createAR4InitialClientProvisioning(
			String userPrivateId, String userPublicId, String publicIdUserPart,
			String platform) throws Spml2Exception {
		BatchRequest bRequest = new BatchRequest();
		try {
			// createImpi gets publicIdUserPart as its password argument, so it becomes the impi's
			// K value and is sent as "secretKey".
			bRequest.addRequest(createAR4Impi(createImpi(userPrivateId,
					publicIdUserPart)));
			bRequest.addRequest(createAR4Impu(createImpu(userPublicId),
					userPrivateId));
			bRequest.addRequest(createAR4PackageService(userPrivateId,
					userPublicId, publicIdUserPart, platform));
			// The XDMS entry uses the full public identity as its username, not the user part.
			bRequest.addRequest(createAR4XDMS(userPublicId, publicIdUserPart));

		} catch (Spml2Exception ex) {
			ex.printStackTrace();
			logger.debug("Spml2Exception: " + ex.getMessage());
			// Rethrows after logging, so the caller gets no partially filled batch.
			throw ex;
		}
		return bRequest;
	}

	/**
	 * The password parameter is sent as "sipPassword". The SIP domain and port are fixed literals,
	 * not taken from the arguments.
	 */
	public AddRequest createAR4PackageService(String privateId,
			String publicId, String password, String platform)
			throws Spml2Exception {

		AddRequest request = new AddRequest();
		// All four add requests use this same target id. Each one takes a fresh request id from
		// General.makeRequestID.
		request.setTargetId("client-provisioning");
		request.setRequestID(Integer.toString(General.makeRequestID()));
		request.setExecutionMode(ExecutionMode.SYNCHRONOUS);
		request.setReturnData(ReturnData.EVERYTHING);

		Extensible ext = new Extensible();
		try {
			ext.addOpenContentElement(new DSMLAttr("objectclass", "cpconnector"));
			ext.addOpenContentElement(new DSMLAttr("sipDomain", "open-ims.org"));
			ext.addOpenContentElement(new DSMLAttr("sipPrivateIdentity",
					privateId));
			ext.addOpenContentElement(new DSMLAttr("sipPublicIdentity",
					publicId));
			ext.addOpenContentElement(new DSMLAttr("sipPassword", password));
			ext.addOpenContentElement(new DSMLAttr("sipPort", "4060"));
			ext.addOpenContentElement(new DSMLAttr("plattform", platform));

		} catch (DSMLProfileException ex) {
			ex.printStackTrace();
			logger.error("DSMLProfileException: " + ex.getMessage());
			// DSML attribute errors are wrapped in Spml2Exception, so callers only handle one
			// checked exception type.
			throw new Spml2Exception("DSMLProfileException: " + ex.getMessage());
		}
		request.setData(ext);
		return request;
	}

	/**
	 * Every numeric Impi field is sent as its decimal string, for example an auth scheme of 127
	 * becomes "127".
	 */
	protected AddRequest createAR4Impi(Impi impi) throws Spml2Exception {

		AddRequest ar = new AddRequest();
		ar.setTargetId("client-provisioning");
		ar.setRequestID(Integer.toString(General.makeRequestID()));
		ar.setExecutionMode(ExecutionMode.SYNCHRONOUS);
		ar.setReturnData(ReturnData.EVERYTHING);

		Extensible ext = new Extensible();
		try {
			ext.addOpenContentElement(new DSMLAttr("release", "7"));
			ext.addOpenContentElement(new DSMLAttr("objectclass", "impi"));
			ext.addOpenContentElement(new DSMLAttr("privateUserIdentity", impi
					.getIdentity()));
			ext.addOpenContentElement(new DSMLAttr("IMSUIdentity", Integer
					.toString(impi.getId_imsu())));
			ext.addOpenContentElement(new DSMLAttr("secretKey", impi.getK()));
			ext.addOpenContentElement(new DSMLAttr("authScheme", Integer
					.toString(impi.getAuth_scheme())));
			ext.addOpenContentElement(new DSMLAttr("defaultAuthScheme", Integer
					.toString(impi.getDefault_auth_scheme())));
			// "amf" and "op" are always sent as empty strings, whatever the Impi holds. createImpi
			// sets both to null.
			ext.addOpenContentElement(new DSMLAttr("amf", ""));
			ext.addOpenContentElement(new DSMLAttr("op", ""));
			ext.addOpenContentElement(new DSMLAttr("sqn", impi.getSqn()));
			ext.addOpenContentElement(new DSMLAttr("ip", impi.getIp()));
			ext.addOpenContentElement(new DSMLAttr("lineIdentifier", impi
					.getLine_identifier()));
			ext.addOpenContentElement(new DSMLAttr("UICCSecuritySetting", Integer
					.toString(impi.getZh_uicc_type())));
			ext.addOpenContentElement(new DSMLAttr("keyLifeTime", Integer
					.toString(impi.getZh_key_life_time())));

		} catch (DSMLProfileException ex) {
			ex.printStackTrace();
			logger.error("DSMLProfileException: " + ex.getMessage());
			throw new Spml2Exception("DSMLProfileException: " + ex.getMessage());
		}
		ar.setData(ext);
		return ar;
	}

	/**
	 * privateId links the public identity to the private identity created in the same batch.
	 */
	protected AddRequest createAR4Impu(Impu impu, String privateId)
			throws Spml2Exception {

		AddRequest ar = new AddRequest();
		ar.setTargetId("client-provisioning");
		ar.setRequestID(Integer.toString(General.makeRequestID()));
		ar.setExecutionMode(ExecutionMode.SYNCHRONOUS);
		ar.setReturnData(ReturnData.EVERYTHING);

		Extensible ext = new Extensible();
		try {
			ext.addOpenContentElement(new DSMLAttr("release", "7"));
			ext.addOpenContentElement(new DSMLAttr("objectclass", "impu"));
			ext.addOpenContentElement(new DSMLAttr("userPublicIdentity", impu
					.getIdentity()));
			ext.addOpenContentElement(new DSMLAttr("privateUserIdentity",
					privateId));
			ext.addOpenContentElement(new DSMLAttr("type", Integer.toString(impu
					.getType())));
			ext.addOpenContentElement(new DSMLAttr("barring", Integer
					.toString(impu.getBarring())));
			ext.addOpenContentElement(new DSMLAttr("userstatus", Integer
					.toString(impu.getUser_state())));
			ext.addOpenContentElement(new DSMLAttr("svpid", Integer
					.toString(impu.getId_sp())));
			ext.addOpenContentElement(new DSMLAttr("idChargingInfo", Integer
					.toString(impu.getId_charging_info())));
			ext.addOpenContentElement(new DSMLAttr("wildcardpsi", impu
					.getWildcard_psi()));
			ext.addOpenContentElement(new DSMLAttr("displayName", impu
					.getDisplay_name()));
			ext.addOpenContentElement(new DSMLAttr("psiactivation", Integer
					.toString(impu.getPsi_activation())));
			ext.addOpenContentElement(new DSMLAttr("canRegister", Integer
					.toString(impu.getCan_register())));
			// The visited network is a fixed literal, like the SIP domain in the package-service
			// request.
			ext.addOpenContentElement(new DSMLAttr("visitedNetwork",
					"open-ims.org"));

		} catch (DSMLProfileException ex) {
			ex.printStackTrace();
			logger.error("DSMLProfileException: " + ex.getMessage());
			throw new Spml2Exception("DSMLProfileException: " + ex.getMessage());
		}
		ar.setData(ext);
		return ar;
	}

	/**
	 * Fills every field createAR4Impu reads with fixed defaults, so only the identity varies
	 * between clients. The implicit-set id is set here but is not sent by createAR4Impu.
	 */
	protected Impu createImpu(String publicId) {

		Impu impu = new Impu();
		impu.setIdentity(publicId);
		impu.setType(0);
		impu.setBarring(0);
		impu.setUser_state(0);
		impu.setId_sp(1);
		impu.setId_implicit_set(1);
		impu.setId_charging_info(1);
		impu.setWildcard_psi("");
		impu.setDisplay_name("");
		impu.setPsi_activation(0);
		impu.setCan_register(1);

		return impu;
	}

	/**
	 * Only the identity and key come from the arguments. The remaining values are fixed literals,
	 * and several of them (amf, op, zh_default_auth_scheme) are not sent by createAR4Impi.
	 */
	protected Impi createImpi(String userPrivateId, String password) {

		Impi impi = new Impi();
		impi.setIdentity(userPrivateId);
		impi.setId_imsu(141); // fixed IMS subscription id
		impi.setK(password);
		impi.setAuth_scheme(127);
		impi.setDefault_auth_scheme(1);
		impi.setAmf(null);
		impi.setOp(null);
		impi.setSqn("000000000000");
		impi.setIp("");
		impi.setLine_identifier("");
		impi.setZh_uicc_type(0);
		impi.setZh_key_life_time(3600);
		impi.setZh_default_auth_scheme(1);

		return impi;
	}

	/**
	 * Builds a three-attribute add request with objectclass "xdms", using the same target and
	 * execution settings as the other add requests.
	 */
	protected AddRequest createAR4XDMS(String username, String password)
			throws Spml2Exception {
		AddRequest request = new AddRequest();
		request.setTargetId("client-provisioning");
		request.setRequestID(Integer.toString(General.makeRequestID()));
		request.setExecutionMode(ExecutionMode.SYNCHRONOUS);
		request.setReturnData(ReturnData.EVERYTHING);

		Extensible ext = new Extensible();
		try {
			ext.addOpenContentElement(new DSMLAttr("objectclass", "xdms"));
			ext.addOpenContentElement(new DSMLAttr("username", username));
			ext.addOpenContentElement(new DSMLAttr("password", password));

		} catch (DSMLProfileException ex) {
			ex.printStackTrace();
			logger.error("DSMLProfileException: " + ex.getMessage());
			throw new Spml2Exception("DSMLProfileException: " + ex.getMessage());
		}
		request.setData(ext);
		return request;
	}

	public SearchRequest createSR4IMPU(String publicId) {

		logger.debug("Creating SearchRequest for impu with public id: "
				+ publicId);

		// The public identity is the base PSO on target "fhoss", so the search starts at that
		// object.
		PSOIdentifier basePSOIdentifier = new PSOIdentifier(publicId, null,
				"fhoss");
		// An empty clause array means no filter. Every object one level under the base matches.
		QueryClause queryClauses[] = new QueryClause[0];
		Query query = new Query(queryClauses, basePSOIdentifier, "fhoss",
				Scope.ONELEVEL);
		// ReturnData.IDENTIFIER asks only for PSO identifiers, which is all foundUserPublicId
		// checks. No search capability data is passed.
		return new SearchRequest(Integer.toString(General.makeRequestID()),
				ExecutionMode.SYNCHRONOUS, query, null, ReturnData.IDENTIFIER);
	}

	/**
	 * Checks if the searchRequest found a specific userPublicId.
	 * 
	 * @param response
	 * @return 'true' if found the userPublicId, 'false' if not.
	 */
	public boolean foundUserPublicId(SearchResponse response) {

		// Only an explicit FAILURE status is rejected here. Any other status falls through to the
		// PSO check.
		if (response.getStatus().equals(StatusCode.FAILURE)) {
			return false;
		}

		PSO psos[] = response.getPSOs();
		// A null or empty PSO array counts as not found. At least one PSO counts as found,
		// whatever its content.
		if ((psos == null) || (psos.length == 0)) {
			return false;
		}

		return true;
	}

	/**
	 * Registers the DSML profile in the ObjectFactory.
	 * 
	 */
	public void init() {

		// Reassigns the shared static logger, which affects every instance.
		logger = Logger.getLogger(InitialClientProvisioner.class);

		// Registers the DSML profile with the shared ObjectFactory, which handles DSMLAttr open
		// content when messages are marshalled or unmarshalled.
		ObjectFactory.getInstance().register(new DSMLProfileRegistrar());
		logger.debug("DSMLProfile in ObjectFactory registered.");

	}

	public AddResponse filterPackageServiceResponse(BatchResponse response)
			throws Spml2Exception {

		// A null batch is an error, while a batch with no matching reply gives null.
		if (response == null) {
			throw new Spml2Exception("BatchResponse is null!!");
		}

		Iterator<Response> responses = response.getResponses().iterator();

		Response tmpResponse = null;
		String tmpTargetId = null;
		// Scans the replies in batch order and returns the first AddResponse whose PSO target id
		// is "PackageService". Replies that are not AddResponse, such as search or error replies,
		// are skipped.
		while (responses.hasNext()) {
			tmpResponse = responses.next();
			if (tmpResponse instanceof AddResponse) {
				tmpTargetId = ((AddResponse) tmpResponse).getPso().getPsoID()
						.getTargetID();
				if (tmpTargetId.equals("PackageService")) {
					return (AddResponse) tmpResponse;
				}
			}
		}
		// Reached when no reply matches, including for an empty response list.
		return null;

	}

}
