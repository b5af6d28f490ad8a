/*
 * Reads and writes university rows in DCOLL_UNIVERSITY through Spring's JdbcTemplate, and also
 * looks up campuses through the uin_university tables. The city, area and campus lookups rethrow
 * failures as DaoException. The keyword search, total count, create, update, findById and delete
 * instead print the exception and return an empty list, 0 or a blank University.
 * findUniversityCount catches nothing. findTotalCount uses the same keyword and city filters as
 * findByKeyword, so its result can serve as that method's total for paging. createUniversity first
 * takes an id from an Oracle sequence and inserts only when that id is positive.
 */
package net.norvizo.management.dao;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.norvizo.core.metadata.dao.DaoException;
import net.norvizo.management.University;
import net.norvizo.oai.util.OaiUtil;
import net.norvizo.util.StringUtils;

import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.support.JdbcDaoSupport;

public class UniversityDaoImpl extends JdbcDaoSupport implements UniversityDao{
	/**
	 * The six placeholders bind id, area code, name, city code, English name and est_div, in that
	 * order; image_file_path is always inserted as NULL.
	 */
	public static final String SQL_INSERT_UNIVERSITY = "INSERT INTO DCOLL_UNIVERSITY"
			+ " (   id  , belong_area_code  , name  , belong_city_code  , en_name "
			+ " , image_file_path  , est_div )"
			+ "  VALUES(?, ?, ?, ?, ?, NULL, ?)";	
	/**
	 * Sets only area code, name, city code and English name, so image_file_path and est_div keep
	 * their stored values; the id placeholder comes last.
	 */
	public static final String SQL_UPDATE_UNIVERSITY_BY_ID = "UPDATE DCOLL_UNIVERSITY SET "
			+ " belong_area_code=? "
			+ " , name =? , belong_city_code =? , en_name =? "
			+ " WHERE id=?";	
	public static final String SQL_SELECT_UNIVERSITY_BY_ID = "SELECT "
			+ " id  , belong_area_code  , name  , belong_city_code  , en_name "
			+ "  FROM  DCOLL_UNIVERSITY  WHERE id=?";
	public static final String SQL_DELETE_UNIVERSITY_BY_ID = "DELETE DCOLL_UNIVERSITY "
			+ "  WHERE id=?";
	
	
	/**
	 * Returns every university in the given city ordered by id, or an empty list when none match;
	 * any exception is rethrown as DaoException with the same message.
	 */
	public List findByBelongCityCode(String belongCityCode) throws DaoException {
		long startTime = System.currentTimeMillis();
		try {
			StringBuffer query = new StringBuffer();
			query.append("SELECT id, name, belong_area_code, belong_city_code");
			query.append("  FROM DCOLL_university");
			query.append(" WHERE belong_city_code = ?");
			query.append(" ORDER BY id");
			List universities = getJdbcTemplate().query(query.toString(),
					new Object[] { belongCityCode },
					new int[] { Types.VARCHAR }, new RowMapper() {
						public Object mapRow(ResultSet rs, int rowNum)
								throws SQLException {
							University university = new University();
							university.setId(rs.getInt("id"));
							university.setName(rs.getString("name"));
							// The column is read as a string first because getInt returns 0 for
							// SQL NULL, so a NULL or blank code becomes null rather than 0.
							university
									.setBelongAreaCode(StringUtils.isBlank(rs
											.getString("belong_area_code")) ? null
											: Integer.valueOf(rs
													.getInt("belong_area_code")));
							university
									.setBelongCityCode(StringUtils.isBlank(rs
											.getString("belong_city_code")) ? null
											: Integer.valueOf(rs
													.getInt("belong_city_code")));
							return university;
						}
					});
			logger.debug(new StringBuilder("[Elapsed Time] ")
					.append(System.currentTimeMillis() - startTime)
					.append(" ms [SQL Statement] ").append(query.toString())
					.toString());
			return universities;
		} catch (Exception e) {
			throw new DaoException(e.getMessage(), e);
		}
	}
	/**
	 * Same query and mapping as findByBelongCityCode, filtered on belong_area_code instead.
	 */
	public List findByBelongAreaCode(String belongAreaCode)
			throws DaoException {
		long startTime = System.currentTimeMillis();
		try {
			StringBuffer query = new StringBuffer();
			query.append("SELECT id, name, belong_area_code, belong_city_code");
			query.append("  FROM DCOLL_university");
			query.append(" WHERE belong_area_code = ?");
			query.append(" ORDER BY id");
			List universities = getJdbcTemplate().query(query.toString(),
					new Object[] { belongAreaCode },
					new int[] { Types.VARCHAR }, new RowMapper() {
						public Object mapRow(ResultSet rs, int rowNum)
								throws SQLException {
							University university = new University();
							university.setId(rs.getInt("id"));
							university.setName(rs.getString("name"));
							university
									.setBelongAreaCode(StringUtils.isBlank(rs
											.getString("belong_area_code")) ? null
											: Integer.valueOf(rs
													.getInt("belong_area_code")));
							university
									.setBelongCityCode(StringUtils.isBlank(rs
											.getString("belong_city_code")) ? null
											: Integer.valueOf(rs
													.getInt("belong_city_code")));
							return university;
						}
					});
			logger.debug(new StringBuilder("[Elapsed Time] ")
					.append(System.currentTimeMillis() - startTime)
					.append(" ms [SQL Statement] ").append(query.toString())
					.toString());
			return universities;
		} catch (Exception e) {
			throw new DaoException(e.getMessage(), e);
		}
	}
	/**
	 * Lists the campuses linked to univCode through uin_university_map, ordered by campus division
	 * code. Each element is a Map with the keys campusCode and campusName, read by position from
	 * the third and fourth selected columns, so reordering the SELECT list changes which values
	 * land under those keys.
	 */
	@SuppressWarnings("unchecked")
	public List findByBelongUnivCode(String univCode)
			throws DaoException {
		long startTime = System.currentTimeMillis();
		List args	= new ArrayList();

		args.add(univCode);
		
		StringBuffer query = new StringBuffer();
		query.append("  SELECT um.kocw_univ_code as univ_code ,u.ko_name as univ_name    \n"); 
		query.append("  ,u.campus_div_code as campus_code ,u.campus_name as campus_name  \n");
		query.append("  FROM uin_university_map um  ,uin_university u                    \n");		
		query.append("  WHERE um.univ_code = u.code                                      \n");
		query.append("  AND um.kocw_univ_code = ?                                      \n");
		query.append("  ORDER BY u.campus_div_code                                       \n");			
		
		if (logger.isInfoEnabled()) {
			logger.info(query.toString());
		}
		try {
			List campusList = getJdbcTemplate().query(query.toString(),OaiUtil.toArray(args),					 
				new RowMapper() {
				public Object mapRow(ResultSet rs, int rowNum)
						throws SQLException {
					Map campusMap = new HashMap();
					campusMap.put("campusCode",rs.getObject(3));	
					campusMap.put("campusName", rs.getObject(4));

					return campusMap;
				}
			});
			return campusList;
		} catch (EmptyResultDataAccessException e) {
			return null;
		} catch (Exception e) {
			throw new DaoException(e.getMessage(), e);
		}
	}
	
	/**
	 * Returns one page of universities whose name contains keyword and whose city code equals
	 * city, dropping either filter when its argument is blank. pgno counts from 1, pgnum is the
	 * page size and total should be the count for the same filters; any failure yields an empty
	 * list.
	 */
	@SuppressWarnings("unchecked")
	public List findByKeyword(final String area,final String city,final String keyword,int pgno,int pgnum,int total){
		long startTimes 	= System.currentTimeMillis();				
		List result 	= null;
		int firstPg		= 0;
		int lastpg		= 0;
		Object[] obj 	= null;
		StringBuffer query = new StringBuffer();			
		List params = new ArrayList();
		try {
			// rows are numbered in descending order, so page 1 holds the highest row numbers
			firstPg	= total-(pgno-1)*pgnum;
			// With total 25 and pgnum 10, page 1 spans num 16 to 25 and page 2 spans 6 to 15; page
			// 3 computes 5 and -4.
			lastpg 	= total-pgnum*pgno+1;			
			// Clamping keeps both bounds at 1 or more, the lowest ROWNUM, so page 3 above becomes
			// rows 1 to 5.
			firstPg	= firstPg<=0?1:firstPg;
			lastpg	= lastpg<=0?1:lastpg;
			logger.debug(new StringBuilder()
					.append("[area]")
					.append(area)
					.append("[city]")
					.append(city)
					.append("[keyword]")
					.append(keyword)
					.append("//[pgno]")
					.append(pgno)
					.append("//[pgnum]")
					.append(pgnum)
					.append("//[total]")
					.append(total)
					.append("[firstPg]")
					.append(firstPg)
					.append("[lastpg]")
					.append(lastpg)
					.append("----------")
					.toString());
		
			query.append("SELECT ");
			query.append("  num ");
			query.append("  , ID ");
			query.append("  , BELONG_AREA_CODE ");
			query.append("  , NAME ");
			query.append("  , BELONG_CITY_CODE ");
			query.append("  , IMAGE_FILE_PATH ");
			query.append("  , EN_NAME ");
			query.append("FROM  ");
			query.append("  ( ");
			// Oracle assigns ROWNUM before an ORDER BY at the same level, so the sort runs in the
			// innermost query and numbering happens one level up. The alias num then lets the
			// outermost query filter a range, which a direct ROWNUM test above 1 cannot do.
			query.append("  SELECT  ");
			query.append("    ROWNUM num, UNV.* ");
			query.append("    FROM ( ");
			query.append("     SELECT * FROM DCOLL_UNIVERSITY ");
			query.append("     WHERE 1=1 ");		
				// Placeholders are appended in the same order as params: keyword, then city, then
				// the two page bounds; any new filter must add its value at the matching point.
				if(!StringUtils.isBlank(keyword) ){
					// The keyword is bound rather than spliced into the SQL, but any % or _ it
					// contains still acts as a LIKE wildcard.
					query.append("     AND NAME LIKE '%' || ? || '%' ");
					params.add(keyword);
				}
				if(!StringUtils.isBlank(city)){
					query.append("     AND BELONG_CITY_CODE = ?");
					params.add(city);
				}
			// Because the rows are sorted descending and then read out by num descending, pages
			// list ascending city code and name. With total 25 and pgnum 10, the first page shows
			// num 25 down to 16, which are the lowest city codes.
			query.append("     ORDER BY BELONG_CITY_CODE DESC, NAME DESC ");
			query.append("    ) UNV ");
			query.append("  )  ");
			query.append("WHERE num BETWEEN ? AND ? ");	
			query.append("ORDER BY num desc ");
			// BETWEEN needs the smaller bound first, so lastpg is bound before firstPg.
			params.add(new Integer(lastpg));
			params.add(new Integer(firstPg));

			result = getJdbcTemplate().query(query.toString(),					 
												 params.toArray(),							
											new RowMapper() {
										        public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
											        University university = new University();
											        university.setNum(new Integer(rs.getString("num")));
													university.setId(Integer.parseInt(rs.getString("id")));
													university.setName(StringUtils.isBlank(rs.getString("name"))? null:rs.getString("name"));
													university.setBelongAreaCode(StringUtils.isBlank(rs.getString("belong_area_code"))? null:new Integer(rs.getInt("belong_area_code")));
													university.setBelongCityCode(StringUtils.isBlank(rs.getString("belong_city_code"))? null:new Integer(rs.getInt("belong_city_code")));
													university.setEnName(StringUtils.isBlank(rs.getString("en_name"))? null:rs.getString("en_name"));
											        return university;
										      	}
									      		});
		} catch (Exception e) {
			e.printStackTrace();
			result = new ArrayList();
		}
		logger.debug(new StringBuilder().append("---list.size()").append(result.size()).toString());	
		logger.debug(new StringBuilder("[Elapsed Time] ").append(System.currentTimeMillis() - startTimes).append(" ms [SQL Statement---] ").append(query).toString());
		return result;
	}	 
	
	/**
	 * Counts the rows that match findByKeyword's keyword and city filters, so the result lines up
	 * with that method's paging; a failure leaves it at 0.
	 */
	@SuppressWarnings("unchecked")
	public int findTotalCount(
			final String area,final String city,final String keyword){
		long startTimes = System.currentTimeMillis();
		StringBuffer query = new StringBuffer();
		int result = 0;		
		List params = new ArrayList();
		query.append("     SELECT COUNT(id) FROM DCOLL_UNIVERSITY ");
		query.append("     WHERE 1=1 ");
		if(!StringUtils.isBlank(keyword) ){
			query.append("     AND NAME LIKE '%' || ? || '%' ");
			params.add(keyword);
		}
		if(!StringUtils.isBlank(city)){
			query.append("     AND BELONG_CITY_CODE = ?");
			params.add(city);
		}
		
		try {
			result = getJdbcTemplate().queryForInt(query.toString(), params.toArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
			logger.debug(new StringBuilder("[Elapsed Time] ").append(System.currentTimeMillis() - startTimes).append(" ms [SQL Statement] ").append(query).toString());
		return result;
	}
	
	/**
	 * Draws the next value of the Oracle sequence UNIVERSITY_ID_SEQ; a failure is printed and
	 * yields 0, which createUniversity treats as no id.
	 */
	private int nextSeq(){
		int result = 0;
		try {
			result = getJdbcTemplate().queryForInt("select UNIVERSITY_ID_SEQ.NEXTVAL from dual",new Object[]{},new int[]{});
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Inserts the university under a fresh sequence id and returns that id, or 0 when the sequence
	 * or the insert fails. A blank name, English name or est_div is stored as NULL, while the area
	 * and city codes pass through as they are, null included.
	 */
	public int createUniversity(University unv){		
		int idx = this.nextSeq();
		if(idx>0){
			logger.debug("[DAO>createUniversity()]--------------");	
			logger.debug(new StringBuilder().append("[unv.getBelongAreaCode()]").append(unv.getBelongAreaCode()).toString());
			logger.debug(new StringBuilder().append("[unv.getName()]").append(unv.getName()).toString());
			logger.debug(new StringBuilder().append("[unv.getBelongCityCode()]").append(unv.getBelongCityCode()).toString());	
			logger.debug(new StringBuilder().append("[unv.getEnName()]").append(unv.getEnName()).toString());
			long startTimes = System.currentTimeMillis();

			try {
				// The values and the SQL type array follow the column order of
				// SQL_INSERT_UNIVERSITY; the explicit types let null area or city codes bind as
				// typed NULLs.
				getJdbcTemplate().update(SQL_INSERT_UNIVERSITY
						, new Object[]{
							   new Integer(idx)
							  ,unv.getBelongAreaCode()
							  ,StringUtils.isBlank(unv.getName())? null:unv.getName()
							  ,unv.getBelongCityCode()
							  ,StringUtils.isBlank(unv.getEnName())? null:unv.getEnName()
							  ,StringUtils.isBlank(unv.getEstDiv())? null:unv.getEstDiv()
						}
						, new int[]{Types.INTEGER, Types.INTEGER,Types.VARCHAR,
								    Types.INTEGER, Types.VARCHAR,Types.VARCHAR});
			} catch (Exception e) {
				// A failed insert is reported as 0 even though the sequence value has already been
				// consumed.
				idx = 0;
				e.printStackTrace();
			}
			logger.debug(new StringBuilder("[Elapsed Time] ").append(System.currentTimeMillis() - startTimes).append(" ms [SQL Statement] ").append(SQL_INSERT_UNIVERSITY).toString());

		}
		return idx;
	}

	/**
	 * Overwrites the area code, name, city code and English name of the row with unv's id. Returns
	 * the updated row count: 1 on a match, and 0 when no row has that id or the update throws. A
	 * blank name or English name becomes NULL.
	 */
	public int modifyUniversityById(University unv){
		logger.debug("[DAO>modifyUniversityById()]--------------");	
		logger.debug(new StringBuilder().append("[unv.getId()]").append(unv.getId()).toString());
		logger.debug(new StringBuilder().append("[unv.getBelongAreaCode()]").append(unv.getBelongAreaCode()).toString());
		logger.debug(new StringBuilder().append("[unv.getName()]").append(unv.getName()).toString());
		logger.debug(new StringBuilder().append("[unv.getBelongCityCode()]").append(unv.getBelongCityCode()).toString());
		logger.debug(new StringBuilder().append("[unv.getEnName()]").append(unv.getEnName()).toString());
		long startTimes = System.currentTimeMillis();
		int result		= 0;
		try {
			result = getJdbcTemplate().update(SQL_UPDATE_UNIVERSITY_BY_ID
					, new Object[]{
							 unv.getBelongAreaCode()
							,StringUtils.isBlank(unv.getName())? null:unv.getName()
							,unv.getBelongCityCode()
							,StringUtils.isBlank(unv.getEnName())? null:unv.getEnName()
							,new Integer(unv.getId())
					}
					, new int[]{Types.INTEGER, Types.VARCHAR,Types.INTEGER,
								Types.VARCHAR,Types.INTEGER});
		} catch (Exception e) {		
			e.printStackTrace();
		}
		logger.debug(new StringBuilder("[Elapsed Time] ").append(System.currentTimeMillis() - startTimes).append(" ms [SQL Statement] ").append(SQL_UPDATE_UNIVERSITY_BY_ID).toString());
		return result;
	}

	/**
	 * Loads the row whose id matches unv's id. queryForObject throws unless exactly one row comes
	 * back, so a missing id or any error leaves result as the empty University created above
	 * rather than null.
	 */
	public University findById(University unv){
		logger.debug("--------------------------findById()------------------------------------");
		logger.debug(new StringBuilder().append("[unv.getId()]").append(unv.getId()).toString());
		long startTimes = System.currentTimeMillis();		
		University	result 	= new University();
		try{
			result = (University)getJdbcTemplate().queryForObject(SQL_SELECT_UNIVERSITY_BY_ID
		    											 ,new Object[]{new Integer(unv.getId())}
		    											 ,new int[]{Types.INTEGER}
														 ,new RowMapper() {
													        public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
													        University university = new University();
													        university.setId(Integer.parseInt(rs.getString("id")));
															university.setName(StringUtils.isBlank(rs.getString("name"))? null:rs.getString("name"));
															university.setBelongAreaCode(StringUtils.isBlank(rs.getString("belong_area_code"))? null:new Integer(rs.getInt("belong_area_code")));
															university.setBelongCityCode(StringUtils.isBlank(rs.getString("belong_city_code"))? null:new Integer(rs.getInt("belong_city_code")));
															university.setEnName(StringUtils.isBlank(rs.getString("en_name"))? null:rs.getString("en_name"));
													        return university;
												      	}
											      		});
			if(result == null){
				throw new Exception(" DAO>findById>실패");
			}else{
				logger.debug("DAO>findById>성공");
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		logger.debug(new StringBuilder("[Elapsed Time] ").append(System.currentTimeMillis() - startTimes).append(" ms [SQL Statement] ").append(SQL_SELECT_UNIVERSITY_BY_ID).toString());
		return result;
	}	
	
	/**
	 * Counts how many of the given ids have at least one row in kem_university_map, querying one
	 * id at a time. The outer join (+) keeps a university with no mapping as a single row with cnt
	 * 0, because COUNT on a column skips the NULLs the join produces. Nothing here is caught, so a
	 * non-numeric id throws NumberFormatException.
	 */
	public int findUniversityCount(String[] universityId){
		int flag=0;
		StringBuffer query = new StringBuffer();	
        query.append("     SELECT max(univ.name) as univ_name  \t    \n");
        query.append("           ,count(kum.kem_id) as cnt          \n");
        query.append("     FROM DCOLL_university univ                      \n");
        query.append("         ,kem_university_map kum               \n");
        query.append("     WHERE univ.id=kum.university_id(+)        \n");
        query.append("     AND univ.id =?                            \n");
        query.append("     GROUP BY univ.id, univ.name               \n");
		for(int i=0;i<universityId.length;i++){	
			int uid = Integer.parseInt(universityId[i]);
			List univ_list = getJdbcTemplate().queryForList(query.toString(),
					new Object[]{new Integer(uid)});
			// Grouping by the one id yields exactly one row for an existing university; an id with
			// no university row gives an empty list, and get(0) then throws
			// IndexOutOfBoundsException.
			Map map = (Map)univ_list.get(0);
			String cnt = map.get("cnt").toString();
			int i_cnt = Integer.parseInt(cnt);
			// For ids 3 and 7, where only 3 has mappings, flag ends at 1.
			if(i_cnt > 0) flag++;
		}			
		return flag;
	}
	
	/**
	 * Deletes each id with its own statement; a failing id is printed and the loop moves on.
	 * result is replaced by each delete's row count, so it reports only the most recent delete
	 * that did not throw, and 0 for an empty array.
	 */
	public int deleteUniversityById(String[] universityId){
		long startTimes	= System.currentTimeMillis();
		int result 		= 0;
		int cnt			= 0;		
		
		for(int i=0;i<universityId.length;i++){	
			int uid = Integer.parseInt(universityId[i]);
			if(cnt == 0){
			try {		
				result = getJdbcTemplate().update(SQL_DELETE_UNIVERSITY_BY_ID
						, new Object[]{new Integer(uid)});
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Elapsed time is measured from the method start, so each log line shows the running
			// total for all deletes so far.
			logger.debug(new StringBuilder("[Elapsed Time] ").append(System.currentTimeMillis() - startTimes).append(" ms [SQL Statement] ").append(SQL_DELETE_UNIVERSITY_BY_ID).toString());			
			}
		}		
		return result;
	}	
}
