/* Stand-in for the OpenSPML v2 toolkit, which no registry serves. */
package org.openspml.v2.util.xml;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.openspml.v2.util.Spml2Exception;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class XmlUtil {

	/**
	 * Returns the XML of the element inside the Body of a SOAP envelope.
	 */
	public static String getSoapBodyContents(String soap) throws Spml2Exception {
		Node body = parse(soap).getElementsByTagNameNS("*", "Body").item(0);
		for (Node n = body == null ? null : body.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE) {
				return toXML(n, false);
			}
		}
		throw new Spml2Exception("No element in the SOAP Body");
	}

	static Document parse(String xml) throws Spml2Exception {
		if (xml == null) {
			throw new Spml2Exception("No XML to parse");
		}
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			return factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
		} catch (Exception ex) {
			throw new Spml2Exception("Unparsable XML: " + ex.getMessage(), ex);
		}
	}

	static String toXML(Node node, boolean indent) throws Spml2Exception {
		try {
			Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			t.setOutputProperty(OutputKeys.INDENT, indent ? "yes" : "no");
			StringWriter out = new StringWriter();
			t.transform(new DOMSource(node), new StreamResult(out));
			return out.toString();
		} catch (Exception ex) {
			throw new Spml2Exception(ex.getMessage(), ex);
		}
	}
}
