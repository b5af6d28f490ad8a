/*
 * Declares a single query for search statistics over a date range and a search type.
 */
package net.norvizo.management.dao;

import java.util.List;

public interface RissStatisticsDao {
	public List getRissSearchStatistics(String start_date, String end_date, String search_type);

}
