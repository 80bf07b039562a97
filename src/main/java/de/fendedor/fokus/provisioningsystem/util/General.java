/*
 * Static helpers for SPML requests: pulling the DSML attribute payload out of add and modify
 * requests, flattening those attributes into a name-to-value map, and building an Extensible from
 * a list of DSML attributes. The array returned by getOpenContentElement is the input that
 * openContentElementArray2HashMap expects, while makeExtensible builds data in the other
 * direction. The remaining methods are small string helpers for identifiers. No state is kept
 * between calls.
 */
package de.fendedor.fokus.provisioningsystem.util;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.openspml.v2.msg.OpenContentElement;
import org.openspml.v2.msg.spml.AddRequest;
import org.openspml.v2.msg.spml.ErrorCode;
import org.openspml.v2.msg.spml.Extensible;
import org.openspml.v2.msg.spml.Modification;
import org.openspml.v2.msg.spml.ModifyRequest;
import org.openspml.v2.msg.spml.Request;
import org.openspml.v2.profiles.dsml.DSMLAttr;
import org.openspml.v2.util.Spml2Exception;

public class General {

	/**
	 * Create a request ID
	 */
	public static int makeRequestID() {

		// A new Random is made on each call, so IDs fall between 0 and 999 and two calls can
		// return the same value.
		Random rn = new Random();

		return rn.nextInt(1000);

	}

	public static URI makeURI(String s) throws URISyntaxException {

		return new URI(s);

	}

	/**
	 * Maps the name of each DSML attribute to its value; the values of an
	 * attribute with several are joined by commas.
	 */
	public static HashMap<String, String> openContentElementArray2HashMap(
			OpenContentElement[] oce) {

		HashMap<String, String> map = new HashMap<String, String>();

		// Every element is cast to DSMLAttr, so any other OpenContentElement type raises a
		// ClassCastException.
		for (int i = 0; i < oce.length; i++) {

			for (int j = 0; j < ((DSMLAttr) oce[i]).getValues().length; j++) {

				// merge also joins values across separate attributes that share a name, in array
				// order: mail=[a] followed by mail=[b,c] gives "a,b,c".
				map.merge(((DSMLAttr) oce[i]).getName(),
						((DSMLAttr) oce[i]).getValues()[j].toString(), (a, b) -> a + "," + b);
			}
		}
		return map;
	}

	public static String firstLetterToUpperCase(String name) {
		// An empty string has no index 0, so it raises ArrayIndexOutOfBoundsException here.
		char[] n = name.toCharArray();
		n[0] = Character.toUpperCase(n[0]);
		return String.copyValueOf(n);
	}

	public static String getPsoId(String psoID) {
		// Returns the text after the first '#', so "t#42" gives "42"; with no '#', indexOf gives
		// -1 and the whole string is returned.
		return psoID.substring(psoID.indexOf('#') + 1);
	}

	public static OpenContentElement[] getOpenContentElement(Request request)
			throws Spml2Exception {

		if (request == null) {
			throw new Spml2Exception("<request> is null!!",
					new Throwable(ErrorCode.MALFORMED_REQUEST.toString()));

		}

		Extensible ext = null;

		// Class equality is used rather than instanceof, so only exact AddRequest and
		// ModifyRequest objects are read; any other type leaves ext null and ends in the exception
		// below.
		if (request.getClass().equals(AddRequest.class)) {

			ext = ((AddRequest) request).getData();
		}

		if (request.getClass().equals(ModifyRequest.class)) {

			for (Modification modification : ((ModifyRequest) request).getModifications()) {
				if (modification.getData() != null) {
					// Data from all modifications is gathered into one new Extensible;
					// modifications without data are skipped, and if none has data ext stays null.
					ext = ext == null ? new Extensible() : ext;
					for (OpenContentElement element : modification.getData().getOpenContentElements()) {
						ext.addOpenContentElement(element);
					}
				}
			}
		}

		if (ext == null) {

			throw new Spml2Exception("Data part of the Request is null!!",
					new Throwable(ErrorCode.MALFORMED_REQUEST.toString()));
		}

		OpenContentElement[] oce = ext.getOpenContentElements();

		// Rejecting null or empty content means a returned array always holds at least one
		// element.
		if ((oce == null) || (oce.length == 0)) {
			throw new Spml2Exception(
					"OpenContentElement part of the Request is null or length == 0!!",
					new Throwable(ErrorCode.MALFORMED_REQUEST.toString()));
		}
		return oce;
	}

	public static Extensible makeExtensible(List<DSMLAttr> dsmlAttr) {

		Extensible ext = new Extensible();

		for (int i = 0; i < dsmlAttr.size(); i++) {
			ext.addOpenContentElement(dsmlAttr.get(i));
		}

		return ext;
	}

	public static String getUserPartOfIMSId(String imsid) {
		//Example:<identifier xmlns="urn:oasis:names:tc:SPML:1:0">111@localhost</identifier>
		if(imsid.indexOf("@")<0)
		{
			return imsid;
		}
		return imsid.substring(0, imsid.indexOf("@"));
	}

}
