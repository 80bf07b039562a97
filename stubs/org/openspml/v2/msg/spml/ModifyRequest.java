/* Stand-in for the OpenSPML v2 toolkit, which no registry serves. */
package org.openspml.v2.msg.spml;

public class ModifyRequest extends Request {

	private PSOIdentifier psoID;
	private Modification[] modification = new Modification[0];

	public PSOIdentifier getPsoID() {
		return psoID;
	}

	public Modification[] getModifications() {
		return modification;
	}
}
