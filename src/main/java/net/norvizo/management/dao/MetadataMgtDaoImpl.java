/*
 * Manages metadata records stored in the KEM table of an Oracle database through Spring's
 * JdbcTemplate. It covers filtered, paged searches with a matching count, code and taxonomy
 * lookups, status changes, cascading deletes and the reordering of lectures. findByKeyword and
 * findTotalCount build the same filter text and bind list, so the count covers the same records
 * the pages are cut from. deleteRequest and agreeRequest first ask checkServiceState, then delete
 * through deleteById or change status through updateForStatusCode. deleteById needs the injected
 * TransactionTemplate and collects child lectures through findForLecturId.
 */
package net.norvizo.management.dao;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import net.norvizo.core.metadata.vo.Course;
import net.norvizo.core.taxonomy.vo.Taxonomy;
import net.norvizo.management.CommonCode;
import net.norvizo.management.Lecture;
import net.norvizo.management.MetadataMgt;
import net.norvizo.management.Technical;
import net.norvizo.management.Vcard;
import net.norvizo.util.SqlUtils;
import net.norvizo.util.StringUtils;

import org.springframework.dao.IncorrectResultSizeDataAccessException;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.support.JdbcDaoSupport;
import org.springframework.jdbc.support.lob.OracleLobHandler;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Extends JdbcDaoSupport, so getJdbcTemplate() and the logger used throughout come from the
 * superclass and need its DataSource configured; the transaction template must also be set before
 * deleteById is called.
 */
public class MetadataMgtDaoImpl extends JdbcDaoSupport implements MetadataMgtDao{
		
	/**
	 * Filled by setTransactionTemplate and read through getTransactionTemplate in deleteById,
	 * which calls execute on it directly, so it must be set before any delete.
	 */
	private TransactionTemplate transactionTemplate = null;
	private OracleLobHandler oracleLobHandler=null;
	
	// 분류정보 : Level1
	public static final String SQL_SELECT_TAXONOMY_FOR_KOCW_LEVEL1 = 
		"SELECT id, ko_name FROM TAXONOMY WHERE PARENT_ID=1 ORDER BY ID";
	
	// 공통코드 조회
	public static final String SQL_SELECT_COMMON_CODE_BY_TYPE = 
		"SELECT code, ko_name, en_name  FROM COMMON_CODE WHERE TYPE=? ORDER BY CODE";
	
	/**
	 * Same lookup as the query above, further limited by the ENABLED column; findCommonCode binds
	 * "Y" as the second value.
	 */
	public static final String SQL_SELECT_COMMON_CODE_BY_TYPE_CHECK_ENABLED = 
		"SELECT code, ko_name, en_name  FROM COMMON_CODE WHERE TYPE=? AND ENABLED=? ORDER BY CODE";
	
	// 서비스 상태 변경 가능여부 
	// 서비스상태가 서비스 제외 상태가 아닌 경우에 삭제
	public static final String SQL_SELECT_KEM_FOR_STATUS_CODE = 
		"SELECT COUNT(*) FROM KEM WHERE status_code !=? AND ID =?";
	
	// 강좌 항목 목록
	public static final String SQL_SELECT_KEM_FOR_LECTURE_LIST = 
		"SELECT (CASE WHEN get_lang_string(ci.kem_id, 1, 'ko') IS NOT NULL THEN get_lang_string(ci.kem_id, 1, 'ko') ELSE get_lang_string_random(ci.kem_id, 1) END) title, ci.kem_id, (select status_code from kem where ci.kem_id = id) as status_code FROM COURSE_INFO ci WHERE ci.ID =? order by ci.LECTURE_ORDER asc";
	
	// 참조 자료 목록
	public static final String SQL_SELECT_RELATION_FOR_RESOURCE_LIST = 
		"SELECT R.ID, R.URI, R.LEARNING_RESOURCE_TYPE_CODE," +
		"\t(select ko_name from common_code where type=35 " +
		"\tand code=R.LEARNING_RESOURCE_TYPE_CODE) LEARNING_RESOURCE_TYPE_NAME, "+
		" R.TITLE, R.DESCRIPTION FROM COURSE_RELATIONRESOURCE_MAP M, COURSE_RELATION_RESOURCE R " +
		"WHERE M.COURSE_RELATION_RESOURCE_ID=R.ID AND M.KEM_ID=?";
	
	
	/**
	 * One statement updates the record itself and every lecture that COURSE_INFO links to it as a
	 * course; the same id is bound to both id placeholders.
	 */
	public static final String SQL_UPDATE_KEM_FOR_STATUS_CODE = 
		"UPDATE KEM SET status_code=? WHERE ID =? OR ID IN (SELECT kem_id FROM COURSE_INFO WHERE id=?)";
	
	/**
	 * Removes SERVICE_INFO rows for every lecture listed in COURSE_INFO under the given course id.
	 */
	public static final String SQL_DELETE_SERVICE_INFO_BY_KEM_ID = 
		"DELETE FROM SERVICE_INFO WHERE kem_id IN (SELECT KEM_ID FROM COURSE_INFO WHERE ID=?)";
	
	
	/**
	 * In COURSE_INFO, ID holds the course and KEM_ID the lecture; this returns a course's lecture
	 * ids, as findForLecturId and deleteById use them.
	 */
	public static final String SQL_SELECT_COURSE_INFO_BY_ID = 
		"SELECT KEM_ID FROM COURSE_INFO WHERE ID=?";
	
	// 저작자 조회
	public static final String SQL_SELECT_CONTRIBUTE_BY_KEM_ID = 
		"SELECT v.id, v.name, v.en_name as en_name, v.organization, v.en_organization as en_organization, v.email, v.contribute_id, c.contribute_date "+
		" FROM VCARD v , contribute c WHERE v.contribute_id IN " +
		"(SELECT id FROM CONTRIBUTE WHERE kem_id=? AND contribute_type=? AND role_code=?) and v.contribute_id=c.id";
	
	// 기술정보 조회
	public static final String SQL_SELECT_TECHNICAL_BY_KEM_ID = 
		"SELECT mime_type_id, location, kem_id, mime_type_id, "+
		"(SELECT content_type ||'/'||ext FROM MIME_TYPE WHERE id=mime_type_id) content_type,"+
		"(SELECT content_type  FROM MIME_TYPE WHERE id=mime_type_id) mimeMainType,"+
		"(SELECT content_subtype FROM MIME_TYPE WHERE id=mime_type_id) mimeSubType,"+
		"(SELECT ext FROM MIME_TYPE WHERE id=mime_type_id) ext FROM TECHNICAL " +
		" WHERE kem_id=? ";
	
	/**
	 * Reverse direction of the query above: given a lecture's KEM id, it returns the course id;
	 * findParentIdByKemId expects exactly one row.
	 */
	public static final String SQL_SELECT_COURSE_INFO_FOR_PARENT_ID_BY_KEM_ID = 
		"SELECT id FROM COURSE_INFO WHERE kem_id= ?";
	
	/**
	 * @param oracleLobHandler The oracleLobHandler to set.
	 */
	public void setOracleLobHandler(OracleLobHandler oracleLobHandler) {
		this.oracleLobHandler = oracleLobHandler;
	}
	/**
	 * @param argTransactionTemplate The transactionTemplate to set.
	 */
	public  void setTransactionTemplate(TransactionTemplate argTransactionTemplate) {
		this.transactionTemplate = argTransactionTemplate;
	}
	/**
	 * @return Returns the transactionTemplate.
	 */
	public TransactionTemplate getTransactionTemplate() {
		return this.transactionTemplate;
	}
	
	

	/**
	 * Returns one page of MetadataMgt rows. The SQL has three levels: the inner one filters and
	 * sorts KEM rows, the middle one numbers them with ROWNUM, and the outer one joins TECHNICAL
	 * and keeps rows numbered firstPg to lastPg. Each time a ? is appended, its value is added to
	 * params, so the bind order follows the text order. The id "All" lists every record together
	 * with its owner; any other id lists only that user's records. Blank filters add nothing.
	 */
	public List findByKeyword(String searchDomestic, String searchType, String searchState,
							  String searchTaxon, String search, String order, String keyword,
							  int pgno, int pgnum, int total ,String id, String dateStr, String dateEnd, String gubun) {
		
		// Start time for the elapsed-time debug line written after the query runs.
		long startTimes=System.currentTimeMillis();
		
		// 시작할 페이지 번호, 가져올 페이지수.
		int firstPg = (pgno - 1) * pgnum + 1;
		// Example: pgno 3 and pgnum 10 give firstPg 21 and lastPg 30.
		int lastPg = firstPg + pgnum - 1;
		
		// A blank order falls back to newest first; an unknown value still reaches the final else
		// and sorts by id descending.
		if ( StringUtils.isBlank(order) )
			order = "date_desc";
		
		StringBuffer query = new StringBuffer();
		// 쿼리의 ? 순서대로 바인딩할 값
		List params = new ArrayList();
		
		// Outer level: adds a lecture count per record from COURSE_INFO and the TECHNICAL
		// location, and formats created_date as YYYY-MM-DD text.
		query.append(
			"SELECT num, id, learning_resource_type_code, status_code, TO_CHAR(created_date, 'YYYY-MM-DD') created_date, title, " + 
			" (SELECT count(*) FROM course_info ci WHERE ci.id = kems.id) AS num_lectures"+
			", gubun "+
			",description"+
			", keywords"+
			", technical.location"+
			" FROM ("
		);
		
		// ROWNUM is assigned here, above the inner ORDER BY, so num follows the chosen sort order
		// rather than the storage order.
		query.append(
			"SELECT ROWNUM num, KEMS.* FROM ("	
		);
		
		// The title is the Korean field 1 string or, if that is NULL, a random-language string;
		// fields 3 and 4 give the description and keywords.
		query.append(
			"SELECT A.id" + 
			", A.learning_resource_type_code, A.status_code, A.created_date, " +
			"(CASE WHEN get_lang_string(A.id, 1, 'ko') IS NOT NULL THEN get_lang_string(A.id, 1, 'ko') ELSE get_lang_string_random(A.id, 1) END) title "
			 +",get_lang_string(A.id, 3, 'ko') description "
			 +",get_lang_string(A.id, 4, 'ko') keywords "
		);
		
		// id is compared with a literal by calling a method on it, so a null id throws
		// NullPointerException.
		if (id.equals("All")){
			// NVL turns a missing owner email into a single space, so LENGTH 1 means no email and
			// gives the first label; any real email gives the second.
			query.append ( " , decode( LENGTH( nvl(u.EMAIL , ' ' ) ), 1, 'RISS', 'KOCW' ) as gubun  " );
			query.append ( " FROM KEM A"
					+ " , KEM_USERINFO_MAP m, USER_INFO u "  );
		}else{
			query.append ( " , ' ' as gubun  " );
			// Keeps only records mapped in KEM_USERINFO_MAP to the USER_INFO row whose email_addr
			// equals id; this ? is the first bind, matching the first params entry.
			query.append( " FROM (SELECT * FROM KEM WHERE id IN (SELECT kem_id FROM KEM_USERINFO_MAP WHERE email IN (SELECT email FROM USER_INFO WHERE email_addr =?))) A" );
			params.add(id);
			
		}
		 
				
				
		// 기관 구분 검색 조건
		if(!StringUtils.isBlank(searchDomestic)) {
			// B holds the KEM ids of organizations with the given is_domestic flag; the matching
			// join A.id = B.kem_id is added to the WHERE part further down.
			query.append(", (SELECT kem_id FROM KEM_ORGANIZATION_MAP WHERE organization_id IN ");
			query.append("(SELECT id FROM ORGANIZATION WHERE is_domestic =?");
			params.add(searchDomestic);
			query.append(")) B");
		}
				
		// 강좌 검색 조건
		String upperKeyword = keyword.toUpperCase();

		// keyword must be non-null, because toUpperCase was already called on it. C collects the
		// KEM ids whose lang_string text contains the keyword. Search 2 is an exact id lookup and
		// is handled in the WHERE part, so it is left out here.
		if(!StringUtils.isBlank(keyword) && !StringUtils.nullCheck(search).equals("2")) {
			
			query.append(", ( SELECT DISTINCT kem_id FROM lang_string WHERE 1=1");
			
			// With a blank search, C has no condition beyond 1=1, so every KEM id that has any
			// lang_string row qualifies.
			if(!StringUtils.isBlank(search)) {
				
				// A non-numeric search throws NumberFormatException here. Values with no case,
				// such as 5, leave C unfiltered; 5 is narrowed by university name further down.
				switch(Integer.parseInt(search)) {
					
					case 0:
					
						// The keyword can match field 1, 3 or 4 or a linked university name, and
						// each LIKE binds its own copy; for example, keyword "java" binds "JAVA"
						// four times.
						query.append(" AND(");
						query.append(" (field_type_code = 1 AND upper(langstring) LIKE '%' || ? || '%')");
						params.add(upperKeyword);
						query.append(" OR (field_type_code = 3 AND upper(langstring) LIKE '%' || ? || '%')");
						params.add(upperKeyword);
						query.append(" OR (field_type_code = 4 AND upper(langstring) LIKE '%' || ? || '%')");
						params.add(upperKeyword);
						query.append(" OR (kem_id IN (SELECT kem_id FROM kem_university_map WHERE university_id IN (SELECT id FROM university WHERE upper(name) LIKE '%' || ? || '%')))");
						params.add(upperKeyword);
						// A numeric keyword may also be a record id, so an exact kem_id match is
						// OR'ed in, bound as the trimmed text.
						if(StringUtils.isDigit(keyword)) {
							query.append(" OR (KEM_ID =?)");
							params.add(StringUtils.trim(keyword));
						}
						query.append(" ) " );
						break;
					
					case 1:
					
						query.append(" AND field_type_code = 1 AND upper(langstring) LIKE '%' || ? || '%'");
						params.add(upperKeyword);
					
						break;
					
					case 3: query.append(" AND field_type_code = 3 AND upper(langstring) LIKE '%' || ? || '%'"); params.add(upperKeyword); break;
					case 4: query.append(" AND field_type_code = 4 AND upper(langstring) LIKE '%' || ? || '%'"); params.add(upperKeyword); break;
				}
			}

			// The alias must match the C.kem_id join that is added below under the same
			// keyword/search condition.
			query.append( " ) C " );
		
		}
		
		// The WHERE 1=1 lets every later condition start with AND, whichever filters are present.
		query.append(" WHERE 1=1 " );
		if(id.equals("All")){
			// (+) is Oracle outer-join syntax, so records with no owner mapping or no user row
			// still appear, and their gubun comes from a NULL email.
			query.append ( " and a.ID = m.KEM_ID(+) ");
			query.append ( " and m.EMAIL = u.EMAIL(+) ");
		}
				
		// Search 2 treats the keyword as a record id compared exactly, without upper-casing.
		if(!StringUtils.isBlank(keyword) && StringUtils.nullCheck(search).equals("2")) {
			query.append(" AND A.id=?");
			params.add(keyword);
		}

		if(!StringUtils.isBlank(searchType)) {
			query.append(" AND A.learning_resource_type_code=?");
			params.add(searchType);
		}

		if(!StringUtils.isBlank(searchDomestic))
			query.append(" AND A.id = B.kem_id ");
		
		if(!StringUtils.isBlank(searchState)) {
			query.append(" AND A.status_code =?");
			params.add(searchState);
		}
		// Applied only for "All", since only then are m and u in the FROM clause.
		if(!StringUtils.isBlank(gubun) && id.equals("All")) {
			query.append(" AND DECODE (LENGTH (NVL (u.email, ' ')),1, 'RISS','KOCW')  =?");
			params.add(gubun);
		}
		
		// 분류체계 검색 조건
		if(!StringUtils.isBlank(searchTaxon)) {
			// The database function get_taxonomy_root_id turns the record's taxon into a root id,
			// and that root is compared with searchTaxon.
			query.append(" AND get_taxonomy_root_id(A.taxon_id) =?");
			params.add(searchTaxon);
		}
		
		
		if(!StringUtils.isBlank(keyword) && !StringUtils.nullCheck(search).equals("2")) {
			
			query.append(" AND A.id = C.kem_id ");
			
			// Only search 5 adds a condition here: a university-name match on A, on top of the
			// unfiltered C join.
			switch(StringUtils.isBlank(search) ? -1 : Integer.parseInt(search)) {
			
				case 5: 
			
					query.append(" AND A.id IN (SELECT kem_id FROM kem_university_map WHERE university_id IN (SELECT id FROM university WHERE upper(name) LIKE '%' || ? || '%'))");
					params.add(upperKeyword);
				
					break;
			}
		}
		
		
		
		
		//일시검색 - 시작일
		if(!StringUtils.isBlank(dateStr)) {
			// Dates are compared as yyyy-mm-dd text, so dateStr and dateEnd must use that format.
			// Only the day part is compared, so a record created at any hour of dateEnd still
			// passes.
			query.append(" AND to_char(A.created_date, 'yyyy-mm-dd') >= ? ");
			params.add(dateStr);
		}
		//일시검색 - 종료일
		if(!StringUtils.isBlank(dateEnd)) {
			query.append(" AND to_char(A.created_date, 'yyyy-mm-dd') <= ? ");
			params.add(dateEnd);
		}
		
		
		// 정렬
		if(order.equals("title_asc")) query.append(" ORDER BY title ASC");
		else if(order.equals("title_desc")) query.append(" ORDER BY title DESC");
		else if(order.equals("date_asc")) query.append(" ORDER BY created_date ASC");
		else if(order.equals("date_desc")) query.append(" ORDER BY created_date DESC");
		else if(order.equals("id_asc")) query.append(" ORDER BY id ASC");
		else query.append(" ORDER BY id DESC"); 
		
		// The outer join to TECHNICAL is an inner join, so a record shows up once for each
		// TECHNICAL row it has. The page bounds are written into the text as numbers, not bound;
		// for example, page 2 of 10 gives BETWEEN 11 AND 20.
		query.append(" ) KEMS ) kems, technical" +
				" WHERE kems.id=technical.kem_id and "+
				" num BETWEEN "+firstPg+" AND "+lastPg+"order by num asc");
		
		logger.debug("[query] "+query+"//***");
		
		try {
		
			// The collected values are passed in their collected order to fill the ? marks; each
			// result row becomes one MetadataMgt.
			final List values = getJdbcTemplate().query(query.toString(), params.toArray(), new RowMapper() {
				
				public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
					
					MetadataMgt metadataMgt = new MetadataMgt();
					
					metadataMgt.setId(rs.getString("id"));
					metadataMgt.setNum(rs.getInt("num"));
					metadataMgt.setLearningResourceTypeCode(rs.getString("learning_resource_type_code"));
					metadataMgt.setStatusCode(rs.getString("status_code"));
					metadataMgt.setCreatedDate(rs.getString("created_date"));
					metadataMgt.setTitle(rs.getString("title"));
					metadataMgt.setNumLectures(rs.getInt("num_lectures"));
					metadataMgt.setGubun(rs.getString("gubun"));
					metadataMgt.setDescription(rs.getString("description"));
					metadataMgt.setKeyword(rs.getString("keywords"));
					metadataMgt.setLocation(rs.getString("location"));
					
					return metadataMgt;
				}
			});
			logger.debug("[Elapsed Time] " + (System.currentTimeMillis() - startTimes) + " ms" + " [SQL Statement] " + query);
			
			return values;
				
		} catch(IncorrectResultSizeDataAccessException e) {
			// This exception yields null instead of a list, so callers must check for null.
			return null;
		}

	}
	
	/**
	 * Counts the records that findByKeyword pages through. It uses the same FROM and WHERE
	 * construction but has no paging, no ordering and no TECHNICAL join; order is only logged.
	 * params is filled in step with the query text, exactly as in findByKeyword.
	 */
	public int findTotalCount(String searchDomestic, String searchType, String searchState,
			  				  String searchTaxon, String search, String order, String keyword ,String id, String dateStr, String dateEnd, String gubun) {
		
		long startTimes=System.currentTimeMillis();
		logger.debug("****************");
		logger.debug("[searchDomestic] "+searchDomestic+"//***");
		logger.debug("[searchType] "+searchType+"//***");
		logger.debug("[searchState] "+searchState+"//***");
		logger.debug("[searchTaxon] "+searchTaxon+"//***");
		logger.debug("[search] "+search+"//***");
		logger.debug("[order] "+order+"//***");
		logger.debug("[keyword] "+keyword+"//***");
		logger.debug("****************");
		
		StringBuffer query = new StringBuffer();
		// 쿼리의 ? 순서대로 바인딩할 값
		List params = new ArrayList();
		
		query.append(
			"SELECT COUNT(A.id) "
		);
		// objectStr only supplies the table name; the outer-join conditions for m and u are added
		// after the gubun filter.
		if (id.equals("All")){
			String objectStr="KEM";
			query.append(" FROM "+objectStr+" A"
					+ " , kem_userinfo_map m, user_info u "  );
		}else{
			query.append(" FROM (SELECT * FROM KEM WHERE id IN (SELECT kem_id FROM KEM_USERINFO_MAP WHERE email IN (SELECT email FROM USER_INFO " +
					"WHERE email_addr =?))) A" );
			params.add(id);
			
		}
		
		
		
		// 기관 구분 검색 조건
		if(!StringUtils.isBlank(searchDomestic)) {
			query.append(", (SELECT kem_id FROM KEM_ORGANIZATION_MAP WHERE organization_id IN ");
			query.append("(SELECT id FROM ORGANIZATION WHERE is_domestic =?");
			params.add(searchDomestic);
			query.append(")) B");
		}
				
		// 강좌 검색 조건
		String upperKeyword = keyword.toUpperCase();

		if(!StringUtils.isBlank(keyword) && !StringUtils.nullCheck(search).equals("2")) {
			
			query.append(", ( SELECT DISTINCT kem_id FROM lang_string WHERE 1=1");
			
			if(!StringUtils.isBlank(search)) {
				
				switch(Integer.parseInt(search)) {
					
					case 0:
					
						query.append(" AND(");
						query.append(" (field_type_code = 1 AND upper(langstring) LIKE '%' || ? || '%')");
						params.add(upperKeyword);
						query.append(" OR (field_type_code = 3 AND upper(langstring) LIKE '%' || ? || '%')");
						params.add(upperKeyword);
						query.append(" OR (field_type_code = 4 AND upper(langstring) LIKE '%' || ? || '%')");
						params.add(upperKeyword);
						query.append(" OR (kem_id IN (SELECT kem_id FROM kem_university_map WHERE university_id IN (SELECT id FROM university WHERE upper(name) LIKE '%' || ? || '%')))");
						params.add(upperKeyword);
						if(StringUtils.isDigit(keyword)) {
							query.append(" OR (kem_id =?)");
							params.add(StringUtils.trim(keyword));
						}
						query.append(" ) " );
						break;
					
					case 1:
					
						query.append(" AND field_type_code = 1 AND upper(langstring) LIKE '%' || ? || '%'");
						params.add(upperKeyword);
					
						break;
					
					case 3: query.append(" AND field_type_code = 3 AND upper(langstring) LIKE '%' || ? || '%'"); params.add(upperKeyword); break;
					case 4: query.append(" AND field_type_code = 4 AND upper(langstring) LIKE '%' || ? || '%'"); params.add(upperKeyword); break;
				}
			}

			query.append( " ) C " );
		
		}
		
		query.append(" WHERE 1=1 " );
				
		if(!StringUtils.isBlank(keyword) && StringUtils.nullCheck(search).equals("2")) {
			query.append(" AND A.id=?");
			params.add(keyword);
		}

		if(!StringUtils.isBlank(searchType)) {
			query.append(" AND A.learning_resource_type_code=?");
			params.add(searchType);
		}

		if(!StringUtils.isBlank(searchDomestic))
			query.append(" AND A.id = B.kem_id ");
		
		// Here the gubun condition comes before the outer-join conditions, the reverse of
		// findByKeyword; the order of AND terms does not change the count, and only gubun adds a
		// bind.
		if(!StringUtils.isBlank(gubun) && id.equals("All")){
			query.append(" AND DECODE (LENGTH (NVL (u.email, ' ')),1, 'RISS','KOCW') =? ");
			params.add(gubun);
		}
		if (id.equals("All")){
			query.append(" AND a.ID = m.kem_id(+) ");
			query.append(" AND m.email = u.email(+) ");
		}
		
		
		if(!StringUtils.isBlank(searchState)) {
			query.append(" AND A.status_code =?");
			params.add(searchState);
		}
		
		// 분류체계 검색 조건
		if(!StringUtils.isBlank(searchTaxon)) {
			query.append(" AND get_taxonomy_root_id(A.taxon_id) =?");
			params.add(searchTaxon);
		}
		
		
		if(!StringUtils.isBlank(keyword) && !StringUtils.nullCheck(search).equals("2")) {
			
			query.append(" AND A.id = C.kem_id ");
			
			switch(StringUtils.isBlank(search) ? -1 : Integer.parseInt(search)) {
			
				case 5: 
			
					query.append(" AND A.id IN (SELECT kem_id FROM kem_university_map WHERE university_id IN (SELECT id FROM university WHERE upper(name) LIKE '%' || ? || '%'))");
					params.add(upperKeyword);
				
					break;
			}
		}

		
		
		
		
		//일시검색 - 시작일
		if(!StringUtils.isBlank(dateStr)) {
			query.append(" AND to_char(A.created_date, 'yyyy-mm-dd') >= ? ");
			params.add(dateStr);
		}
		//일시검색 - 종료일
		if(!StringUtils.isBlank(dateEnd)) {
			query.append(" AND to_char(A.created_date, 'yyyy-mm-dd') <= ? ");
			params.add(dateEnd);
		}
		
		
		
		try {
			
			// queryForInt needs a single row with one numeric column, and the COUNT without GROUP
			// BY always returns one.
			int cnt = getJdbcTemplate().queryForInt(query.toString(), params.toArray());
			logger.debug("[Elapsed Time] " + (System.currentTimeMillis() - startTimes) + " ms" + " [SQL Statement] " + query);
			return cnt;
			
		} catch(IncorrectResultSizeDataAccessException e) {
			// A size exception is turned into a count of 0 rather than passed on.
			return 0;
		}
		
	}
	
	
	
	
	/**
	 * 분류체계 조회
	 */
	public List findTaxonLevel1() {
		// Returns the taxonomy nodes whose PARENT_ID is 1, ordered by id, with only the id and
		// Korean name filled.
		return getJdbcTemplate().query(SQL_SELECT_TAXONOMY_FOR_KOCW_LEVEL1, new RowMapper(){
			public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
				
				Taxonomy taxon = new Taxonomy();
				
				taxon.setId(rs.getInt("id"));
				taxon.setKoName(rs.getString("ko_name"));
					
				return taxon;
			}
		});
	}
	
	/**
	 * 공통 코드 조회
	 */
	public List findCommonCode(int type, boolean checkEnabled) {
		
		// checkEnabled chooses between the two constant queries; both branches map rows into
		// CommonCode in the same way.
		if(checkEnabled) {
			return getJdbcTemplate().query(SQL_SELECT_COMMON_CODE_BY_TYPE_CHECK_ENABLED, new Object[]{
				new Integer(type),
				"Y"
			}, new RowMapper(){
				public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
					
					CommonCode commonCode = new CommonCode();
					
					// The code is read with getInt, so a NULL code becomes 0.
					commonCode.setCode(new Integer(rs.getInt("code")));
					commonCode.setKoName(rs.getString("ko_name"));
					commonCode.setEnName(rs.getString("en_name"));
			
					return commonCode;
				}
			});
		}else {
			return getJdbcTemplate().query(SQL_SELECT_COMMON_CODE_BY_TYPE, new Object[]{
				new Integer(type)
			}, new RowMapper(){
				public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
					
					CommonCode commonCode = new CommonCode();
					
					commonCode.setCode(new Integer(rs.getInt("code")));
					commonCode.setKoName(rs.getString("ko_name"));
					commonCode.setEnName(rs.getString("en_name"));
			
					return commonCode;
				}
			});			
		}
	}
	
	/**
	 * 서비스 상태가 변경 가능한지 여부를 확인한다.
	 */	
	public boolean checkServiceState(String id, String state) {

		// Counts rows with this id whose status differs from state. Both strings go through new
		// Integer, so non-numeric input throws NumberFormatException.
		int result = getJdbcTemplate().queryForInt(SQL_SELECT_KEM_FOR_STATUS_CODE, new Object[]{
			new Integer(state),
			new Integer(id)
		});
		
		logger.debug("[checkServiceState() query/"+id+"/"+state+" ]"+SQL_SELECT_KEM_FOR_STATUS_CODE );
		
		// true means no such row exists: the record is already in the given state or is absent.
		// Example: id 10 with status 1 and state "1" counts 0 and returns true.
		return result > 0 ? false : true;
	}
	
	
	/**
	 * KEM 삭제
	 */
	public boolean deleteRequest(String[] ids) {

		// Each id is handled on its own, without a shared transaction. A record that passes the
		// check for state "1" is deleted together with its lectures; any other record, and its
		// lectures, gets status "7".
		for(int i = 0; i < ids.length; i++) {
			
			if(checkServiceState(ids[i], "1")) {//서비스중인 항목에 대해서만 삭제처리
				deleteById(ids[i]);
			}else {//삭제요청처리
				updateForStatusCode(ids[i], "7");
			}
		}
		return false;
	}
	
	/**
	 * Deletes a course's KEM row, the rows that depend on it, and all of its lectures with their
	 * dependent rows, in one transaction. Any exception in the callback is logged and marks the
	 * transaction rollback-only, so the template rolls back and the exception does not reach the
	 * caller.
	 */
	public Integer deleteById(final String id) {
		
		TransactionCallback callback =
			new TransactionCallback() {

				public  Object doInTransaction(TransactionStatus status) {
					
					try {
						// Lecture ids are read before any delete, because the lecture step below
						// removes the COURSE_INFO rows that link them to this course.
						List items = findForLecturId(id);
						
						
						logger.debug("[강의수 items.size()]"+items.size()+"--------------");
						logger.debug("[id 값]"+id+"--------------");
						
						StringBuffer ids = new StringBuffer();
						
						StringBuffer query1 = new StringBuffer(); 
						StringBuffer query2 = new StringBuffer(); 
						StringBuffer query3 = new StringBuffer(); 
						StringBuffer query4 = new StringBuffer(); 
						StringBuffer query5 = new StringBuffer(); 
						StringBuffer query6 = new StringBuffer(); 
						StringBuffer query7 = new StringBuffer(); 
						StringBuffer query8 = new StringBuffer(); 
						StringBuffer query9 = new StringBuffer(); 
						StringBuffer query10 = new StringBuffer(); 
						StringBuffer query11 = new StringBuffer(); 
						StringBuffer query12 = new StringBuffer(); 
						
						//1. 강좌삭제
						logger.debug("강좌삭제 START-------------------");
						query1.append("DELETE FROM SERVICE_INFO WHERE kem_id = ? ");
						query2.append("DELETE FROM TECHNICAL WHERE kem_id = ? ");
						query3.append("DELETE FROM LANG_STRING WHERE kem_id = ? ");
						query4.append("DELETE FROM COURSE_INFO WHERE kem_id = ? ");
						// Child tables go before KEM. VCARD rows are found through CONTRIBUTE, so
						// this delete must run before the CONTRIBUTE rows are removed.
						query5.append("DELETE FROM VCARD WHERE contribute_id IN (SELECT id FROM CONTRIBUTE WHERE kem_id = ? )");
						query6.append("DELETE FROM CONTRIBUTE WHERE kem_id = ? ");
						// Relation resources are found through the map rows, so they go first.
						query7.append("DELETE FROM COURSE_RELATION_RESOURCE WHERE id IN (SELECT course_relation_resource_id FROM COURSE_RELATIONRESOURCE_MAP WHERE kem_id = ? )");
						query8.append("DELETE FROM COURSE_RELATIONRESOURCE_MAP WHERE kem_id = ? ");
						query9.append("DELETE FROM KEM_USERINFO_MAP WHERE kem_id = ? "); 
						query10.append("DELETE FROM KEM_ORGANIZATION_MAP WHERE kem_id = ? ");
						query11.append("DELETE FROM KEM_UNIVERSITY_MAP WHERE kem_id = ? "); 
						// query12 runs last, after the lecture deletes, so the course's own KEM
						// row goes only once the rows that refer to it are gone.
						query12.append("DELETE FROM KEM WHERE id = ? "); //강좌 최종 삭제
						
						// Each statement binds the id as an Integer, so a non-numeric id throws
						// inside the callback and takes the rollback path.
						getJdbcTemplate().update(query1.toString(), new Object[]{
								new Integer(id)
							});
						
						getJdbcTemplate().update(query2.toString(), new Object[]{
								new Integer(id)
							});
						
						getJdbcTemplate().update(query3.toString(), new Object[]{
								new Integer(id)
							});
						
						getJdbcTemplate().update(query4.toString(), new Object[]{
								new Integer(id)
							});
						
						getJdbcTemplate().update(query5.toString(), new Object[]{
								new Integer(id)
							});
						
						getJdbcTemplate().update(query6.toString(), new Object[]{
								new Integer(id)
							});
						
						getJdbcTemplate().update(query7.toString(), new Object[]{
								new Integer(id)
							});
						
						getJdbcTemplate().update(query8.toString(), new Object[]{
								new Integer(id)
							});
						
						getJdbcTemplate().update(query9.toString(), new Object[]{
								new Integer(id)
							});
						
						getJdbcTemplate().update(query10.toString(), new Object[]{
								new Integer(id)
							});
						
						getJdbcTemplate().update(query11.toString(), new Object[]{
								new Integer(id)
							});	
						logger.debug("강좌삭제 END-------------------");
						
						// Builds a comma-separated list such as 101,102,103 from the lecture rows;
						// these database ids are written into the SQL text rather than bound.
						for(int i = 0; i < items.size(); i++) {
							
							if(i > 0) ids.append(",");
							
							String kemId = ((MetadataMgt) items.get(i)).getId();
									
							ids.append(kemId);
						}
						
						logger.debug("[ids]"+ids+"]-------------------");
						
						//2. 강의삭제
						logger.debug("[강의삭제 START ]-------------------");
						
						query1 = new StringBuffer(); 
						query2 = new StringBuffer(); 
						query3 = new StringBuffer(); 
						query4 = new StringBuffer(); 
						query5 = new StringBuffer(); 
						query6 = new StringBuffer(); 
						query7 = new StringBuffer(); 
						query8 = new StringBuffer(); 
						query9 = new StringBuffer(); 
						query10 = new StringBuffer(); 
						query11 = new StringBuffer(); 
						StringBuffer query12_1 = new StringBuffer(); 
						
						
						// The same cascade as the course step, applied to all lecture ids at once
						// through IN lists, with the lectures' KEM rows removed last.
						query1.append("DELETE FROM SERVICE_INFO WHERE kem_id IN(" + ids +" )");
						query2.append("DELETE FROM TECHNICAL WHERE kem_id IN(" + ids +" )");
						query3.append("DELETE FROM LANG_STRING WHERE kem_id IN(" + ids +" )");
						query4.append("DELETE FROM COURSE_INFO WHERE kem_id IN(" + ids +" )");
						query5.append("DELETE FROM VCARD WHERE contribute_id IN (SELECT id FROM CONTRIBUTE WHERE kem_id IN(" + ids +" ) )");
						query6.append("DELETE FROM CONTRIBUTE WHERE kem_id IN(" + ids +" )");
						query7.append("DELETE FROM COURSE_RELATION_RESOURCE WHERE id IN (SELECT course_relation_resource_id FROM COURSE_RELATIONRESOURCE_MAP WHERE kem_id IN(" + ids +" ) )");
						query8.append("DELETE FROM COURSE_RELATIONRESOURCE_MAP WHERE kem_id IN(" + ids +" )");
						query9.append("DELETE FROM KEM_USERINFO_MAP WHERE kem_id IN(" + ids +" ) "); //연관된 이메일 목록 삭제
						query10.append("DELETE FROM KEM_ORGANIZATION_MAP WHERE kem_id IN(" + ids +" ) "); //연관된 교육기관 목록 삭제
						query11.append("DELETE FROM KEM_UNIVERSITY_MAP WHERE kem_id IN(" + ids +" ) ");  //연관된 대학 목록 삭제
						query12_1.append("DELETE FROM KEM WHERE id IN(" + ids +" ) "); //강의 삭제
						
						
						// 강의가 없으면 IN() 절이 비므로 강의 삭제를 건너뛴다
						if(ids.length() > 0) {

							getJdbcTemplate().update(query1.toString());
							
							getJdbcTemplate().update(query2.toString());
							
							getJdbcTemplate().update(query3.toString());
							
							getJdbcTemplate().update(query4.toString());
							
							getJdbcTemplate().update(query5.toString());
							
							getJdbcTemplate().update(query6.toString());
							
							getJdbcTemplate().update(query7.toString());
							
							getJdbcTemplate().update(query8.toString());
							
							getJdbcTemplate().update(query9.toString());
							
							getJdbcTemplate().update(query10.toString());
							
							getJdbcTemplate().update(query11.toString());
							
							getJdbcTemplate().update(query12_1.toString());
						}
						
						// Runs whether or not there were lectures, and completes the course
						// deletion.
						getJdbcTemplate().update(query12.toString(), new Object[]{
								new Integer(id)
							});
						
						logger.debug("강의삭제 END-------------------");
						
						logger.debug("[status]"+status);
						
					}catch(Exception e) {
						
						logger.error("KEM_DELETE_QUERY() is rollbacked****************", e);
						// 에러 발생시 롤백 요청
						status.setRollbackOnly();
					}
					
					logger.debug("[status]"+status+"-----------");
					
					// The returned status becomes the result of execute, which the caller below
					// does not use.
					return status;
				}
			};

		// execute commits if the callback returns normally without rollback-only set; otherwise it
		// rolls back.
		getTransactionTemplate().execute(callback);
		
		return null;
	}
	
	public List findForLectureList(String id) {
		
		logger.debug("[lecturelist query]"
				+SQL_SELECT_KEM_FOR_LECTURE_LIST);
		// Lists a course's lectures in LECTURE_ORDER, each with a Korean or random-language title
		// and the lecture's own status. kem_id and status_code go through Integer.parseInt, so a
		// NULL status throws NumberFormatException.
		return getJdbcTemplate().query(SQL_SELECT_KEM_FOR_LECTURE_LIST,
				new Object[]{
					new Integer(id)
				},
				new RowMapper(){
					public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
						
						Lecture lecture = new Lecture();
						
						lecture.setLectureId(Integer.parseInt(rs.getString("kem_id")));
						lecture.setTitle(rs.getString("title"));
						lecture.setStatusCode(Integer.parseInt(rs.getString("status_code")));
				
						return lecture;
					}
				});
	}
	
	
	public List findForRelationList(String kem_id) {
		logger.debug("[RESOURCElist query]"
				+SQL_SELECT_RELATION_FOR_RESOURCE_LIST);
		// Lists the reference resources linked to a record through COURSE_RELATIONRESOURCE_MAP;
		// the uri is stored as the location and the type's Korean name (code type 35) in the
		// keyword field of Course.
		return getJdbcTemplate().query(SQL_SELECT_RELATION_FOR_RESOURCE_LIST,
				new Object[]{
					new Integer(kem_id)
				},
				new RowMapper(){
					public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
						
						Course course = new Course();
						
						course.setId(rs.getString("id"));
						course.setLearningResourceTypeCode(rs.getString("LEARNING_RESOURCE_TYPE_CODE"));
						course.setLocation(rs.getString("uri"));
						course.setKoTitle(rs.getString("title"));
						course.setKoDescription(rs.getString("description"));
						course.setKoKeyword(rs.getString("LEARNING_RESOURCE_TYPE_NAME"));
						
				
						return course;
					}
				});
	}
	
	
	/**
	 * Sets the state on the record and on its lectures in one statement. state is bound as an
	 * Integer, while id is bound twice as the original string. Returns true if at least one row
	 * changed.
	 */
	public boolean updateForStatusCode(String id, String state) {
		
		int result = getJdbcTemplate().update(SQL_UPDATE_KEM_FOR_STATUS_CODE, new Object[]{
			new Integer(state),
			id,
			id
		});

		logger.debug("[updateForStatusCode() query/"+id+"/"+state+" ]"+SQL_UPDATE_KEM_FOR_STATUS_CODE );
		
		return result > 0 ? true : false;
	}

	/**
	 * Only ids that pass checkServiceState with "1" are updated, but the result is compared with
	 * ids.length. Example: three ids where one fails the check give result 2 and return false; an
	 * empty array returns true.
	 */
	public boolean agreeRequest(String[] ids, String state) {
		
		int result = 0;
		
		for(int i = 0; i < ids.length; i++) {
			if(checkServiceState(ids[i], "1")) {
				if(updateForStatusCode(ids[i], state)) result++;
			}
		}
		
		return result == ids.length;
	}
	// 강좌에 속한 강의 목록 조회
	public List findForLecturId(String id) {
		
		logger.debug("[findForLecturId() query/"+id+"]"+SQL_SELECT_COURSE_INFO_BY_ID);
		
		// Returns a course's lecture ids as MetadataMgt objects with only id set; deleteById
		// relies on this list to find the lectures to delete.
		return getJdbcTemplate().query(SQL_SELECT_COURSE_INFO_BY_ID, new Object[]{
				new Integer(id)
			}, new RowMapper(){
				public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
					
					MetadataMgt metadataMgt = new MetadataMgt();
					
					metadataMgt.setId(rs.getString("kem_id"));
					
					return metadataMgt;
				}
			});
	}
	
	
	/**
	 * Fetches summary rows for the given ids, with one bound ? per id; the type and status codes
	 * are replaced by their Korean names from common code types 35 and 36.
	 */
	public List findByIds(String[] ids) {
		
		StringBuffer idsStr = new StringBuffer();
		
		for(int i = 0; i < ids.length; i++) {
			if(i > 0) idsStr.append(",");
			idsStr.append("?");
			logger.debug("[ids.length]"+ids.length);
		}
		
		StringBuffer query = new StringBuffer();
		
		query.append("SELECT num, id, title, learning_resource_type_code, status_code, created_date FROM (");
		// ROWNUM numbers rows in the order they are retrieved, not in the order of the given ids;
		// the outer ORDER BY num DESC reverses that numbering.
		query.append("SELECT ROWNUM num, id" +
				", (CASE WHEN get_lang_string(id, 1, 'ko') IS NOT NULL THEN get_lang_string(id, 1, 'ko') ELSE get_lang_string_random(id, 1) END) title" +
				", learning_resource_type_code, status_code, TO_CHAR(created_date, 'YYYY-MM-DD') created_date" + 
				" FROM KEM WHERE id IN(" + idsStr +")");
		query.append(") ORDER BY num DESC");
		
		return getJdbcTemplate().query(query.toString(), (Object[]) ids, new RowMapper(){
			public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
				
				MetadataMgt metadataMgt = new MetadataMgt();
				
				metadataMgt.setId(rs.getString("id"));
				metadataMgt.setTitle(rs.getString("title"));
				
				if(!StringUtils.isBlank(rs.getString("learning_resource_type_code"))) {
					// findCommonCode runs another query for every mapped row; when a code matches,
					// its Korean name replaces the numeric code, and when none matches, the field
					// stays unset.
					List type = findCommonCode(35, false);
					
					for(int i = 0; i < type.size(); i++) {
						
						CommonCode commonCode = (CommonCode) type.get(i);
						
						if(commonCode.getCode().intValue() == (Integer.parseInt(rs.getString("learning_resource_type_code")))) {
							metadataMgt.setLearningResourceTypeCode(commonCode.getKoName());
						}
					}
				} else {
					metadataMgt.setLearningResourceTypeCode("");
				}
				
				if(!StringUtils.isBlank(rs.getString("status_code"))) {
					List type = findCommonCode(36, false);
					
					for(int i = 0; i < type.size(); i++) {
						
						CommonCode commonCode = (CommonCode) type.get(i);
						
						if(commonCode.getCode().intValue() == (Integer.parseInt(rs.getString("status_code")))) {
							metadataMgt.setStatusCode(commonCode.getKoName());
						}
					}
				} else {
					metadataMgt.setStatusCode("");
				}
				
				metadataMgt.setCreatedDate(rs.getString("created_date"));
				
				return metadataMgt;
			}
		});
	}

	
	public List findCuntributeById(String kemId, int contributeType, int roleCode) {
		logger.debug("[저작권자수:SQL_SELECT_CONTRIBUTE_BY_KEM_ID]"+SQL_SELECT_CONTRIBUTE_BY_KEM_ID);
		// Returns the vcards of a record's contributions for the given contribution type and role,
		// joined with CONTRIBUTE for the date; kemId is bound as a string.
		return getJdbcTemplate().query(SQL_SELECT_CONTRIBUTE_BY_KEM_ID, new Object[]{
			kemId,
			new Integer(contributeType),
			new Integer(roleCode)
		}, new RowMapper(){
			public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
				
				Vcard vcard = new Vcard();
				
				vcard.setContribute_id(rs.getInt("contribute_id"));
				vcard.setName(rs.getString("name"));
				vcard.setEnglishName(rs.getString("en_name"));
				vcard.setOrganization(rs.getString("organization"));
				vcard.setEnglishOrganization(rs.getString("en_organization"));
				vcard.setEmail(rs.getString("email"));
				vcard.setContribute_date(rs.getString("contribute_date"));
				
				return vcard;
			}
		});
	}
	
	/**
	 * Returns the TECHNICAL row of a record with its MIME parts. queryForObject throws when zero
	 * or several rows match; any exception is logged at debug level and the empty Technical made
	 * here is returned, so the result is never null.
	 */
	public Technical findTecnicalByKemId(final String kemId) {
		final Technical technical = new Technical();
		
		logger.debug(SQL_SELECT_TECHNICAL_BY_KEM_ID+" \n KemID : "+ kemId);
		
		try {
		
			return (Technical) getJdbcTemplate().queryForObject(
				SQL_SELECT_TECHNICAL_BY_KEM_ID, 
				new Object[]{
						kemId
				}, new RowMapper() {
					
					public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
						
						
						// This Technical shadows the outer empty one, which is returned only when
						// the query fails.
						Technical technical = new Technical();
						
						technical.setLocation(rs.getString("location"));
						technical.setContentType(rs.getString("content_type"));
						technical.setMimeTypeId(rs.getInt("mime_type_id"));
						technical.setMainMimeType(rs.getString("mimeMainType"));
						technical.setSubMimeType(rs.getString("mimeSubType"));
						technical.setExt(rs.getString("ext"));
						
						return technical;
					}
				});
		} catch(Exception e) {
			logger.debug(e.getMessage());
		}
		
		return technical;
	}
	
	public MetadataMgt findParentIdByKemId(String kemId) {
		
		// queryForObject needs exactly one COURSE_INFO row; a lecture with no course or with
		// several courses throws a data access exception, which is not caught here.
		return (MetadataMgt) getJdbcTemplate().queryForObject(SQL_SELECT_COURSE_INFO_FOR_PARENT_ID_BY_KEM_ID, new Object[]{
				new Integer(kemId)
			}, new RowMapper(){
				public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
					
					MetadataMgt metadataMgt = new MetadataMgt();
					
					metadataMgt.setId(rs.getString("id"));
					
					return metadataMgt;
				}
			});
	}
	
	/**
	 * Reads lom_xml for the given ids, with one bound ? per id, and turns each column object into
	 * text through SqlUtils.xmlString.
	 */
	public List findMetadataXmlById(String[] ids) {
		
		StringBuffer idsStr = new StringBuffer();
		StringBuffer query = new StringBuffer();
		
		for(int i = 0; i < ids.length; i++) {
			if(i > 0) idsStr.append(",");
			idsStr.append("?");
			logger.debug("[ids.length]"+ids.length);
		}
		
		logger.debug("[idsStr]"+idsStr+"//");
		
		query.append("SELECT num, lom_xml, id FROM (");
		query.append("SELECT ROWNUM num, lom_xml, id FROM KEM WHERE ID IN(" + idsStr +")");
		query.append(") ORDER BY num DESC");
		
		logger.debug("[query]"+query+"//");	
		
		return getJdbcTemplate().query(query.toString(), (Object[]) ids, new RowMapper(){
			public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
				
				MetadataMgt metadataMgt = new MetadataMgt();
				metadataMgt.setId(rs.getString("id"));
				metadataMgt.setMetadataXml(SqlUtils.xmlString(rs.getObject("lom_xml")));
    
				return metadataMgt;
			}
		});
	}
	
	/**
	 * Sets LECTURE_ORDER of lecture kemId within course id to nNum, passing an explicit INTEGER
	 * SQL type for each bind. Returns the number of updated rows.
	 */
	public int moveLectureStep1(int kemId, int id, int cNum, int nNum) {
		
		StringBuffer query = new StringBuffer();
		
		query.append(" update COURSE_INFO set ");
		query.append("     LECTURE_ORDER = ? ");
		query.append(" where kem_id = ?  ");
		query.append("     and id = ?  ");
		
		int result = getJdbcTemplate().update(query.toString(), new Object[]{
				Integer.valueOf(nNum), Integer.valueOf(kemId), Integer.valueOf(id)
			}, new int[]{
				Types.INTEGER, Types.INTEGER, Types.INTEGER
			});
		
		logger.debug("[moveLectureStep1() query : "+query.toString());
		
		return result;
	}
	
	/**
	 * Companion step: within course id, the other lecture now at position nNum gets cNum.
	 * Excluding kemId lets the two steps run in either order. Example: moving lecture 55 from 2 to
	 * 3 sets 55 to 3 and moves the lecture at 3 to 2.
	 */
	public int moveLectureStep2(int kemId, int id, int cNum, int nNum) {
		
		StringBuffer query = new StringBuffer();
		
		query.append(" update COURSE_INFO set ");
		query.append("     LECTURE_ORDER = ? ");
		query.append(" where LECTURE_ORDER = ? ");
		query.append("     and id = ? ");
		query.append("     and kem_id != ? ");
		
		int result = getJdbcTemplate().update(query.toString(), new Object[]{
				Integer.valueOf(cNum), Integer.valueOf(nNum), Integer.valueOf(id), Integer.valueOf(kemId)
			}, new int[]{
				Types.INTEGER, Types.INTEGER, Types.INTEGER, Types.INTEGER
			});
		
		logger.debug("[moveLectureStep1() query : "+query.toString());
		
		return result;
	}

	
}
