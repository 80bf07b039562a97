/* Stand-in for the OpenSPML v2 toolkit, which no registry serves. */
package org.openspml.v2.util.xml;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.openspml.v2.msg.spml.AddRequest;
import org.openspml.v2.msg.spml.AddResponse;
import org.openspml.v2.msg.spml.DeleteRequest;
import org.openspml.v2.msg.spml.DeleteResponse;
import org.openspml.v2.msg.spml.ListTargetsResponse;
import org.openspml.v2.msg.spml.LookupRequest;
import org.openspml.v2.msg.spml.LookupResponse;
import org.openspml.v2.msg.spml.ModifyRequest;
import org.openspml.v2.msg.spml.ModifyResponse;
import org.openspml.v2.msg.spml.Response;
import org.openspml.v2.msg.spmlbatch.BatchRequest;
import org.openspml.v2.msg.spmlbatch.BatchResponse;
import org.openspml.v2.msg.spmlsearch.SearchRequest;
import org.openspml.v2.msg.spmlsearch.SearchResponse;
import org.openspml.v2.msg.transaction.Abort;
import org.openspml.v2.msg.transaction.Ack;
import org.openspml.v2.msg.transaction.Commit;
import org.openspml.v2.profiles.DSMLProfileRegistrar;
import org.openspml.v2.profiles.dsml.DSMLAttr;
import org.openspml.v2.util.Spml2Exception;

/**
 * Knows the classes of the XML elements that the unmarshaller reads: the
 * SPML messages, and the DSML attr once its profile is registered.
 */
public class ObjectFactory {

	private static final ObjectFactory instance = new ObjectFactory();

	private final Map<String, Class<?>> classes = new HashMap<String, Class<?>>();

	private ObjectFactory() {
		for (Class<?> c : new Class<?>[] { AddRequest.class, DeleteRequest.class,
				LookupRequest.class, ModifyRequest.class, SearchRequest.class,
				BatchRequest.class, Commit.class, Abort.class, Response.class,
				AddResponse.class, DeleteResponse.class, LookupResponse.class,
				ModifyResponse.class, SearchResponse.class,
				ListTargetsResponse.class, BatchResponse.class, Ack.class }) {
			classes.put(getElementName(c), c);
		}
	}

	public static ObjectFactory getInstance() {
		return instance;
	}

	public void register(DSMLProfileRegistrar registrar) {
		classes.put(getElementName(DSMLAttr.class), DSMLAttr.class);
	}

	public Class<?> getClassOf(String elementName) throws Spml2Exception {
		Class<?> c = classes.get(elementName);
		if (c == null) {
			throw new Spml2Exception("Unknown element <" + elementName + ">");
		}
		return c;
	}

	/**
	 * The element name of a class: attr for a DSMLAttr, else the class name
	 * starting in lower case (addRequest, ack, ...).
	 */
	public static String getElementName(Class<?> c) {
		String name = c == DSMLAttr.class ? "Attr" : c.getSimpleName();
		return Character.toLowerCase(name.charAt(0)) + name.substring(1);
	}

	/**
	 * The instance fields of a class, those of its super classes first.
	 */
	public static List<Field> getFields(Class<?> c) {
		List<Field> fields = c.getSuperclass() == null ? new ArrayList<Field>()
				: getFields(c.getSuperclass());
		for (Field f : c.getDeclaredFields()) {
			if (!Modifier.isStatic(f.getModifiers())) {
				f.setAccessible(true);
				fields.add(f);
			}
		}
		return fields;
	}
}
