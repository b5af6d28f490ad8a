/*
 * Holds one lecture row's values as strings, plus a map of per-language texts, with no checks or
 * defaults. Every field stays null until its setter runs. ExcelMetadata.toString reads all six
 * fields and expects the map's values to be ExcelMetadataLangString objects.
 */
package net.norvizo.tools.batch.excel;

import java.util.Map;

public class ExcelMetadataLecture {
	
	private String weeks;
	
	private String groupWeek;
	
	/**
	 * Stored and returned as the same Map object. It must be set before ExcelMetadata.toString
	 * walks its key set.
	 */
	private Map langStrings;

	private String url;
	
	private String lectureType;
	
	private String fileFormat;

	public String getWeeks() {
		return weeks;
	}

	public void setWeeks(String weeks) {
		this.weeks = weeks;
	}

	public String getGroupWeek() {
		return groupWeek;
	}

	
	public void setGroupWeek(String groupWeek) {
		this.groupWeek = groupWeek;
	}

	
	public Map getLangStrings() {
		return langStrings;
	}

	
	public void setLangStrings(Map langStrings) {
		this.langStrings = langStrings;
	}

	
	public String getUrl() {
		return url;
	}

	
	public void setUrl(String url) {
		this.url = url;
	}

	
	public String getLectureType() {
		return lectureType;
	}

	
	public void setLectureType(String lectureType) {
		this.lectureType = lectureType;
	}

	
	public String getFileFormat() {
		return fileFormat;
	}

	
	public void setFileFormat(String fileFormat) {
		this.fileFormat = fileFormat;
	}
}
