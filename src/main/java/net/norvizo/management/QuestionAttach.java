/*
 * Describes one file attached to a question as a mutable Serializable bean: the storage path and
 * names, type, size, URL and creation time. A toString method writes out every field.
 */
package net.norvizo.management;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * 질문 첨부파일 model class
 */
public class QuestionAttach implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	/**
	 * This links the attachment to its question by id, and a value that was never set reads as 0.
	 */
	private int questionId;
	/**
	 * This is an int, so the largest size it can hold is 2147483647.
	 */
	private int fileSize;
	private String savePath;
	/**
	 * fileName and orgFileName are kept apart, and setting one leaves the other unchanged.
	 */
	private String fileName;
	private String orgFileName;
	private String fileType;
	private String url;
	private Timestamp createDate;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getQuestionId() {
		return questionId;
	}

	public void setQuestionId(int questionId) {
		this.questionId = questionId;
	}

	public int getFileSize() {
		return fileSize;
	}

	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}

	public String getSavePath() {
		return savePath;
	}

	public void setSavePath(String savePath) {
		this.savePath = savePath;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getOrgFileName() {
		return orgFileName;
	}

	public void setOrgFileName(String orgFileName) {
		this.orgFileName = orgFileName;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Timestamp getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Timestamp createDate) {
		this.createDate = createDate;
	}
	/**
	 * One "name = value" line per field, for the SQL log.
	 */
	public String toString() {
		// Fields are appended in a fixed order that differs from the declaration order, with
		// fileSize after fileType. Every line ends in a newline, so the result ends with one too,
		// and a null field prints as "null".
		StringBuffer sb = new StringBuffer();
		sb.append("id = " + id + "\n");
		sb.append("questionId = " + questionId + "\n");
		sb.append("savePath = " + savePath + "\n");
		sb.append("fileName = " + fileName + "\n");
		sb.append("orgFileName = " + orgFileName + "\n");
		sb.append("fileType = " + fileType + "\n");
		sb.append("fileSize = " + fileSize + "\n");
		sb.append("url = " + url + "\n");
		sb.append("createDate = " + createDate + "\n");
		return sb.toString();
	}
}
