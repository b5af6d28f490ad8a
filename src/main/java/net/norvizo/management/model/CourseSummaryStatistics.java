/*
 * Holds per-organization-unit course statistics as a serializable bean, with getters that fill in
 * missing counts. The total course count falls back to the sum of the visible and invisible
 * counts, and each of those reads as zero when unset. The formatted getter renders that total with
 * thousands separators.
 */
package net.norvizo.management.model;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public class CourseSummaryStatistics implements Serializable {
	
	private static final long serialVersionUID = 3100403516054078605L;

	/**
	 * <pre>
	 * the ID of Organization Unit
	 * </pre>
	 */
	private Integer identifier;
	
	/**
	 * <pre>
	 * the name of Organization Unit
	 * </pre>
	 */
	private String name;
	
	private Integer courseCount;
	
	private Integer visibleCourseCount;

	private Integer invisibleCourseCount;
	
	private Integer lectureCount;

	/**
	 * <pre>
	 * the number of view lectures
	 * </pre>
	 */
	private Integer numView;
	
	
	
	public Integer getIdentifier() {
		return identifier;
	}
	public void setIdentifier(Integer identifier) {
		this.identifier = identifier;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * Returns the stored total when one was set. Otherwise it derives the total, so a bean with
	 * only visible 7 and invisible 3 reports 10, and one with neither set reports 0.
	 */
	public Integer getCourseCount() {
		if(null!=courseCount){
			return courseCount;	
		}

		return new Integer( getVisibleCourseCount().intValue() + getInvisibleCourseCount().intValue());
		
	}
	
	public String getFormattedCourseCount (){
		// Groups digits by thousands with no decimals, so a total of 10000 formats as 10,000 where
		// the default locale groups with commas.
		NumberFormat formatter = new DecimalFormat("#,###,###");
		return formatter.format(getCourseCount());
	}
	
	public void setCourseCount(Integer courseCount) {
		this.courseCount = courseCount;
	}
	public Integer getVisibleCourseCount() {
		if(null != visibleCourseCount){
			return visibleCourseCount;
		}
		
		return new Integer(0);
	}
	public void setVisibleCourseCount(Integer visibleCourseCount) {
		this.visibleCourseCount = visibleCourseCount;
	}
	public Integer getInvisibleCourseCount() {
		if(null != invisibleCourseCount){
			return invisibleCourseCount;
		}
		
		return new Integer(0);
	}
	public void setInvisibleCourseCount(Integer invisibleCourseCount) {
		this.invisibleCourseCount = invisibleCourseCount;
	}
	/**
	 * @return the lectureCount
	 */
	public Integer getLectureCount() {
		return lectureCount;
	}
	/**
	 * @param lectureCount the lectureCount to set
	 */
	public void setLectureCount(Integer lectureCount) {
		this.lectureCount = lectureCount;
	}
	public Integer getNumView() {
		return numView;
	}
	public void setNumView(Integer numView) {
		this.numView = numView;
	}

	/**
	 * Prints the formatted total for a bean whose total is set directly, which skips the
	 * visible/invisible fallback.
	 */
	public static void main(String [] args){
		CourseSummaryStatistics s = new CourseSummaryStatistics();
		s.setCourseCount(new Integer(10000));
		System.out.println(s.getFormattedCourseCount());
	}
}
