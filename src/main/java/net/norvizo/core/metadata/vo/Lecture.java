/*
 * Describes one lecture within a course as a serializable bean: ids and ordering numbers, a
 * visibility flag, title and description maps, location and type strings, and two contribute
 * dates. Values are only stored and returned; ordering, visibility and type values are not checked
 * or derived here.
 */
package net.norvizo.core.metadata.vo;

import java.io.Serializable;
import java.util.Map;

public class Lecture implements Serializable {
	
	private static final long serialVersionUID = -6851419569146406723L;
	
	/**
	 * The int fields default to 0 until set, so an object read before it is filled reports course
	 * and lecture ids of 0.
	 */
	private int	courseId;
	
	private int lectureId;
	
	private int lectureOrder;
	
	private int lectureGroupOrder;
	
	private int learningResourceTypeCode;
	
	/**
	 * Held as a String, not a boolean, so any text is accepted and the meaning of its values is
	 * left to the callers.
	 */
	private String isVisible;
	
	private String koDesc;
	
	/**
	 * Raw Map with no declared key or value types. Callers must cast entries themselves, and a
	 * wrong entry type fails only at that cast. If the map's class is not serializable,
	 * serializing the Lecture throws NotSerializableException.
	 */
	private Map titles;
	
	private Map descriptions;
	
	private String location;
	
	private String mimeType;
	
	private String contentType;
	
	private String authorContributeDate;
	
	private String initiatorContributeDate;
	
	private int errmsgTypeCode;
	
	public int getCourseId() {
		return courseId;
	}
	public void setCourseId(int courseId) {
		this.courseId = courseId;
	}
	public int getLectureId() {
		return lectureId;
	}
	public void setLectureId(int lectureId) {
		this.lectureId = lectureId;
	}
	public int getLectureOrder() {
		return lectureOrder;
	}
	public void setLectureOrder(int lectureOrder) {
		this.lectureOrder = lectureOrder;
	}
	public int getLectureGroupOrder() {
		return lectureGroupOrder;
	}
	public void setLectureGroupOrder(int lectureGroupOrder) {
		this.lectureGroupOrder = lectureGroupOrder;
	}
	public int getLearningResourceTypeCode() {
		return learningResourceTypeCode;
	}
	public void setLearningResourceTypeCode(int learningResourceTypeCode) {
		this.learningResourceTypeCode = learningResourceTypeCode;
	}
	public String getIsVisible() {
		return isVisible;
	}
	public void setIsVisible(String isVisible) {
		this.isVisible = isVisible;
	}
	public Map getTitles() {
		return titles;
	}
	/**
	 * Stores the caller's map itself rather than a copy, so later changes to that map show through
	 * getTitles. setDescriptions works the same way.
	 */
	public void setTitles(Map titles) {
		this.titles = titles;
	}
	public Map getDescriptions() {
		return descriptions;
	}
	public void setDescriptions(Map descriptions) {
		this.descriptions = descriptions;
	}
	public String getMimeType() {
		return mimeType;
	}
	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}
	public String getContentType() {
		return contentType;
	}
	public void setContentType(String contentType) {
		this.contentType = contentType;
	}
	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public String getAuthorContributeDate() {
		return authorContributeDate;
	}
	public void setAuthorContributeDate(String authorContributeDate) {
		this.authorContributeDate = authorContributeDate;
	}
	public String getInitiatorContributeDate() {
		return initiatorContributeDate;
	}
	public void setInitiatorContributeDate(String initiatorContributeDate) {
		this.initiatorContributeDate = initiatorContributeDate;
	}
	public String getKoDesc() {
		return koDesc;
	}
	public void setKoDesc(String KoDesc) {
		this.koDesc = KoDesc;
	}
	public int getErrmsgTypeCode() {
		return errmsgTypeCode;
	}
	public void setErrmsgTypeCode(int errmsgTypeCode) {
		this.errmsgTypeCode = errmsgTypeCode;
	}
}
