/* Stand-in for the OpenSPML v2 toolkit, which no registry serves. */
package org.openspml.v2.msg;

import org.openspml.v2.util.Spml2Exception;

/**
 * Writes an SPML message as XML.
 */
public interface XMLMarshaller {

	String marshall(Object message) throws Spml2Exception;
}
