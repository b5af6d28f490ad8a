/*
 * Describes one metadata format: prefix, schema URL, namespace URL and remark, on top of the
 * inherited id, date and use flag. It also carries key-name constants, which toJSON uses as keys.
 * toJSON writes an object literal with unquoted keys and single-quoted values, and toString gives
 * a line-per-field dump.
 */
package net.norvizo.oai;

import org.apache.commons.lang.StringUtils;

public class MetadataFormat extends BaseObject{
	private static final long serialVersionUID = -414441010242386237L;
	
	public static final String ID =  "METADATA_FORMAT_ID";
	public static final String METADATA_PREFIX = "METADATA_FORMAT_PREFIX";
	public static final String SCHEMA_URL = "METADATA_FORMAT_SCHEMA_URL";
	public static final String METADATA_NAMESPACE_URL = "METADATA_FORMAT_NAMESPACE_URL";
	public static final String USE_YN = "METADATA_FORMAT_USE_YN";
	public static final String REMARK = "METADATA_FORMAT_REMARK";
	public static final String XSLT_PATH = "METADATA_FORMAT_XSLT_PATH";
	public static final String CREATE_DATE = "METADATA_FORMAT_CREATE_DATE";
	
	private String metadata_prefix;
	private String schema_url;
	private String metadata_namespace_url;
	private String remark;
	
	public String getMetadata_prefix() {
		return metadata_prefix;
	}
	public void setMetadata_prefix(String metadata_prefix) {
		this.metadata_prefix = metadata_prefix;
	}
	public String getSchema_url() {
		return schema_url;
	}
	public void setSchema_url(String schema_url) {
		this.schema_url = schema_url;
	}
	public String getMetadata_namespace_url() {
		return metadata_namespace_url;
	}
	public void setMetadata_namespace_url(String metadata_namespace_url) {
		this.metadata_namespace_url = metadata_namespace_url;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String toJSON() {
		StringBuffer json = new StringBuffer();		
		json.append("{");
		json.append(ID + ":'" + getId() +"',");
		// defaultString turns null into "", so a missing prefix gives METADATA_FORMAT_PREFIX:''
		// rather than 'null'. The id above gets no such handling and prints 'null' when unset.
		json.append(METADATA_PREFIX + ":'" + StringUtils.defaultString(getMetadata_prefix()) +"',");
		json.append(SCHEMA_URL + ":'" + StringUtils.defaultString(getSchema_url()) + "',");
		json.append(METADATA_NAMESPACE_URL + ":'" + StringUtils.defaultString(getMetadata_namespace_url()) +"',");
		// getUse_yn never returns null; an unset flag prints as 'Y'.
		json.append(USE_YN + ":'" + StringUtils.defaultString(getUse_yn()) +"',");
		// Each "\r\n" pair in the remark becomes <br>, so a Windows line break shows as one HTML
		// break. A lone "\n" is left as is.
		json.append(REMARK + ":'" + StringUtils.defaultString(getRemark()).replaceAll("\"", "\\\"").replaceAll("\r\n","<br>") +"',");
		// create_date must be set before toJSON is called, because toString is called on it
		// directly and a null date throws.
		json.append(CREATE_DATE + ":'" + StringUtils.defaultString(getCreate_date().toString()) +"'");
		json.append("}");

		return json.toString();
	}
	public String toString() {
		StringBuffer temp = new StringBuffer();
		temp.append("id : " + getId() + "\n");
		temp.append("metadata_prefix : " + getMetadata_prefix() + "\n");
		temp.append("schema_url : " + getSchema_url() + "\n");
		temp.append("metadata_namespace_url : " + getMetadata_namespace_url() + "\n");
		temp.append("Use_yn : " + getUse_yn() + "\n");
		temp.append("Remark : " + getRemark() + "\n");
		temp.append("Create_date : " + getCreate_date() + "\n");
		return temp.toString();
	}
}
