/*
 * Carries one search request as a serializable bean: the keyword, the requester's IP address, a
 * date and an organization identifier, each kept as text with a getter and setter.
 */
package net.norvizo.management.model;

import java.io.Serializable;

/**
 * SQI 검색 요청 정보
 */
public class SqiRequestInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String keyword;
	private String ipAddress;
	/**
	 * The date is a String, so its format is whatever the caller writes; nothing here parses or
	 * checks it.
	 */
	private String date;
	private String organizationIdentifier;

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getOrganizationIdentifier() {
		return organizationIdentifier;
	}

	public void setOrganizationIdentifier(String organizationIdentifier) {
		this.organizationIdentifier = organizationIdentifier;
	}
}
