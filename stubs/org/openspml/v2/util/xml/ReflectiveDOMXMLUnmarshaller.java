/* Stand-in for the OpenSPML v2 toolkit, which no registry serves. */
package org.openspml.v2.util.xml;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.List;

import org.openspml.v2.msg.XMLUnmarshaller;
import org.openspml.v2.util.Spml2Exception;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Reads what the ReflectiveXMLMarshaller writes back into the same classes.
 * Namespaces are ignored.
 */
public class ReflectiveDOMXMLUnmarshaller implements XMLUnmarshaller {

	public Object unmarshall(String xml) throws Spml2Exception {
		Element root = XmlUtil.parse(xml).getDocumentElement();
		try {
			return read(root, ObjectFactory.getInstance().getClassOf(root.getLocalName()));
		} catch (ReflectiveOperationException | IllegalArgumentException ex) {
			throw new Spml2Exception("Malformed <" + root.getLocalName() + ">: " + ex, ex);
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private Object read(Element e, Class<?> c) throws ReflectiveOperationException, Spml2Exception {
		Object o = c.getDeclaredConstructor().newInstance();
		List<Field> fields = ObjectFactory.getFields(c);
		NamedNodeMap attributes = e.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++) {
			Field f = find(fields, attributes.item(i).getLocalName(), null);
			String v = attributes.item(i).getNodeValue();
			if (f != null) {
				f.set(o, f.getType().isEnum() ? Enum.valueOf((Class) f.getType(), v.toUpperCase()) : v);
			}
		}
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			Element child = (Element) n;
			Field f = find(fields, child.getLocalName(), null);
			if (f == null) {
				Field list = find(fields, null, List.class);
				if (list == null) {
					throw new Spml2Exception("Unknown element <" + child.getLocalName() + "> in <" + e.getLocalName() + ">");
				}
				((List) list.get(o)).add(read(child, ObjectFactory.getInstance().getClassOf(child.getLocalName())));
			} else if (f.getType().isArray()) {
				Class<?> type = f.getType().getComponentType();
				Object old = f.get(o);
				int length = old == null ? 0 : Array.getLength(old);
				Object items = Array.newInstance(type, length + 1);
				if (old != null) {
					System.arraycopy(old, 0, items, 0, length);
				}
				Array.set(items, length, type == String.class ? child.getTextContent() : read(child, type));
				f.set(o, items);
			} else {
				f.set(o, read(child, f.getType()));
			}
		}
		return o;
	}

	/**
	 * The field of that name, or else the first field of that type.
	 */
	private Field find(List<Field> fields, String name, Class<?> type) {
		for (Field f : fields) {
			if (f.getName().equals(name) || f.getType() == type) {
				return f;
			}
		}
		return null;
	}
}
