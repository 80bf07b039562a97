/*
 * Holds the values of one IMS public identity as a mutable bean whose accessors store and return
 * fields unchanged, with no checks between fields, so unset ints read as 0 and unset Strings as
 * null.
 */
package de.fendedor.fokus.provisioningsystem.clientprovisioning;

/**
 * An IMS public identity, as InitialClientProvisioner adds it.
 */

public class Impu {

	private String identity;
	/**
	 * No range is enforced on these int codes; for example, setType(-1) stores -1 as it is.
	 */
	private int type;
	private int barring;
	private int user_state;
	private int id_sp;
	private int id_implicit_set;
	private int id_charging_info;
	/**
	 * Both Strings stay null until set, and their text is never examined here.
	 */
	private String wildcard_psi;
	private String display_name;
	/**
	 * Held as int rather than boolean, so any int value, not just 0 or 1, is accepted and stored.
	 */
	private int psi_activation;
	private int can_register;

	public String getIdentity() {
		return identity;
	}

	public void setIdentity(String identity) {
		this.identity = identity;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getBarring() {
		return barring;
	}

	public void setBarring(int barring) {
		this.barring = barring;
	}

	public int getUser_state() {
		return user_state;
	}

	public void setUser_state(int user_state) {
		this.user_state = user_state;
	}

	public int getId_sp() {
		return id_sp;
	}

	public void setId_sp(int id_sp) {
		this.id_sp = id_sp;
	}

	public void setId_implicit_set(int id_implicit_set) {
		this.id_implicit_set = id_implicit_set;
	}

	public int getId_charging_info() {
		return id_charging_info;
	}

	public void setId_charging_info(int id_charging_info) {
		this.id_charging_info = id_charging_info;
	}

	public String getWildcard_psi() {
		return wildcard_psi;
	}

	public void setWildcard_psi(String wildcard_psi) {
		this.wildcard_psi = wildcard_psi;
	}

	public String getDisplay_name() {
		return display_name;
	}

	public void setDisplay_name(String display_name) {
		this.display_name = display_name;
	}

	public int getPsi_activation() {
		return psi_activation;
	}

	public void setPsi_activation(int psi_activation) {
		this.psi_activation = psi_activation;
	}

	public int getCan_register() {
		return can_register;
	}

	public void setCan_register(int can_register) {
		this.can_register = can_register;
	}

}
