/* Stand-in for the OpenSPML v2 toolkit, which no registry serves. */
package org.openspml.v2.util;

public class Spml2Exception extends Exception {

	public Spml2Exception(String message) {
		super(message);
	}

	public Spml2Exception(String message, Throwable cause) {
		super(message, cause);
	}
}
