/* Stand-in for the OpenSPML v2 toolkit, which no registry serves. */
package org.openspml.v2.profiles.dsml;

import org.openspml.v2.msg.OpenContentElement;

/**
 * A DSML attribute: a name and its values.
 */
public class DSMLAttr implements OpenContentElement {

	private String name;
	private String[] value;

	public DSMLAttr() {
	}

	public DSMLAttr(String name, String value) throws DSMLProfileException {
		if (name == null) {
			throw new DSMLProfileException("A DSML attr needs a name");
		}
		this.name = name;
		this.value = new String[] { value };
	}

	public String getName() {
		return name;
	}

	public String[] getValues() {
		return value;
	}
}
