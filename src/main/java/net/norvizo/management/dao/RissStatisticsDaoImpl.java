/*
 * Counts rows of RESEARCH.RE_SEARCH_STAT with gubun 'K', grouped by day or by month over a
 * caller-given range. It returns one Map per group plus a grand-total row. The SQL text is built
 * in a StringBuffer that switches on search_type, logged at info level, and run through the
 * inherited JdbcTemplate with the two range bounds as bind parameters.
 */
package net.norvizo.management.dao;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.norvizo.oai.util.OaiUtil;

import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.support.JdbcDaoSupport;

public class RissStatisticsDaoImpl extends JdbcDaoSupport implements RissStatisticsDao {

	/** RISS 검색 건수를 일별("1") 또는 월별로 집계한다 */
	public List getRissSearchStatistics(String start_date, String end_date, String search_type) {
		StringBuffer query = new StringBuffer();
		List args = new ArrayList();
		args.add(start_date);
		args.add(end_date);
		
		// search_type must not be null because equals is called on it; "1" picks daily grouping
		// and any other value picks monthly grouping on the first six characters of use_date.
		if(search_type.equals("1")) {
			query.append("select /*+ INDEX_DESC (RE_SEARCH_STAT RE_SEARCH_STAT_X2,RE_SEARCH_STAT RE_SEARCH_STAT_X3) */  ");
			query.append("nvl(use_date,'SUM') as search_date,count(1) as cnt ");
		}else {
			query.append("select /*+ INDEX (RE_SEARCH_STAT RE_SEARCH_STAT_X2,RE_SEARCH_STAT RE_SEARCH_STAT_X3) */  ");
			query.append("nvl(substr(use_date,1,6),'SUM') as search_date,count(1) as cnt ");
		}
		
		query.append("from RESEARCH.RE_SEARCH_STAT  ");
		query.append("where gubun='K' ");
		
		if(search_type.equals("1")) {
			// Hyphens are stripped from both bounds, so a dashed date string compares against
			// use_date in its digit-only form.
			query.append("and use_date between replace(?,'-','') and replace(?,'-','') ");
			// ROLLUP adds a final row whose grouping key is null, which nvl in the select list
			// turns into 'SUM' holding the overall count.
			query.append("group by rollup(use_date) ");
		}else {
			// In monthly mode the bounds are month prefixes: '01' is appended to the start and
			// '31' to the end. Because the comparison is on strings, a '31' suffix covers the last
			// day of any month.
			query.append("and use_date between ?||'01' and ?||'31'  ");
			query.append("group by rollup(substr(use_date,1,6)) ");
		}
		
		if (logger.isInfoEnabled()) {
            logger.info(query.toString());
        }
		
		try{
			// Each row becomes a HashMap with keys search_date (a day, a month, or 'SUM') and cnt,
			// read by column position.
			List searchList = (List) getJdbcTemplate().query(query.toString(), OaiUtil.toArray(args), new RowMapper() {
	            public Object mapRow(ResultSet rs, int i) throws SQLException {
	            	Map searchMap = new HashMap();
	            	searchMap.put("search_date", rs.getObject(1));
	            	searchMap.put("cnt", rs.getObject(2));
	                return searchMap;
	            }
	        });	
	        return searchList;
        }catch(EmptyResultDataAccessException e){
            return null;
		}
	}
}
