/*
 * Holds one entry of the metadata management list as a mutable Serializable bean. It carries the
 * record id, a list number, a lecture count, codes, a date, descriptive text, a location and the
 * record's metadata XML.
 */
package net.norvizo.management;

import java.io.Serializable;

/**
 * 메타데이터 관리 목록 model class
 */
public class MetadataMgt implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The id is a String here, while num and numLectures are ints that read as 0 when they are not
	 * set.
	 */
	private String id;
	private int num;
	private int numLectures;
	private String learningResourceTypeCode;
	/**
	 * The codes and the created date are all text, and nothing here parses or checks them.
	 */
	private String statusCode;
	private String createdDate;
	private String title;
	/**
	 * This is a plain String with no fixed set of values in this class.
	 */
	private String gubun;
	private String description;
	private String keyword;
	private String location;
	/**
	 * The whole XML document is held as one String with no parsing, so every serialized copy of
	 * the bean carries all of it.
	 */
	private String metadataXml;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public int getNumLectures() {
		return numLectures;
	}

	public void setNumLectures(int numLectures) {
		this.numLectures = numLectures;
	}

	public String getLearningResourceTypeCode() {
		return learningResourceTypeCode;
	}

	public void setLearningResourceTypeCode(String learningResourceTypeCode) {
		this.learningResourceTypeCode = learningResourceTypeCode;
	}

	public String getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	public String getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getGubun() {
		return gubun;
	}

	public void setGubun(String gubun) {
		this.gubun = gubun;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getMetadataXml() {
		return metadataXml;
	}

	public void setMetadataXml(String metadataXml) {
		this.metadataXml = metadataXml;
	}
}
