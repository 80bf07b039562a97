/*
 * Bean that holds a name and a URL for one entry; the no-argument constructor and setters let it
 * be filled property by property, and toString prints both values.
 */
package de.fendedor.fokus.provisioningsystem.connector.authentication;

public class AuthentifiedEntity {

	private String name;
	private String url;
	
	public AuthentifiedEntity() {
  }

  public void setName(String rhs) {
  	this.name = rhs;
  }

  public String getName(){
  	return this.name;
  } 

  public void setUrl(String rhs) {
  	this.url = rhs;
  }

  public String getUrl(){
  	return this.url;
  }
  
  public String toString() {
  	
  	return "AuthentifiedEntity: " + name + ", " + url;
  	
  }
  
}
