/* Stand-in for the OpenSPML v2 toolkit, which no registry serves. */
package org.openspml.v2.provider;

import org.openspml.v2.msg.spml.Request;
import org.openspml.v2.msg.spml.Response;

/**
 * Executes an SPML request on a target system.
 */
public interface SPMLExecutor {

	Response execute(Request request);
}
