/*
 * Holds one course row as a mutable Serializable bean of 26 String fields. Each field has a plain
 * getter and setter that store and return the value unchanged. Dates, codes and ids are all kept
 * as text, so any parsing or formatting happens outside this class, and every field is null until
 * it is set.
 */
package net.norvizo.core.metadata.vo;

import java.io.Serializable;

/**
 * A course as the course lists show it.
 */
public class Course implements Serializable {

	/**
	 * This stays fixed at 1, so adding or removing fields still lets older serialized copies load;
	 * fields they lack come back null.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	/**
	 * The date is kept as a String in whatever form the caller supplies, and nothing here parses
	 * or checks it.
	 */
	private String createdDate;
	/**
	 * This code is held as text, while CourseRelationResource keeps a field of the same name as an
	 * int.
	 */
	private String learningResourceTypeCode;
	private String courseFilePath;
	/**
	 * This is text rather than a boolean, so any value a caller sets is kept and getIsDomestic
	 * returns it as it is.
	 */
	private String isDomestic;
	private String orgId;
	private String orgName;
	/**
	 * The ko and en fields form independent pairs: the getter of one never falls back to the other
	 * when its own value is null.
	 */
	private String koTitle;
	private String enTitle;
	private String koDescription;
	private String enDescription;
	private String koKeyword;
	private String enKeyword;
	private String location;
	/**
	 * The three classification levels are flat name fields, one for each level and language, with
	 * no reference to a Taxonomy node; a level that is not set stays null.
	 */
	private String taxon1Kname;
	private String taxon2Kname;
	private String taxon3Kname;
	private String taxon1Ename;
	private String taxon2Ename;
	private String taxon3Ename;
	/**
	 * The university id and its two names are separate fields, so setting univId does not update
	 * univName or enunivName.
	 */
	private String univId;
	private String univName;
	private String enunivName;
	/**
	 * This is another date held as text, and it is independent of createdDate.
	 */
	private String contributeDate;
	/**
	 * professor and professorEn are a pair like the ko and en fields, with no fallback from one to
	 * the other.
	 */
	private String professor;
	private String professorEn;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}

	public String getLearningResourceTypeCode() {
		return learningResourceTypeCode;
	}

	public void setLearningResourceTypeCode(String learningResourceTypeCode) {
		this.learningResourceTypeCode = learningResourceTypeCode;
	}

	public String getCourseFilePath() {
		return courseFilePath;
	}

	public void setCourseFilePath(String courseFilePath) {
		this.courseFilePath = courseFilePath;
	}

	public String getIsDomestic() {
		return isDomestic;
	}

	public void setIsDomestic(String isDomestic) {
		this.isDomestic = isDomestic;
	}

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getKoTitle() {
		return koTitle;
	}

	public void setKoTitle(String koTitle) {
		this.koTitle = koTitle;
	}

	public String getEnTitle() {
		return enTitle;
	}

	public void setEnTitle(String enTitle) {
		this.enTitle = enTitle;
	}

	public String getKoDescription() {
		return koDescription;
	}

	public void setKoDescription(String koDescription) {
		this.koDescription = koDescription;
	}

	public String getEnDescription() {
		return enDescription;
	}

	public void setEnDescription(String enDescription) {
		this.enDescription = enDescription;
	}

	public String getKoKeyword() {
		return koKeyword;
	}

	public void setKoKeyword(String koKeyword) {
		this.koKeyword = koKeyword;
	}

	public String getEnKeyword() {
		return enKeyword;
	}

	public void setEnKeyword(String enKeyword) {
		this.enKeyword = enKeyword;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getTaxon1Kname() {
		return taxon1Kname;
	}

	public void setTaxon1Kname(String taxon1Kname) {
		this.taxon1Kname = taxon1Kname;
	}

	public String getTaxon2Kname() {
		return taxon2Kname;
	}

	public void setTaxon2Kname(String taxon2Kname) {
		this.taxon2Kname = taxon2Kname;
	}

	public String getTaxon3Kname() {
		return taxon3Kname;
	}

	public void setTaxon3Kname(String taxon3Kname) {
		this.taxon3Kname = taxon3Kname;
	}

	public String getTaxon1Ename() {
		return taxon1Ename;
	}

	public void setTaxon1Ename(String taxon1Ename) {
		this.taxon1Ename = taxon1Ename;
	}

	public String getTaxon2Ename() {
		return taxon2Ename;
	}

	public void setTaxon2Ename(String taxon2Ename) {
		this.taxon2Ename = taxon2Ename;
	}

	public String getTaxon3Ename() {
		return taxon3Ename;
	}

	public void setTaxon3Ename(String taxon3Ename) {
		this.taxon3Ename = taxon3Ename;
	}

	public String getUnivId() {
		return univId;
	}

	public void setUnivId(String univId) {
		this.univId = univId;
	}

	public String getUnivName() {
		return univName;
	}

	public void setUnivName(String univName) {
		this.univName = univName;
	}

	public String getEnunivName() {
		return enunivName;
	}

	public void setEnunivName(String enunivName) {
		this.enunivName = enunivName;
	}

	public String getContributeDate() {
		return contributeDate;
	}

	public void setContributeDate(String contributeDate) {
		this.contributeDate = contributeDate;
	}

	public String getProfessor() {
		return professor;
	}

	public void setProfessor(String professor) {
		this.professor = professor;
	}

	public String getProfessorEn() {
		return professorEn;
	}

	public void setProfessorEn(String professorEn) {
		this.professorEn = professorEn;
	}
}
