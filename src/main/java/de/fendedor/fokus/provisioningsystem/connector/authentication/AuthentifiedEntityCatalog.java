/*
 * Collects AuthentifiedEntity objects in a Vector in the order they are added, and prints them one
 * per line under a heading.
 */
package de.fendedor.fokus.provisioningsystem.connector.authentication;

import java.util.Vector;

public class AuthentifiedEntityCatalog {

	public AuthentifiedEntityCatalog() {

	}

	private Vector <AuthentifiedEntity> authentifiedEntites = new Vector<AuthentifiedEntity>();

	/**
	 * Returns the field itself rather than a copy, so changes a caller makes to the Vector show up
	 * in the catalog.
	 */
	public Vector <AuthentifiedEntity> getAuthentifiedEntites() {
		return authentifiedEntites;
	}

	public void addAuthentifiedEntity(AuthentifiedEntity rhs) {
		authentifiedEntites.addElement(rhs);
	}

	public String toString() {

		String newline = System.getProperty("line.separator");

		StringBuffer buf = new StringBuffer();

		buf.append("--- AuthentifiedEntities ---").append(newline);
					
		// Each entry is printed through its own toString and ends with the platform's line
		// separator.
		for (int i=0; i < authentifiedEntites.size(); i++) {
			
			buf.append(authentifiedEntites.elementAt(i)).append(newline);
			
		}

		return buf.toString();

	}

}
