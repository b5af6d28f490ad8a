/*
 * Declares the statistics and usage-history operations. They record connections, logins and SQI
 * requests, and summarise courses by taxonomy level, university or source. They also report
 * search, download, business-type, MIME-type and link statistics over a date window with a type
 * selector. Requested-course reports come as a count, a page and an unpaged export, all filtered
 * the same way.
 */
package net.norvizo.management.dao;

import java.util.List;
import java.util.Map;

import net.norvizo.management.model.SqiRequestInfo;

public interface StatisticsDao {

    public List findCourseSummaryStatisticsByTaxonomy();

    public List findCourseSummaryStatisticsByTaxonLevel2Id(Integer id);

    public List findCourseSummaryStatisticsByTaxonLevel3Id(Integer id);

    public List findCourseSummaryStatisticsByUniversity();

    public List find7CourseSummaryStatisticsByUniversity();

    public List findCourseSummaryStatisticsBySource();

    /**
     * The create methods record history events; each takes only the data it needs, from nothing
     * for a connection to a full SqiRequestInfo.
     */
    public void createConnectHistory();

    public void createLoginHistory(String userId);

    public void createSqiHistory(SqiRequestInfo requestInfo);

    /**
     * The date-window lookups return a Map, while the typed statistics methods below return a
     * List.
     */
    public Map findSqiHistoryByDate(String dateStr, String dateEnd);

    public Map findConnectHistoryByDate(String dateStr, String dateEnd);

    public List findViewStatistics();

    public Map findLoginHistoryByDate(String dateStr, String dateEnd);

    public Map findLoginHistoryForUserByDate(String dateStr, String dateEnd);

    public List getSearchStatistics(String type, String dateStr, String dateEnd);

    public List getDowonloadStatistics(String type, String dateStr, String dateEnd);

    public List getBusinessTypeStatistics(String type, String dateStr, String dateEnd);

    /**
     * getReqCourseCount, getReqCourse and getReqCourseExcel share the same course name, university
     * name and date filters. The count sizes the paging, the int arguments of getReqCourse select
     * a page, and the Excel variant returns every match.
     */
    public int getReqCourseCount(String courseName, String univname, String dateStr, String dateEnd);

    public List getReqCourse(String courseName, String univname, String dateStr, String dateEnd, int i, int size);

    public List getReqCourseExcel(String courseName, String univname, String dateStr, String dateEnd);

    public List getUnivOrgStatistics(String type, String dateStr, String dateEnd, String state);

    public List getMimeTypeStatistics(String type, String dateStr, String dateEnd);

    public List getLinkDivStatistics(String type, String dateStr, String dateEnd);
}
