/*
 * Holds one schema transfer definition: an id, the source and target schema names, a name, the
 * path of an XSLT stylesheet, a creation timestamp and a use flag. The SCHEMA_ constants list the
 * schema name values and USE_YES/USE_NO the flag values. The setters accept any string, so callers
 * must choose from the constants themselves.
 */
package net.norvizo.management;

import java.io.Serializable;
import java.sql.Timestamp;

public class Transfer implements Serializable {



	private static final long serialVersionUID = -6919703841843791109L;

	/**
	 * Candidate values for from_schema and to_schema.
	 */
	public static final String SCHEMA_LOM = "LOM";

	public static final String SCHEMA_KEM = "KEM";

	public static final String SCHEMA_DC = "DC";

	public static final String SCHEMA_SCORM = "SCORM";

	/**
	 * Single-letter values for use_yn.
	 */
	public static final String USE_YES = "Y";

	public static final String USE_NO = "N";

	/**
	 * The id is an Integer rather than an int, so it stays null until it is set.
	 */
	private Integer id;

	private String from_schema;

	private String to_schema;

	private String name;

	private String xslt_path;

	private Timestamp create_date;

	private String use_yn;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getFrom_schema() {
		return from_schema;
	}

	public void setFrom_schema(String from_schema) {
		this.from_schema = from_schema;
	}

	public String getTo_schema() {
		return to_schema;
	}

	public void setTo_schema(String to_schema) {
		this.to_schema = to_schema;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getXslt_path() {
		return xslt_path;
	}

	public void setXslt_path(String xslt_path) {
		this.xslt_path = xslt_path;
	}

	public Timestamp getCreate_date() {
		return create_date;
	}

	public void setCreate_date(Timestamp create_date) {
		this.create_date = create_date;
	}

	public String getUse_yn() {
		return use_yn;
	}

	public void setUse_yn(String use_yn) {
		this.use_yn = use_yn;
	}
}
