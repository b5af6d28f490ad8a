/*
 * Holds one course built from a spreadsheet block: its KEM record, license code, term and the
 * lecture KEM records read beneath it. ExcelInputer fills it in createCourseSet, and execute reads
 * it back to store the course and then each lecture.
 */
package net.norvizo.tools.batch.excel;

import java.util.ArrayList;
import java.util.List;

import net.norvizo.core.metadata.kem.Kem;

/**
 * 엑셀 데이터에서 한 과목을 구성하는 셋.
 *
 */
public class CourseSet {
	private String ccl;
	private String term;
	private Kem course;
	private List lectures;
	private List lectureIds;
	
	
	/**
	 * Both lists start empty, so getLectures never returns null unless setLectures is later given
	 * null.
	 */
	public CourseSet(Kem course) {
		this.course = course;
		this.lectures = new ArrayList();
		this.lectureIds = new ArrayList();
	}
	
	public String getCcl() {
		return ccl;
	}
	public void setCcl(String ccl) {
		this.ccl = ccl;
	}
	public String getTerm() {
		return term;
	}
	public void setTerm(String term) {
		this.term = term;
	}
	public Kem getCourse() {
		return course;
	}
	public void setCourse(Kem course) {
		this.course = course;
	}

	public List getLectures() {
		return this.lectures;
	}

	/**
	 * This replaces the whole list, which is held by reference; lectureIds is a separate list and
	 * is not touched.
	 */
	public void setLectures(List lectures) {
		this.lectures = lectures;
	}

	/**
	 * Ids are kept only in lectureIds; getLectures does not reflect them.
	 */
	public void addLectureId(int lectureId) {
		this.lectureIds.add(new Integer(lectureId));
	}

	public int sizeOfLectureIds(){
		return this.lectureIds.size();
	}
	
}
