/*
 * Holds one notice as a mutable Serializable bean. It has a hit count, a title and contents,
 * author fields, a deletion flag and date, a language type, and created and updated timestamps;
 * the field and accessor names keep their underscores.
 */
package net.norvizo.management;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * 공지사항 model class
 */
public class Notice implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	/**
	 * This is a primitive int, so a new notice starts at 0 hits, and nothing here increments it.
	 */
	private int hits;
	private String title;
	private String contents;
	private String author_email;
	private String author_name;
	/**
	 * The deletion flag is a String and deleted_date is a separate field, so setting one does not
	 * set the other.
	 */
	private String is_deleted;
	private String lang_type;
	/**
	 * The three dates are java.sql.Timestamp, unlike the String dates of Comment, and the setters
	 * store the caller's mutable object itself.
	 */
	private Timestamp deleted_date;
	private Timestamp created_date;
	private Timestamp updated_date;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getHits() {
		return hits;
	}

	public void setHits(int hits) {
		this.hits = hits;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContents() {
		return contents;
	}

	public void setContents(String contents) {
		this.contents = contents;
	}

	public String getAuthor_email() {
		return author_email;
	}

	public void setAuthor_email(String author_email) {
		this.author_email = author_email;
	}

	public String getAuthor_name() {
		return author_name;
	}

	public void setAuthor_name(String author_name) {
		this.author_name = author_name;
	}

	public String getIs_deleted() {
		return is_deleted;
	}

	public void setIs_deleted(String is_deleted) {
		this.is_deleted = is_deleted;
	}

	public String getLang_type() {
		return lang_type;
	}

	public void setLang_type(String lang_type) {
		this.lang_type = lang_type;
	}

	public Timestamp getDeleted_date() {
		return deleted_date;
	}

	public void setDeleted_date(Timestamp deleted_date) {
		this.deleted_date = deleted_date;
	}

	public Timestamp getCreated_date() {
		return created_date;
	}

	public void setCreated_date(Timestamp created_date) {
		this.created_date = created_date;
	}

	public Timestamp getUpdated_date() {
		return updated_date;
	}

	public void setUpdated_date(Timestamp updated_date) {
		this.updated_date = updated_date;
	}
}
