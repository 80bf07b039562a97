/* Stand-in for the OpenSPML v2 toolkit, which no registry serves. */
package org.openspml.v2.msg.spml;

public class AddRequest extends Request {

	private String targetID;
	private ReturnData returnData;
	private PSOIdentifier psoID;
	private Extensible data;

	public String getTargetId() {
		return targetID;
	}

	public void setTargetId(String targetID) {
		this.targetID = targetID;
	}

	public void setReturnData(ReturnData returnData) {
		this.returnData = returnData;
	}

	public PSOIdentifier getPsoID() {
		return psoID;
	}

	public Extensible getData() {
		return data;
	}

	public void setData(Extensible data) {
		this.data = data;
	}
}
