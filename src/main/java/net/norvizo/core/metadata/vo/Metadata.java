/*
 * Gathers one metadata record into a single serializable bean. It holds the record's own ids and
 * codes, the ccl flags and descriptions, a taxon entry, the owning user, organization and
 * university, and three parallel contributor groups (author, initiator, professor), each with a
 * date, names, email and organization. Codes and their display names sit side by side but are set
 * separately, so keeping them in step is the job of whoever fills the object. Fields are read and
 * written through plain accessors with no checks or conversion.
 */
package net.norvizo.core.metadata.vo;

import java.io.Serializable;
import java.util.Date;

public class Metadata implements Serializable {
	
	/**
	 * Fixed by hand so streams written before a compatible change, such as an added field, still
	 * deserialize. Changing a field's type, or swapping Date for String, breaks reading older
	 * streams.
	 */
	private static final long serialVersionUID = -9006841545490472558L;
	
	/**
	 * The int fields default to 0 until set, so a 0 id or code cannot be told apart from a value
	 * that was never filled in.
	 */
	private int id;
	
	private int cclId;
	
	private int taxonId;
	
	private int statusCode;
	
	private int learningResourceTypeCode;
	
	/**
	 * A String rather than a boolean, so any text is accepted. The meaning of its values is
	 * decided outside this class.
	 */
	private String isValidUrl;
	
	private String languageCode;
	
	private String sourceMetaId;
	
	/**
	 * java.util.Date is mutable and the setter keeps the caller's instance. Changing that Date
	 * later also changes this object's createdDate, and the same holds for updatedDate.
	 */
	private Date createdDate;
	
	/**
	 * Stored separately from createdDate. Nothing here formats one into the other, so the two stay
	 * consistent only if the caller sets both.
	 */
	private String createdDt;
	
	private Date updatedDate;
	
	/**
	 * Each code in this bean sits beside a matching name field, such as businessTypeCode beside
	 * businessTypeName. The two are independent, so setting only the code leaves the old or null
	 * name in place.
	 */
	private int businessTypeCode;
	
	private String businessTypeName;
	
	private String statusName;
	
	private String learningResourceTypeName;
	
	private String koLanguageName;
	
	private String enLanguageName;

	/**
	 * The four cclIs flags are separate Strings, each set on its own. Any text is accepted, and no
	 * combination of values is checked here.
	 */
	private String cclIsAttribution;
	
	private String cclIsNonCommercial;
	
	private String cclIsNoDerivativeWorks;
	
	private String cclIsShareAlike;
	
	private String cclKoDescription;
	
	private String cclEnDescription;
	
	private String cclAlias;
	
	private String courseFilePath;
	
	private String taxonKoName;

	private String taxonEnName;
	
	/**
	 * An int, so an unset parent reads as 0, the same as a stored 0.
	 */
	private int taxonParentId;
	
	/**
	 * The source code is an int, but taxonOriginCode is a String, so the two cannot be compared or
	 * swapped without converting one of them.
	 */
	private int taxonSourceCode;
	private String taxonSourceName;
	
	private String taxonOriginCode;
	
	private String userEmail;
	
	private String userName;
	
	private int orgId;
	
	private String orgName;
	
	private int orgTypeCode;
	
	private String orgTypeName;
	
	/**
	 * Held as a String flag with no set of allowed values checked here.
	 */
	private String orgDomestic;
	
	private String orgImageUrl;
	
	/**
	 * univId is an int, but univCampusId is a String, so the campus id is not limited to numbers.
	 */
	private int univId;
	
	private String univName;
	
	/**
	 * Its name starts with a capital letter, unlike the other fields. Bean tools name the property
	 * from the accessors getEnunivName and setEnunivName, which gives enunivName, not from this
	 * field name.
	 */
	private String EnunivName;
	private String univImageUrl;
	
	private String univCampusId;
	
	/**
	 * Author, initiator and professor each have the same set of fields: a contribute date, a name,
	 * an English-language name, an email and an organization name. The contribute dates are plain
	 * Strings, so no date format is enforced here.
	 */
	private String authorContributeDate;
	
	/**
	 * The name and the English-language name are stored separately. Neither is filled in from the
	 * other.
	 */
	private String authorName;
	private String authorNameEnLanguage;
	private String authorEmail;
	
	private String authorOrgName;
	
	private String initiatorContributeDate;
	
	private String initiatorName;
	private String initiatorNameEnLanguage;
	private String initiatorEmail;
	
	private String initiatorOrgName;
	
	private String professorContributeDate;
	
	private String professorName;
	private String professorNameEnLanguage;
	private String professorEmail;
	private String professorOrgName;
	/**
	 * A plain int with no range check: 0 both means unset and is a valid stored value, and
	 * negative numbers are accepted.
	 */
	private int rating;
	private String thumbnailPath;
	private String term;
	/**
	 * Defaults to 0 until set, like the other int codes.
	 */
	private int errmsgTypeCode;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getCclId() {
		return cclId;
	}

	public void setCclId(int cclId) {
		this.cclId = cclId;
	}

	public int getTaxonId() {
		return taxonId;
	}

	public void setTaxonId(int taxonId) {
		this.taxonId = taxonId;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public int getLearningResourceTypeCode() {
		return learningResourceTypeCode;
	}

	public void setLearningResourceTypeCode(int learningResourceTypeCode) {
		this.learningResourceTypeCode = learningResourceTypeCode;
	}

	public String getIsValidUrl() {
		return isValidUrl;
	}

	public void setIsValidUrl(String isValidUrl) {
		this.isValidUrl = isValidUrl;
	}

	public String getLanguageCode() {
		return languageCode;
	}

	public void setLanguageCode(String languageCode) {
		this.languageCode = languageCode;
	}

	public String getSourceMetaId() {
		return sourceMetaId;
	}

	public void setSourceMetaId(String sourceMetaId) {
		this.sourceMetaId = sourceMetaId;
	}

	/**
	 * Returns the stored Date itself, not a copy, so a caller that changes the returned object
	 * changes this record's createdDate.
	 */
	public Date getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(Date createdDate) {
		this.createdDate = createdDate;
	}
	
	public String getCreatedDt() {
		return createdDt;
	}

	public void setCreatedDt(String createdDt) {
		this.createdDt = createdDt;
	}

	public Date getUpdatedDate() {
		return updatedDate;
	}

	public void setUpdatedDate(Date updatedDate) {
		this.updatedDate = updatedDate;
	}

	public int getBusinessTypeCode() {
		return businessTypeCode;
	}

	public void setBusinessTypeCode(int businessTypeCode) {
		this.businessTypeCode = businessTypeCode;
	}

	public String getBusinessTypeName() {
		return businessTypeName;
	}

	public void setBusinessTypeName(String businessTypeName) {
		this.businessTypeName = businessTypeName;
	}

	public String getStatusName() {
		return statusName;
	}

	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}

	public String getLearningResourceTypeName() {
		return learningResourceTypeName;
	}

	public void setLearningResourceTypeName(String learningResourceTypeName) {
		this.learningResourceTypeName = learningResourceTypeName;
	}

	public String getKoLanguageName() {
		return koLanguageName;
	}

	public void setKoLanguageName(String koLanguageName) {
		this.koLanguageName = koLanguageName;
	}

	public String getEnLanguageName() {
		return enLanguageName;
	}

	public void setEnLanguageName(String enLanguageName) {
		this.enLanguageName = enLanguageName;
	}

	public String getCclIsAttribution() {
		return cclIsAttribution;
	}

	public void setCclIsAttribution(String cclIsAttribution) {
		this.cclIsAttribution = cclIsAttribution;
	}

	public String getCclIsNonCommercial() {
		return cclIsNonCommercial;
	}

	public void setCclIsNonCommercial(String cclIsNonCommercial) {
		this.cclIsNonCommercial = cclIsNonCommercial;
	}

	public String getCclIsNoDerivativeWorks() {
		return cclIsNoDerivativeWorks;
	}

	public void setCclIsNoDerivativeWorks(String cclIsNoDerivativeWorks) {
		this.cclIsNoDerivativeWorks = cclIsNoDerivativeWorks;
	}

	public String getCclIsShareAlike() {
		return cclIsShareAlike;
	}

	public void setCclIsShareAlike(String cclIsShareAlike) {
		this.cclIsShareAlike = cclIsShareAlike;
	}

	public String getTaxonKoName() {
		return taxonKoName;
	}

	public void setTaxonKoName(String taxonKoName) {
		this.taxonKoName = taxonKoName;
	}

	public String getTaxonEnName() {
		return taxonEnName;
	}

	public void setTaxonEnName(String taxonEnName) {
		this.taxonEnName = taxonEnName;
	}

	public int getTaxonParentId() {
		return taxonParentId;
	}

	public void setTaxonParentId(int taxonParentId) {
		this.taxonParentId = taxonParentId;
	}

	public int getTaxonSourceCode() {
		return taxonSourceCode;
	}

	public void setTaxonSourceCode(int taxonSourceCode) {
		this.taxonSourceCode = taxonSourceCode;
	}

	public String getTaxonSourceName() {
		return taxonSourceName;
	}

	public void setTaxonSourceName(String taxonSourceName) {
		this.taxonSourceName = taxonSourceName;
	}

	public String getTaxonOriginCode() {
		return taxonOriginCode;
	}

	public void setTaxonOriginCode(String taxonOriginCode) {
		this.taxonOriginCode = taxonOriginCode;
	}

	public String getUserEmail() {
		return userEmail;
	}

	public void setUserEmail(String userEmail) {
		this.userEmail = userEmail;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public int getOrgId() {
		return orgId;
	}

	public void setOrgId(int orgId) {
		this.orgId = orgId;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public int getOrgTypeCode() {
		return orgTypeCode;
	}

	public void setOrgTypeCode(int orgTypeCode) {
		this.orgTypeCode = orgTypeCode;
	}

	public String getOrgTypeName() {
		return orgTypeName;
	}

	public void setOrgTypeName(String orgTypeName) {
		this.orgTypeName = orgTypeName;
	}

	public String getOrgDomestic() {
		return orgDomestic;
	}

	public void setOrgDomestic(String orgDomestic) {
		this.orgDomestic = orgDomestic;
	}

	public String getOrgImageUrl() {
		return orgImageUrl;
	}

	public void setOrgImageUrl(String orgImageUrl) {
		this.orgImageUrl = orgImageUrl;
	}

	public int getUnivId() {
		return univId;
	}
	
	public void setUnivId(int univId) {
		this.univId = univId;
	}

	public String getUnivName() {
		return univName;
	}

	public void setUnivName(String univName) {
		this.univName = univName;
	}

	public String getEnunivName() {
		return EnunivName;
	}

	/**
	 * The parameter name differs from the field only in case, so the assignment reaches the field
	 * without needing this.
	 */
	public void setEnunivName(String enunivName) {
		EnunivName = enunivName;
	}

	public String getUnivImageUrl() {
		return univImageUrl;
	}

	public void setUnivImageUrl(String univImageUrl) {
		this.univImageUrl = univImageUrl;
	}

	public String getUnivCampusId() {
		return univCampusId;
	}

	public void setUnivCampusId(String univCampusId) {
		this.univCampusId = univCampusId;
	}

	public String getAuthorContributeDate() {
		return authorContributeDate;
	}

	public void setAuthorContributeDate(String authorContributeDate) {
		this.authorContributeDate = authorContributeDate;
	}

	public String getAuthorName() {
		return authorName;
	}

	public void setAuthorName(String authorName) {
		this.authorName = authorName;
	}

	public String getAuthorEmail() {
		return authorEmail;
	}

	public void setAuthorEmail(String authorEmail) {
		this.authorEmail = authorEmail;
	}

	public String getAuthorOrgName() {
		return authorOrgName;
	}

	public void setAuthorOrgName(String authorOrgName) {
		this.authorOrgName = authorOrgName;
	}

	public String getInitiatorContributeDate() {
		return initiatorContributeDate;
	}

	public void setInitiatorContributeDate(String initiatorContributeDate) {
		this.initiatorContributeDate = initiatorContributeDate;
	}

	public String getInitiatorName() {
		return initiatorName;
	}

	public void setInitiatorName(String initiatorName) {
		this.initiatorName = initiatorName;
	}

	public String getInitiatorEmail() {
		return initiatorEmail;
	}

	public void setInitiatorEmail(String initiatorEmail) {
		this.initiatorEmail = initiatorEmail;
	}

	public String getInitiatorOrgName() {
		return initiatorOrgName;
	}

	public void setInitiatorOrgName(String initiatorOrgName) {
		this.initiatorOrgName = initiatorOrgName;
	}

	public String getCclKoDescription() {
		return cclKoDescription;
	}

	public void setCclKoDescription(String cclKoDescription) {
		this.cclKoDescription = cclKoDescription;
	}

	public String getCclEnDescription() {
		return cclEnDescription;
	}

	public void setCclEnDescription(String cclEnDescription) {
		this.cclEnDescription = cclEnDescription;
	}

	public String getCclAlias() {
		return cclAlias;
	}

	public void setCclAlias(String cclAlias) {
		this.cclAlias = cclAlias;
	}

	public String getCourseFilePath() {
		return courseFilePath;
	}

	public void setCourseFilePath(String courseFilePath) {
		this.courseFilePath = courseFilePath;
	}

	public String getProfessorContributeDate() {
		return professorContributeDate;
	}

	public void setProfessorContributeDate(String professorContributeDate) {
		this.professorContributeDate = professorContributeDate;
	}

	public String getProfessorName() {
		return professorName;
	}

	public void setProfessorName(String professorName) {
		this.professorName = professorName;
	}

	public String getProfessorEmail() {
		return professorEmail;
	}

	public void setProfessorEmail(String professorEmail) {
		this.professorEmail = professorEmail;
	}

	public String getProfessorOrgName() {
		return professorOrgName;
	}

	public void setProfessorOrgName(String professorOrgName) {
		this.professorOrgName = professorOrgName;
	}

	public int getRating() {
		return rating;
	}

	/**
	 * Accepts any int, including negative values. No range is checked.
	 */
	public void setRating(int rating) {
		this.rating = rating;
	}

	public String getAuthorNameEnLanguage() {
		return authorNameEnLanguage;
	}

	public void setAuthorNameEnLanguage(String authorNameEnLanguage) {
		this.authorNameEnLanguage = authorNameEnLanguage;
	}

	public String getInitiatorNameEnLanguage() {
		return initiatorNameEnLanguage;
	}

	public void setInitiatorNameEnLanguage(String initiatorNameEnLanguage) {
		this.initiatorNameEnLanguage = initiatorNameEnLanguage;
	}

	public String getProfessorNameEnLanguage() {
		return professorNameEnLanguage;
	}

	public void setProfessorNameEnLanguage(String professorNameEnLanguage) {
		this.professorNameEnLanguage = professorNameEnLanguage;
	}

	public String getThumbnailPath() {
		return thumbnailPath;
	}

	public void setThumbnailPath(String thumbnailPath) {
		this.thumbnailPath = thumbnailPath;
	}

	public String getTerm() {
		return term;
	}

	public void setTerm(String term) {
		this.term = term;
	}

	public int getErrmsgTypeCode() {
		return errmsgTypeCode;
	}

	public void setErrmsgTypeCode(int errmsgTypeCode) {
		this.errmsgTypeCode = errmsgTypeCode;
	}
}
