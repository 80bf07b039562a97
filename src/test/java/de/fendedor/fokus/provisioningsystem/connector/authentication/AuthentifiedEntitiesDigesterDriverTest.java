package de.fendedor.fokus.provisioningsystem.connector.authentication;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Test;

public class AuthentifiedEntitiesDigesterDriverTest {

	@Test
	public void readsTheShippedEntities() throws Exception {
		Vector<AuthentifiedEntity> entities = new AuthentifiedEntitiesDigesterDriver().getAuthentifiedEntities();
		assertEquals(1, entities.size());
		assertEquals("spmlserver", entities.get(0).getName());
		assertEquals("http://localhost:8080/spml", entities.get(0).getUrl());
	}

}
