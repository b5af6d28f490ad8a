/*
 * Reads paged admin lists and date-bucketed statistics from an Oracle database through Spring's
 * JdbcTemplate. Each list method builds a fixed SELECT and concatenates in an optional search
 * condition and state filter. It wraps that SELECT so ROWNUM numbers the sorted rows and COUNT(*)
 * OVER () repeats the unpaged total on every row, then keeps one page. Each statistics method
 * picks daily or monthly buckets from a flag and uses ROLLUP to add a totals row. Rows are mapped
 * by column position into HashMaps keyed by column names, and the bind values are collected in a
 * list whose order must match the placeholders.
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

/**
 * Gets its JdbcTemplate and the logger from JdbcDaoSupport and keeps no state of its own, so each
 * call builds its own query buffer and argument list.
 */
public class OpenlabDaoImpl extends JdbcDaoSupport implements OpenlabDao {

	@SuppressWarnings("unchecked")
	public List nodeList(String valueStr, String type, int serviceState,  int page, int pagesize) throws Exception {
		// Newest nodes first; the search, state filter and paging are done by getNodeList.
		return getNodeList(valueStr, type, "a.created_date desc", serviceState, page, pagesize);
	}
	
	@SuppressWarnings("unchecked")
	public List pubList(String valueStr, String type, int serviceState, int page, int pagesize) throws Exception {
		return null;
	}
	
	@SuppressWarnings("unchecked")
	public List labList(String valueStr, String type, int serviceState,  int page, int pagesize) throws Exception {
		// Newest labspaces first; the search, state filter and paging are done by getLabList.
		return getLabList(valueStr, type, "a.created_date desc", serviceState, page, pagesize);
	}
	
	@SuppressWarnings("unchecked")
	public List topicList(String valueStr, String type, int serviceState, int page, int pagesize) throws Exception {
		
 		StringBuffer query = new StringBuffer();
		List args = new ArrayList();
		
		String orderStr = "updated_date desc";
		String searchStr = "";
		
		// A search value is used only when it is non-empty, and type picks the column it matches.
		// The title and userId cases match substrings through '%' || ? || '%', which keeps the
		// value a bound parameter.
		if (valueStr != null && !valueStr.equals("")) {
			if (type.equals("id"))
				searchStr= " AND a.id= ?";
			else if (type.equals("title")) 
				searchStr= " AND a.title like  '%' || ? ||'%' ";
			else if (type.equals("userId")) 
				searchStr= " AND writer_id like  '%' || ? ||'%' ";
			else if (type.equals("forumId"))
				searchStr= " AND a.forum_id = ? ";
			
			// The trimmed search value goes first in args because its placeholder appears in the
			// SQL text before the two ROWNUM bounds.
			args.add(valueStr.trim());
		} 
		
		// Pages are 1-based: page 3 with pagesize 10 gives rnum 21 through 30. Page 0 gives a
		// range that ends at 0, which no row matches.
		int startNum = ( page-1 ) * pagesize + 1;
		int endNum  =  page * pagesize;
		
		args.add(new Integer(startNum));
		args.add(new Integer(endNum));
		
		
		// Three levels are needed. The innermost select sorts, the middle one assigns ROWNUM after
		// that sort, and the outer one filters on rnum, because ROWNUM can't be tested with >= in
		// the query that assigns it.
		query.append("SELECT WRAP.*  ");
		query.append("\t FROM (  ");
		query.append("    \t SELECT BODY.* , ROWNUM as rnum FROM  ");
		query.append("    \t (      ");
		query.append("    \t    SELECT t.*, COUNT (*) OVER () AS totalCount FROM    ");
		query.append("    \t\t(   ");
		query.append("                select a.id, a.forum_id, a.title, content, writer_id, view_count ");
		query.append("                       ,b.ref_id, state_type_code, to_char(a.updated_date,'YYYY/MM/DD') as updated_date  ");
		query.append("                 from OL_FORUM_TOPICS a, OL_FORUM_MAP b, OL_FORUM c    ");
		// Only OL_FORUM_MAP rows with ref_type_code 1 are joined. A topic appears once per
		// matching map row, and totalCount counts those rows.
		query.append("                 where a.forum_id = b.forum_id and ref_type_code=1 and a.forum_id=c.id ");
		query.append(searchStr);
		query.append("                 order by ").append(orderStr);
		query.append("            ) t ");
		query.append("          ) BODY   \t\t ");
		query.append("     )WRAP  ");
		query.append("WHERE  ");
		query.append("WRAP.rnum >= ?  AND WRAP.rnum <= ? ");	
		
		if (logger.isInfoEnabled()) {
			logger.info(query.toString());
		}
	
		try {
			
			// JdbcTemplate binds args in list order to the ? placeholders and calls the mapper
			// once for each returned row.
			List reqCourseList = getJdbcTemplate().query(
					query.toString(),
					OaiUtil.toArray(args),					
					new RowMapper() {
						public Object mapRow(ResultSet rs, int rowNum)
							throws SQLException {
							
							Map rmap = new HashMap();
							
							// Columns are read by position: t's nine columns, then totalCount at
							// 10 and rnum at 11. Adding a column to the inner select shifts both
							// of these indices.
							rmap.put("id", rs.getObject(1));
							rmap.put("forum_id", rs.getObject(2));
							rmap.put("title", rs.getObject(3));
							rmap.put("content", rs.getObject(4));
							rmap.put("writer_id", rs.getObject(5));
							rmap.put("view_count", rs.getObject(6));
							rmap.put("ref_id", rs.getObject(7));
							rmap.put("state_type_code", rs.getObject(8));
							rmap.put("updated_date", rs.getObject(9));
							rmap.put("totalCount", rs.getObject(10));
							rmap.put("rnum", rs.getObject(11));
							
							return rmap;
						}
					}
					);
			return reqCourseList;
		} catch (EmptyResultDataAccessException e) {
			return null;
		}
	}
	
	@SuppressWarnings("unchecked")
	public List seminarList(String valueStr, String type, int serviceState, int page, int pagesize) throws Exception {
		
 		StringBuffer query = new StringBuffer();
		List args = new ArrayList();
		
		String orderStr = "updated_date desc";
		String searchStr = "";
		
		// Same search scheme as topicList, but against OL_SEMINAR columns. The search value is
		// added to args before the paging bounds.
		if (valueStr != null && !valueStr.equals("")) {
			if (type.equals("id"))
				searchStr= " AND id= ?";
			else if (type.equals("title")) 
				searchStr= " AND title like  '%' || ? ||'%' ";
			else if (type.equals("userId")) 
				searchStr= " AND creator_id like  '%' || ? ||'%' ";
			
			args.add(valueStr.trim());
		} 
		
		// Same 1-based paging: page 2 with pagesize 20 gives rnum 21 through 40.
		int startNum = ( page-1 ) * pagesize + 1;
		int endNum  =  page * pagesize;
		
		args.add(new Integer(startNum));
		args.add(new Integer(endNum));
		
		
		query.append("SELECT WRAP.*  ");
		query.append("\t FROM (  ");
		query.append("    \t SELECT BODY.* , ROWNUM as rnum FROM  ");
		query.append("    \t (      ");
		query.append("    \t    SELECT t.*, COUNT (*) OVER () AS totalCount FROM    ");
		query.append("    \t\t(   ");
		query.append("                select id,title,to_char(start_date,'YYYY/MM/DD') as start_date,to_char(end_date,'YYYY/MM/DD') as end_date ");
		// The scalar subquery yields the taxonomy name for the seminar's taxon_id, or null when no
		// taxonomy row matches.
		query.append("                        ,(select ko_name from OL_TAXONOMY where id=taxon_id) as taxon_name  ");
		query.append("                 ,organizer, seminar_tool,creator_id ,to_char(updated_date,'YYYY/MM/DD') as updated_date    ");
		query.append("                 from OL_SEMINAR    ");
		// 1=1 lets every optional condition begin with AND.
		query.append("                 where 1=1 ");
		query.append(searchStr);
		query.append("                 order by ").append(orderStr);
		query.append("            ) t ");
		query.append("          ) BODY   \t\t ");
		query.append("     )WRAP  ");
		query.append("WHERE  ");
		query.append("WRAP.rnum >= ?  AND WRAP.rnum <= ? ");	
		
		if (logger.isInfoEnabled()) {
			logger.info(query.toString());
		}
	
		try {
			
			List reqCourseList = getJdbcTemplate().query(
					query.toString(),
					OaiUtil.toArray(args),					
					new RowMapper() {
						public Object mapRow(ResultSet rs, int rowNum)
							throws SQLException {
							
							Map rmap = new HashMap();
							
							// Read by position: nine seminar columns, then totalCount at 10 and
							// rnum at 11.
							rmap.put("id", rs.getObject(1));
							rmap.put("title", rs.getObject(2));
							rmap.put("start_date", rs.getObject(3));
							rmap.put("end_date", rs.getObject(4));
							rmap.put("taxon_name", rs.getObject(5));
							rmap.put("organizer", rs.getObject(6));
							rmap.put("seminar_tool", rs.getObject(7));
							rmap.put("creator_id", rs.getObject(8));
							rmap.put("updated_date", rs.getObject(9));
							rmap.put("totalCount", rs.getObject(10));
							rmap.put("rnum", rs.getObject(11));
							
							return rmap;
						}
					}
					);
			return reqCourseList;
		} catch (EmptyResultDataAccessException e) {
			return null;
		}
	}
	
	
	@SuppressWarnings("unchecked")
	public List getContentsView(String valueStr, int page, int pagesize) {
		
		// The empty type skips the search branch in getNodeList, and serviceState 0 adds no state
		// filter. All nodes are therefore ranked by view_count, most viewed first.
		return this.getNodeList(valueStr, "", "view_count desc", 0, page, pagesize);
	}
	
	@SuppressWarnings("unchecked")
	public List getLabVisit(String valueStr, int page, int pagesize) { 
		
		// Same as getContentsView but for labspaces: no search or status filter, ordered by
		// view_count descending.
		return this.getLabList(valueStr, "", "view_count desc", 0, page, pagesize);
	}

	@SuppressWarnings("unchecked")
	public List getOpenlabContentsStatistics(String dateStr, String dateEnd, String rdValue) { 
		
		StringBuffer query = new StringBuffer();
		List args = new ArrayList();
		
		// Both values bind to the single BETWEEN in whichever query is chosen below.
		args.add(dateStr);
		args.add(dateEnd);
		
		// With rdValue "1", rows are grouped by day and the bounds are compared as YYYY-MM-DD
		// strings. Any other value groups by month and compares against YYYYMM strings, so callers
		// must send bounds in the matching format. The comparison is on text, which follows date
		// order because both formats are fixed width with the year first.
		if(rdValue.equals("1")) {
			// Each sum(decode(col, v, 1, 0)) counts the joined rows where col equals v, and cnt4
			// counts collect type 2 or 3 together. cnt9 counts all joined rows, so a node mapped
			// to two labspaces counts twice. ROLLUP adds one row with a null date, which nvl
			// replaces with the fixed label; that row holds the column totals.
			query
			.append("  select nvl(to_char(a.created_date,'YYYY-MM-DD'),'합계') as created_date\t   \t\t\n")
			.append("    ,sum(decode(a.is_public,'Y',1,0)) as cnt1              \t\t\t\t\t \t\n")
			.append("    ,sum(decode(a.is_public,'N',1,0)) as cnt2\t\t       \t\t\t\t   \t\t\t\n")
			.append("    ,sum(decode(b.collect_type_code,1,1,0)) as cnt3      \t\t\t\t\t   \t\t\n")
			.append("    ,sum(decode(b.collect_type_code,2,1,3,1,0)) as cnt4    \t\t          \t\t\n")
			.append("    ,sum(decode(c.lab_type_code,1,1,0)) as cnt5               \t\t\t\t\t\t\n")
			.append("    ,sum(decode(c.lab_type_code,2,1,0)) as cnt6              \t\t\t\t\t\t \n")
			.append("    ,sum(decode(a.node_type_code,2,1,0)) as cnt7             \t\t\t\t\t\t \n")
			.append("    ,sum(decode(a.node_type_code,1,1,0)) as cnt8             \t\t\t\t\t\t \n")
			.append("    ,count(A.ID) as cnt9             \t\t\t\t\t\t \t\t\t\t\t\t\n")
			.append("  from ol_node a, ol_labspace_node_map b, ol_labspace c            \t\t\t\t  \n")
			.append("  where A.ID = B.NODE_ID            \t\t\t\t\t\t\t\t   \t\t\t\t\n")
			.append("    AND b.labspace_id = c.id         \t\t\t\t\t\t\t\t    \t\t\t \n")
			.append("    AND to_char(a.created_date,'YYYY-MM-DD') between ? and ?        \t\t\t\t \n")
			.append("    group by rollup(to_char(a.created_date,'YYYY-MM-DD'))              \t\t\t\n");
		} else {
			// The monthly branch also keeps only nodes with STATE_TYPE_CODE 1, while the daily
			// branch has no such condition. As a result, the two modes can report different counts
			// for the same period.
			query
			.append("  select nvl(to_char(a.created_date,'YYYY-MM'),'합계') as created_date\t\t\n")
			.append("  \t,sum(decode(a.is_public,'Y',1,0)) as cnt1 \t\t\t\t\t\t\t\t\n")
			.append("  \t,sum(decode(a.is_public,'N',1,0)) as cnt2\t\t\t\t\t\t\t\t\n")
			.append("  \t,sum(decode(b.collect_type_code,1,1,0)) as cnt3\t\t\t\t\t\t\t\n")
			.append("  \t,sum(decode(b.collect_type_code,2,1,3,1,0)) as cnt4\t\t\t\t\t\t\n")
			.append("  \t,sum(decode(c.lab_type_code,1,1,0)) as cnt5\t\t\t\t\t\t\t\t\n")
			.append("  \t,sum(decode(c.lab_type_code,2,1,0)) as cnt6\t\t\t\t\t\t\t\t\n")
			.append("  \t,sum(decode(a.node_type_code,2,1,0)) as cnt7\t\t\t\t\t\t\t\n")
			.append("  \t,sum(decode(a.node_type_code,1,1,0)) as cnt8\t\t\t\t\t\t\t\n")
			.append("    ,count(A.ID) as cnt9             \t\t\t\t\t\t \t\t\t\t\n")
			.append("  from ol_node a, ol_labspace_node_map b, ol_labspace c\t\t\t\t\t\n")
			.append("  where A.ID = B.NODE_ID \t\t\t\t\t\t\t\t\t\t\t\t\t\n")
			.append("  \tAND b.labspace_id = c.id\t\t\t\t\t\t\t\t\t\t\t\t\n")
			.append("  \tAND a.STATE_TYPE_CODE = 1\t\t\t\t\t\t\t\t\t\t\t\t\n")
			.append("  \tAND to_char(a.created_date,'YYYYMM') between ? and ?\t\t\t\t\t\n")
			.append("  group by rollup(to_char(a.created_date,'YYYY-MM'))\t\t\t\t\t\t\n");
		}
		
		

		if (logger.isInfoEnabled()) {
			logger.info(query.toString());
		}
	
		try {
			
			List statList = getJdbcTemplate().query(
					query.toString(),
					OaiUtil.toArray(args),					
					new RowMapper() {
						public Object mapRow(ResultSet rs, int rowNum)
							throws SQLException {
							
							Map resultMap = new HashMap();
							
							// Ten columns map in select order: the date label, then cnt1 to cnt9.
							resultMap.put("created_date", rs.getObject(1));
							resultMap.put("cnt1", rs.getObject(2));
							resultMap.put("cnt2", rs.getObject(3));
							resultMap.put("cnt3", rs.getObject(4));
							resultMap.put("cnt4", rs.getObject(5));
							resultMap.put("cnt5", rs.getObject(6));
							resultMap.put("cnt6", rs.getObject(7));
							resultMap.put("cnt7", rs.getObject(8));
							resultMap.put("cnt8", rs.getObject(9));
							resultMap.put("cnt9", rs.getObject(10));
							
							return resultMap;
						}
					}
					);
			return statList;
		} catch (EmptyResultDataAccessException e) {
			return null;
		}
	}

	
	@SuppressWarnings("unchecked")
	public List getOpenlabLabStatistics(String dateStr, String dateEnd, String rdValue) { 
		
		StringBuffer query = new StringBuffer();
		List args = new ArrayList();
		
		// There are four binds because the SQL has two BETWEEN clauses. The first pair feeds the
		// range inside the cnt3 subquery and the second pair the outer range, in the order they
		// appear in the text.
		args.add(dateStr);
		args.add(dateEnd);
		args.add(dateStr);
		args.add(dateEnd);
		
		if(rdValue.equals("1")) {
			// cnt1 and cnt2 count labspaces by lab_type_code, and cnt4 counts all labspaces
			// created in range. Subquery b gives, for each labspace of type 2 created in range,
			// the number of its OL_LABSPACE_AUTH rows. The outer join b.id(+) keeps labspaces
			// without such a count, and nvl turns a bucket with no counts into 0.
			query
			.append("      select nvl(to_char(a.created_date,'YYYY-MM-DD'),'합계') as created_date          \t\t\n")
			.append("      ,sum(decode(a.lab_type_code,1,1,0)) as cnt1      \t\t\t\t\t   \t\t\t\t\n")
			.append("      ,sum(decode(a.lab_type_code,2,1,0)) as cnt2     \t\t\t\t\t   \t\t\t\t\t\n")
			.append("      ,nvl(sum(cnt3),0)          as \tcnt3\t\t\t\t\t   \t\t\t\t\t\t\t\t\t\n")
			.append("      ,count(a.id) as cnt4      \t\t\t\t\t \t\t\t\t\t  \t\t\n")
			.append("  from OL_LABSPACE a,      \t\t\t\t\t   \t\t\t\t\t\t\t\t\n")
			.append("      (     \t\t\t\t\t   \t\t\t\t\t\t\t\t\t\t\t\t\n")
			.append("       select count(a.id) as cnt3,a.id     \t\t\t\t\t\t\t   \t\t\n")
			.append("          from OL_LABSPACE a,      \t\t\t\t\t   \t\t\t\t\t\t\n")
			.append("              (select labspace_id from OL_LABSPACE aa,OL_LABSPACE_AUTH bb where aa.id=bb.labspace_id and aa.lab_type_code=2) b    \t\t\n")
			.append("          where a.id=b.labspace_id     \t\t\t\t\t   \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\n")
			.append("              AND to_char(a.created_date,'YYYY-MM-DD') between ? and ?      \t\t\t\t\t   \t\t\t\t\t\n")
			.append("              group by to_char(a.created_date,'YYYY-MM-DD'), a.id     \t\t\t\t\t   \t\t\n")
			.append("      ) b     \t\t\t\t\t   \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\n")
			.append("  where a.id=b.id(+)     \t\t\t\t\t   \t\t\t\t\t\t\t\t\t\t\t\t\t\n")
			.append("      AND to_char(a.created_date,'YYYY-MM-DD') between ? and ?  \t  \t\t\n")
			.append("      group by rollup(to_char(a.created_date,'YYYY-MM-DD'))    \t\t\t\t\t   \t\t\n");
			
		} else {
			// This has the same shape as the daily query, with month buckets and YYYYMM bounds.
			// The inner GROUP BY on month and id still yields one row per labspace, because the
			// month comes from that labspace's own created_date.
			query
			.append("      select nvl(to_char(a.created_date,'YYYY-MM'),'합계') as created_date          \t\t\n")
			.append("      ,sum(decode(a.lab_type_code,1,1,0)) as cnt1      \t\t\t\t\t   \t\t\t\t\n")
			.append("      ,sum(decode(a.lab_type_code,2,1,0)) as cnt2     \t\t\t\t\t   \t\t\t\t\t\n")
			.append("      ,nvl(sum(cnt3),0)      as \tcnt3 \t\t\t\t   \t\t\t\t\t\t\t\t\t\t\n")
			.append("      ,count(a.id) as cnt4      \t\t\t\t\t \t\t\t\t\t  \t\t\n")
			.append("  from OL_LABSPACE a,      \t\t\t\t\t   \t\t\t\t\t\t\t\t\n")
			.append("      (     \t\t\t\t\t   \t\t\t\t\t\t\t\t\t\t\t\t\n")
			.append("       select count(a.id) as cnt3,a.id     \t\t\t\t\t\t\t   \t\t\n")
			.append("          from OL_LABSPACE a,      \t\t\t\t\t   \t\t\t\t\t\t\n")
			.append("              (select labspace_id from OL_LABSPACE aa,OL_LABSPACE_AUTH bb where aa.id=bb.labspace_id and aa.lab_type_code=2) b    \t\t\n")
			.append("          where a.id=b.labspace_id     \t\t\t\t\t   \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\n")
			.append("              AND to_char(a.created_date,'YYYYMM') between ? and ?      \t\t\t\t\t   \t\t\t\t\t\n")
			.append("              group by to_char(a.created_date,'YYYY-MM'), a.id     \t\t\t\t\t   \t\t\n")
			.append("      ) b     \t\t\t\t\t   \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\n")
			.append("  where a.id=b.id(+)     \t\t\t\t\t   \t\t\t\t\t\t\t\t\t\t\t\t\t\n")
			.append("      AND to_char(a.created_date,'YYYYMM') between ? and ?  \t  \t\t\n")
			.append("      group by rollup(to_char(a.created_date,'YYYY-MM'))    \t\t\t\t\t   \t\t\n");
		}
		
		if (logger.isInfoEnabled()) {
			logger.info(query.toString());
		}
	
		try {
			
			List statList = getJdbcTemplate().query(
					query.toString(),
					OaiUtil.toArray(args),					
					new RowMapper() {
						public Object mapRow(ResultSet rs, int rowNum)
							throws SQLException {
						
							Map resultMap = new HashMap();
							
							// Five columns map in select order: the date label, then cnt1 to cnt4.
							resultMap.put("created_date", rs.getObject(1));
							resultMap.put("cnt1", rs.getObject(2));
							resultMap.put("cnt2", rs.getObject(3));
							resultMap.put("cnt3", rs.getObject(4));
							resultMap.put("cnt4", rs.getObject(5));
							
							return resultMap;
						}
					}
					);
			return statList;
		} catch (EmptyResultDataAccessException e) {
			return null;
		}
	}
	
	@SuppressWarnings("unchecked")
	public List getOpenlabFileStatistics(String dateStr, String dateEnd, String rdValue) { 
		
		StringBuffer query = new StringBuffer();
		List args = new ArrayList();
		
		// Both values bind to the single BETWEEN inside the inner query.
		args.add(dateStr);
		args.add(dateEnd);
		
		if(rdValue.equals("1")) {
			// The inner query groups files by updated_date and lower-cases file_ext, so 'JPG' and
			// 'jpg' fall in the same group. It counts four extension groups as cnt1 to cnt4 and
			// all files as cnt6. The outer select derives cnt5 as the remainder: cnt6 10 with
			// groups 2, 3, 1 and 2 leaves cnt5 2. These are files whose extension is in no list,
			// including a null file_ext.
			query
			.append("  \tselect updated_date, cnt1, cnt2, cnt3, cnt4, (cnt6-cnt4-cnt3-cnt2-cnt1) as cnt5, cnt6 from (     \t\t\t\n")
			.append("  \tselect nvl(to_char(a.updated_date,'YYYY-MM-DD'),'합계') as updated_date          \t\t\t\t\t   \t\t\n")
			.append("  \t    ,sum(decode(lower(a.file_ext),'wmv',1,'avi',1,'mpg',1,'mpeg',1,'flv',1,'mp4',1,0)) as cnt1      \t\t\n")
			.append("  \t    ,sum(decode(lower(a.file_ext),'jpg',1,'jpeg',1,'bmp',1,'gif',1,'png',1,0)) as cnt2         \t\t\t\t\n")
			.append("  \t    ,sum(decode(lower(a.file_ext),'mp3',1,'wav',1,'au',1,0)) as cnt3      \t\t\t\t\t   \t\t\n")
			.append("  \t    ,sum(decode(lower(a.file_ext),'pdf',1,'ppt',1,'doc',1,'xls',1,'hwp',1,'txt',1,0)) as cnt4    \t\n")
			.append("  \t    ,nvl(count(id),0) as cnt6       \t\t\t\t\t   \t\t\t\t\t\t\t\t\t\t\t\t\t\n")
			.append("  \tfrom OL_ATTACH_FILE a     \t\t\t\t\t   \t\t\t\t\t\t\t\t\t\t\t\t\t\t\n")
			.append("  \twhere     \t\t\t\t\t   \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\n")
			.append("  \t    to_char(a.updated_date,'YYYY-MM-DD') between ? and ?              \t\t\n")
			.append("  \t    group by rollup(to_char(a.updated_date,'YYYY-MM-DD'))    )  \t\t\t\t\t   \t\t\t\t\t\n");
		} else {
			// This has the same shape as the daily query, with month buckets and YYYYMM bounds;
			// the ROLLUP total row again carries the fixed label.
			query
			.append("  \tselect updated_date, cnt1, cnt2, cnt3, cnt4, (cnt6-cnt4-cnt3-cnt2-cnt1) as cnt5, cnt6 from (     \t\t\t\n")
			.append("  \tselect nvl(to_char(a.updated_date,'YYYY-MM'),'합계') as updated_date          \t\t\t\t\t   \t\t\n")
			.append("  \t    ,sum(decode(lower(a.file_ext),'wmv',1,'avi',1,'mpg',1,'mpeg',1,'flv',1,'mp4',1,0)) as cnt1      \t\t\n")
			.append("  \t    ,sum(decode(lower(a.file_ext),'jpg',1,'jpeg',1,'bmp',1,'gif',1,'png',1,0)) as cnt2         \t\t\t\t\n")
			.append("  \t    ,sum(decode(lower(a.file_ext),'mp3',1,'wav',1,'au',1,0)) as cnt3      \t\t\t\t\t   \t\t\n")
			.append("  \t    ,sum(decode(lower(a.file_ext),'pdf',1,'ppt',1,'doc',1,'xls',1,'hwp',1,'txt',1,0)) as cnt4    \t\n")
			.append("  \t    ,nvl(count(id),0) as cnt6       \t\t\t\t\t   \t\t\t\t\t\t\t\t\t\t\t\t\t\n")
			.append("  \tfrom OL_ATTACH_FILE a     \t\t\t\t\t   \t\t\t\t\t\t\t\t\t\t\t\t\t\t\n")
			.append("  \twhere     \t\t\t\t\t   \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\n")
			.append("  \t    to_char(a.updated_date,'YYYYMM') between ? and ?        \t\n")
			.append("  \t    group by rollup(to_char(a.updated_date,'YYYY-MM')) )     \t\t\t\t\t   \t\t\t\t\t\n");
		}
		
		if (logger.isInfoEnabled()) {
			logger.info(query.toString());
		}
	
		try {
			
			List statList = getJdbcTemplate().query(
					query.toString(),
					OaiUtil.toArray(args),					
					new RowMapper() {
						public Object mapRow(ResultSet rs, int rowNum)
							throws SQLException {
						
							Map resultMap = new HashMap();
							
							// The bucket comes from updated_date but is stored under the key
							// created_date, the key the other statistics maps also use for their
							// date label.
							resultMap.put("created_date", rs.getObject(1));
							resultMap.put("cnt1", rs.getObject(2));
							resultMap.put("cnt2", rs.getObject(3));
							resultMap.put("cnt3", rs.getObject(4));
							resultMap.put("cnt4", rs.getObject(5));
							resultMap.put("cnt5", rs.getObject(6));
							resultMap.put("cnt6", rs.getObject(7));
							
							return resultMap;
						}
					}
					);
			return statList;
		} catch (EmptyResultDataAccessException e) {
			return null;
		}
	}
	
	@SuppressWarnings("unchecked")
	public List getNodeList (String valueStr, String type, String orderStr, int serviceState,  int page, int pagesize) { 
				
		StringBuffer query = new StringBuffer();
		List args = new ArrayList();
		
		String searchStr = "";
		
		// Both valueStr and type must be non-empty before a search condition is added. For userId,
		// a node is kept when any of its OL_NODE_AUTH rows has a user_id containing the value.
		if (valueStr != null && !valueStr.equals("") && type != null && !type.equals("")) {
			if (type.equals("id"))
				searchStr= " AND a.id= ?";
			else if (type.equals("title")) 
				searchStr= " AND a.title like  '%' || ? ||'%' ";
			else if (type.equals("labTitle")) 
				searchStr= " AND d.title like  '%' || ? ||'%' ";
			else if (type.equals("userId")) 
				searchStr= " AND a.id in (select node_id FROM OL_NODE_AUTH b WHERE  user_id like '%' || ? ||'%' )";
			
			// The search value is bound ahead of the paging bounds, matching the position of its
			// placeholder in the SQL.
			args.add(valueStr.trim());
		} 
		
		
		// serviceState 1 or 2 filters on that state code, and any other value, such as 0, applies
		// no state filter. These conditions use literals, so they add no bind values.
		if(serviceState == 1) 
			searchStr += " AND  a.state_type_code = 1 ";
		else if(serviceState == 2) 
			searchStr += " AND  a.state_type_code = 2 ";


		// Same 1-based paging: page 1 with pagesize 15 gives rnum 1 through 15.
		int startNum = ( page-1 ) * pagesize + 1;
		int endNum  =  page * pagesize;
		
		args.add(new Integer(startNum));
		args.add(new Integer(endNum));
		
		
		query.append("SELECT WRAP.*  ");
		query.append("\t FROM (  ");
		query.append(" SELECT BODY.* , ROWNUM as rnum FROM   ");
		query.append("    \t (       ");
		query.append("    \t    SELECT t.*, COUNT (*) OVER () AS totalCount FROM    ");
		query.append("    \t\t(   ");
		query.append("                select a.id, a.title, view_count, scrap_count,node_type_code,is_public ");
		query.append("                       ,to_char(a.created_date,'YYYY-MM-DD') as created_date ");
		query.append("                       ,rowtocol('select user_id FROM OL_NODE_AUTH b WHERE  node_id =' || a.id )  as writer ");
		query.append("                       ,d.title as lab_title, c.labspace_id  ");
		query.append("                       ,(select ko_name from OL_TAXONOMY where id=a.taxon_id) as taxon_name  ");
		query.append("                       , resource_type_code, source_type_code, original_node_id, language_code  ");
		query.append("                       , a.state_type_code  ");
		// These inner joins require a service-info row and a labspace mapping for each node. A
		// node mapped to several labspaces appears once per mapping, and totalCount counts those
		// rows.
		query.append("                 from OL_NODE a, OL_NODE_SERVICE_INFO b, OL_LABSPACE_NODE_MAP c , OL_LABSPACE d  ");
		query.append("                 where a.id = b.node_id  and a.id=c.node_id and c.labspace_id = d.id ");
		query.append(searchStr);
		// orderStr is inserted as SQL text, not bound. The callers in this class pass
		// 'a.created_date desc' or 'view_count desc'.
		query.append("                 order by ").append(orderStr);
		query.append("            ) t  ");
		query.append("          ) BODY ");
		query.append("     )WRAP  ");
		query.append("WHERE  ");
		query.append("WRAP.rnum >= ?  AND WRAP.rnum <= ? ");	
		
		if (logger.isInfoEnabled()) {
			logger.info(query.toString());
		}
	
		try {
			
			List reqCourseList = getJdbcTemplate().query(
					query.toString(),
					OaiUtil.toArray(args),					
					new RowMapper() {
						public Object mapRow(ResultSet rs, int rowNum)
							throws SQLException {
							
							Map rmap = new HashMap();
							
							// The mapper reads 18 columns: sixteen from t, then totalCount at 17
							// and rnum at 18. The node's id is exposed under the key node_id.
							rmap.put("node_id", rs.getObject(1));
							rmap.put("title", rs.getObject(2));
							rmap.put("view_count", rs.getObject(3));
							rmap.put("scrap_count", rs.getObject(4));
							rmap.put("node_type_code", rs.getObject(5));
							rmap.put("is_public", rs.getObject(6));
							rmap.put("created_date", rs.getObject(7));
							
							rmap.put("writer", rs.getObject(8));
							rmap.put("lab_title", rs.getObject(9));
							rmap.put("labspace_id", rs.getObject(10));
							rmap.put("taxon_name", rs.getObject(11));
							rmap.put("resource_type_code", rs.getObject(12));
							rmap.put("source_type_code", rs.getObject(13));							
							rmap.put("original_node_id", rs.getObject(14));
							rmap.put("language_code", rs.getObject(15));
							rmap.put("state_type_code", rs.getObject(16));
							
							rmap.put("totalCount", rs.getObject(17));
							rmap.put("rnum", rs.getObject(18));
							
							return rmap;
						}
					}
					);
			return reqCourseList;
		} catch (EmptyResultDataAccessException e) {
			return null;
		}		
	}
	
	@SuppressWarnings("unchecked")
	public List getLabList (String valueStr, String type, String orderStr,  int serviceState, int page, int pagesize) { 
		
		StringBuffer query = new StringBuffer();
		List args = new ArrayList();
		
		String searchStr = "";
		
		// Both valueStr and type must be non-empty before a search condition is added. For userId,
		// a labspace is kept when any of its OL_LABSPACE_AUTH rows has a user_id containing the
		// value.
		if (valueStr != null && !valueStr.equals("") && type != null && !type.equals("")) {
			if (type.equals("id"))
				searchStr= " AND a.id= ?";
			else if (type.equals("title")) 
				searchStr= " AND a.title like  '%' || ? ||'%' ";
			else if (type.equals("userId")) 
				searchStr= " AND a.id in (select labspace_id FROM OL_LABSPACE_AUTH b WHERE  user_id like '%' || ? ||'%' )";
			
			// The search value is bound before the two paging bounds.
			args.add(valueStr.trim());
		} 
		
		// Labspaces are filtered on status_code, not state_type_code. Any serviceState other than
		// 1 or 2 adds no condition.
		if(serviceState == 1) 
			searchStr += " AND  a.status_code = 1 ";
		else if(serviceState == 2) 
			searchStr += " AND  a.status_code = 2 ";
		
		
		// Same 1-based paging: page 4 with pagesize 5 gives rnum 16 through 20.
		int startNum = ( page-1 ) * pagesize + 1;
		int endNum  =  page * pagesize;
		
		args.add(new Integer(startNum));
		args.add(new Integer(endNum));
		
		
		query.append("SELECT WRAP.*  ");
		query.append("\t FROM (  ");
		query.append("    \t SELECT BODY.* , ROWNUM as rnum FROM  ");
		query.append("    \t (      ");
		query.append("    \t    SELECT t.*, COUNT (*) OVER () AS totalCount FROM    ");
		query.append("    \t\t(   ");
		query.append("                select a.id, a.title, view_count, status_code ");
		query.append("                       ,(select ko_name from OL_TAXONOMY where id=taxon_id) as taxon_name  ");
		query.append("                       ,to_char(a.created_date,'YYYY-MM-DD') as created_date ");
		query.append("                       ,user_id ");
		// member_count counts every auth row of the labspace, whatever its auth type. node_count
		// counts only mapped nodes that also exist in OL_NODE.
		query.append("                       ,(select count(*) from OL_LABSPACE_AUTH WHERE  labspace_id = a.id ) as member_count ");
		query.append("                       ,(select count(*) from OL_LABSPACE_NODE_MAP m, OL_NODE n  where m.node_id=n.id and m.labspace_id = a.id) as node_count ");
		query.append("                 from OL_LABSPACE a, OL_LABSPACE_SERVICE_INFO b, OL_LABSPACE_AUTH c    ");
		// The join to OL_LABSPACE_AUTH rows with auth_type_code 1 supplies user_id, and
		// lab_type_code=2 limits the result to that lab type. A labspace with several such auth
		// rows appears once per row.
		query.append("                 where a.id = b.labspace_id and a.id=c.labspace_id and auth_type_code=1 and lab_type_code=2 ");
		query.append(searchStr);
		query.append("                 order by ").append(orderStr);
		query.append("            ) t ");
		query.append("          ) BODY   \t\t ");
		query.append("     )WRAP  ");
		query.append("WHERE  ");
		query.append("WRAP.rnum >= ?  AND WRAP.rnum <= ? ");	
		
		if (logger.isInfoEnabled()) {
			logger.info(query.toString());
		}
	
		try {
			
			List reqCourseList = getJdbcTemplate().query(
					query.toString(),
					OaiUtil.toArray(args),					
					new RowMapper() {
						public Object mapRow(ResultSet rs, int rowNum)
							throws SQLException {
							
							Map rmap = new HashMap();
							
							// The id is exposed under labspace_id. totalCount and rnum follow the
							// nine inner columns, at 10 and 11.
							rmap.put("labspace_id", rs.getObject(1));
							rmap.put("title", rs.getObject(2));
							rmap.put("view_count", rs.getObject(3));
							rmap.put("status_code", rs.getObject(4));
							rmap.put("taxon_name", rs.getObject(5));
							rmap.put("created_date", rs.getObject(6));
							rmap.put("user_id", rs.getObject(7));
							rmap.put("member_count", rs.getObject(8));
							rmap.put("node_count", rs.getObject(9));
							rmap.put("totalCount", rs.getObject(10));
							rmap.put("rnum", rs.getObject(11));
							
							return rmap;
						}
					}
					);
			return reqCourseList;
		} catch (EmptyResultDataAccessException e) {
			return null;
		}
	}
	
}
