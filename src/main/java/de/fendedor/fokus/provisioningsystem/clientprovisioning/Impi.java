/*
 * Holds the values of one IMS private identity as a mutable bean: each field is written and read
 * only through its own accessor, with no validation or conversion, so an int that is never set
 * reads as 0 and a String that is never set reads as null.
 */
package de.fendedor.fokus.provisioningsystem.clientprovisioning;

/**
 * An IMS private identity, as InitialClientProvisioner adds it.
 */

public class Impi {

	/**
	 * Stored exactly as given; nothing here checks its format or that it is unique.
	 */
	private String identity;
	/**
	 * A plain int, so an unset value reads as 0 and cannot be told apart from an explicit 0.
	 */
	private int id_imsu;
	private String k;
	/**
	 * Nothing in this class relates auth_scheme to default_auth_scheme; each setter changes only
	 * its own field.
	 */
	private int auth_scheme;
	private int default_auth_scheme;
	private String amf;
	private String op;
	private String sqn;
	private String ip;
	private String line_identifier;
	/**
	 * The zh_ values are kept apart from the other scheme fields, and no range is enforced on any
	 * of them.
	 */
	private int zh_uicc_type;
	private int zh_key_life_time;
	private int zh_default_auth_scheme;

	public String getIdentity() {
		return identity;
	}

	public void setIdentity(String identity) {
		this.identity = identity;
	}

	public int getId_imsu() {
		return id_imsu;
	}

	public void setId_imsu(int id_imsu) {
		this.id_imsu = id_imsu;
	}

	public String getK() {
		return k;
	}

	/**
	 * Keeps the reference as passed; since Strings are immutable, the caller cannot alter the
	 * stored value afterwards.
	 */
	public void setK(String k) {
		this.k = k;
	}

	public int getAuth_scheme() {
		return auth_scheme;
	}

	public void setAuth_scheme(int auth_scheme) {
		this.auth_scheme = auth_scheme;
	}

	public int getDefault_auth_scheme() {
		return default_auth_scheme;
	}

	public void setDefault_auth_scheme(int default_auth_scheme) {
		this.default_auth_scheme = default_auth_scheme;
	}

	public void setAmf(String amf) {
		this.amf = amf;
	}

	public void setOp(String op) {
		this.op = op;
	}

	public String getSqn() {
		return sqn;
	}

	public void setSqn(String sqn) {
		this.sqn = sqn;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getLine_identifier() {
		return line_identifier;
	}

	public void setLine_identifier(String line_identifier) {
		this.line_identifier = line_identifier;
	}

	public int getZh_uicc_type() {
		return zh_uicc_type;
	}

	public void setZh_uicc_type(int zh_uicc_type) {
		this.zh_uicc_type = zh_uicc_type;
	}

	public int getZh_key_life_time() {
		return zh_key_life_time;
	}

	public void setZh_key_life_time(int zh_key_life_time) {
		this.zh_key_life_time = zh_key_life_time;
	}

	public void setZh_default_auth_scheme(int zh_default_auth_scheme) {
		this.zh_default_auth_scheme = zh_default_auth_scheme;
	}

}
