package net.norvizo.management;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * 메타데이터 템프 테이블,dto 
 * 모듈 수행시 메타데이터 정보를 받은 후 이 테이블에 등록 한다. 
 * 
 * 
 */
public class MetadataTemp implements Serializable
{
	/**
	 * Changing this breaks deserialization of MetadataTemp instances serialized earlier.
	 */
	private static final long serialVersionUID = 4094067425416491805L;
	
	public static String ISTRANSFER_Y ="Y";
	public static String ISTRANSFER_N ="N";
	public static String ISTRANSFER_E ="E";
	
	
	/**
	 * String fields start as "", so their getters return "" until set. The Timestamps and
	 * error_msg start as null, so callers must null-check those.
	 */
	private String identifier = "";          // 메타 데이터 아이디	
	private String title			= "";	 // 메타데이터 제목(강좌명)
	private String dataProviderID  = "";	// data provider ID
	private String institutionID	  = "";	// Institution ID (D31)
	private String institutionName  = "";	// Institution Name
	private String metadataPrefix = "";     // OAI-PMH metadata prefix (oai_lom)	
	private String xmlData		  = "";	// Metadata를 담은 xml문서	
	private String aggregationLevel   = "";	// Lom Aggregation Level (4)	
	private String learningResourceType  = "";	// Lom Educational Type (table of content(9))	
	private String modifyUserID = "";		// upload 시도한 사용자	
	private String isTransfer = "";		// upload 됐는지 여부(Y,N,E) N: 정상적으로 upload되지 않음, E: error 나서 upload되지 않음 
	private Timestamp registerDate = null;	// 등록 일시 	
	private Timestamp modifyDate	 = null;	// 수정 일시  새로운 버전이 업데이트될때 변경된다. 	
	private Timestamp transferDate   = null;	// update 한 날이 아니라 시스템적으로 transfer한 날을 의미한다.
	/**
	 * Unlike the other String fields this defaults to null, and toString never prints it.
	 */
	private String error_msg = null;
	
	/**
	 * @return Returns the error_msg.
	 */
	public String getError_msg() {
		return error_msg;
	}
	/**
	 * @param error_msg The error_msg to set.
	 */
	public void setError_msg(String error_msg) {
		this.error_msg = error_msg;
	}
	
	
	/**
	 * @return Returns the title.
	 */
	public String getTitle() {
		return title;
	}
	/**
	 * @param title The title to set.
	 */
	public void setTitle(String title) {
		this.title = title;
	}
	
	/**
	 * @return Returns the identifier.
	 */
	public String getIdentifier() {
		return identifier;
	}
	/**
	 * @param identifier The identifier to set.
	 */
	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}
	/**
	 * @return Returns the dataProviderID.
	 */
	public String getDataProviderID() {
		return dataProviderID;
	}
	/**
	 * @param dataProviderID The dataProviderID to set.
	 */
	public void setDataProviderID(String dataProviderID) {
		this.dataProviderID = dataProviderID;
	}
	/**
	 * @return Returns the institutionID.
	 */
	public String getInstitutionID() {
		return institutionID;
	}
	/**
	 * @param institutionID The institutionID to set.
	 */
	public void setInstitutionID(String institutionID) {
		this.institutionID = institutionID;
	}
	/**
	 * @return Returns the metadataPrefix.
	 */
	public String getMetadataPrefix() {
		return metadataPrefix;
	}
	/**
	 * @param metadataPrefix The metadataPrefix to set.
	 */
	public void setMetadataPrefix(String metadataPrefix) {
		this.metadataPrefix = metadataPrefix;
	}
	/**
	 * @return Returns the xmlData.
	 */
	public String getXmlData() {
		return xmlData;
	}
	/**
	 * @param xmlData The xmlData to set.
	 */
	public void setXmlData(String xmlData) {
		this.xmlData = xmlData;
	}
	/**
	 * @return Returns the aggregationLevel.
	 */
	public String getAggregationLevel() {
		return aggregationLevel;
	}
	/**
	 * @param aggregationLevel The aggregationLevel to set.
	 */
	public void setAggregationLevel(String aggregationLevel) {
		this.aggregationLevel = aggregationLevel;
	}
	/**
	 * @return Returns the learningResourceType.
	 */
	public String getLearningResourceType() {
		return learningResourceType;
	}
	/**
	 * @param learningResourceType The learningResourceType to set.
	 */
	public void setLearningResourceType(String learningResourceType) {
		this.learningResourceType = learningResourceType;
	}
	/**
	 * @return Returns the modifyUserID.
	 */
	public String getModifyUserID() {
		return modifyUserID;
	}
	/**
	 * @param modifyUserID The modifyUserID to set.
	 */
	public void setModifyUserID(String modifyUserID) {
		this.modifyUserID = modifyUserID;
	}
	/**
	 * @return Returns the isTransfer.
	 */
	public String getIsTransfer() {
		return isTransfer;
	}
	/**
	 * @param isTransfer The isTransfer to set.
	 */
	public void setIsTransfer(String isTransfer) {
		// Accepts any string. Nothing here limits it to the ISTRANSFER_ values, and unset it stays
		// "", which matches none of them.
		this.isTransfer = isTransfer;
	}
	/**
	 * @return Returns the registerDate.
	 */
	public Timestamp getRegisterDate() {
		return registerDate;
	}
	/**
	 * @param registerDate The registerDate to set.
	 */
	public void setRegisterDate(Timestamp registerDate) {
		this.registerDate = registerDate;
	}
	/**
	 * @return Returns the modifyDate.
	 */
	public Timestamp getModifyDate() {
		return modifyDate;
	}
	/**
	 * @param modifyDate The modifyDate to set.
	 */
	public void setModifyDate(Timestamp modifyDate) {
		this.modifyDate = modifyDate;
	}
	/**
	 * @return Returns the transferDate.
	 */
	public Timestamp getTransferDate() {
		return transferDate;
	}
	/**
	 * @param transferDate The transferDate to set.
	 */
	public void setTransferDate(Timestamp transferDate) {
		this.transferDate = transferDate;
	}
	/**
	 * @return Returns the institutionName.
	 */
	public String getInstitutionName() {
		return institutionName;
	}
	/**
	 * @param institutionName The institutionName to set.
	 */
	public void setInstitutionName(String institutionName) {
		this.institutionName = institutionName;
	}
	
	/**
	 * xmlData and error_msg are left out, so the stored XML document is never printed. Null
	 * timestamps print as "null". title and institutionName use tab separators instead of " = ".
	 */
	public String toString(){
		StringBuffer sb = new StringBuffer();
		
		sb.append("identifier = " + identifier + "\n");
		sb.append("title\t " + title + "\n");
		sb.append("dataProviderID = " + dataProviderID + "\n");
		sb.append("institutionID = " + institutionID + "\n");
		sb.append("institutionName\t\t " + institutionName + "\n");
		sb.append("metadataPrefix = " + metadataPrefix + "\n");
		sb.append("aggregationLevel = " + aggregationLevel + "\n");
		sb.append("learningResourceType = " + learningResourceType + "\n");
		sb.append("modifyUserID = " + modifyUserID + "\n");
		sb.append("isTransfer = " + isTransfer + "\n");
		sb.append("registerDate = " + registerDate + "\n");
		sb.append("modifyDate = " + modifyDate + "\n");
		sb.append("transferDate = " + transferDate + "\n");
		return sb.toString();
	}
	
}
