/*
 * Carries one link-check history record: the checked item's id, link and title, a Y or N result,
 * and a timestamp. The deadlink service reads and writes these records.
 */
package net.norvizo.management.schedule;

import java.io.Serializable;
import java.sql.Timestamp;

public class DeadlinkCheckHistory implements Serializable {

	private static final long serialVersionUID = -1870551732209262967L;
	
	/**
	 * Y and N are the values DeadLinkCheckJob stores in is_valid. The URL pair of constants
	 * repeats the same two values.
	 */
	public static final String VALID_YES = "Y";
	
	public static final String VALID_NO = "N";

	public static final String VALID_URL_YES = "Y";
	
	public static final String VALID_URL_NO = "N";
	
	/**
	 * String constants that hold upper-case forms of the is_valid, is_valid_url and kem_id field
	 * names.
	 */
	public static final String IS_VALID = "IS_VALID";
	
	public static final String IS_VALID_URL = "IS_VALID_URL";
	
	public static final String KEM_ID = "KEM_ID";
	
	private int id;	
	private String is_valid;	
	private Timestamp checked_date;	
	private int kem_id;
	private String title;
	
	private String is_valid_url;
	private String link;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getIs_valid() {
		return is_valid;
	}
	public void setIs_valid(String is_valid) {
		this.is_valid = is_valid;
	}
	public Timestamp getChecked_date() {
		return checked_date;
	}
	public void setChecked_date(Timestamp checked_date) {
		this.checked_date = checked_date;
	}
	public int getKem_id() {
		return kem_id;
	}
	public void setKem_id(int kem_id) {
		this.kem_id = kem_id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getIs_valid_url() {
		return is_valid_url;
	}
	public void setIs_valid_url(String is_valid_url) {
		this.is_valid_url = is_valid_url;
	}	
	public String getLink() {
		return link;
	}
	public void setLink(String link) {
		this.link = link;
	}
}
