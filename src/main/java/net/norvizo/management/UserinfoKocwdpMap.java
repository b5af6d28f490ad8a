/*
 * Pairs a dpId with an email address and renders both as text for logging.
 */
package net.norvizo.management;

import java.io.Serializable;

public class UserinfoKocwdpMap implements Serializable{


	private static final long serialVersionUID = -63980797519960048L;

	public static final String EMAIL = "USERINFOKOCWDPMAP_EMAIL";
	public static final String DP_ID = "USERINFOKOCWDPMAP_DP_ID";

	private int dpId;
	private String email;


	public int getDpId() {
		return dpId;
	}

	public void setDpId(int dpId) {
		this.dpId = dpId;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * Builds two newline-terminated lines. For example, with dpId 7 and no email set it gives
	 * "dpId = 7", then "email = null".
	 */
	public String toString()
	{
		StringBuffer result = new StringBuffer();
		result.append("dpId = "+dpId+"\n");
		result.append("email = "+email+"\n");
		return result.toString();

	}
}
