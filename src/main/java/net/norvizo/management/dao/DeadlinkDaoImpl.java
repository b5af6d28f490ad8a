/*
 * Reads and writes the dead-link checker's data in an Oracle database through Spring's
 * JdbcTemplate: the single-row checker configuration, the per-kem check history, and the kem
 * is_valid_url flag. Each method builds its SQL in a StringBuffer, binds values by position with
 * explicit SQL types, and logs elapsed time and statement text at debug level. List queries are
 * paged by wrapping the finished query in getPageNavigationQuery. The inner RowMapper classes read
 * columns by position, so a select list and its mapper must change together. findConfig seeds the
 * table through createConfig when it is empty.
 */
package net.norvizo.management.dao;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.norvizo.management.schedule.DeadlinkCheckHistory;
import net.norvizo.management.schedule.DeadlinkCheckerConfig;
import net.norvizo.management.schedule.OrgConfig;

import org.apache.commons.lang.StringUtils;
import org.springframework.dao.IncorrectResultSizeDataAccessException;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.support.JdbcDaoSupport;

/**
 * The JdbcTemplate comes from JdbcDaoSupport, so a DataSource or JdbcTemplate must be set on this
 * bean before any method runs; logger is the inherited commons-logging log.
 */
public class DeadlinkDaoImpl extends JdbcDaoSupport implements DeadlinkDao {

	/**
	 * Inserts one configuration row and returns the JDBC update count, normally 1; nothing here
	 * checks whether a row already exists.
	 */
	public int createConfig(DeadlinkCheckerConfig config) {
		long s = System.currentTimeMillis();
		StringBuffer query = new StringBuffer();
		query.append(" INSERT INTO deadlink_checker_config ");
		query.append(" ( ");
		query.append(" cron_string , threshold_count, thread_count, timeout, org_list ");
		query.append(" )");
		query.append(" VALUES ");
		query.append(" ( ");
		query.append(" ?, ?, ?, ?, ? ");
		query.append(" ) ");

		Object[] args = new Object[] {
				config.getCron_string(),
				new Integer(config.getThreshold_count()),
				new Integer(config.getThread_count()),
				new Integer(config.getTimeout()),
				config.getOrg_list()
		};
 
		// The five types line up with args by position; org_list is stored as one VARCHAR, which
		// the organization-filtered queries below split on commas.
		int[] types = new int[] { Types.VARCHAR, Types.INTEGER, Types.INTEGER, Types.INTEGER, Types.VARCHAR};

		int result = getJdbcTemplate().update(query.toString(), args, types);
		if(logger.isDebugEnabled()){
			logger.debug("[Elapsed Time] " + (System.currentTimeMillis() - s) + " ms [SQL Statement] " + query); 
		}		
		return result;				
	}
	
	public DeadlinkCheckerConfig findConfig(){
		try{
			long s = System.currentTimeMillis();
			StringBuffer query = new StringBuffer();
			query.append(" SELECT ");
			query.append(" cron_string , threshold_count, thread_count, timeout, org_list ");
			query.append(" FROM ");
			query.append(" deadlink_checker_config ");
			query.append(" WHERE ");
			// ROWNUM = 1 caps the result at one row, so queryForObject can only fail here on an
			// empty table, which the catch below handles.
			query.append(" rownum = 1");
			
			DeadlinkCheckerConfig config = (DeadlinkCheckerConfig) getJdbcTemplate().queryForObject(query.toString(), new DeadlinkCheckerConfigRowMapper());
			if(logger.isDebugEnabled()){
				logger.debug("[Elapsed Time] " + (System.currentTimeMillis() - s) + " ms [SQL Statement] " + query); 
			}		
			return config;
		}catch(IncorrectResultSizeDataAccessException e){
			// 검색결과가 없으면 기본값을 할당
			DeadlinkCheckerConfig newConfig = new DeadlinkCheckerConfig();
			// The cron fields are second, minute, hour, day, month and weekday, so this fires
			// daily at 03:00; the empty org list means the organization-filtered queries apply no
			// filter.
			newConfig.setCron_string("0 0 3 * * ?");
			newConfig.setThreshold_count(3);
			newConfig.setThread_count(10);
			newConfig.setTimeout(60);
			newConfig.setOrg_list("");
			
			// Storing the defaults means later calls read this row instead of inserting again, and
			// the returned object holds exactly what was stored.
			createConfig(newConfig);
			return newConfig;
		}
		
	}

	/**
	 * With no WHERE clause the same values are written to every row of deadlink_checker_config;
	 * the result is the number of rows changed, 0 while the table is still empty.
	 */
	public int updateConfig(DeadlinkCheckerConfig config){
		long s = System.currentTimeMillis();
		StringBuffer query = new StringBuffer();
		query.append(" UPDATE deadlink_checker_config SET ");
		query.append(" cron_string = ?, threshold_count = ?, ");
		query.append(" thread_count = ?, timeout = ?, org_list = ? ");

		Object[] args = new Object[] { 
				config.getCron_string(),
				new Integer(config.getThreshold_count()),
				new Integer(config.getThread_count()),
				new Integer(config.getTimeout()),
				config.getOrg_list()
		};

		int[] types = new int[] { Types.VARCHAR, Types.INTEGER, Types.INTEGER, Types.INTEGER, Types.VARCHAR };
		
		int result = getJdbcTemplate().update(query.toString(), args, types);
		if(logger.isDebugEnabled()){
			logger.debug("[Elapsed Time] " + (System.currentTimeMillis() - s) + " ms [SQL Statement] " + query); 
		}	
		return result;

	}

	/**
	 * Lists each organization mapped to at least one kem; GROUP BY collapses the many map rows per
	 * organization, so an organization with 40 mapped kems yields one OrgConfig.
	 */
	public List findCheckOrg() {
		long s = System.currentTimeMillis();
		StringBuffer query = new StringBuffer();
		query.append(" SELECT  	m.organization_id, o.name")
			 .append(" FROM 		kem k, kem_organization_map m, organization o ")
			 .append(" WHERE   	k.id = m.kem_id ")
			 .append(" AND     	m.organization_id=o.id ")
			 .append(" GROUP BY 	m.organization_id, o.name ");	
		
		List organizations = getJdbcTemplate().query(query.toString(), new Object[] {}, new DeadlinkCheckOrgRowMapper());
		if(logger.isDebugEnabled()){
			logger.debug("[Elapsed Time] " + (System.currentTimeMillis() - s) + " ms [SQL Statement] " + query); 
		}		
		return organizations;							
	}

	public int createHistory(DeadlinkCheckHistory history){
		long s = System.currentTimeMillis();
		
		StringBuffer query = new StringBuffer();
		query.append(" INSERT INTO deadlink_check_history ");
		query.append(" ( ");
		query.append(" id, is_valid, checked_date, kem_id");
		query.append(" )");
		query.append(" VALUES ");
		query.append(" ( ");
		// The id comes from the Oracle sequence and checked_date from the database clock via
		// SYSDATE, so only is_valid and kem_id are bound.
		query.append(" DEADLINK_CHECK_HISTORY_ID_SEQ.NEXTVAL, ?, SYSDATE, ? ");
		query.append(" ) ");
 
		Object[] args = new Object[] {
				history.getIs_valid(),
				new Integer(history.getKem_id())
				
		};
 
		int[] types = new int[] { Types.VARCHAR, Types.INTEGER };

		int result = getJdbcTemplate().update(query.toString(), args, types);
		if(logger.isDebugEnabled()){
			logger.debug("[Elapsed Time] " + (System.currentTimeMillis() - s) + " ms [SQL Statement] " + query); 
		}		
		return result;				
	}

	/**
	 * Counts the rows findHistory pages over, using the same joins and the same IS_VALID and
	 * IS_VALID_URL filters, so both must change together for page totals to stay right. The
	 * lang_string subquery is grouped to one row per kem_id, so it keeps only kems with a title
	 * field without multiplying history rows.
	 */
	public int countAll(Map param){
		long s = System.currentTimeMillis();
		StringBuffer query = new StringBuffer();
		query.append(" SELECT  count(*) ")
			 .append(" FROM 	deadlink_check_history h, kem k, technical t, ")
			 .append(" ( SELECT kem_id FROM lang_string WHERE field_type_code = 1 GROUP BY kem_id ) l ")
			 .append(" WHERE 	k.status_code = 6 ")
			 .append(" AND 	h.kem_id = k.id ")
			 .append(" AND 	k.id = t.kem_id ")
			 .append(" AND 	k.id = l.kem_id ");

		
		String is_valid = (String) param.get("IS_VALID");
		String is_valid_url = (String) param.get("IS_VALID_URL");		
 
		// Only an exact "Y" or "N" adds a clause; null, a missing key or any other value leaves
		// the filter off. The map value never enters the SQL text, only the fixed literals do.
		if(is_valid!=null&&is_valid.equals("Y")){
			query.append(" AND h.is_valid = 'Y'");
		}else if(is_valid!=null&&is_valid.equals("N")) {
			query.append(" AND h.is_valid = 'N'");
		}

		if(is_valid_url!=null&&is_valid_url.equals("Y")){
			query.append(" AND k.is_valid_url = 'Y'");
		}else if(is_valid_url!=null&&is_valid_url.equals("N")) {
			query.append(" AND k.is_valid_url = 'N'");
		}		
				
		int count = getJdbcTemplate().queryForInt(query.toString()); 
		if(logger.isDebugEnabled()){
			logger.debug("[Elapsed Time] " + (System.currentTimeMillis() - s) + " ms [SQL Statement] " + query); 
		}		
		return count;
	}

	/**
	 * Returns one page of history rows, newest checked_date first, each carrying the kem's title
	 * and its technical location as the link.
	 */
	public List findHistory(int page, int size, Map param){
		long s = System.currentTimeMillis();

		StringBuffer query = new StringBuffer();
		// The inner select turns lang_string rows into columns: DECODE puts the text into ko_title
		// only for 'ko' and into en_title only for 'en', leaving '' (NULL in Oracle) otherwise,
		// and max per kem_id keeps the non-null value. A kem with a 'ko' row and an 'en' row thus
		// yields one row with both titles filled.
		query.append(" SELECT h.id, ")	
		     .append(" h.is_valid, ")
		     .append(" h.checked_date,")
		     .append(" h.kem_id, ")
		     .append(" l.ko_title, ")				 
		     .append(" l.en_title, ")
		     .append(" k.is_valid_url, ")		     
		     .append(" t.location ")
			 .append(" FROM 	deadlink_check_history h, kem k, technical t, ")
			 .append(" ( ")
			 .append(" SELECT max(ko_title) ko_title, max(en_title) en_title, kem_id ")
			 .append(" FROM ( ")
			 .append(" SELECT  DECODE(language_code, 'ko', langstring, '') ko_title, ")
			 .append(" DECODE(language_code, 'en', langstring, '') en_title, ")
			 .append(" kem_id ")
			 .append(" FROM lang_string ")   
			 .append(" WHERE field_type_code = 1 ") 
			 .append(" ) GROUP BY kem_id ") 
			 .append(" ) l ") 			 	 
			 .append(" WHERE 	k.status_code = 6")			 
			 .append(" AND 	h.kem_id = k.id ") 
			 .append(" AND 	k.id = t.kem_id ") 
			 .append(" AND 	k.id = l.kem_id ");
		
		String is_valid = (String) param.get("IS_VALID");
		String is_valid_url = (String) param.get("IS_VALID_URL");		
 
		if(is_valid!=null&&is_valid.equals("Y")){
			query.append(" AND h.is_valid = 'Y'");
		}else if(is_valid!=null&&is_valid.equals("N")) {
			query.append(" AND h.is_valid = 'N'");
		}

		if(is_valid_url!=null&&is_valid_url.equals("Y")){
			query.append(" AND k.is_valid_url = 'Y'");
		}else if(is_valid_url!=null&&is_valid_url.equals("N")) {
			query.append(" AND k.is_valid_url = 'N'");
		}
				
		// The ORDER BY must be inside the query before paging, because the wrapper's ROWNUM
		// numbers rows in this order.
		query.append(" ORDER BY h.checked_date DESC");
		
		query = getPageNavigationQuery(query, page, size);
		
		List historys = getJdbcTemplate().query(query.toString(), new Object[] {}, new DeadlinkCheckHistoryRowMapper());
		if(logger.isDebugEnabled()){
			logger.debug("[Elapsed Time] " + (System.currentTimeMillis() - s) + " ms [SQL Statement] " + query); 
		}		
		return historys;		
	}

	/**
	 * Rewrites every history row of the kem with the new flag and the current SYSDATE; it returns
	 * 0 when the kem has no history row yet, and inserts nothing in that case.
	 */
	public int updateHistory(int kemId, String is_valid) {
		long s = System.currentTimeMillis();

		StringBuffer query = new StringBuffer();
		query.append(" UPDATE deadlink_check_history ");	
		query.append(" SET is_valid = ? ");
		query.append("     , checked_date = sysdate ");	
		query.append(" WHERE kem_id = ? ");
	
		Object[] args = new Object[] {
				is_valid,
				new Integer(kemId)
		};
		
		int[] types = new int[] { Types.VARCHAR, Types.INTEGER };
		
		int result = getJdbcTemplate().update(query.toString(), args, types);
		
		if(logger.isDebugEnabled()){
			logger.debug("[Elapsed Time] " + (System.currentTimeMillis() - s) + " ms [SQL Statement] " + query); 
		}		
		return result;
	}

	/**
	 * Sets the kem-level flag that the is_valid_url filters in countAll, findHistory,
	 * countDeadlinkByIsValid and findKemByIsValidUrl read.
	 */
	public int updateKemUrlValid(int kemId, String is_valid_url) {
		long s = System.currentTimeMillis();

		StringBuffer query = new StringBuffer();
		query.append(" UPDATE kem  ");	
		query.append(" SET is_valid_url = ? ");
		query.append(" WHERE id = ? ");
	
		Object[] args = new Object[] {
				is_valid_url,
				new Integer(kemId)
		};
		
		int[] types = new int[] { Types.VARCHAR, Types.INTEGER };
		
		int result = getJdbcTemplate().update(query.toString(), args, types);
		
		if(logger.isDebugEnabled()){
			logger.debug("[Elapsed Time] " + (System.currentTimeMillis() - s) + " ms [SQL Statement] " + query); 
		}		
		return result;		
	}
	
	/**
	 * Wraps a finished query in two ROWNUM selects to return rows startRowNum to endRowNum,
	 * 1-based and inclusive; page 0 means page 1 and size 0 means 10. For page 3 and size 10,
	 * startRowNum is 21 and endRowNum is 30. The inner ROWNUM <= end lets Oracle stop early, and
	 * the outer rn >= start is needed because ROWNUM cannot be filtered from below at the level
	 * where it is assigned. The wrapper appends an rn column after the original columns and adds
	 * no bind placeholders.
	 */
	private StringBuffer getPageNavigationQuery(StringBuffer query, int page, int size) {
		
		if(page == 0) {
			page = 1;
		}
		
		if(size == 0) {
			size = 10;
		}
		
		StringBuffer newQuery = new StringBuffer();
		int startRowNum = ((page - 1) * size) + 1;
		int endRowNum = (page * size);
		
		newQuery.append("SELECT * FROM");
		newQuery.append("(");
		newQuery.append("SELECT temp.*, ROWNUM rn FROM");
		newQuery.append("(");
		newQuery.append(query);
		newQuery.append(") temp WHERE ROWNUM <= " + endRowNum);
		newQuery.append(") where rn >= " + startRowNum);
	 
		return newQuery;
	}
	
	/**
	 * Column positions follow findConfig's select list: cron_string, threshold_count,
	 * thread_count, timeout, org_list.
	 */
	public class DeadlinkCheckerConfigRowMapper implements RowMapper {

		public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			DeadlinkCheckerConfig config = new DeadlinkCheckerConfig();
			config.setCron_string(rs.getString(1));
			config.setThreshold_count(rs.getInt(2));
			config.setThread_count(rs.getInt(3));
			config.setTimeout(rs.getInt(4));
			config.setOrg_list(rs.getString(5));
			return config;
		}
	}	
	
	/**
	 * Reads positions 1 to 8 in findHistory's select order; the rn column added by paging comes
	 * ninth and is ignored.
	 */
	public class DeadlinkCheckHistoryRowMapper implements RowMapper {

		public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			DeadlinkCheckHistory history = new DeadlinkCheckHistory();
			history.setId(rs.getInt(1));
			history.setIs_valid(rs.getString(2));
			history.setChecked_date(rs.getTimestamp(3));
			history.setKem_id(rs.getInt(4));
			
			String ko_title = rs.getString(5);
			String en_title = rs.getString(6);
			
			// Prefers the Korean title, then the English one; when both are null or empty a fixed
			// placeholder title is set, so title is never null.
			if(ko_title != null && !ko_title.equals("") ){
				history.setTitle(ko_title);
			}else if(en_title != null && !en_title.equals("") ){
				history.setTitle(en_title);
			}else{
				history.setTitle("제목없음");
			}			
			
			history.setIs_valid_url(rs.getString(7));		
			history.setLink(rs.getString(8));		
			
			return history;
		}
	}
	
	public class DeadlinkCheckOrgRowMapper implements RowMapper {

		public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			OrgConfig org = new OrgConfig();
			org.setOrg_id(rs.getInt(1));
			org.setOrg_name(rs.getString(2));
			
			// check_use is not read from the database; every organization is returned with "N".
			org.setCheck_use("N");
			
			return org;
		}
	}	

	/**
	 * Counts kem rows with status_code 6 and the given is_valid_url, limited to the
	 * comma-separated organization ids in orgList when it has any. Each id gets its own
	 * placeholder joined by OR: "3,7" adds ( m.organization_id = ? OR m.organization_id = ? ) with
	 * args "3" and "7", then isValid. Because the join runs through kem_organization_map, a kem is
	 * counted once per matching mapping row.
	 */
	public int countDeadlinkByIsValid(String isValid, String orgList) {
		long s = System.currentTimeMillis();

		StringBuffer query = new StringBuffer();
		query.append(" SELECT count(k.id) ");
		query.append("   FROM kem k, kem_organization_map m");
		query.append("  WHERE k.STATUS_CODE = 6 ");
		query.append(" AND k.id = m.kem_id ");
		
		List argList = new ArrayList();
		if(orgList != null && !orgList.equals("")){			
			// commons-lang StringUtils.split treats adjacent commas as one separator, so "3,,7"
			// yields the two tokens "3" and "7".
			String[] orgs = StringUtils.split(orgList, ",");
			query.append(" AND ( ");
			for(int i=0; i<orgs.length; i++){
				if(!orgs[i].equals("")){
					query.append( " m.organization_id = ?" );
					argList.add(orgs[i]);
				}
				if(i < orgs.length -1){
					query.append(" OR " );
				}
			}
			query.append(" ) ");
		}
		
		query.append("    AND k.is_valid_url = ? ");
		argList.add(isValid);
	
		Object[] args = argList.toArray();
		
		// organization ids are bound as VARCHAR, the validity flag as CHAR
		int[] types = new int[args.length];
		// args always holds at least isValid, so types.length - 1 is never negative and the last
		// slot always belongs to the flag.
		for(int i=0; i<types.length - 1; i++){
			types[i] = Types.VARCHAR;
		}
		types[types.length - 1] = Types.CHAR;
		
		int result = getJdbcTemplate().queryForInt(query.toString(), args, types);
		if(logger.isDebugEnabled()){
			logger.debug("[Elapsed Time] " + (System.currentTimeMillis() - s) + " ms [SQL Statement] " + query); 
		}		
		return result;
	}

	/**
	 * Pages through kems with status_code 6, learning_resource_type_code 2, a non-null technical
	 * location and the given is_valid_url, ordered by k.id so the page windows follow a fixed
	 * order; orgList filters as in countDeadlinkByIsValid.
	 */
	public List findKemByIsValidUrl(String isValid, int page, int size, String orgList){
		long s = System.currentTimeMillis();
		
		StringBuffer query = new StringBuffer();
		query.append(" SELECT k.id kem_id, ")
		     .append(" k.is_valid_url, ")
		     .append(" t.location url ")
			 .append(" FROM kem k,  ")
			 .append(" technical t, ")
			 .append(" kem_organization_map m ")
			 .append(" WHERE k.status_code = 6 ")			 
			 .append(" AND k.id = t.kem_id ")
			 .append(" AND k.id = m.kem_id ")
			 .append(" AND k.learning_resource_type_code = 2 ")
			 .append(" AND t.location IS NOT NULL ");
		
		List argList = new ArrayList();
		if(orgList != null && !orgList.equals("")){			
			String[] orgs = StringUtils.split(orgList, ",");
			query.append(" AND ( ");
			for(int i=0; i<orgs.length; i++){
				if(!orgs[i].equals("")){
					query.append( " m.organization_id = ?" );
					argList.add(orgs[i]);
				}
				if(i < orgs.length -1){
					query.append(" OR " );
				}
			}
			query.append(" ) ");
		}		 
			 
		query.append(" AND is_valid_url = ? ");
		query.append(" ORDER by k.id ");
		argList.add(isValid);
		
		Object[] args = argList.toArray();
		
		// organization ids are bound as VARCHAR, the validity flag as CHAR
		int[] types = new int[args.length];
		for(int i=0; i<types.length - 1; i++){
			types[i] = Types.VARCHAR;
		}
		types[types.length - 1] = Types.CHAR;
		
		// Paging is applied after args and types are built; the wrapper adds no placeholders, so
		// the binding order still matches.
		query = getPageNavigationQuery(query, page, size);
		
		List kem = getJdbcTemplate().query( query.toString(), args, types, new DeadlinkScheduleRowMapper());
		if(logger.isDebugEnabled()){
			logger.debug("[Elapsed Time] " + (System.currentTimeMillis() - s) + " ms [SQL Statement] " + query); 
		}	
		return kem;		
	}	
	
	/**
	 * Maps findKemByIsValidUrl's three columns into a DeadlinkCheckHistory; only kem_id,
	 * is_valid_url and link are set, and the other fields stay at their defaults.
	 */
	public class DeadlinkScheduleRowMapper implements RowMapper {
		public Object mapRow(ResultSet rs, int rowNum) throws SQLException {

			DeadlinkCheckHistory history = new DeadlinkCheckHistory();
			history.setKem_id(rs.getInt(1));
			history.setIs_valid_url(rs.getString(2));
			history.setLink(rs.getString(3));
			return history;
		}
	}	
}
