package net.norvizo.search;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.norvizo.util.SqlUtils;

import org.springframework.jdbc.core.support.JdbcDaoSupport;

/**
 * Runs a course list query for one page: narrowed by a keyword on the titles when the parameter
 * map has "keyword", newest first, rows "begin" (1-based, default 1) to begin + "size" - 1
 * (default 10).
 */
public class SearchCoursesDao extends JdbcDaoSupport {

	public List<Map<String, Object>> searchCourses(String query, Map<String, Object> paramMap) {
		StringBuffer sql = new StringBuffer("SELECT * FROM (").append(query);
		List<Object> args = new ArrayList<Object>();
		Object keyword = paramMap.get("keyword");
		if (keyword != null && keyword.toString().length() > 0) {
			// inside the query, so that its COUNT(...) OVER () counts the matches
			sql.append(" AND EXISTS (SELECT 1 FROM lang_string WHERE kem_id = ke.id AND field_type_code = '1' AND langstring LIKE ?)");
			args.add("%" + keyword + "%");
		}
		sql.append(") ORDER BY created_date DESC");
		int begin = (paramMap.get("begin") != null ? Integer.parseInt(paramMap.get("begin").toString()) : 1);
		int size = (paramMap.get("size") != null ? Integer.parseInt(paramMap.get("size").toString()) : 10);
		return getJdbcTemplate().queryForList(SqlUtils.createQueryForPaging(sql.toString(), begin, size), args.toArray());
	}
}
