/*
 * Collects the outcome of a batch load: course ids, each with a list of lecture ids, plus the
 * exceptions raised along the way, for counts and a numbered error text.
 */
package net.norvizo.tools.batch.xml;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class XmlResult {
	private Map courses = new HashMap();
	
	private List errors = new ArrayList();
	
	/**
	 * A repeated id is ignored, so a course already present keeps its lectures.
	 */
	public void addCourse(int courseId){
		String key = String.valueOf(courseId);
		if (!courses.containsKey(key)) {
			List lectures = new ArrayList();
			
			courses.put(key, lectures);
		}
	}
	
	/**
	 * A lecture for a course not first added through addCourse is dropped without notice.
	 */
	public void addLecture(int courseId, int lectureId) {
		String key = String.valueOf(courseId);
		if (courses.containsKey(key)) {
			List lectures = (List)courses.get(key);
			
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
			String key = (String)itr.next();
			
			List lectures = (List)courses.get(key);
			size += lectures.size();
		}		
		
		return size;
	}
	
	public void addError(Throwable error) {
		errors.add(error);
	}
	
	/**
	 * Numbers errors from 1, so two errors give "[1] first\r\n[2] second\r\n"; with no errors the
	 * result is an empty string.
	 */
	public String getErrorMessage() {
		StringBuffer message = new StringBuffer();
		 for(int i = 0; i < errors.size(); i++) {
			Throwable error = (Throwable)errors.get(i);
			message.append("[" + (i+1) + "] ").append(error.getMessage()).append("\r\n");
		}
		
		return message.toString();
	}
}
