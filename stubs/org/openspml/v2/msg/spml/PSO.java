/* Stand-in for the OpenSPML v2 toolkit, which no registry serves. */
package org.openspml.v2.msg.spml;

/**
 * A provisioned object: its identifier and its data.
 */
public class PSO {

	private PSOIdentifier psoID;
	private Extensible data;

	public PSO() {
	}

	/**
	 * The capability data is not kept by this stand-in.
	 */
	public PSO(PSOIdentifier psoID, Extensible data, Object[] capabilityData) {
		this.psoID = psoID;
		this.data = data;
	}

	public PSOIdentifier getPsoID() {
		return psoID;
	}

	public void setPsoID(PSOIdentifier psoID) {
		this.psoID = psoID;
	}
}
