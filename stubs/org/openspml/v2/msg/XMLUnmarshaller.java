/* Stand-in for the OpenSPML v2 toolkit, which no registry serves. */
package org.openspml.v2.msg;

import org.openspml.v2.util.Spml2Exception;

/**
 * Reads an SPML message from XML.
 */
public interface XMLUnmarshaller {

	Object unmarshall(String xml) throws Spml2Exception;
}
