/*
 * Contract for reporting statistics: course summaries by taxonomy level, university and source;
 * recording connect and SQI request history; monthly histories chosen by year and month strings;
 * and date-range statistics for searches, downloads, business types, requested courses,
 * institutions, MIME types and link divisions, bounded by dateStr and dateEnd. Requested courses
 * come as a count, a page chosen by currentPage and pageSize, and an unpaged list.
 */
package net.norvizo.management.service;

import java.util.List;

import net.norvizo.management.model.SqiRequestInfo;

public interface StatisticsService {

	List getCourseSummaryStatisticsByTaxonomy();
	List getCourseSummaryStatisticsByTaxonLevel2Id(Integer taxonId);
	List getCourseSummaryStatisticsByTaxonLevel3Id(Integer taxonId);
	List getCourseSummaryStatisticsByUniversity();
	List get7CourseSummaryStatisticsByUniversity();
	List getCourseSummaryStatisticsBySource();
	void createConnectHistory();
	void createSqiHistory(SqiRequestInfo sqiRequestInfo);
	List getConnectHistoryByDate(String year, String month);
	List getViewStatistics();
	List getLoginHistoryByDate(String year, String month);
	List getLoginHistoryForUserByDate(String year, String month);
	List getSqiHistoryByDate(String year, String month);
	List getSearchStatistics(String dateStr,String dateEnd,String rdValue);
	List getDowonloadStatistics(String dateStr,String dateEnd,String rdValue);
	List getBusinessTypeStatistics(String dateStr,String dateEnd,String rdDate);
	int getReqCourseCount(String dateStr,String dateEnd,String rdDate,String slYear);
	List getReqCourseStatistics(String dateStr,String dateEnd,String rdDate,String slYear, int currentPage, int pageSize);
	List getReqCourseExcel(String dateStr,String dateEnd,String rdDate,String slYear);
	List getUnivOrgStatistics(String dateStr,String dateEnd,String rdDate, String rdDomestic);
	List getMimeTypetatistics(String dateStr,String dateEnd,String rdDate);
	List getLinkDivStatistics(String dateStr,String dateEnd,String rdDate);

}
