/* Stand-in for the OpenSPML v2 toolkit, which no registry serves. */
package org.openspml.v2.msg;

/**
 * Marks what an Extensible may carry, such as a DSML attribute.
 */
public interface OpenContentElement {
}
