/*
 * Holds the metadata for one course as read from a spreadsheet: four people lists of Map entries
 * that start empty and grow through the add methods, plain string fields, and three collections
 * (taxonomies, language strings, lectures) that stay null until set. Every getter returns the
 * stored object itself, so a caller that changes a returned list or map changes this metadata.
 * toString writes everything as CRLF-separated "[label] value" lines, casting collection elements
 * to this package's taxonomy, language-string and lecture classes.
 */
package net.norvizo.tools.batch.excel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ExcelMetadata {
	
	/**
	 * Entries are Maps whose keys the callers choose. The list is never null and grows only
	 * through addManager; the other three people lists below follow the same rule.
	 */
	private List managers = new ArrayList();
	
	private List authors = new ArrayList();
	
	private List organizations = new ArrayList();
	
	private List professors = new ArrayList();
	
	private String url;
	
	private String year;
	
	private String term;
		
	private String copyrightHolder;
	
	private String copyrightCommercial;
	
	private String copyrightDerivative;
	
	/**
	 * Stays null until setTaxonomies is called; toString expects ExcelMetadataTaxonomy elements.
	 */
	private List taxonomies;
	
	/**
	 * Values must be ExcelMetadataLangString objects. toString looks each one up by its key, so
	 * the output order follows the Map type that was supplied.
	 */
	private Map langStrings;
	
	/**
	 * Elements must be ExcelMetadataLecture objects, and each must have a non-null langStrings map
	 * when toString runs.
	 */
	private List lectures;
	
	private String isDomestic;
	
	private String courseType;
	
	private String courseLang;
	
	
	/**
	 * Returns the live list, not a copy.
	 */
	public List getManagers() {
		return managers;
	}
	
	public void addManager(Map manager) {
		this.managers.add(manager);
	}
	
	public List getAuthors() {
		return authors;
	}
	
	public void addAuthor(Map author) {
		this.authors.add(author);
	}
	
	public List getOrganizations() {
		return organizations;
	}
	
	public void addOrganization(Map organization) {
		this.organizations.add(organization);
	}
	
	public List getProfessors() {
		return professors;
	}
	
	public void addProfessor(Map professor) {
		this.professors.add(professor);
	}
	
	public String getUrl() {
		return url;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
	
	public String getYear() {
		return year;
	}

	
	public void setYear(String year) {
		this.year = year;
	}

	
	public String getTerm() {
		return term;
	}

	
	public void setTerm(String term) {
		this.term = term;
	}

	
	public String getCopyrightHolder() {
		return copyrightHolder;
	}

	
	public void setCopyrightHolder(String copyrightHolder) {
		this.copyrightHolder = copyrightHolder;
	}

	
	public String getCopyrightCommercial() {
		return copyrightCommercial;
	}

	
	public void setCopyrightCommercial(String copyrightCommercial) {
		this.copyrightCommercial = copyrightCommercial;
	}

	
	public String getCopyrightDerivative() {
		return copyrightDerivative;
	}

	
	public void setCopyrightDerivative(String copyrightDerivative) {
		this.copyrightDerivative = copyrightDerivative;
	}

	public List getTaxonomies() {
		return taxonomies;
	}
	
	public void setTaxonomies(List taxonomies) {
		this.taxonomies = taxonomies;
	}
	
	public Map getLangStrings() {
		return langStrings;
	}
	
	public void setLangStrings(Map langStrings) {
		this.langStrings = langStrings;
	}
	
	public List getLectures() {
		return lectures;
	}
	
	public void setLectures(List lectures) {
		this.lectures = lectures;
	}
	
	public String getIsDomestic() {
		return isDomestic;
	}
	
	public void setIsDomestic(String isDomestic) {
		this.isDomestic = isDomestic;
	}
	
	public String getCourseType() {
		return courseType;
	}
	
	public void setCourseType(String courseType) {
		this.courseType = courseType;
	}
	
	public String getCourseLang() {
		return courseLang;
	}
	
	public void setCourseLang(String courseLang) {
		this.courseLang = courseLang;
	}

	/**
	 * Each line begins with CRLF, so the result opens with a line break. The people lists print
	 * through List.toString, and null fields print as "null".
	 */
	@Override
	public String toString() {
		StringBuffer buf = new StringBuffer();
		
		buf.append("\r\n").append("[managers] " + getManagers());
		buf.append("\r\n").append("[author] " + getAuthors());
		buf.append("\r\n").append("[organizations] " + getOrganizations());
		buf.append("\r\n").append("[professors] " + getProfessors());
		
		buf.append("\r\n").append("[url] " + url);
		buf.append("\r\n").append("[year] " + year);
		buf.append("\r\n").append("[term] " + term);
		
		buf.append("\r\n").append("[copyrightHolder] " + copyrightHolder);
		buf.append("\r\n").append("[copyrightCommercial] " + copyrightCommercial);
		buf.append("\r\n").append("[copyrightDerivative] " + copyrightDerivative);
		
		buf.append("\r\n").append("[isDomestic] " + getIsDomestic());
		buf.append("\r\n").append("[courseType] " + getCourseType());
		buf.append("\r\n").append("[courseLang] " + getCourseLang());
		
		// The null check sits in the loop condition, so a null taxonomy list adds no lines.
		for (int i=0; taxonomies!=null && i<taxonomies.size(); i++) {
			ExcelMetadataTaxonomy taxonomy = (ExcelMetadataTaxonomy) taxonomies.get(i);
			buf.append("\r\n").append("[taxonomy] " + taxonomy.getRootName() + " > " + taxonomy.getLvl1Name() + " > " + taxonomy.getLvl2Name() + " > " + taxonomy.getLvl3Name());
		}
		
		// A null langStrings map is swapped for an empty iterator, so the loop body, which reads
		// langStrings again, never runs in that case.
		Iterator itr = langStrings != null ? langStrings.keySet().iterator() : new ArrayList().iterator();
		while (itr.hasNext()) {
			String lang = (String) itr.next();
			ExcelMetadataLangString langString = (ExcelMetadataLangString) langStrings.get(lang);
			buf.append("\r\n").append("[langstring]");
			buf.append("\r\n").append("  lang : " + langString.getLang());
			buf.append("\r\n").append("  title : " + langString.getTitle());
			buf.append("\r\n").append("  subtitle : " + langString.getSubTitle());
			buf.append("\r\n").append("  description : " + langString.getDescription());
			buf.append("\r\n").append("  keywords : " + langString.getKeywords());
		}
		
		Iterator itr1 = lectures != null ? lectures.iterator() : new ArrayList().iterator();
		while (itr1.hasNext()) {
			ExcelMetadataLecture lecture = (ExcelMetadataLecture) itr1.next();
			String weeks = lecture.getWeeks();
			// This local url is the lecture's own and shadows the url field for the rest of the
			// loop.
			String url = lecture.getUrl();
			String groupWeek = lecture.getGroupWeek();
			String lectureType = lecture.getLectureType();
			String fileFormat = lecture.getFileFormat();
			
			buf.append("\r\n").append("[lecture]");
			buf.append("\r\n").append("  weeks : " + weeks);
			buf.append("\r\n").append("  groupWeek : " + groupWeek);
			buf.append("\r\n").append("  url : " + url);
			buf.append("\r\n").append("  lectureType : " + lectureType);
			buf.append("\r\n").append("  fileFormat : " + fileFormat);
			
			Map lecLangStrings = lecture.getLangStrings();
			
			// Unlike the course-level collections, the lecture map has no null guard.
			Iterator it = lecLangStrings.keySet().iterator();
			while (it.hasNext()) {
				Object lang = it.next();
				
				ExcelMetadataLangString lecLangString = (ExcelMetadataLangString)lecLangStrings.get(lang);
				// Subtitle is left out here; title, description and keywords share one line per
				// language.
				buf.append("\r\n").append("  lang : (" + lecLangString.getLang() + ") " + lecLangString.getTitle() + ", " + lecLangString.getDescription() + " " + lecLangString.getKeywords());
			}
			
		}
			
		
		return buf.toString();
	}
}
