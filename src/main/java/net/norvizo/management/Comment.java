/*
 * Holds one comment as a mutable Serializable bean, tied to a record by kemId. It carries the
 * writer's name, email, IP address and password, and the created and updated dates kept as text.
 */
package net.norvizo.management;

import java.io.Serializable;

/**
 * 댓글 model class
 */
public class Comment implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	/**
	 * This is an int, so a comment whose record id was never set reads as 0.
	 */
	private int kemId;
	private String typeCode;
	private String name;
	private String contents;
	private String email;
	private String ipAddress;
	/**
	 * The value is stored and returned exactly as set; nothing in this class transforms it.
	 */
	private String password;
	/**
	 * Both dates are Strings, unlike the Timestamp dates of Notice, so their format depends on
	 * whoever sets them.
	 */
	private String createdDate;
	private String updatedDate;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getKemId() {
		return kemId;
	}

	public void setKemId(int kemId) {
		this.kemId = kemId;
	}

	public String getTypeCode() {
		return typeCode;
	}

	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContents() {
		return contents;
	}

	public void setContents(String contents) {
		this.contents = contents;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}

	public String getUpdatedDate() {
		return updatedDate;
	}

	public void setUpdatedDate(String updatedDate) {
		this.updatedDate = updatedDate;
	}
}
