/* Stand-in for the OpenSPML v2 toolkit, which no registry serves. */
package org.openspml.v2.util.xml;

import java.lang.reflect.Field;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.openspml.v2.msg.XMLMarshaller;
import org.openspml.v2.util.Spml2Exception;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Writes a message with all its fields: strings and codes as attributes,
 * string arrays as text elements, other values as child elements named after
 * their field, and list items as elements named after their class.
 */
public class ReflectiveXMLMarshaller implements XMLMarshaller {

	public String marshall(Object message) throws Spml2Exception {
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			doc.appendChild(write(doc, message, ObjectFactory.getElementName(message.getClass())));
			return XmlUtil.toXML(doc, true);
		} catch (ReflectiveOperationException | ParserConfigurationException ex) {
			throw new Spml2Exception(ex.getMessage(), ex);
		}
	}

	private Element write(Document doc, Object o, String name) throws ReflectiveOperationException {
		Element e = doc.createElement(name);
		for (Field f : ObjectFactory.getFields(o.getClass())) {
			Object v = f.get(o);
			if (v instanceof String) {
				e.setAttribute(f.getName(), (String) v);
			} else if (v instanceof Enum) {
				e.setAttribute(f.getName(), ((Enum<?>) v).name().toLowerCase());
			} else if (v instanceof String[]) {
				for (String s : (String[]) v) {
					e.appendChild(doc.createElement(f.getName())).setTextContent(s);
				}
			} else if (v instanceof Object[]) {
				for (Object item : (Object[]) v) {
					e.appendChild(write(doc, item, f.getName()));
				}
			} else if (v instanceof List) {
				for (Object item : (List<?>) v) {
					e.appendChild(write(doc, item, ObjectFactory.getElementName(item.getClass())));
				}
			} else if (v != null) {
				e.appendChild(write(doc, v, f.getName()));
			}
		}
		return e;
	}
}
