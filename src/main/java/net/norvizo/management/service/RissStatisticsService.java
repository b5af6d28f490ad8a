/*
 * Declares one query for search statistics over a date range with an rdValue option.
 */
package net.norvizo.management.service;

import java.util.List;

public interface RissStatisticsService {
	public List getRissSearchStatistics(String dateStr,String dateEnd,String rdValue);
}
