/*
 * Statistics service that mostly forwards calls to an injected StatisticsDao. Three monthly
 * methods expand the DAO's day-keyed map into a list holding one Integer per day of the month,
 * with 0 for days missing from the map. A fourth flattens per-day lists into one list. Each
 * monthly method parses year and month together as yyyyMM and wraps a ParseException in a
 * RuntimeException. The DAO must be set through setStatisticsDao first.
 */
package net.norvizo.management.service;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

import net.norvizo.management.dao.StatisticsDao;
import net.norvizo.management.model.SqiRequestInfo;

public class StatisticsServiceImpl implements StatisticsService {

	private StatisticsDao statisticsDao;

	public void setStatisticsDao(StatisticsDao statisticsDao) {
		this.statisticsDao = statisticsDao;
	}

	public List getCourseSummaryStatisticsByTaxonomy() {
		return this.statisticsDao.findCourseSummaryStatisticsByTaxonomy();
	}

	public List getCourseSummaryStatisticsByTaxonLevel2Id(Integer taxonId) {
		return this.statisticsDao.findCourseSummaryStatisticsByTaxonLevel2Id(taxonId);
	}
	public List getCourseSummaryStatisticsByTaxonLevel3Id(Integer taxonId) {
		return this.statisticsDao.findCourseSummaryStatisticsByTaxonLevel3Id(taxonId);
	}
	public List getCourseSummaryStatisticsByUniversity() {
		return this.statisticsDao.findCourseSummaryStatisticsByUniversity();
	}

	public List get7CourseSummaryStatisticsByUniversity() {
		return this.statisticsDao.find7CourseSummaryStatisticsByUniversity();
	}
	public List getCourseSummaryStatisticsBySource() {
		return this.statisticsDao.findCourseSummaryStatisticsBySource();
	}

	public void createConnectHistory() {
		this.statisticsDao.createConnectHistory();
	}

	public void createSqiHistory(SqiRequestInfo sqiRequestInfo) {
		this.statisticsDao.createSqiHistory(sqiRequestInfo);
	}
	
	public List getConnectHistoryByDate(String year, String month) {
		// SimpleDateFormat is lenient by default, so a month such as "13" rolls into the next year
		// instead of failing; only text that cannot be parsed reaches the catch.
		DateFormat formatter = new SimpleDateFormat("yyyyMM");
		Date date;
		try {
			date = formatter.parse(year + month);
		} catch (ParseException e) {
			throw new RuntimeException(e);
		}
		// Date.getYear() counts from 1900 and getMonth() is zero-based, as is GregorianCalendar's
		// month argument; the calendar is used only to read a day count.
		Calendar cal = new GregorianCalendar(date.getYear(), date.getMonth(), 1);
		// The day count for that calendar month, between 28 and 31, sets how many entries the list
		// gets.
		int days = cal.getActualMaximum(Calendar.DATE);

		// The map must use Integer day numbers as keys and Integer values: keys of another type
		// never match the lookup below, and a non-Integer value throws ClassCastException.
		Map connectHistories = this.statisticsDao.findConnectHistoryByDate(year, month);
		List connectHistoryList = new ArrayList();
		// Example: a 30-day month with the map {1=5, 3=2} gives [5, 0, 2, 0, ..., 0], 30 entries,
		// where index 0 is day 1.
		for (int i=1; i<=days; i++) {
			Object numConnectObj = connectHistories.get(new Integer(i));
			if (numConnectObj == null) {
				connectHistoryList.add(new Integer(0));
			} else {
				connectHistoryList.add((Integer)numConnectObj);	
			}
		}
		return connectHistoryList;
	}
	
	public List getViewStatistics() {
		return this.statisticsDao.findViewStatistics();
	}
	
	/**
	 * Unlike the other monthly methods, the result is a flat list of the DAO's per-day entries in
	 * day order; a day with no map entry adds nothing, so the list length is not the day count.
	 */
	public List getLoginHistoryForUserByDate(String year, String month) {
		DateFormat formatter = new SimpleDateFormat("yyyyMM");
		Date date;
		try {
			date = formatter.parse(year + month);
		} catch (ParseException e) {
			throw new RuntimeException(e);
		}
		Calendar cal = new GregorianCalendar(date.getYear(), date.getMonth(), 1);
		int days = cal.getActualMaximum(Calendar.DATE);

		Map loginHistories = this.statisticsDao.findLoginHistoryForUserByDate(year, month);
		List loginHistoryList = new ArrayList();
		for (int i=1; i<=days; i++) {
			Object numLoginObj = loginHistories.get(new Integer(i));
			if (numLoginObj != null) {
				// The DAO's values are lists of one day's LoginHistoryStatistics, one per user.
				loginHistoryList.addAll((List)numLoginObj);	
			}
		}
		return loginHistoryList;
	}

	/**
	 * Same per-day expansion as getConnectHistoryByDate, applied to the DAO's login map.
	 */
	public List getLoginHistoryByDate(String year, String month) {
		DateFormat formatter = new SimpleDateFormat("yyyyMM");
		Date date;
		try {
			date = formatter.parse(year + month);
		} catch (ParseException e) {
			throw new RuntimeException(e);
		}
		Calendar cal = new GregorianCalendar(date.getYear(), date.getMonth(), 1);
		int days = cal.getActualMaximum(Calendar.DATE);

		Map loginHistories = this.statisticsDao.findLoginHistoryByDate(year, month);
		List loginHistoryList = new ArrayList();
		for (int i=1; i<=days; i++) {
			Object numLoginObj = loginHistories.get(new Integer(i));
			if (numLoginObj == null) {
				loginHistoryList.add(new Integer(0));
			} else {
				loginHistoryList.add((Integer)numLoginObj);	
			}
		}
		return loginHistoryList;
	}

	/**
	 * Same per-day expansion, applied to the SQI request map.
	 */
	public List getSqiHistoryByDate(String year, String month) {
		DateFormat formatter = new SimpleDateFormat("yyyyMM");
		Date date;
		try {
			date = formatter.parse(year + month);
		} catch (ParseException e) {
			throw new RuntimeException(e);
		}
		Calendar cal = new GregorianCalendar(date.getYear(), date.getMonth(), 1);
		int days = cal.getActualMaximum(Calendar.DATE);

		Map sqiHistories = this.statisticsDao.findSqiHistoryByDate(year, month);
		List sqiHistoryList = new ArrayList();
		for (int i=1; i<=days; i++) {
			Object numRequestObj = sqiHistories.get(new Integer(i));
			if (numRequestObj == null) {
				sqiHistoryList.add(new Integer(0));
			} else {
				sqiHistoryList.add((Integer)numRequestObj);	
			}
		}
		return sqiHistoryList;
	}
	
	/**
	 * The date-range methods below pass their strings to the DAO without parsing them, so their
	 * format and the meaning of the rd arguments are set by the DAO.
	 */
	public List getSearchStatistics(String dateStr, String dateEnd, String rdValue) {
		return this.statisticsDao.getSearchStatistics(dateStr, dateEnd, rdValue);
	}
	public List getDowonloadStatistics(String dateStr, String dateEnd, String rdValue) {
		return this.statisticsDao.getDowonloadStatistics(dateStr, dateEnd, rdValue);
	}
	public List getBusinessTypeStatistics(String dateStr, String dateEnd, String rdDate) {
		return this.statisticsDao.getBusinessTypeStatistics(dateStr, dateEnd, rdDate);
	}
	public int getReqCourseCount(String dateStr, String dateEnd, String rdDate, String slYear) {
		return this.statisticsDao.getReqCourseCount(dateStr, dateEnd, rdDate, slYear);
	}
	/**
	 * currentPage and pageSize go through to getReqCourse as given; getReqCourseCount takes the
	 * same four filters.
	 */
	public List getReqCourseStatistics(String dateStr, String dateEnd, String rdDate, String slYear, int currentPage, int pageSize) {
		return this.statisticsDao.getReqCourse(dateStr, dateEnd, rdDate, slYear, currentPage, pageSize);
	}
	public List getReqCourseExcel(String dateStr, String dateEnd, String rdDate, String slYear) {
		return this.statisticsDao.getReqCourseExcel(dateStr, dateEnd, rdDate, slYear);
	}
	public List getUnivOrgStatistics(String dateStr, String dateEnd, String rdDate, String rdDomestic) {
		return this.statisticsDao.getUnivOrgStatistics(dateStr, dateEnd, rdDate, rdDomestic);
	}
	public List getMimeTypetatistics(String dateStr, String dateEnd, String rdDate) {
		return this.statisticsDao.getMimeTypeStatistics(dateStr, dateEnd, rdDate);
	}
	public List getLinkDivStatistics(String dateStr, String dateEnd, String rdDate) {
		return this.statisticsDao.getLinkDivStatistics(dateStr, dateEnd, rdDate);
	}
}
