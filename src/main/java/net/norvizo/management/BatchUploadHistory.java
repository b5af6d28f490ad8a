/*
 * Holds one entry of the batch upload history as a mutable Serializable bean. It records the
 * uploaded file's name, location and type, who uploaded it and when, whether the upload succeeded,
 * and the validation message.
 */
package net.norvizo.management;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * 일괄 등록 이력 model class
 */
public class BatchUploadHistory implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * rownum is set apart from id, so the two need not match.
	 */
	private int rownum;
	private int id;
	/**
	 * java.sql.Timestamp keeps fractions of a second, and it is mutable; the setter stores the
	 * caller's object itself.
	 */
	private Timestamp uploadDate;
	private String uploaderId;
	/**
	 * This is text rather than a boolean, so any value set is kept as given.
	 */
	private String isSuccess;
	private String validationMessage;
	private String batchfileName;
	private String batchfileLocation;
	private String batchfileType;

	public int getRownum() {
		return rownum;
	}

	public void setRownum(int rownum) {
		this.rownum = rownum;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public Timestamp getUploadDate() {
		return uploadDate;
	}

	public void setUploadDate(Timestamp uploadDate) {
		this.uploadDate = uploadDate;
	}

	public String getUploaderId() {
		return uploaderId;
	}

	public void setUploaderId(String uploaderId) {
		this.uploaderId = uploaderId;
	}

	public String getIsSuccess() {
		return isSuccess;
	}

	public void setIsSuccess(String isSuccess) {
		this.isSuccess = isSuccess;
	}

	public String getValidationMessage() {
		return validationMessage;
	}

	public void setValidationMessage(String validationMessage) {
		this.validationMessage = validationMessage;
	}

	public String getBatchfileName() {
		return batchfileName;
	}

	public void setBatchfileName(String batchfileName) {
		this.batchfileName = batchfileName;
	}

	public String getBatchfileLocation() {
		return batchfileLocation;
	}

	public void setBatchfileLocation(String batchfileLocation) {
		this.batchfileLocation = batchfileLocation;
	}

	public String getBatchfileType() {
		return batchfileType;
	}

	public void setBatchfileType(String batchfileType) {
		this.batchfileType = batchfileType;
	}
}
