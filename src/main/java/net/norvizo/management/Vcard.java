/*
 * Holds one contributor card: an id, a name and an English name, an organization and an English
 * organization, an email, and the id and date of a contribution. The contribution date is kept as
 * a String, so its format is whatever the caller sets, and the class does no parsing or checking.
 */
package net.norvizo.management;

import java.io.Serializable;

/**
 *
 * Vcard model class
 *
 */
public class Vcard implements Serializable {

	private static final long serialVersionUID = -9210681286523349949L;
	//Vcard id값
	private int id;

	private String name;
	private String englishName;
	private String organization;
	private String englishOrganization;
	private String email;
	/**
	 * contribute_id is a primitive int, so it reads 0 until it is set rather than null.
	 */
	private int contribute_id;
	private String contribute_date;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEnglishName() {
		return englishName;
	}

	public void setEnglishName(String englishName) {
		this.englishName = englishName;
	}

	public String getOrganization() {
		return organization;
	}

	public void setOrganization(String organization) {
		this.organization = organization;
	}

	public String getEnglishOrganization() {
		return englishOrganization;
	}

	public void setEnglishOrganization(String englishOrganization) {
		this.englishOrganization = englishOrganization;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public int getContribute_id() {
		return contribute_id;
	}

	public void setContribute_id(int contribute_id) {
		this.contribute_id = contribute_id;
	}

	public String getContribute_date() {
		return contribute_date;
	}

	public void setContribute_date(String contribute_date) {
		this.contribute_date = contribute_date;
	}



}
