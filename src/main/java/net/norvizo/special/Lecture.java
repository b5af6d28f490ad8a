/*
 * Holds one lecture row as a serializable bean: a year and term as text, plus admin, semester
 * sequence and lecture sequence numbers as ints.
 */
package net.norvizo.special;

import java.io.Serializable;

/**
 * A lecture of a course as the ejob_lecture_sayong table keeps it; filled by BeanPropertyRowMapper.
 */
public class Lecture implements Serializable {

	private static final long serialVersionUID = 1L;

	private String year;
	private String term;
	/**
	 * The three int fields read 0, not null, when their values are never set.
	 */
	private int admin;
	private int semesterSequence;
	private int lectureSequence;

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

	public int getAdmin() {
		return admin;
	}

	public void setAdmin(int admin) {
		this.admin = admin;
	}

	public int getSemesterSequence() {
		return semesterSequence;
	}

	public void setSemesterSequence(int semesterSequence) {
		this.semesterSequence = semesterSequence;
	}

	public int getLectureSequence() {
		return lectureSequence;
	}

	public void setLectureSequence(int lectureSequence) {
		this.lectureSequence = lectureSequence;
	}
}
