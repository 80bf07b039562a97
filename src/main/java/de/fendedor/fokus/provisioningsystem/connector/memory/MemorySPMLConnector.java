package de.fendedor.fokus.provisioningsystem.connector.memory;

import de.fendedor.fokus.provisioningsystem.connector.AbstractSPMLConnector;

import org.apache.log4j.Logger;

/**
 * The SPML Connector whose target system is the memory of the MemorySPMLExecutor,
 * in place of a real one such as an LDAP directory.
 */
public class MemorySPMLConnector extends AbstractSPMLConnector {

	protected void start() {
		logger = Logger.getLogger(MemorySPMLConnector.class);
		initiate();
		executor = new MemorySPMLExecutor();
		initiated = true;
	}

}
