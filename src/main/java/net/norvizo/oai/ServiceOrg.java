/*
 * Holds a service organisation's name, remark and IP range on top of BaseObject, and renders them
 * as a JavaScript object literal or as a labelled text dump. The public constants are the keys
 * used in that literal.
 */
package net.norvizo.oai;

import org.apache.commons.lang.StringUtils;

public class ServiceOrg extends BaseObject{
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = -6781078970489958845L;
	public static final String ID = "SERVICE_ORG_ID";
	public static final String ORGANIAZTION_NAME = "SERVICE_ORG_ORGANIAZTION_NAME";
	public static final String REMARK = "SERVICE_ORG_REMARK";
	public static final String START_IP = "SERVICE_ORG_START_IP";
	public static final String END_IP = "SERVICE_ORG_END_IP";
	public static final String USE_YN = "SERVICE_ORG_USE_YN";
	public static final String CREATE_DATE = "SERVICE_ORG_CREATE_DATE";
	
	private String Organiaztion_Name;
	private String remark;
	private String Start_Ip;
	private String End_Ip;
	
	public String getOrganiaztion_Name() {
		return Organiaztion_Name;
	}
	public void setOrganiaztion_Name(String organiaztion_Name) {
		Organiaztion_Name = organiaztion_Name;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getStart_Ip() {
		return Start_Ip;
	}
	public void setStart_Ip(String start_Ip) {
		Start_Ip = start_Ip;
	}
	public String getEnd_Ip() {
		return End_Ip;
	}
	public void setEnd_Ip(String end_Ip) {
		End_Ip = end_Ip;
	}
	
	/**
	 * Keys are unquoted constants and values are single-quoted. defaultString turns null fields
	 * into empty strings so they never print as null, except the id, which is concatenated as is.
	 * CREATE_DATE is not written.
	 */
	public String toJSON(){
		StringBuffer json = new StringBuffer();
		
		json.append("{");
		json.append(ServiceOrg.ID+":'"+getId()  +"',");
		json.append(ServiceOrg.ORGANIAZTION_NAME+":'"+ StringUtils.defaultString(getOrganiaztion_Name())  +"',");
		json.append(ServiceOrg.START_IP+":'"+ StringUtils.defaultString(getStart_Ip())  +"',");
		json.append(ServiceOrg.END_IP+":'"+ StringUtils.defaultString(getEnd_Ip())  +"',");
		json.append(ServiceOrg.USE_YN+":'"+ StringUtils.defaultString(getUse_yn())  +"',");
		// Remark goes last, so it has no trailing comma. CRLF pairs and lone LFs become <br>.
		json.append(ServiceOrg.REMARK+":'"+ StringUtils.defaultString(getRemark()).replaceAll("\"", "\\\\\"").replaceAll("'", "\\\\'").replaceAll("\r\n", "<br>").replaceAll("\n", "<br>")   +"'");
		// Example: id 7 and remark it's followed by a newline end the literal with
		// REMARK:'it\'s<br>'}. CRLF is replaced before LF, so a Windows line end gives one <br>
		// with no stray carriage return.
		json.append("}");
		
		return json.toString();
	}
	/**
	 * Labelled one-per-line dump; null fields print as null and the id is left out.
	 */
	public String toString(){
		StringBuffer temp = new StringBuffer();
		temp.append("Organiaztion_Name : " + getOrganiaztion_Name() + "\n");
		temp.append("Remark : " + getRemark() + "\n");
		temp.append("Start_Ip : " + getStart_Ip() + "\n");
		temp.append("End_Ip : " + getEnd_Ip() + "\n");
		temp.append("Use_yn : " + getUse_yn() + "\n");
		temp.append("Create_date : " + getCreate_date() + "\n");
		return temp.toString();
	}
}
