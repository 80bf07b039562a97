package de.fendedor.fokus.provisioningsystem.connector;

import de.fendedor.fokus.provisioningsystem.util.Transport;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.openspml.v2.msg.XMLMarshaller;
import org.openspml.v2.msg.XMLUnmarshaller;
import org.openspml.v2.msg.spml.Request;
import org.openspml.v2.msg.spml.Response;
import org.openspml.v2.profiles.DSMLProfileRegistrar;
import org.openspml.v2.provider.SPMLExecutor;
import org.openspml.v2.util.Spml2Exception;
import org.openspml.v2.util.xml.ObjectFactory;
import org.openspml.v2.util.xml.ReflectiveDOMXMLUnmarshaller;
import org.openspml.v2.util.xml.ReflectiveXMLMarshaller;

/**
 * The Generic SPML Connector Template.
 */
public abstract class AbstractSPMLConnector extends HttpServlet {

	/**
	 * The Logger.
	 */
	protected static Logger logger;

	/**
	 * processRequest calls start() on every request while this is false, so subclasses have to set
	 * it once they are loaded.
	 */
	protected boolean initiated = false;

	/**
	 * The SPMLExecutor object which executes the requests on the specific
	 * system.
	 */
	protected SPMLExecutor executor = null;

	/**
	 * The mUnmarshaller is needed to unmarshall the SPMLv2 Requests.
	 */
	protected XMLUnmarshaller mUnmarshaller = null;

	/**
	 * The mMarshaller is needed to marshall the SPMLv2 Responses.
	 */
	protected XMLMarshaller mMarshaller = null;

	/**
	 * Process HTTP POST and GET requests. First the connector is started if it
	 * is not initiated yet. Then we unwrap the Post data and unmarshall it.
	 * And finally we execute the SPML request and write the wrapped response.
	 * If that fails, the answer is an empty HTTP 500.
	 */

	protected void processRequest(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {

		if (!initiated) {
			start();
		}

		logger.info("Processing Request.");
		response.setContentType("text/html;charset=UTF-8");

		PrintWriter out = response.getWriter();
		String spmlString = null;
		Request spmlRequest = null;
		Response spmlResponse = null;
		String spmlRequestClassname = null;
		String postData = Transport.getPostDataAsString(request);
		try {

			spmlString = Transport.unwrapRequest(postData);
			// The unmarshalled object must be a Request. A ClassCastException is not caught by the
			// Spml2Exception handler below.
			spmlRequest = (Request) mUnmarshaller.unmarshall(spmlString);
			logger.debug("Request received.\n" + spmlRequest.toXML(mMarshaller));
			spmlRequestClassname = spmlRequest.getClass().getName();
			logger.debug(spmlRequestClassname + " received.");
			// executor is assigned only by the subclass in start(), and it must be set before the
			// first request reaches this line.
			spmlResponse = executor.execute(spmlRequest);

			logger.debug("Sending to SPMLServer.");
			out.println(Transport.wrapResponse(spmlResponse.toXML(mMarshaller)));

		} catch (Spml2Exception ex) {
			ex.printStackTrace();
			logger.error(ex.getMessage());
			// The only output is the println above, so nothing has been written yet when this runs
			// and the status can still change. The client gets an empty 500.
			response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		}

		out.close();
	}

	/**
	 * Starts the connector. In here, the configurations, the SPMLExecutor and
	 * so on are loaded. This is done by sub-classes.
	 */
	abstract protected void start();

	/**
	 * Registers the DSML profile and creates the marshaller and unmarshaller
	 * if they are missing. It's a standard method, so you don't have to change
	 * it in new connectors.
	 */
	public void initiate() {

		logger.debug("Initialising SPMLConnector.");

		ObjectFactory.getInstance().register(new DSMLProfileRegistrar());
		logger.info("DSMLProfile in ObjectFactory registered.");

		// The marshaller and unmarshaller are only created when null, so a subclass may set its
		// own before calling initiate().
		if (mMarshaller == null) {
			mMarshaller = new ReflectiveXMLMarshaller();
			logger.info("mMarshaller created.");
		}
		if (mUnmarshaller == null) {
			mUnmarshaller = new ReflectiveDOMXMLUnmarshaller();
			logger.info("mUnmarshaller created.");
		}

	}

	/**
	 * Handles the HTTP <code>GET</code> method.
	 * 
	 * @param request
	 *            servlet request
	 * @param response
	 *            servlet response
	 */
	protected void doGet(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		processRequest(request, response);
	}

	/**
	 * Handles the HTTP <code>POST</code> method.
	 * 
	 * @param request
	 *            servlet request
	 * @param response
	 *            servlet response
	 */
	protected void doPost(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		processRequest(request, response);
	}

}
