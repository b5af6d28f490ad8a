/*
 * Holds the id, creation time and use flag that the repository bean types extend, plus shared key
 * names and the "Y"/"N" flag values.
 */
package net.norvizo.oai;

import java.io.Serializable;
import java.sql.Timestamp;

public class BaseObject implements Serializable{
	private static final long serialVersionUID = 6524437042933128335L;
	public static final String LIST_OBJECT = "LIST_OBJECT";
	public static final String THIS_OBJECT = "THIS_OBJECT";
	public static final String OBJECT_ID = "OBJECT_ID";
	public static final String USE_YN = "OBJECT_USE_YN";
	public static final String USE_YES = "Y";
	public static final String USE_NO = "N";

	
	private Integer id;
	private Timestamp create_date;
	private String use_yn;
	
	public String getUse_yn() {
		// A flag that was never set reads as "Y", so the object counts as in use. Subclass
		// toString and JSON output print this default rather than null.
		return (use_yn == null) ? "Y" : use_yn;
	}
	public void setUse_yn(String use_yn) {
		this.use_yn = use_yn;
	}
	public Timestamp getCreate_date() {
		return create_date;
	}
	public void setCreate_date(Timestamp create_date) {
		this.create_date = create_date;
	}
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
}
