/*
 * Holds one row of login history statistics as a serializable bean: a user's e-mail, name and
 * e-mail address, a day number and a login count, each read and written through its getter and
 * setter.
 */
package net.norvizo.management.model;

import java.io.Serializable;

/**
 * 로그인 이력 통계
 */
public class LoginHistoryStatistics implements Serializable {

	private static final long serialVersionUID = 1L;

	private String email;
	private String name;
	private String emailAddress;
	/**
	 * Integer rather than int, so an unset day or count stays null instead of becoming 0.
	 */
	private Integer day;
	private Integer numLogin;

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEmailAddress() {
		return emailAddress;
	}

	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	public Integer getDay() {
		return day;
	}

	public void setDay(Integer day) {
		this.day = day;
	}

	public Integer getNumLogin() {
		return numLogin;
	}

	public void setNumLogin(Integer numLogin) {
		this.numLogin = numLogin;
	}
}
