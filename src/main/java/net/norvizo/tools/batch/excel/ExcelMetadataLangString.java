/*
 * Holds the language code and the title, subtitle, description and keywords text of one language
 * for a course or lecture sheet row, each with a plain getter and setter; the class is not
 * serializable.
 */
package net.norvizo.tools.batch.excel;

/**
 * The strings of one language of a course or lecture sheet row.
 */
public class ExcelMetadataLangString {

	private String lang;
	private String title;
	private String subTitle;
	private String description;
	/**
	 * The keywords are one string; this class does not split them.
	 */
	private String keywords;

	public String getLang() {
		return lang;
	}

	public void setLang(String lang) {
		this.lang = lang;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubTitle() {
		return subTitle;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getKeywords() {
		return keywords;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}
}
