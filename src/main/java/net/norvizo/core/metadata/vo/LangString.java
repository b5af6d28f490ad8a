/*
 * Carries one text value together with its language code and field-type code, plus display names
 * for both, as a serializable bean with one getter and setter per field.
 */
package net.norvizo.core.metadata.vo;

import java.io.Serializable;

public class LangString implements Serializable {
	
	private static final long serialVersionUID = -4462656533768109897L;
	
	private int id;
	
	/**
	 * Kept apart from fieldTypeName and languageName. Nothing here derives a name from its code,
	 * so callers must set both to keep them matching.
	 */
	private int fieldTypeCode;
	
	private String languageCode;
	
	private String langstring;
	
	private String fieldTypeName;
	
	private String languageName;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getFieldTypeCode() {
		return fieldTypeCode;
	}
	public void setFieldTypeCode(int fieldTypeCode) {
		this.fieldTypeCode = fieldTypeCode;
	}
	public String getLanguageCode() {
		return languageCode;
	}
	public void setLanguageCode(String languageCode) {
		this.languageCode = languageCode;
	}
	public String getLangstring() {
		return langstring;
	}
	public void setLangstring(String langstring) {
		this.langstring = langstring;
	}
	public String getFieldTypeName() {
		return fieldTypeName;
	}
	public void setFieldTypeName(String fieldTypeName) {
		this.fieldTypeName = fieldTypeName;
	}
	public String getLanguageName() {
		return languageName;
	}
	public void setLanguageName(String languageName) {
		this.languageName = languageName;
	}
}
