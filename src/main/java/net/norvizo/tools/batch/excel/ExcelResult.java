/*
 * Tallies imported courses and lectures and collects errors. Course ids become string keys of a
 * map whose values are lists of lecture ids as strings, so a course must be added before its
 * lectures. For example, addCourse(5), addLecture(5, 10) and addLecture(7, 3) give 1 course and 1
 * lecture, because course 7 was never added.
 */
package net.norvizo.tools.batch.excel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ExcelResult {

	private Map courses = new HashMap();
	
	private List errors = new ArrayList();
	
	public ExcelResult() {
		
	}
	
	/**
	 * Adding an existing course keeps its current lecture list.
	 */
	public void addCourse(int courseId) {
		String key = String.valueOf(courseId);
		
		if (!courses.containsKey(key)) {
			List lectures = new ArrayList();
			courses.put(key, lectures);
		}
	}
	
	/**
	 * Duplicate lecture ids are both kept and both counted.
	 */
	public void addLecture(int courseId, int lectureId) {
		String key = String.valueOf(courseId);
		
		if (courses.containsKey(key)) {
			List lectures = (List) courses.get(key);
			lectures.add(String.valueOf(lectureId));
		}
	}
	
	public int sizeOfCourses() {
		return courses.size();
	}
	
	public int sizeOfLectures() {
		int size = 0;
		
		Iterator itr = courses.keySet().iterator();
		while (itr.hasNext()) {
			String key = (String) itr.next();
			List lectures = (List) courses.get(key);
			size += lectures.size();
		}
		
		return size;
	}
	
	public void addError(Throwable error) {
		errors.add(error);
	}
	
	/**
	 * Errors are numbered from 1, one CRLF-ended line each. A null message prints as "null", and
	 * no errors give "".
	 */
	public String getErrorMessage() {
		StringBuffer message = new StringBuffer();
		
		for (int i=0; i<errors.size(); i++) {
			Throwable error = (Throwable) errors.get(i);
			
			message.append("[" + (i+1) + "] ").append(error.getMessage()).append("\r\n");
		}
		
		return message.toString();
	}
}
