package de.fendedor.fokus.provisioningsystem.connector.authentication;

import java.io.FileNotFoundException;
import java.net.URL;
import java.util.Vector;

import org.apache.commons.digester.Digester;
import org.apache.log4j.Logger;

public class AuthentifiedEntitiesDigesterDriver {

	private static Logger logger = Logger.getLogger(AuthentifiedEntitiesDigesterDriver.class);
	
	/**
	 * Reads the authentified_entities.xml file and store the data in a Authentifiedentitycatalog Object 
	 * @return the authentified entities held by the catalog
	 * @throws FileNotFoundException
	 * @throws Exception
	 */
	public Vector <AuthentifiedEntity> getAuthentifiedEntities() throws FileNotFoundException, Exception{
		
		AuthentifiedEntityCatalog catalog = null;

		try {

			// 1. Create a new Digester with no arguments
			Digester digester = new Digester();

			// 2. Switch off validation
			digester.setValidating(false);

			// 3. Specify a creation method to define what type of object should
			// be created and added
			digester.addObjectCreate("authentifiedEntities", AuthentifiedEntityCatalog.class);
			// The catalog is created for the root and each entity is pushed above it, so
			// addSetNext hands each finished entity to the catalog's addAuthentifiedEntity.
			digester.addObjectCreate("authentifiedEntities/authentifiedEntity", AuthentifiedEntity.class);

			// 4. Specify the attributes whose values are valid bean properties
			// on the topmost object in the stack
			digester.addBeanPropertySetter("authentifiedEntities/authentifiedEntity/name", "name");
			digester.addBeanPropertySetter("authentifiedEntities/authentifiedEntity/url", "url");

			// 5. Specify the call of a specific bean method
			digester.addSetNext("authentifiedEntities/authentifiedEntity", "addAuthentifiedEntity");

			// The file is looked up on the classpath, not in the working directory.
			URL url = AuthentifiedEntitiesDigesterDriver.class.getClassLoader().getResource("authentified_entities.xml");
			
			catalog = (AuthentifiedEntityCatalog) digester.parse(url);

			logger.debug("AuthentifiedEntityCatalog: " +  catalog.toString());
			
		} catch (FileNotFoundException ex) {
			
			logger.error("FileNotFoundException: " + ex.getMessage());
			
			throw ex;
			
		} catch (Exception ex) {
			
			logger.error(ex.getMessage());
			
			throw ex;
			
		}
		
		// This is the catalog's own vector, so changes by the caller change the catalog's list.
		return catalog.getAuthentifiedEntites();
	}
}
