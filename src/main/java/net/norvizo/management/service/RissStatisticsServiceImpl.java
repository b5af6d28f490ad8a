/*
 * Passes getRissSearchStatistics straight to an injected RissStatisticsDao, which must be set
 * through setRissStatisticsDao before the first call.
 */
package net.norvizo.management.service;

import java.util.List;

import net.norvizo.management.dao.RissStatisticsDao;

public class RissStatisticsServiceImpl implements RissStatisticsService {

	private RissStatisticsDao rissStatisticsDao;

	public void setRissStatisticsDao(RissStatisticsDao rissStatisticsDao) {
		this.rissStatisticsDao = rissStatisticsDao;
	}

	public List getRissSearchStatistics(String dateStr, String dateEnd, String rdValue) {
		return this.rissStatisticsDao.getRissSearchStatistics(dateStr, dateEnd, rdValue);
	}
}
