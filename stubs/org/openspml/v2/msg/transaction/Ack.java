/* Stand-in for the OpenSPML v2 toolkit, which no registry serves. */
package org.openspml.v2.msg.transaction;

import org.openspml.v2.msg.spml.Response;

/**
 * Acknowledges the end of a transaction.
 */
public class Ack extends Response {
}
