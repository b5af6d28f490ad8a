package net.norvizo.web;

import java.io.Serializable;

/**
 * The signed-in user of a site session, kept in the HTTP session under KEY.
 */
public class UserSession implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final String KEY = "USER_SESSION";

	private final String userId;

	public UserSession(String userId) {
		this.userId = userId;
	}

	public String getUserId() {
		return userId;
	}
}
