/* Stand-in for the OpenSPML v2 toolkit, which no registry serves. */
package org.openspml.v2.msg.spml;

public class PSOIdentifier {

	private String ID;
	private PSOIdentifier containerID;
	private String targetID;

	public PSOIdentifier() {
	}

	public PSOIdentifier(String id, PSOIdentifier containerID, String targetID) {
		this.ID = id;
		this.containerID = containerID;
		this.targetID = targetID;
	}

	public String getID() {
		return ID;
	}

	public String getTargetID() {
		return targetID;
	}

	public void setTargetID(String targetID) {
		this.targetID = targetID;
	}
}
