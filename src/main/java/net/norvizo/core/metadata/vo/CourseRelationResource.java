/*
 * Describes one resource linked to a course as a mutable Serializable bean: a title, a description
 * and a URI held as text, plus two int codes.
 */
package net.norvizo.core.metadata.vo;

import java.io.Serializable;

/**
 * A resource related to a course (relation_resource rows).
 */
public class CourseRelationResource implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	private String description;
	/**
	 * The URI is stored as given, and nothing here checks its form.
	 */
	private String uri;
	/**
	 * Both codes are primitive ints, so a code that was never set reads as 0, not null.
	 */
	private int learningResourceTypeCode;
	private int relationKindCode;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public int getLearningResourceTypeCode() {
		return learningResourceTypeCode;
	}

	public void setLearningResourceTypeCode(int learningResourceTypeCode) {
		this.learningResourceTypeCode = learningResourceTypeCode;
	}

	public int getRelationKindCode() {
		return relationKindCode;
	}

	public void setRelationKindCode(int relationKindCode) {
		this.relationKindCode = relationKindCode;
	}
}
