/*
 * Checks that AuthentifiedEntitiesDigesterDriver reads the entity list from the class path. One
 * test reads the shipped file. The other loads the driver in its own class loader, with a folder
 * whose name has a space placed first on the class path.
 */
package de.fendedor.fokus.provisioningsystem.connector.authentication;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

public class AuthentifiedEntitiesDigesterDriverTest {

	@Test
	public void readsTheShippedEntities() throws Exception {
		Vector<AuthentifiedEntity> entities = new AuthentifiedEntitiesDigesterDriver().getAuthentifiedEntities();
		// The shipped file holds exactly one entity.
		assertEquals(1, entities.size());
		assertEquals("spmlserver", entities.get(0).getName());
		assertEquals("http://localhost:8080/spml", entities.get(0).getUrl());
	}

	/**
	 * Loads the driver, as an application installed in a folder whose name
	 * holds a space does, with the file in such a folder first on the class path.
	 */
	@Test
	public void readsTheEntitiesFromAFolderWithASpace() throws Exception {
		Path folder = Files.createTempDirectory("with space");
		Files.writeString(folder.resolve("authentified_entities.xml"), "<authentifiedEntities><authentifiedEntity>"
				+ "<name>spaced</name><url>http://localhost:8081/spml</url></authentifiedEntity></authentifiedEntities>");
		// The temporary folder comes before the test's own class path, so its file is found first.
		List<URL> classPath = new ArrayList<URL>(List.of(folder.toUri().toURL()));
		for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
			classPath.add(new File(entry).toURI().toURL());
		}
		// With the platform loader as parent, the driver class is loaded again by this loader, so
		// its resource lookup sees the temporary folder.
		try (URLClassLoader loader = new URLClassLoader(classPath.toArray(new URL[0]), ClassLoader.getPlatformClassLoader())) {
			// The class from the other loader is a different type, so it can only be created and
			// called by reflection.
			Object driver = loader.loadClass(AuthentifiedEntitiesDigesterDriver.class.getName()).getDeclaredConstructor().newInstance();
			assertEquals("[AuthentifiedEntity: spaced, http://localhost:8081/spml]",
					driver.getClass().getMethod("getAuthentifiedEntities").invoke(driver).toString());
		}
	}

}
