/*
 * Holds one administrator account as a mutable Serializable bean. It has the ids of the account,
 * its organization and its role, contact fields, an enabled flag and a password, plus the
 * organization and role names.
 */
package net.norvizo.management;

import java.io.Serializable;

/**
 * 관리자 model class
 */
public class Manager implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The three ids are Integer rather than int, so an id that was never set stays null and can be
	 * told apart from 0.
	 */
	private Integer num;
	private Integer organization_id;
	private Integer user_role_id;
	/**
	 * email and emailAddr are separate fields, and setting one leaves the other unchanged.
	 */
	private String email;
	private String emailAddr;
	private String name;
	/**
	 * This is a String, not a boolean, so any value set is returned as it is.
	 */
	private String enabled;
	private String password;
	private String phone;
	private String cell;
	/**
	 * The organization and role names sit beside their ids with nothing keeping them in step;
	 * changing organization_id does not change organization_name.
	 */
	private String organization_name;
	private String user_role_name;

	public Integer getNum() {
		return num;
	}

	public void setNum(Integer num) {
		this.num = num;
	}

	public Integer getOrganization_id() {
		return organization_id;
	}

	public void setOrganization_id(Integer organization_id) {
		this.organization_id = organization_id;
	}

	public Integer getUser_role_id() {
		return user_role_id;
	}

	public void setUser_role_id(Integer user_role_id) {
		this.user_role_id = user_role_id;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getEmailAddr() {
		return emailAddr;
	}

	public void setEmailAddr(String emailAddr) {
		this.emailAddr = emailAddr;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEnabled() {
		return enabled;
	}

	public void setEnabled(String enabled) {
		this.enabled = enabled;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getCell() {
		return cell;
	}

	public void setCell(String cell) {
		this.cell = cell;
	}

	public String getOrganization_name() {
		return organization_name;
	}

	public void setOrganization_name(String organization_name) {
		this.organization_name = organization_name;
	}

	public String getUser_role_name() {
		return user_role_name;
	}

	public void setUser_role_name(String user_role_name) {
		this.user_role_name = user_role_name;
	}
}
