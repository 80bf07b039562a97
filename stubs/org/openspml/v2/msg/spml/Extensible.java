/* Stand-in for the OpenSPML v2 toolkit, which no registry serves. */
package org.openspml.v2.msg.spml;

import java.util.ArrayList;
import java.util.List;

import org.openspml.v2.msg.OpenContentElement;

/**
 * Data made of open content elements, such as DSML attributes.
 */
public class Extensible {

	private List<OpenContentElement> openContentElements = new ArrayList<OpenContentElement>();

	public void addOpenContentElement(OpenContentElement element) {
		openContentElements.add(element);
	}

	public OpenContentElement[] getOpenContentElements() {
		return openContentElements.toArray(new OpenContentElement[0]);
	}
}
