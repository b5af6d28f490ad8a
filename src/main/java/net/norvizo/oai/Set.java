/*
 * A set record on top of BaseObject, with spec, name, description, remark and a common code
 * type/value pair, rendered as a JavaScript object literal or as a text dump. The constants double
 * as keys in that literal.
 */
package net.norvizo.oai;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

public class Set extends BaseObject{

	public static final String SETSPEC = "SET_SETSPEC";
	public static final String SETNAME = "SET_SETNAME";
	public static final String DESCRIPTION = "SET_DESCRIPTION";
	public static final String REMARK = "SET_REMARK";
	public static final String COMMON_CODE_TYPE = "SET_COMMON_CODE_TYPE";
	public static final String COMMON_CODE_VALUE = "SET_COMMON_CODE_VALUE";
	
	private static final long serialVersionUID = 5128984499762331578L;

	private String setSpec;
	private String description;
	private String setName;
	private String remark;
	/**
	 * Common code type and value, written only by getJson.
	 */
	private String code_type;
	private String code_value;
	
	public String getSetSpec() {
		return setSpec;
	}
	
	public void setSetSpec(String setSpec) {
		this.setSpec = setSpec;
	}
	
	public String getSetName() {
		return setName;
	}
	
	public void setSetName(String setName) {
		this.setName = setName;
	}
	
	public String getRemark() {
		return remark;
	}
	
	public void setRemark(String remark) {
		this.remark = remark;
	}
	
	public String getDescription() {
		return description;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}

	public String getCode_type() {
		return code_type;
	}

	public void setCode_type(String code_type) {
		this.code_type = code_type;
	}

	public String getCode_value() {
		return code_value;
	}

	public void setCode_value(String code_value) {
		this.code_value = code_value;
	}
	
	/**
	 * Values are double-quoted and null fields become empty strings, except the id. Only
	 * description and remark go through escapeJavaScript, so a description He said "hi" spanning
	 * two lines is written as He said \"hi\"\n followed by the second line. OBJECT_ID and
	 * OBJECT_USE_YN are literal keys rather than constants. The tab after DESCRIPTION is only
	 * whitespace before the colon.
	 */
	public String getJson(){
		StringBuffer json = new StringBuffer();
		
		json.append("{");
		json.append("OBJECT_ID : \""+getId() +"\",");
		json.append(Set.SETSPEC+" : \""+StringUtils.defaultString(getSetSpec())+"\",");
		json.append(Set.SETNAME+" : \""+StringUtils.defaultString(getSetName())+"\",");
		json.append(Set.DESCRIPTION+"\t: \""+StringEscapeUtils.escapeJavaScript(StringUtils.defaultString(getDescription()))+"\",");
		json.append("OBJECT_USE_YN : \""+StringUtils.defaultString(getUse_yn()) +"\",");
		json.append(Set.REMARK+" : \""+StringEscapeUtils.escapeJavaScript(StringUtils.defaultString(getRemark()))+"\",");
		json.append(Set.COMMON_CODE_TYPE+" : \""+StringUtils.defaultString(getCode_type())+"\",");
		json.append(Set.COMMON_CODE_VALUE+" : \""+StringUtils.defaultString(getCode_value())+"\"");
		
		json.append("}");
		
		return json.toString();
	}
	
	/**
	 * Text dump of the main fields; code type and value are not included and null fields print as
	 * null.
	 */
	public String toString() {
		StringBuffer temp = new StringBuffer();
		temp.append("id : " + getId() + "\n");
		temp.append("setSpec : " + getSetSpec()+ "\n");
		temp.append("setName : " + getSetName()+ "\n");
		temp.append("Description : " + getDescription()+ "\n");
		temp.append("Use_YN : " + getUse_yn()+ "\n");
		temp.append("Remark : " + getRemark()+ "\n");
		
		return temp.toString();
	}
}
