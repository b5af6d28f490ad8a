/*
 * Holds one lecture list entry as a mutable Serializable bean: an id, an int status code and a
 * title. Each has a plain getter and setter, and the ints read as 0 until they are set.
 */
package net.norvizo.management;

import java.io.Serializable;

/**
 * 강의 목록 model class
 */
public class Lecture implements Serializable {

	private static final long serialVersionUID = 1L;

	private int lectureId;
	private int statusCode;
	private String title;

	public int getLectureId() {
		return lectureId;
	}

	public void setLectureId(int lectureId) {
		this.lectureId = lectureId;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
