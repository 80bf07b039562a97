/* Stand-in for the OpenSPML v2 toolkit, which no registry serves. */
package org.openspml.v2.profiles.dsml;

import org.openspml.v2.util.Spml2Exception;

public class DSMLProfileException extends Spml2Exception {

	public DSMLProfileException(String message) {
		super(message);
	}
}
