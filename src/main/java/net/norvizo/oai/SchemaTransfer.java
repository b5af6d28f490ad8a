/*
 * Describes one XSLT transformation between schemas: source and target schema, a name and the
 * stylesheet path, on top of the inherited id, date and use flag. toJson writes a double-quoted
 * object, keyed by the key-name constants, for each field, and toString gives a line-per-field
 * dump.
 */
package net.norvizo.oai;

import org.apache.commons.lang.StringUtils;

public class SchemaTransfer extends BaseObject{
	private static final long serialVersionUID = 9017883786855468335L;
	
	public static final String ID =  "SCHEMA_TRANSFER_ID";
	public static final String FROM_SCHEMA = "SCHEMA_TRANSFER_FROM_SCHEMA";
	public static final String TO_SCHEMA = "SCHEMA_TRANSFER_TO_SCHEMA";
	public static final String NAME = "SCHEMA_TRANSFER_NAME";
	public static final String XSLT_PATH = "SCHEMA_TRANSFER_XSLT_PATH";
	public static final String CREATE_DATE = "SCHEMA_TRANSFER_XSLT_CREATE_DATE";
	/**
	 * USE_YN, USE_YES and USE_NO hide the BaseObject fields of the same names. The flag values are
	 * still "Y" and "N", but the key here is "SCHEMA_TRANSFER_XSLT_USE_YN".
	 */
	public static final String USE_YN = "SCHEMA_TRANSFER_XSLT_USE_YN";
	
	public static final String USE_YES = "Y";
	public static final String USE_NO = "N";
	
	private String fromSchema;
	private String toSchema;
	private String name;
	private String xsltPath;
	
	public String getFromSchema() {
		return fromSchema;
	}
	public void setFromSchema(String fromSchema) {
		this.fromSchema = fromSchema;
	}
	public String getToSchema() {
		return toSchema;
	}
	public void setToSchema(String toSchema) {
		this.toSchema = toSchema;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getXsltPath() {
		return xsltPath;
	}
	public void setXsltPath(String xsltPath) {
		this.xsltPath = xsltPath;
	}
	public String toJson() {
		StringBuffer json = new StringBuffer();		
		json.append("{");
		// Unlike the other fields, the id is not run through defaultString, so an unset id appears
		// as "null" inside the quotes.
		json.append(ID + " : \"" + getId() +"\",");
		json.append(FROM_SCHEMA + " : \"" + StringUtils.defaultString(getFromSchema()) +"\",");
		json.append(TO_SCHEMA + " : \"" + StringUtils.defaultString(getToSchema()) + "\",");
		// This key is followed by a tab before the colon, where the others have a space. Only the
		// whitespace in the output differs.
		json.append(NAME + "\t: \"" + StringUtils.defaultString(getName()) +"\",");
		json.append(XSLT_PATH + " : \"" + StringUtils.defaultString(getXsltPath()) +"\",");
		// create_date must be set before toJson is called; toString is called on it directly, so a
		// null date throws before any output is returned.
		json.append(CREATE_DATE + " : \"" + StringUtils.defaultString(getCreate_date().toString()) +"\",");
		json.append(USE_YN + " : \"" + StringUtils.defaultString(getUse_yn()) +"\"");
		json.append("}");

		return json.toString();
	}
	public String toString() {
		StringBuffer temp = new StringBuffer();
		temp.append("ID : " + getId() + "\n");
		temp.append("FROM_SCHEMA : " + getFromSchema() + "\n");
		temp.append("TO_SCHEMA : " + getToSchema() + "\n");
		temp.append("NAME : " + getName() + "\n");
		temp.append("XSLT_PATH : " + getXsltPath() + "\n");
		temp.append("CREATE_DATE : " + getCreate_date() + "\n");
		temp.append("USE_YN : " + getUse_yn() + "\n");
		
		return temp.toString();
	}
}
