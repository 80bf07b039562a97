/* Stand-in for the OpenSPML v2 toolkit, which no registry serves. */
package org.openspml.v2.msg.transaction;

import org.openspml.v2.msg.spml.Request;

public class Abort extends Request {
}
