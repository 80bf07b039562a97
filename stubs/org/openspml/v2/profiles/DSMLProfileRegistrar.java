/* Stand-in for the OpenSPML v2 toolkit, which no registry serves. */
package org.openspml.v2.profiles;

/**
 * Handed to ObjectFactory.register, it makes the DSML attr element known.
 */
public class DSMLProfileRegistrar {
}
