/*
 * Reads and maintains learning-object metadata in an Oracle schema through Spring's JdbcTemplate,
 * turning result rows into Metadata, Lecture, Course, Contribute, Taxonomy and plain Map objects.
 * Most public methods follow the same path: pick a SQL string, bind int or String arguments (with
 * explicit JDBC types where an int array is given), map rows in an anonymous RowMapper or
 * ResultSetExtractor, log elapsed time at debug level, and wrap any failure in DaoException. A few
 * methods return null, -1 or an empty string instead, and some let Spring exceptions through. The
 * SQL lives in fields at the bottom of the class, and the ones that call get_common_code embed the
 * language field's value. Each paged course list has a matching count query with the same FROM and
 * WHERE, so one query gives a page and the other gives the total. Deleting a kem removes dependent
 * rows table by table before the kem row itself.
 */
package net.norvizo.core.metadata.dao;

import org.apache.log4j.Logger;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.norvizo.core.metadata.vo.Contribute;
import net.norvizo.core.metadata.vo.Course;
import net.norvizo.core.metadata.vo.CourseRelationResource;
import net.norvizo.core.metadata.vo.Lecture;
import net.norvizo.core.metadata.vo.Metadata;
import net.norvizo.core.taxonomy.vo.Taxonomy;
import net.norvizo.util.SqlUtils;
import net.norvizo.util.StringUtils;

import org.springframework.dao.DataAccessException;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.ResultSetExtractor;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.support.JdbcDaoSupport;

/**
 * DAO built on JdbcDaoSupport, so getJdbcTemplate() returns the template the support class was
 * configured with. The suppressed warnings cover the raw RowMapper, ResultSetExtractor, List and
 * Map types used throughout. Each call site casts the mapped Object back to its concrete type.
 */
@SuppressWarnings({"rawtypes","unchecked"})
public class MetadataDaoImpl extends JdbcDaoSupport implements MetadataDao {

	// Language code written into the get_common_code calls of several SQL fields below. Those
	// fields are instance initializers declared after this one, and Java runs them in textual
	// order, so they see this initial "ko". The strings are built once per instance, so a later
	// setLanguage call changes what getLanguage returns but not SQL that has already been built.
	private String language = "ko";

	
	public void setLanguage(String language) {
		this.language = language;
	}

	public String getLanguage() {
		return language;
	}


	/**
	 * KEM.SOURCE_META_ID 값으로 KEM_ID 추출 처리
	 * 
	 * @param String
	 * 
	 * @return Integer - 오류 시 null
	 * 
	 * @throws DaoException
	 */
	public Integer findKemIdByMetadata(String metadatasource) throws DaoException {
		// Looks up the kem id whose SOURCE_META_ID equals the argument. The statement text is
		// logged before the query runs, and the elapsed time is logged after it.
		long startTime = System.currentTimeMillis();
		logger.debug("[query]" + "\r\n"
				+ "SELECT id" + "\r\n"
				+ "  FROM  DCOLL_kem WHERE SOURCE_META_ID = ?");
		try {
			StringBuffer query = new StringBuffer();
			query.append(SQL_KEMID_BY_METADATASOURCE);
			// queryForObject needs exactly one row. No row raises EmptyResultDataAccessException
			// and several rows raise IncorrectResultSizeDataAccessException, and both reach the
			// catch below. The mapper reads column 1 with getInt, so a NULL id would come back as
			// 0 rather than null.
			Integer kemId = (Integer) getJdbcTemplate().queryForObject(
					query.toString(),
					new Object[]{metadatasource},
					new int[]{Types.VARCHAR},
					new RowMapper() {
						public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
							return rs.getInt(1);
						}
					}
				);

			// Logger
			logger.debug("[Elapsed Time] "+(System.currentTimeMillis()-startTime)+" ms [SQL Statement] "+query.toString());
			return kemId;
		} catch (Exception e) {
			// Every failure, including no matching row, is logged at error level and turned into
			// null instead of a DaoException. Callers must test for null before unboxing the
			// result.
			logger.error(e.getMessage(), e);
			return null;
		}
	}


	/**
	 * 메타데이터 요약 정보 취득 처리
	 * 
	 * @param int
	 *            - kemId
	 * 
	 * @return Metadata - Metadata value object
	 * 
	 * @throws DaoException
	 */
	public Metadata findMetadataByKemId(final int kemId) throws DaoException {
		// Builds the full summary of one kem in a single query. It outer-joins licence, taxonomy
		// and popularity data, the registrant, organization and university views, and three
		// contributor roles. The whole SQL text goes to the debug log first.
		long startTime = System.currentTimeMillis();
		logger.debug("[메타요약화면_query]"+SQL_SELECT_FIND_BY_KEM_ID+"//");
		try {
			StringBuffer query = new StringBuffer();
			query.append(SQL_SELECT_FIND_BY_KEM_ID);

			// The SQL has seven placeholders: one inside each of the inline views d, e, f, g, h
			// and i, which filter on kem_id before the join, and then the final a.id = ?. All
			// seven receive kemId in that order. Adding or removing a placeholder in
			// SQL_SELECT_FIND_BY_KEM_ID means changing both arrays here to the same length.
			Metadata metadata = (Metadata) getJdbcTemplate().queryForObject(
					query.toString(),
					new Object[] {new Integer(kemId), new Integer(kemId), new Integer(kemId),  new Integer(kemId),new Integer(kemId), new Integer(kemId), new Integer(kemId)},
					new int[] {   Types.INTEGER,       Types.INTEGER,     Types.INTEGER,    Types.INTEGER   ,Types.INTEGER, Types.INTEGER,  Types.INTEGER},
					new RowMapper() {
						public Object mapRow(ResultSet rs, int rowNum) throws SQLException 
            {
							// A kem id with no row gives zero rows, so queryForObject throws
							// EmptyResultDataAccessException. More than one joined row throws
							// IncorrectResultSizeDataAccessException. The catch below turns both
							// into DaoException.
							Metadata metadata = new Metadata();                                  
							// For each int column the stored value is rs.getInt, which returns 0
							// for SQL NULL. So a NULL id, ccl_id, taxon_id, status code or type
							// code becomes 0 whichever branch of the blank test is taken.
							metadata.setId(StringUtils.isBlank(java.lang.Integer.toString(rs.getInt("id")))? 0 : rs.getInt("id"));
							metadata.setCclId(StringUtils.isBlank(java.lang.Integer.toString(rs.getInt("ccl_id")))?0 : rs.getInt("ccl_id"));
							metadata.setTaxonId(StringUtils.isBlank(java.lang.Integer.toString(rs.getInt("taxon_id")))? 0 : rs.getInt("taxon_id"));
							metadata.setStatusCode(StringUtils.isBlank(java.lang.Integer.toString(rs.getInt("status_code")))? 0:rs.getInt("status_code"));
							metadata.setLearningResourceTypeCode(StringUtils.isBlank(java.lang.Integer.toString(rs.getInt("learning_resource_type_code")))?0:rs.getInt("learning_resource_type_code"));
							// Text columns that StringUtils.isBlank reports as blank are stored as
							// null. Callers of these fields therefore see null rather than an
							// empty or whitespace-only string.
							metadata.setIsValidUrl(StringUtils.isBlank(rs.getString("is_valid_url"))?null:rs.getString("is_valid_url"));
							metadata.setLanguageCode(StringUtils.isBlank(rs.getString("language_code"))?null:rs.getString("language_code"));
							metadata.setSourceMetaId(StringUtils.isBlank(rs.getString("source_meta_id"))?null:rs.getString("source_meta_id"));
							// Timestamps are kept as java.sql.Timestamp and stay null when the
							// column is NULL.
							metadata.setCreatedDate(rs.getTimestamp("created_date") == null ? null : rs.getTimestamp("created_date"));
							metadata.setUpdatedDate(rs.getTimestamp("updated_date") == null ? null : rs.getTimestamp("updated_date"));
							metadata.setBusinessTypeCode(StringUtils.isBlank(java.lang.Integer.toString(rs.getInt("business_type_code")))?0:rs.getInt("business_type_code"));
							// business_type_name is always looked up in Korean, whatever the
							// language field holds. When no name is found, the SQL substitutes
							// '일반', so this field is normally non-blank.
							metadata.setBusinessTypeName(StringUtils.isBlank(rs.getString("business_type_name"))?null:rs.getString("business_type_name"));
							metadata.setTerm(StringUtils.isBlank(rs.getString("term"))?null:rs.getString("term"));
							// From here on values are copied exactly as returned, with no blank
							// handling. Strings may be null, and int columns such as
							// taxon_parent_id or org_id read 0 for NULL.
							metadata.setStatusName(rs.getString("status_name"));
							metadata.setLearningResourceTypeName(rs.getString("learning_resource_type_name"));
							metadata.setKoLanguageName(rs.getString("ko_language_name"));
							metadata.setEnLanguageName(rs.getString("en_language_name"));
							metadata.setCclIsAttribution(rs.getString("ccl_is_attribution"));	 
							// The SQL alias is spelled cclis_non_commercial, and this label must
							// stay identical to it. A mismatched label makes getString throw
							// SQLException for an unknown column, which surfaces as DaoException.
							metadata.setCclIsNonCommercial(rs.getString("cclis_non_commercial"));
							metadata.setCclIsNoDerivativeWorks(rs.getString("ccl_is_no_derivative_works"));
							metadata.setCclIsShareAlike(rs.getString("ccl_is_share_alike"));		 
							metadata.setCclKoDescription(rs.getString("ccl_ko_description"));
							metadata.setCclEnDescription(rs.getString("ccl_en_description"));
							metadata.setCclAlias(rs.getString("ccl_alias"));
							metadata.setTaxonKoName(rs.getString("taxon_ko_name"));  
							metadata.setTaxonEnName(rs.getString("taxon_en_name"));  
							metadata.setTaxonParentId(rs.getInt("taxon_parent_id"));
							metadata.setTaxonSourceCode(rs.getInt("taxon_source_code")); 
							metadata.setTaxonSourceName(rs.getString("taxon_source_name"));
							metadata.setTaxonOriginCode(rs.getString("taxon_origin_code"));
							metadata.setUserEmail(rs.getString("user_email"));
							metadata.setUserName(rs.getString("user_name"));
							metadata.setOrgId(rs.getInt("org_id"));                   
							metadata.setOrgName(rs.getString("org_name"));
							metadata.setOrgTypeCode(rs.getInt("org_type_code"));  
							metadata.setOrgTypeName(rs.getString("org_type_name"));  
							metadata.setOrgDomestic(rs.getString("org_domestic"));	   
							metadata.setOrgImageUrl(rs.getString("org_image_url"));  
							metadata.setUnivId(rs.getInt("univ_id"));                   
							metadata.setUnivName(rs.getString("univ_name"));
							metadata.setEnunivName(rs.getString("en_univ_name"));  
							metadata.setUnivImageUrl(rs.getString("univ_image_url"));  
							metadata.setUnivCampusId(rs.getString("univ_campus_id"));	 
							metadata.setAuthorContributeDate(rs.getString("author_contribute_date"));
							metadata.setAuthorName(rs.getString("author_name"));              	 
							metadata.setAuthorNameEnLanguage(rs.getString("author_name_en"));	 
							metadata.setAuthorEmail(rs.getString("author_email"));		  	   	 
							metadata.setAuthorOrgName(rs.getString("author_org_name"));
							metadata.setInitiatorContributeDate(rs.getString("initiator_contribute_date"));
							metadata.setInitiatorName(rs.getString("initiator_name"));              	 
							metadata.setInitiatorNameEnLanguage(rs.getString("initiator_name_en"));	 
							metadata.setInitiatorEmail(rs.getString("initiator_email"));		  	   	 
							metadata.setInitiatorOrgName(rs.getString("initiator_org_name"));
							metadata.setProfessorContributeDate(rs.getString("professor_contribute_date"));
							metadata.setProfessorName(rs.getString("professor_name"));           
							metadata.setProfessorNameEnLanguage(rs.getString("professor_name_en"));		 
							metadata.setProfessorEmail(rs.getString("professor_email"));		  
							metadata.setProfessorOrgName(rs.getString("professor_org_name"));
							// course_file_path is the stored path when present, otherwise the
							// kem's DCOLL_technical location, as chosen by the DECODE in the SQL.
							// thumbnail_path always holds the raw stored path, so it can be null
							// while course_file_path is not.
							metadata.setCourseFilePath(rs.getString("course_file_path"));
							metadata.setThumbnailPath(rs.getString("thumbnail_path")); 
			                // rating is the 0 to 5 star value computed by the CASE over
			                // mv_popularity. For example, popularity 0.65 gives 4, 0.2 gives 2,
			                // 0.05 gives 1, and NULL or 0 gives 0. created_dt is created_date
			                // already formatted as YYYY.MM.DD text.
			                metadata.setRating(rs.getInt("rating"));	
			                metadata.setCreatedDt(rs.getString("created_dt"));
							return metadata;
						}
					});

			// Logger
			logger.debug("[Elapsed Time] "+(System.currentTimeMillis()-startTime)+" ms [SQL Statement] "+query.toString());
			return metadata;
		} catch (Exception e) {
			throw new DaoException(e.getMessage(), e);
		}
	}

	
	//조회수를 5단계로 나눔.
		private int getRangeValue() {
			
			// Splits the highest view count into five equal bands. With a maximum of 1000 views
			// the band width is 200, so each band covers 200 views.
			String query = "SELECT MAX(view_count)/5 AS range_value   "
				         + "FROM dcoll_service_info";
			// queryForInt reads the single aggregate row, and a NULL maximum from an empty table
			// is returned as 0 by Spring.
			int range = getJdbcTemplate().queryForInt(query);
			
			return range;
		}
		
	/**
	 * 메타데이터 STRING 취득 처리
	 * 
	 * @param int
	 *            - fieldTypeCode
	 *            int - kemId
	 * 
	 * @return Map - Metadata Map
	 * 
	 * @throws DaoException
	 */
	public Map findLangStringsByKemId(final int kemId, final int fieldTypeCode)
			throws DaoException {
		// Collects every lang string of one field type for a kem into a map keyed by language
		// code. The bind order is kemId and then fieldTypeCode, matching the two placeholders of
		// SQL_SELECT_LANG_STRINGS_BY_KEM_ID.
		long startTime = System.currentTimeMillis();
		try {
			StringBuffer query = new StringBuffer();
			query.append(SQL_SELECT_LANG_STRINGS_BY_KEM_ID);

			Map map = (Map) getJdbcTemplate().query(query.toString(), 
							new Object[] { new Integer(kemId), new Integer(fieldTypeCode)}, 
							new int[] { Types.INTEGER, Types.INTEGER },
							new ResultSetExtractor() {
								// The extractor walks the whole result set itself, so no rows
								// yields an empty map rather than an exception. HashMap.put
								// replaces the value on a repeated language code. Because the SQL
								// has no ORDER BY, which of two rows for the same code survives is
								// not fixed. A NULL language_code is stored under the null key.
								public Object extractData(ResultSet rs) throws SQLException, DataAccessException {
									Map map = new HashMap();
									while (rs.next()) {
										map.put(rs.getString("language_code"), rs.getString("langstring"));
									}
									return map;
								}
							});

			// Logger
			logger.debug("[Elapsed Time] "+(System.currentTimeMillis()-startTime)+" ms [SQL Statement] "+query.toString());
			return map;
		} catch (Exception e) {
			throw new DaoException(e.getMessage(), e);
		}
	}

	/**
	 * Ccl 모두 취득 처리
	 * 
	 * @return List 
	 */
	public List findAllCcl() throws DaoException{
		// Metadata is reused here only as a carrier, with just cclId and the three description
		// fields set. Rows are ordered by id, and an empty ccl table gives an empty list.
		long startTime = System.currentTimeMillis();
		String query = "select id, ko_description, en_description, alias from ccl order by id  ";
		
		try{
			List cclList = getJdbcTemplate().query(query,
					new RowMapper(){
						public Object mapRow(ResultSet rs, int rowNum)
								throws SQLException {
							Metadata metadata = new Metadata();
							metadata.setCclId(rs.getInt("id"));
							metadata.setCclKoDescription(rs.getString("ko_description"));
							metadata.setCclEnDescription(rs.getString("en_description"));
							metadata.setCclAlias(rs.getString("alias"));
							return metadata;
						}
			});
			
			// Logger
			logger.debug("[Elapsed Time] "+(System.currentTimeMillis()-startTime)+" ms [SQL Statement] "+query.toString());
			return cclList;
		}catch(Exception e){
			throw new DaoException(e.getMessage(), e);
		}
	}


	/**
	 * Ccl ID 취득 처리
	 * 
	 * @param int - id
	 * 
	 * @return List 
	 */
	public List findCclById(final int id) throws DaoException{
		// Returns a list rather than one object, so an unknown id yields an empty list instead of
		// an exception. The four licence flags are copied as the stored strings without any
		// conversion.
		long startTime = System.currentTimeMillis();
		String query = "SELECT is_attribution, is_non_commercial, is_no_derivative_works, is_share_alike, ko_description, en_description, alias "
					 + "FROM ccl "
					 + "WHERE id = ?   ";
		
		try{
			List cclList = getJdbcTemplate().query(query, new Object[]{new Integer(id)}, 
					new int[] { Types.INTEGER },
					new RowMapper(){
						public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
							Metadata metadata = new Metadata();
							metadata.setCclIsAttribution(rs.getString("is_attribution"));
							metadata.setCclIsNonCommercial(rs.getString("is_non_commercial"));
							metadata.setCclIsNoDerivativeWorks(rs.getString("is_no_derivative_works"));
							metadata.setCclIsShareAlike(rs.getString("is_share_alike"));
							metadata.setCclKoDescription(rs.getString("ko_description"));
							metadata.setCclEnDescription(rs.getString("en_description"));
							metadata.setCclAlias(rs.getString("alias"));
							return metadata;
						}
					});
			
			// Logger
			logger.debug("[Elapsed Time] "+(System.currentTimeMillis()-startTime)+" ms [SQL Statement] "+query.toString());
			return cclList;	
		}catch(Exception e){
			throw new DaoException(e.getMessage(), e);
		}
	}


	/**
	 * 언어 코드 전체 취득 처리
	 * 
	 * @return List 
	 * 
	 * @throws DaoException
	 */
	public List findAllLang() throws DaoException {
		// Each Metadata carries only the two language names and the code, and rows are sorted by
		// English name. An empty language_code table gives an empty list.
		long startTime = System.currentTimeMillis();
		String query = "select ko_name, en_name, code from language_code order by en_name";
		
		try{
			List list = getJdbcTemplate().query(query,new RowMapper(){
						public Object mapRow(ResultSet rs, int rowNum)
							throws SQLException {
							Metadata metadata = new Metadata();
							metadata.setEnLanguageName(rs.getString("en_name"));
							metadata.setKoLanguageName(rs.getString("ko_name"));
							metadata.setLanguageCode(rs.getString("code"));
							return metadata;
						}
					});
			
			// Logger
			logger.debug("[Elapsed Time] "+(System.currentTimeMillis()-startTime)+" ms [SQL Statement] "+query);
			return list;
		}catch(Exception e){
			throw new DaoException(e.getMessage(), e);
		}
	}


	/**
	 * contribute list 취득 처리
	 * 
	 * @param int
	 *            - kemId
	 *            int - contributeType 
	 *               int - roleCode
	 * 
	 * @return List - Contribute Type List
	 * 
	 * @throws DaoException
	 */
	public List findContributeByKemId(final int kemId, final int contributeType, final int roleCode)
			throws DaoException {
		// Lists the contributors of one kem, filtered by contribution type and role. The three
		// bind values fill the last three placeholders of SQL_SELECT_CONTRIBUTE_BY_KEM_ID in the
		// order kemId, contributeType, roleCode.
		long startTime = System.currentTimeMillis();
		
		try {
			StringBuffer query = new StringBuffer();
			query.append(SQL_SELECT_CONTRIBUTE_BY_KEM_ID);

			List values = getJdbcTemplate().query(query.toString(),
					new Object[] { new Integer(kemId), new Integer(contributeType), new Integer(roleCode) },
					new int[] { Types.INTEGER, Types.INTEGER, Types.INTEGER },
					new RowMapper() {
						// The SQL joins DCOLL_vcard without an outer join, so a contribution with
						// no vcard row is not listed. role_name is looked up in common code group
						// 4 when contribute_type is 1 and in group 5 otherwise. For example, type
						// 2 with role 1 reads group 5, code 1.
						public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
							Contribute contribute = new Contribute();
							contribute.setKemId(rs.getInt("kem_id"));
							// The label "contribute_Type" differs in case from the SQL column
							// contribute_type. It still resolves because JDBC getter methods match
							// column labels case-insensitively.
							contribute.setContributeType(rs.getInt("contribute_Type"));
							contribute.setContributeName(rs.getString("contribute_name"));
							contribute.setRoleCode(rs.getInt("role_code"));
							contribute.setRoleName(rs.getString("role_name"));
							contribute.setContributeDate(rs.getString("contribute_date"));
							contribute.setVcardName(rs.getString("vcard_name"));
							contribute.setVcardOrgName(rs.getString("vcard_org_name"));
							contribute.setVcardEmail(rs.getString("vcard_email"));
							return contribute;
						}
					});

			// Logger
			logger.debug("[Elapsed Time] "+(System.currentTimeMillis()-startTime)+" ms [SQL Statement] "+query.toString());
			return values;
		} catch (Exception e) {
			throw new DaoException(e.getMessage(), e);
		}
	}


	/**
	 * 메타데이터 강좌 단위 차시 취득 처리
	 * 
	 * @param int
	 *            - courseId
	 * 
	 * @return List - Metadata Map
	 * 
	 * @throws DaoException
	 * 
	 * @see net.norvizo.core.metadata.dao.MetadataDao#findLecturesByCourseId(int)
	 */
	public List findLecturesByCourseId(final int courseId)
			throws DaoException {
		// Returns every lecture row of a course from vw_course_info, ordered by lecture_order. The
		// first two bind values fill the kem_id filters of the contribution subqueries c and d,
		// and the third fills a.id. All three are courseId.
		long startTime = System.currentTimeMillis();
		
		try {
			StringBuffer query = new StringBuffer();
			query.append(SQL_SELECT_LECTURES_BY_COURSE_ID);

			List values = getJdbcTemplate().query(query.toString(),
					new Object[] { new Integer(courseId), new Integer(courseId), new Integer(courseId)},
					new int[] { Types.INTEGER, Types.INTEGER, Types.INTEGER },
					new RowMapper() {
						// Each Lecture gets title and description maps keyed "ko", "en" and "any".
						// Every key is always present, even when get_lang_string returns nothing
						// useful for it, so callers should test the values rather than the keys.
						public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
							Lecture lecture = new Lecture();
							lecture.setCourseId(rs.getInt("course_id"));
							lecture.setLectureId(rs.getInt("lecture_id"));
							lecture.setLectureOrder(rs.getInt("lecture_order"));
							lecture.setLectureGroupOrder(rs.getInt("lecture_group_order"));
							lecture.setLearningResourceTypeCode(rs.getInt("learning_resource_type_code"));
							lecture.setIsVisible(rs.getString("is_visible"));
							// New maps are created for each row, so two lectures never share a
							// titles or descriptions map.
							Map titles = new HashMap();
							titles.put("ko", rs.getString("ko_title"));
							titles.put("en", rs.getString("en_title"));
							titles.put("any", rs.getString("any_title"));
							Map descriptions = new HashMap();
							descriptions.put("ko", rs.getString("ko_desc"));
							descriptions.put("en", rs.getString("en_desc"));
							descriptions.put("any", rs.getString("any_desc"));
							lecture.setTitles(titles);
							lecture.setDescriptions(descriptions);
							lecture.setLocation(rs.getString("location"));
							lecture.setMimeType(rs.getString("mime_type"));
							lecture.setContentType(rs.getString("content_type"));
							lecture.setAuthorContributeDate(rs.getString("author_contribute_date"));
							lecture.setInitiatorContributeDate(rs.getString("initiator_contribute_date"));
							lecture.setErrmsgTypeCode(rs.getInt("errmsg_type_code"));
							return lecture;
						}
					});

			// Logger
			logger.debug("[Elapsed Time] "+(System.currentTimeMillis()-startTime)+" ms [SQL Statement] "+query.toString());
			return values;
		} catch (Exception e) {
			throw new DaoException(e.getMessage(), e);
		}
	}


	/**
	 * MyCoursewar  02-1)메타데이터 기본정보_강좌단위(분할강좌)_각 차시목록 정보 취득 처리
	 * 
	 * @param int courseId
	 * 
	 * @return List - Metadata Map
	 * 
	 * @throws DaoException
	 */
	public List findLecturesByCourseId2(final int courseId)
			throws DaoException {
		// Maps rows exactly as findLecturesByCourseId does, with the same three courseId binds.
		// Its SQL reads DCOLL_course_info and technical directly instead of vw_course_info and
		// DCOLL_technical, so the two methods can return different rows for the same course.
		long startTime = System.currentTimeMillis();

		try {
			StringBuffer query = new StringBuffer();
			query.append(MYCOURSEWARE_SQL_SELECT_LECTURES_BY_COURSE_ID);

			List values = getJdbcTemplate().query(query.toString(),
					new Object[] { new Integer(courseId), new Integer(courseId), new Integer(courseId)},
					new int[] { Types.INTEGER, Types.INTEGER, Types.INTEGER },
					new RowMapper() {
						public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
							Lecture lecture = new Lecture();
							lecture.setCourseId(rs.getInt("course_id"));
							lecture.setLectureId(rs.getInt("lecture_id"));
							lecture.setLectureOrder(rs.getInt("lecture_order"));
							lecture.setLectureGroupOrder(rs.getInt("lecture_group_order"));
							lecture.setLearningResourceTypeCode(rs.getInt("learning_resource_type_code"));
							lecture.setIsVisible(rs.getString("is_visible"));
							Map titles = new HashMap();
							titles.put("ko", rs.getString("ko_title"));
							titles.put("en", rs.getString("en_title"));
							titles.put("any", rs.getString("any_title"));
							Map descriptions = new HashMap();
							descriptions.put("ko", rs.getString("ko_desc"));
							descriptions.put("en", rs.getString("en_desc"));
							descriptions.put("any", rs.getString("any_desc"));
							lecture.setTitles(titles);
							lecture.setDescriptions(descriptions);
							lecture.setLocation(rs.getString("location"));
							lecture.setMimeType(rs.getString("mime_type"));
							lecture.setContentType(rs.getString("content_type"));
							lecture.setAuthorContributeDate(rs
									.getString("author_contribute_date"));
							lecture.setInitiatorContributeDate(rs
									.getString("initiator_contribute_date"));
							lecture.setErrmsgTypeCode(rs.getInt("errmsg_type_code"));
							return lecture;
						}
					});

			// Logger
			logger.debug("[Elapsed Time] " + (System.currentTimeMillis()-startTime) + " ms [SQL Statement] " + query.toString());
			return values;
			
		} catch (Exception e) {
			throw new DaoException(e.getMessage(), e);
		}
	}


	/**
	 * 강좌 단위의 첫번째 차시 취득 처리
	 * 
	 * @param int
	 *            - courseId
	 * 
	 * @return Lecture 
	 * 
	 * @throws DaoException
	 * 
	 * @see net.norvizo.core.metadata.dao.MetadataDao#findFirstLectureByCourseId(int)
	 */
	public Lecture findFirstLectureByCourseId(final int courseId)
			throws DaoException {
		// Returns the lowest-ordered lecture of a course. Binding is the same as in
		// findLecturesByCourseId: two contribution filters and then a.id, all courseId.
		long startTime = System.currentTimeMillis();

		try {
			StringBuffer query = new StringBuffer();
			query.append(SQL_SELECT_FIRST_LECTURE_BY_COURSE_ID);

			// The SQL orders the lecture rows inside a subquery and applies rownum = 1 outside it.
			// Oracle assigns rownum before ORDER BY, so filtering at the same level would return
			// an arbitrary row instead of the first by lecture_order.
			Lecture value = (Lecture) getJdbcTemplate().queryForObject(query.toString(),
					new Object[] { new Integer(courseId), new Integer(courseId), new Integer(courseId)},
					new int[] { Types.INTEGER, Types.INTEGER, Types.INTEGER },
					new RowMapper() {
						// Only the course and lecture ids, visibility, order, location, mime type
						// and the two contribution dates are filled. Titles, descriptions and the
						// type code stay unset even though the SQL selects them. A course with no
						// lecture makes queryForObject throw, and that reaches the caller as
						// DaoException.
						public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
							Lecture lecture = new Lecture();
							lecture.setCourseId(rs.getInt("course_id"));
							lecture.setLectureId(rs.getInt("lecture_id"));
							lecture.setIsVisible(rs.getString("is_visible"));
							lecture.setLectureOrder(rs.getInt("lecture_order"));
							lecture.setLocation(rs.getString("location"));
							lecture.setMimeType(rs.getString("mime_type"));
							lecture.setAuthorContributeDate(rs.getString("author_contribute_date"));
							lecture.setInitiatorContributeDate(rs.getString("initiator_contribute_date"));
							return lecture;
						}});

			// Logger
			logger.debug("[Elapsed Time] "+(System.currentTimeMillis()-startTime)+" ms [SQL Statement] "+query.toString());
			return value;
		} catch (Exception e) {
			throw new DaoException(e.getMessage(), e);
		}
	}


	/**
	 * 분류 체계 조회
	 * 
	 * @param int - taxonId
	 * 
	 * @return List 
	 * 
	 * @throws DaoException handles.
	 */
	public List findParentTaxonomyByTaxonId(final int taxonId) throws DaoException {
		// Walks the taxonomy from the given node up to the root with CONNECT BY PRIOR parent_id =
		// id, then sorts by level descending so the root comes first. For a chain 10 → 20 → 30
		// started at 30, the levels are 30:1, 20:2 and 10:3, and the list is 10, 20, 30.
		try {
			logger.debug("[SQL_SELECT_TAXONOMY_BY_TAXON_ID]" + "\r\n"
					+ SQL_SELECT_TAXONOMY_BY_TAXON_ID);

			// No type array is passed, so Spring works out the JDBC type from the Integer
			// argument.
			return getJdbcTemplate().query( SQL_SELECT_TAXONOMY_BY_TAXON_ID,
				new Object[] {new Integer(taxonId) }, 
				new RowMapper() {
					public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
						Taxonomy taxonomy = new Taxonomy();
						// id is read as text and parsed. A NULL id would throw
						// NumberFormatException, which becomes DaoException. An unknown taxonId
						// yields an empty list.
						taxonomy.setId(Integer.parseInt(rs.getString("id")));
						taxonomy.setKoName(rs.getString("ko_name"));
						taxonomy.setEnName(rs.getString("en_name"));
						return taxonomy;
					}
				});
		} catch (Exception e) {
			throw new DaoException(e.getMessage(), e);
		}
	}


	/**
	 * 상위 분류 체계 취득 처리
	 * 
	 * @param int
	 *            - kemId
	 * 
	 * @return List 
	 * 
	 * @throws DaoException
	 */
	public List findParentTaxonomyByKemId(final int kemId) throws DaoException {
		// Does the same upward walk, but starts from the taxon_id stored on the kem row. A kem
		// with no taxon_id, or no kem row at all, gives an empty list.
		try {
			logger.debug("[SQL_SELECT_TAXONOMY_BY_KEM_ID]" + "\r\n"
					+ SQL_SELECT_TAXONOMY_BY_KEM_ID);

			return getJdbcTemplate().query(SQL_SELECT_TAXONOMY_BY_KEM_ID,
				new Object[] {new Integer(kemId) }, 
				new RowMapper() {
					public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
						Taxonomy taxonomy = new Taxonomy();
						// Unlike the taxon-id variant, a NULL id or parent_id maps to 0 here and
						// blank names map to null. So a node without a parent gets parentId 0.
						taxonomy.setId(rs.getString("id") == null ? 0 : Integer.parseInt(rs.getString("id")));
						taxonomy.setParentId(rs.getString("parent_id") == null ? 0 : Integer.parseInt(rs.getString("parent_id")));
						taxonomy.setKoName(StringUtils.isBlank(rs.getString("ko_name"))?null:rs.getString("ko_name"));
						taxonomy.setEnName(StringUtils.isBlank(rs.getString("en_name"))?null:rs.getString("en_name"));
						return taxonomy;
					}
				});
		} catch (Exception e) {
			throw new DaoException(e.getMessage(), e);
		}
	}


	/**
	 * 최신 등록 강좌 목록 Query
	 * 
	 * @param int
	 *            - beginNo
	 * 
	 * @param int
	 *          - size
	 *          
	 * @return List - Course Type List
	 * 
	 * @throws DaoException
	 */
	public List findCourseByRecent(int beginNo, int size) throws DaoException {
		// Pages through published courses, newest first. The base SQL has no placeholders, which
		// matches the empty bind and type arrays passed with the paged query.
		long startTime = System.currentTimeMillis();
		
		try {
			String query = SqlUtils.createQueryForPaging(SQL_SELECT_COURSE_BY_RECENT, beginNo, size);

			List courses = getJdbcTemplate().query(query, 
				new Object[] { }, 
				new int[] { }, 
				new RowMapper() {
					// Course keeps every value as a String. The SQL inner-joins the organization
					// and university maps, keeps learning_resource_type_code 1 and excludes status
					// codes 1, 2, 3 and 9, so a kem missing either map row is never listed.
					// professor and professor_en come from the vcard of the lowest-id contribute
					// row with role 2 and type 1. Among the course lists, only this mapper reads
					// them.
					public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
						Course course = new Course();

						course.setId(rs.getString("id"));
						course.setCreatedDate(rs.getString("created_date"));
						course.setLearningResourceTypeCode(rs.getString("learning_resource_type_code"));
						course.setCourseFilePath(rs.getString("course_file_path"));
						course.setIsDomestic(rs.getString("is_domestic"));
						course.setOrgId(rs.getString("org_id"));
						course.setOrgName(rs.getString("org_name"));
						course.setKoTitle(rs.getString("ko_title"));
						course.setEnTitle(rs.getString("en_title"));
						course.setKoDescription(rs.getString("ko_description"));
						course.setEnDescription(rs.getString("en_description"));
						course.setKoKeyword(rs.getString("ko_keyword"));
						course.setEnKeyword(rs.getString("en_keyword"));
						course.setLocation(rs.getString("location"));
						course.setTaxon3Kname(rs.getString("taxon3_kname"));
						course.setTaxon3Ename(rs.getString("taxon3_ename"));
						course.setTaxon2Kname(rs.getString("taxon2_kname"));
						course.setTaxon2Ename(rs.getString("taxon2_ename"));
						course.setTaxon1Kname(rs.getString("taxon1_kname"));
						course.setTaxon1Ename(rs.getString("taxon1_ename"));
						course.setUnivId(rs.getString("univ_id"));
						course.setUnivName(rs.getString("univ_name"));
						course.setEnunivName(rs.getString("en_univ_name"));
						course.setContributeDate(rs.getString("contribute_date"));
						course.setProfessor(rs.getString("professor"));
						course.setProfessorEn(rs.getString("professor_en"));
						return course;
					}});

			// Logger
			logger.debug("[Elapsed Time] "+(System.currentTimeMillis()-startTime)+" ms [SQL Statement] "+query.toString());
			return courses;
		} catch (Exception e) {
			throw new DaoException(e.getMessage(), e);
		}
	}


	/**
	 * 최신 등록 강좌 목록 Query size
	 * 
	 * @return int TOTAL ROW size
	 * 
	 * @throws DaoException
	 **/
	public int sizeCourseByRecent()
			throws DaoException {
		// The count uses the same FROM and WHERE as SQL_SELECT_COURSE_BY_RECENT, so it equals the
		// number of rows the unpaged list would give. A change to the filters of one query must be
		// made in the other too, or page totals and page contents disagree.
		long startTime = System.currentTimeMillis();
		
		try {
			String query = SQL_SIZE_COURSE_BY_RECENT;

			// The count query always returns one row, so queryForInt has no empty-result case
			// here.
			int size = getJdbcTemplate().queryForInt(query, 
							new Object[]{}, 
							new int[]{});
			// Logger
			logger.debug("[Elapsed Time] "+(System.currentTimeMillis()-startTime)+" ms [SQL Statement] "+query.toString());
			return size;
		} catch (Exception e) {
			throw new DaoException(e.getMessage(), e);
		}
	}


	/**
	 * 추천 강좌 목록 Query (id 역순 정렬)
	 * 
	 * @param int
	 *            - beginNo
	 * 
	 * @param int
	 *          - size
	 *          
	 * @return List - Course Type List
	 * 
	 * @throws DaoException
	 */
	public List findCourseByRecmmd(int beginNo, int size) throws DaoException {
		// Uses the same course filters as the recent list plus lower(is_recmmd) = 'y', so both 'Y'
		// and 'y' mark a recommended course. Rows come back in descending id order.
		long startTime = System.currentTimeMillis();
		
		try {
			String query = SqlUtils.createQueryForPaging(SQL_SELECT_COURSE_BY_RCMMD, beginNo, size);

			List courses = getJdbcTemplate().query(query, 
				new Object[] { }, 
				new int[] { }, 
				new RowMapper() {
					// The mapping matches the recent list except that professor and professor_en
					// are not read, so they stay unset on these Course objects.
					public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
						Course course = new Course();

						course.setId(rs.getString("id"));
						course.setCreatedDate(rs.getString("created_date"));
						course.setLearningResourceTypeCode(rs
								.getString("learning_resource_type_code"));
						course.setCourseFilePath(rs.getString("course_file_path"));
						course.setIsDomestic(rs.getString("is_domestic"));
						course.setOrgId(rs.getString("org_id"));
						course.setOrgName(rs.getString("org_name"));
						course.setKoTitle(rs.getString("ko_title"));
						course.setEnTitle(rs.getString("en_title"));
						course.setKoDescription(rs.getString("ko_description"));
						course.setEnDescription(rs.getString("en_description"));
						course.setKoKeyword(rs.getString("ko_keyword"));
						course.setEnKeyword(rs.getString("en_keyword"));
						course.setLocation(rs.getString("location"));
						course.setTaxon3Kname(rs.getString("taxon3_kname"));
						course.setTaxon3Ename(rs.getString("taxon3_ename"));
						course.setTaxon2Kname(rs.getString("taxon2_kname"));
						course.setTaxon2Ename(rs.getString("taxon2_ename"));
						course.setTaxon1Kname(rs.getString("taxon1_kname"));
						course.setTaxon1Ename(rs.getString("taxon1_ename"));
						course.setUnivId(rs.getString("univ_id"));
						course.setUnivName(rs.getString("univ_name"));
						course.setEnunivName(rs.getString("en_univ_name"));
						course.setContributeDate(rs.getString("contribute_date"));
						
						return course;
					}});

			// Logger
			logger.debug("[Elapsed Time] "+(System.currentTimeMillis()-startTime)+" ms [SQL Statement] "+query.toString());
			return courses;
		} catch (Exception e) {
			throw new DaoException(e.getMessage(), e);
		}
	}


	/**
	 * 추천 강좌 목록 Query size
	 * 
	 * @return int TOTAL ROW size
	 * 
	 * @throws DaoException
	 */

	public int sizeCourseByRecmmd()
			throws DaoException {
		// Counts rows under the same joins and filters as SQL_SELECT_COURSE_BY_RCMMD, including
		// the is_recmmd test.
		long startTime = System.currentTimeMillis();
		
		try {
			String query = SQL_SIZE_COURSE_BY_RCMMD;

			int size = getJdbcTemplate().queryForInt(query, 
					new Object[]{}, 
					new int[]{});
			// Logger
			logger.debug("[Elapsed Time] "+(System.currentTimeMillis()-startTime)+" ms [SQL Statement] "+query.toString());
			return size;
		} catch (Exception e) {
			throw new DaoException(e.getMessage(), e);
		}
	}


	/**
	 * 인기(조회수순) 강좌 목록 Query
	 * 
	 * @param beginNo int
	 * 			size int
	 * 
	 * @return List - Course Type List
	 * 
	 * @throws DaoException
	 */
	public List findCourseByPopular(int beginNo, int size) throws DaoException {
		// Orders published courses by dcoll_service_info.view_count, highest first. The inner join
		// leaves out any course without a service row. updateViewCount raises that same counter,
		// so each counted view can move a course up this list.
		long startTime = System.currentTimeMillis();

		try {
			String query = SqlUtils.createQueryForPaging(SQL_SELECT_COURSE_BY_POPULAR, beginNo, size);

			List courses = getJdbcTemplate().query(query, new Object[] {},
					new int[] {}, new RowMapper() {
						public Object mapRow(ResultSet rs, int rowNum)
								throws SQLException {
							Course course = new Course();
							course.setId(rs.getString("id"));
							course.setCreatedDate(rs.getString("created_date"));
							course.setLearningResourceTypeCode(rs
									.getString("learning_resource_type_code"));
							course.setCourseFilePath(rs
									.getString("course_file_path"));
							course.setIsDomestic(rs.getString("is_domestic"));
							course.setOrgId(rs.getString("org_id"));
							course.setOrgName(rs.getString("org_name"));
							course.setKoTitle(rs.getString("ko_title"));
							course.setEnTitle(rs.getString("en_title"));
							course
									.setKoDescription(rs
											.getString("ko_description"));
							course.setEnDescription(rs
									.getString("en_description"));
							course.setKoKeyword(rs.getString("ko_keyword"));
							course.setEnKeyword(rs.getString("en_keyword"));
							course.setLocation(rs.getString("location"));
							course.setTaxon3Kname(rs.getString("taxon3_kname"));
							course.setTaxon3Ename(rs.getString("taxon3_ename"));
							course.setTaxon2Kname(rs.getString("taxon2_kname"));
							course.setTaxon2Ename(rs.getString("taxon2_ename"));
							course.setTaxon1Kname(rs.getString("taxon1_kname"));
							course.setTaxon1Ename(rs.getString("taxon1_ename"));
							course.setUnivId(rs.getString("univ_id"));
							course.setUnivName(rs.getString("univ_name"));
							course.setEnunivName(rs.getString("en_univ_name"));
							course.setContributeDate(rs
									.getString("contribute_date"));
							return course;
						}
					});

			// Logger
			logger.debug("[Elapsed Time] " + (System.currentTimeMillis() - startTime) + " ms [SQL Statement] " + query.toString());
			return courses;
		} catch (Exception e) {
			throw new DaoException(e.getMessage(), e);
		}
	}


	/**
	 * 인기(조회수순) 강좌 목록 Query ROW Count
	 * 
	 * @return int TOTAL ROW SIZE
	 * 
	 * @throws DaoException
	 **/
	public int sizeCourseByPopular() throws DaoException {
		// Counts rows with the same joins as the popular list, dcoll_service_info included, so
		// only courses that have a service row are counted.
		long startTime = System.currentTimeMillis();
		
		try {
			String query = SQL_SIZE_COURSE_BY_POPULAR;

			int size = getJdbcTemplate().queryForInt(query, 
							new Object[]{}, 
							new int[]{});
			// Logger
			logger.debug("[Elapsed Time] "+(System.currentTimeMillis()-startTime)+" ms [SQL Statement] "+query.toString());
			return size;
		} catch (Exception e) {
			throw new DaoException(e.getMessage(), e);
		}
	}

	/**
	 * 조회수 +1  처리
	 * 
	 * @param int - kemId
	 * 
	 * @throws DaoException
	 */
	public void updateViewCount(int kemId) throws DaoException {
		// Adds one to view_count in a single UPDATE, so the increment happens inside the database
		// instead of a read followed by a write. A kem with no service row updates nothing and
		// raises no error. A NULL view_count stays NULL, because NULL + 1 is NULL in SQL.
		long startTime = System.currentTimeMillis();

		try {
			StringBuffer query = new StringBuffer();
			query.append("UPDATE dcoll_service_info SET view_count = view_count + 1 WHERE kem_id = ?");

			// The single INTEGER bind fills kem_id. The affected-row count returned by update is
			// not used.
			getJdbcTemplate().update(query.toString(),
				new Object[]{new Integer(kemId)},
				new int[]{Types.INTEGER});

			// Logger
			logger.debug("[Elapsed Time] "+(System.currentTimeMillis()-startTime)+" ms [SQL Statement] "+query.toString());
		} catch (Exception e) {
			throw new DaoException(e.getMessage(), e);
		}
	}


	/**
	 * 차시 ID 입력한 강좌 ID 찾음. 
	 * 
	 * @param int - lectureId 차시 ID  
	 * 
	 * @return int - 강좌 ID, 없으면 -1
	 * 
	 * @throws DaoException
	 */
	public int findCourseIdByLectureId(int lectureId) throws DaoException {
		// Finds the id of the course row whose kem_id is the lecture's id. No row returns -1
		// through the EmptyResultDataAccessException branch, which must be caught before the
		// general Exception. Several rows raise IncorrectResultSizeDataAccessException and become
		// DaoException.
		long startTime = System.currentTimeMillis();	

		try {
			String query = "SELECT id FROM  DCOLL_course_info WHERE kem_id = ?";

			int courseId = getJdbcTemplate().queryForInt(query, 
				new Object[]{new Integer(lectureId)}, 
				new int[]{Types.INTEGER});

			// Logger
			logger.debug("[Elapsed Time] "+(System.currentTimeMillis()-startTime)+" ms [SQL Statement] "+query.toString());
			return courseId;
		} catch (EmptyResultDataAccessException ee) {
			return -1;
		} catch (Exception e) {
			throw new DaoException(e.getMessage(), e);

		}
	}


	/**
	 * 차시 ID 입력한 소속 강좌 ID 찾음. 
	 * 
	 * @param int - lectureId 차시 ID  
	 * 
	 * @throws DaoException
	 */
	public String findBelongCourseByLectureId(final int lectureId) throws DaoException {
		// Returns the course id as a String. The SQL inner-joins DCOLL_technical on the course id
		// itself, so the course needs its own technical row. location is selected but only
		// course_id is mapped. No match or several matches end as DaoException.
		long startTime = System.currentTimeMillis();	

		try {
			StringBuffer query = new StringBuffer();
			query.append(SQL_SELECT_BELONG_COURSE_BY_LECTURE_ID);

			String value = (String) getJdbcTemplate().queryForObject(query.toString(),
					new Object[] { new Integer(lectureId) },
					new int[] { Types.INTEGER },
				new RowMapper() {
					public Object mapRow(ResultSet rs, int rowNum)
							throws SQLException {
						return rs.getString("course_id");
					}
				});

			// Logger
			logger.debug("[Elapsed Time] "+(System.currentTimeMillis()-startTime)+" ms [SQL Statement] "+query.toString());
			return value;
		} catch (Exception e) {
			throw new DaoException(e.getMessage(), e);

		}
	}


	/**
	 * 해외 대학 강좌 목록 Query
	 * 
	 * @param orgId int
	 * 			beginNo int
	 * 			size int
	 * 
	 * @return List - Course Type List
	 * 
	 * @throws DaoException
	 */
	public List findKemForForeign(int orgId, int beginNo, int size) throws DaoException {
		// Unlike the other course lists, this one filters only by organization id. There is no
		// type or status filter and no ORDER BY, so which rows land on a page depends on the order
		// the database returns them. orgId fills the base SQL's only placeholder.
		long startTime = System.currentTimeMillis();
		
		try {
			String query = SqlUtils.createQueryForPaging(SQL_SELECT_KEM_FOR_FOREIGN, beginNo, size);

			List courses = getJdbcTemplate().query(query,
				// Bind Parameter
				new Object[] { new Integer(orgId) },
				// Bind Parameter Type
				new int[] { Types.INTEGER },
				new RowMapper() {
					// The SQL has no university join, so the university and professor fields stay
					// unset. contribute_date is selected but not read by this mapper.
					public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
						Course course = new Course();

						course.setId(rs.getString("id"));
						course.setCreatedDate(rs.getString("created_date"));
						course.setLearningResourceTypeCode(rs.getString("learning_resource_type_code"));
						course.setCourseFilePath(rs.getString("course_file_path"));
						course.setIsDomestic(rs.getString("is_domestic"));
						course.setOrgId(rs.getString("org_id"));
						course.setOrgName(rs.getString("org_name"));
						course.setKoTitle(rs.getString("ko_title"));
						course.setEnTitle(rs.getString("en_title"));
						course.setKoDescription(rs.getString("ko_description"));
						course.setEnDescription(rs.getString("en_description"));
						course.setKoKeyword(rs.getString("ko_keyword"));
						course.setEnKeyword(rs.getString("en_keyword"));
						course.setLocation(rs.getString("location"));
						course.setTaxon3Kname(rs.getString("taxon3_kname"));
						course.setTaxon3Ename(rs.getString("taxon3_ename"));
						course.setTaxon2Kname(rs.getString("taxon2_kname"));
						course.setTaxon2Ename(rs.getString("taxon2_ename"));
						course.setTaxon1Kname(rs.getString("taxon1_kname"));
						course.setTaxon1Ename(rs.getString("taxon1_ename"));
						return course;
					}});

			// Logger
			logger.debug("[Elapsed Time] "+(System.currentTimeMillis()-startTime)+" ms [SQL Statement] "+query.toString());
			return courses;
		} catch (Exception e) {
			throw new DaoException(e.getMessage(), e);
		}
	}


	/**
	 * 해외대학 강좌 목록 Query ROW Count
	 * 
	 * @param orgId int
	 * 
	 * @return int TOTAL ROW SIZE
	 * 
	 * @throws DaoException
	 **/
	public int sizeKemForForeign(int orgId) throws DaoException {
		// Counts with the same organization-only filter as findKemForForeign, binding orgId as
		// INTEGER.
		long startTime = System.currentTimeMillis();
		
		try {
			String query = SQL_SIZE_KEM_FOR_FOREIGN;

			int size = getJdbcTemplate().queryForInt(query,
				// Bind Parameter
				new Object[] { new Integer(orgId) },
				// Bind Parameter Type
				new int[] {Types.INTEGER });
			// Logger
			logger.debug("[Elapsed Time] "+(System.currentTimeMillis()-startTime)+" ms [SQL Statement] "+query.toString());
			return size;
		} catch (Exception e) {
			throw new DaoException(e.getMessage(), e);
		}
	}


	/**
	 * WCU 강좌 목록 Query
	 * 
	 * @param univId int
	 * 			beginNo int
	 * 			size int
	 * 
	 * @return List - Course Type List
	 * 
	 * @throws DaoException
	 */
	public List findCourseByWcu(int univId, int beginNo, int size) throws DaoException {
		// Lists entries of one university with learning_resource_type_code 2, newest first,
		// excluding status codes 1, 2, 3 and 9. univId fills the e.university_id placeholder, and
		// no type array is given, so Spring infers its JDBC type.
		long startTime = System.currentTimeMillis();
		
		try {
			String query = SqlUtils.createQueryForPaging(SQL_SELECT_COURSE_BY_WCU, beginNo, size);

			List courses = getJdbcTemplate().query(query, 
				new Object[] {new Integer(univId)}, 
				new RowMapper() {
					public Object mapRow(ResultSet rs, int rowNum)throws SQLException {
						Course course = new Course();
						course.setId(rs.getString("id"));
						course.setCreatedDate(rs.getString("created_date"));
						course.setLearningResourceTypeCode(rs
								.getString("learning_resource_type_code"));
						course.setCourseFilePath(rs.getString("course_file_path"));
						course.setIsDomestic(rs.getString("is_domestic"));
						course.setOrgId(rs.getString("org_id"));
						course.setOrgName(rs.getString("org_name"));
						course.setKoTitle(rs.getString("ko_title"));
						course.setEnTitle(rs.getString("en_title"));
						course.setKoDescription(rs.getString("ko_description"));
						course.setEnDescription(rs.getString("en_description"));
						course.setKoKeyword(rs.getString("ko_keyword"));
						course.setEnKeyword(rs.getString("en_keyword"));
						course.setLocation(rs.getString("location"));
						course.setTaxon3Kname(rs.getString("taxon3_kname"));
						course.setTaxon3Ename(rs.getString("taxon3_ename"));
						course.setTaxon2Kname(rs.getString("taxon2_kname"));
						course.setTaxon2Ename(rs.getString("taxon2_ename"));
						course.setTaxon1Kname(rs.getString("taxon1_kname"));
						course.setTaxon1Ename(rs.getString("taxon1_ename"));
						course.setUnivId(rs.getString("univ_id"));
						course.setUnivName(rs.getString("univ_name"));
						course.setEnunivName(rs.getString("en_univ_name"));
						course.setContributeDate(rs.getString("contribute_date"));
						return course;
					}});

			// Logger
			logger.debug("[Elapsed Time] "+(System.currentTimeMillis()-startTime)+" ms [SQL Statement] "+query.toString());
			return courses;
		} catch (Exception e) {
			throw new DaoException(e.getMessage(), e);
		}
	}


	/**
	 * WCU 강좌 목록 Query ROW Count
	 * 
	 * @param univId int
	 * 
	 * @return int TOTAL ROW SIZE
	 * 
	 * @throws DaoException
	 **/
	public int sizeCourseByUniversityId(int univId) throws DaoException {
		// Counts with the filters of SQL_SELECT_COURSE_BY_WCU, including type code 2, so only
		// those entries of the university are counted.
		long startTime = System.currentTimeMillis();
		
		try {
			String query = SQL_SIZE_COURSE_BY_WCU;

			int size = getJdbcTemplate().queryForInt(query, 
							new Object[]{new Integer(univId)}, 
							new int[]{Types.INTEGER});
			// Logger
			logger.debug("[Elapsed Time] "+(System.currentTimeMillis()-startTime)+" ms [SQL Statement] "+query.toString());
			return size;
		} catch (Exception e) {
			throw new DaoException(e.getMessage(), e);
		}
	}


	/**
	 * 메타데이터에서 특정 강좌의 강의내용 개수 취득 처리
	 * 
	 * @param int
	 *            courseId
	 * 
	 * @return int - lectures count
	 * 
	 * @throws DaoException
	 * 
	 * @see net.norvizo.core.metadata.dao.MetadataDao#getNumLectures(int)
	 */
	public int getNumLectures(int courseId) throws DaoException {
		// Counts the course's DCOLL_course_info rows whose is_visible is exactly 'Y'. A lowercase
		// 'y' or NULL is not counted, and an unknown course gives 0.
		long startTime = System.currentTimeMillis();
		
		try {
			String query = "SELECT count(*) "
					     + "FROM  DCOLL_course_info "
					     + "WHERE id = ? AND is_visible = 'Y'";

			int size = getJdbcTemplate().queryForInt(query, 
						new Object[]{new Integer(courseId)}, 
						new int[]{Types.INTEGER});
			// Logger
			logger.debug("[Elapsed Time] "+(System.currentTimeMillis()-startTime)+" ms [SQL Statement] "+query.toString());
			return size;
		} catch (Exception e) {
			throw new DaoException(e.getMessage(), e);
		}
	}
	
	
	/**
	 * KEM 및 관련 테이블 데이터 삭제 처리
	 * 
	 * @param int - kemId
	 * 
	 * @return int - 삭제된 KEM 건수
	 * 
	 * @throws DaoException
	 */
	public int deleteKemById(int kemId) throws DaoException {
		// This local log4j Logger shadows the logger field inherited from JdbcDaoSupport, but only
		// inside this method.
		Logger logger = Logger.getLogger(getClass());
		logger.debug("deleteKemById(" + kemId + ") start.");

		long startTime = System.currentTimeMillis();

		// Deletes child tables first and DCOLL_kem last. The vcard delete finds its rows through
		// DCOLL_contribute, and the relation-resource delete finds its rows through
		// DCOLL_relationresource_map. Each must therefore run before the table it reads is
		// cleared; swapping either pair would leave those rows behind.
		try {
			// dcoll_service_info 처리
			getJdbcTemplate().update(SQL_DELETE_SERVICE_INFO_BY_ID,
					new Object[] { new Integer(kemId) },
					new int[] { Types.INTEGER });
			logger.debug("SQL_DELETE_SERVICE_INFO_BY_ID executed : "+SQL_DELETE_SERVICE_INFO_BY_ID);

			// DCOLL_technical 처리
			getJdbcTemplate().update(SQL_DELETE_TECHNICAL_BY_KEM_ID,
					new Object[] { new Integer(kemId) },
					new int[] { Types.INTEGER });
			logger.debug("SQL_DELETE_TECHNICAL_BY_KEM_ID executed : "+SQL_DELETE_TECHNICAL_BY_KEM_ID);

			// DCOLL_lang_string 처리
			getJdbcTemplate().update(SQL_DELETE_LANGSTRING_BY_KEM_ID,
					new Object[] { new Integer(kemId) },
					new int[] { Types.INTEGER });
			logger.debug("SQL_DELETE_LANGSTRING_BY_KEM_ID executed : "+SQL_DELETE_LANGSTRING_BY_KEM_ID);

			// DCOLL_course_info 처리
			getJdbcTemplate().update(SQL_DELETE_COURSE_INFO_BY_KEM_ID,
					new Object[] { new Integer(kemId) },
					new int[] { Types.INTEGER });
			// The course_info delete just run matches kem_id. It removes the rows where this kem
			// appears as a lecture, not rows whose course id equals kemId.
			logger.debug("SQL_DELETE_COURSE_INFO_BY_KEM_ID executed : "+SQL_DELETE_COURSE_INFO_BY_KEM_ID);

			// DCOLL_vcard 처리
			getJdbcTemplate().update(SQL_DELETE_VCARD_BY_KEM_ID,
					new Object[] { new Integer(kemId) },
					new int[] { Types.INTEGER });
			logger.debug("SQL_DELETE_VCARD_BY_KEM_ID executed : "+SQL_DELETE_VCARD_BY_KEM_ID);

			// DCOLL_contribute 처리
			getJdbcTemplate().update(SQL_DELETE_CONTRIBUTE_BY_KEM_ID,
					new Object[] { new Integer(kemId) },
					new int[] { Types.INTEGER });
			logger.debug("SQL_DELETE_CONTRIBUTE_BY_KEM_ID executed : "+SQL_DELETE_CONTRIBUTE_BY_KEM_ID);

          //delete relation_resource table
            getJdbcTemplate().update(SQL_DELETE_COURSE_RELATION_RESOURCE_BY_KEM_ID, 
                    new Object[] { new Integer(kemId) }, new int[] { Types.INTEGER });
            logger.debug("SQL_DELETE_COURSE_RELATION_RESOURCE_BY_KEM_ID executed : "+SQL_DELETE_COURSE_RELATION_RESOURCE_BY_KEM_ID);
			
           //delete relationresource_map table
            getJdbcTemplate().update(SQL_DELETE_COURSE_RELATIONRESOURCE_MAP_BY_KEM_ID, 
                    new Object[] { new Integer(kemId) }, new int[] { Types.INTEGER });
            logger.debug("SQL_DELETE_COURSE_RELATIONRESOURCE_MAP_BY_KEM_ID executed : "+SQL_DELETE_COURSE_RELATIONRESOURCE_MAP_BY_KEM_ID);
            
			// The course list and count queries inner-join on the organization and university
			// maps. Removing those rows drops the kem from every such list, even before the kem
			// row itself goes.
			getJdbcTemplate().update(SQL_DELETE_KEM_USERINFO_MAP_BY_KEM_ID,
					new Object[] { new Integer(kemId) },
					new int[] { Types.INTEGER });
			logger.debug("SQL_DELETE_KEM_USERINFO_MAP_BY_KEM_ID executed : "+SQL_DELETE_KEM_USERINFO_MAP_BY_KEM_ID);
			
			getJdbcTemplate().update(SQL_DELETE_KEM_ORGANIZATION_MAP_BY_KEM_ID,
					new Object[] { new Integer(kemId) },
					new int[] { Types.INTEGER });
			logger.debug("SQL_DELETE_KEM_ORGANIZATION_MAP_BY_KEM_ID executed : "+SQL_DELETE_KEM_ORGANIZATION_MAP_BY_KEM_ID);

			getJdbcTemplate().update(SQL_DELETE_KEM_UNIVERSITY_MAP_BY_KEM_ID,
					new Object[] { new Integer(kemId) },
					new int[] { Types.INTEGER });
			logger.debug("SQL_DELETE_KEM_UNIVERSITY_MAP_BY_KEM_ID executed : "+SQL_DELETE_KEM_UNIVERSITY_MAP_BY_KEM_ID);

			// 게시판 삭제
			getJdbcTemplate().update(SQL_DELETE_COMMENTS_BY_KEM_ID,
					new Object[] { new Integer(kemId) },
					new int[] { Types.INTEGER });
			logger.debug("SQL_DELETE_COMMENTS_BY_KEM_ID executed : "+SQL_DELETE_COMMENTS_BY_KEM_ID);

			//DEAD LINK 이력 삭제
			getJdbcTemplate().update(SQL_DELETE_DEADLINK_CHECK_HISTORY_BY_KEM_ID,
					new Object[] { new Integer(kemId) },
					new int[] { Types.INTEGER });
			logger.debug("SQL_DELETE_DEADLINK_CHECK_HISTORY_BY_KEM_ID executed : "+SQL_DELETE_DEADLINK_CHECK_HISTORY_BY_KEM_ID);
			
			// DCOLL_kem 처리
			int numDeleted = getJdbcTemplate().update(SQL_DELETE_KEM_BY_KEY_ID,
					new Object[] { new Integer(kemId) },
					new int[] { Types.INTEGER });
			logger.debug("SQL_DELETE_KEM_BY_KEY_ID executed : "+SQL_DELETE_KEM_BY_KEY_ID);

			// Logger
			logger.debug("[Elapsed Time] " + (System.currentTimeMillis() - startTime) + " ms [DELETE KEM BY KEM_ID}");

			// Returns the number of rows removed from DCOLL_kem, which is 0 when no kem had this
			// id; the earlier deletes then simply matched nothing. An exception at any step stops
			// the remaining deletes and is rethrown as DaoException.
			return numDeleted;
		} catch (Exception e) {
			throw new DaoException(e.getMessage(), e);
		}
	}


	/**
	 * 강좌 하위의 차시 ID 목록 찾음. 
	 * 
	 * @param int - courseId 강좌 ID  
	 * 
	 * @throws DaoException
	 */
	public List findLectureIdentifiersByCourseId(int courseId) throws DaoException {
		// Returns the kem ids of all lectures of the course as Integer objects, in no fixed order.
		// There is no try block, so a Spring DataAccessException reaches the caller unwrapped
		// instead of as DaoException.
		List ids = getJdbcTemplate().query(SQL_SELECT_LECTURE_IDENTIFIERS_BY_COURSE_ID,
				new Object[]{new Integer(courseId)}, 
				new int[]{Types.INTEGER},
				new RowMapper(){
					public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
						return new Integer(rs.getInt(1));
					}
				});
		return ids;
	}


	/**
	 * 미디어 위치정보 취득 처리
	 * 
	 * @param kemId - int
	 * @return String - 오류 시 빈 문자열
	 * 
	 * @throws DaoException
	 */
	public String findLocation(int kemId)throws DaoException{
		// Reads the technical location of a kem. Any failure, including no row or more than one
		// row, prints the stack trace and returns an empty string. Callers therefore cannot tell a
		// missing row from an empty stored location, and a NULL location comes back as null.
		long startTime = System.currentTimeMillis();

		try {
			String query = "SELECT location FROM  DCOLL_technical WHERE kem_id = ?";
			String location  = (String) getJdbcTemplate().queryForObject(query,
					new Object[] { new Integer(kemId) },
					new int[] { Types.INTEGER },
					new RowMapper() {
						public Object mapRow(ResultSet rs, int rowNum)
								throws SQLException { 
							return rs.getString(1);
						}
			});

			// Logger
			logger.debug("[Elapsed Time] "+(System.currentTimeMillis()-startTime)+" ms [SQL Statement] "+query.toString());
			
			return location;

		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}


	/**
	 * 연관 자료 조회
	 * 
	 * @param kemId
	 *            - int
	 * 
	 * @return List
	 * 
	 * @throws DaoException
	 */
	public List findRelationByKemId(int kemId) throws DaoException {
		
		// Lists the related resources of a kem by joining DCOLL_relation_resource to
		// DCOLL_relationresource_map on the resource id. The only placeholder is the map's kem_id.
		StringBuffer query = new StringBuffer();

		query.append("  SELECT  crr.title                         \n")
			 .append("        , crr.uri                           \n")
			 .append("  \t     ,crr.relation_kind_code             \n")
			 .append("  \t     ,crm.kem_id                         \n")
			 .append("  \t     ,crr.id\t                         \n")
			 .append("  \t     ,crr.description\t                 \n")
			 .append("  \t     ,crr.learning_resource_type_code\t \n")
			 .append("  \t     ,crr.relation_kind_code\t         \n")
			 .append("  FROM     DCOLL_relation_resource crr      \n")
			 .append("        , DCOLL_relationresource_map crm    \n")
			 .append("  WHERE  crr.id = crm.course_relation_resource_id  \n")
			 .append("  AND    crm.kem_id = ?                     \n");
		try{
			List materialsList = getJdbcTemplate().query(query.toString(),
					new Object[]{new Integer(kemId)},
	                 new int[] { java.sql.Types.INTEGER },
	                 new RowMapper() {
	                 	// Columns are read by position, so each map key depends on the select
	                 	// order. relation_kind_code is selected at positions 3 and 8, and the
	                 	// second put rewrites that key with the same column's value. Values keep
	                 	// the types the JDBC driver gives from getObject.
	                 	public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
	                 		Map materialsMap = new HashMap();
	                 		materialsMap.put("title", rs.getObject(1));
	                 		materialsMap.put("uri", rs.getObject(2));
	                 		materialsMap.put("relation_kind_code", rs.getObject(3));
	                 		materialsMap.put("kem_id", rs.getObject(4));
	                 		materialsMap.put("id", rs.getObject(5));
	                 		materialsMap.put("description", rs.getObject(6));
	                 		materialsMap.put("learning_resource_type_code", rs.getObject(7));
	                 		materialsMap.put("relation_kind_code", rs.getObject(8));
	                         return materialsMap;
	                     }
	                 });
			// A kem with no related resources gets an empty list from query.
			return materialsList;
		}catch(EmptyResultDataAccessException  ee){
			return null;					
	    }catch(Exception e){
			throw new DaoException(e.getMessage(), e);
		}
	}


	// Reads every common_code entry of type 47 as a map with the keys ko_name, en_name,
	// description, type and code. The rows are unordered, and the SQL has no placeholders, so the
	// bind array is empty.
	public List findAllMsgTypeCode() throws DaoException {
		StringBuffer query = new StringBuffer();
		query.append("  SELECT ko_name       \n")
			 .append("        ,en_name       \n")
			 .append("        ,description   \n")
			 .append("        ,type          \n")
	         .append("        ,code          \n")
			 .append("  FROM  common_code    \n")
			 .append("  WHERE type =47       \n");
		
		try{
			List errmsgList = getJdbcTemplate().query(query.toString(),					
				new Object[]{},					
		        new RowMapper() {
		           	public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
		           		Map errmsgMap = new HashMap();
		           		errmsgMap.put("ko_name", rs.getObject(1));
		           		errmsgMap.put("en_name", rs.getObject(2));
		           		errmsgMap.put("description", rs.getObject(3));
		           		errmsgMap.put("type", rs.getObject(4));
		           		errmsgMap.put("code", rs.getObject(5));
		                return errmsgMap;
		            }
		        }
			 );
			return errmsgList;
		}catch(EmptyResultDataAccessException  ee){
			return null;					
	    }catch(Exception e){
			throw new DaoException(e.getMessage(), e);
		}
	}

	// Works like findAllMsgTypeCode but for type 46. decode(code,1,null,code) replaces code 1 with
	// NULL, so codes 1, 2 and 3 come back as null, 2 and 3 under the "code" key.
	public List findAllBusinessType() throws DaoException {
		StringBuffer query = new StringBuffer();
		query.append("  SELECT ko_name       \n")
			 .append("        ,en_name       \n")
			 .append("        ,description   \n")
			 .append("        ,type          \n")
			 .append("        ,decode(code,1,null,code) as code \n")
			 .append("  FROM  common_code    \n")
			 .append("  WHERE type =46       \n");
		
		try{
			List businessTypeList = getJdbcTemplate().query(query.toString(),					
				new Object[]{},					
		        new RowMapper() {
		           	public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
		           		Map businessTypeMap = new HashMap();
		           		businessTypeMap.put("ko_name", rs.getObject(1));
		           		businessTypeMap.put("en_name", rs.getObject(2));
		           		businessTypeMap.put("description", rs.getObject(3));
		           		businessTypeMap.put("type", rs.getObject(4));
		           		businessTypeMap.put("code", rs.getObject(5));
		                return businessTypeMap;
		            }
		        }
			 );
			return businessTypeList;
		}catch(EmptyResultDataAccessException  ee){
			return null;					
	    }catch(Exception e){
			throw new DaoException(e.getMessage(), e);
		}
	}
	

	// Uses Oracle (+) outer joins, so the kem row is returned even when the licence, taxonomy,
	// popularity or any inline view has no match; those columns are then NULL. Views f, g, h and i
	// end in rownum = 1 to keep at most one university and one contributor per role. Contributors
	// are type 1 rows with role 1 for author, 14 for initiator and 2 for professor, matching the
	// column aliases. The language value is written into the get_common_code calls when the field
	// is built.
	private final String SQL_SELECT_FIND_BY_KEM_ID = new StringBuilder()
			.append("\r\nSELECT a.id")
			.append("\r\n     , a.ccl_id")
			.append("\r\n     , b.is_attribution as ccl_is_attribution")
			.append("\r\n     , b.is_non_commercial as cclis_non_commercial")
			.append("\r\n     , b.is_no_derivative_works as ccl_is_no_derivative_works")
			.append("\r\n     , b.is_share_alike as ccl_is_share_alike")
			.append("\r\n     , b.ko_description as ccl_ko_description")
			.append("\r\n     , b.en_description as ccl_en_description")
			.append("\r\n     , b.alias as ccl_alias")
			.append("\r\n     , a.taxon_id")
			.append("\r\n     , c.ko_name as taxon_ko_name")
			.append("\r\n     , c.en_name as taxon_en_name")
			.append("\r\n     , c.parent_id as taxon_parent_id")
			.append("\r\n     , c.source_code as taxon_source_code")
			// 인기도에 따른 별점(0~5)
			.append("\r\n     , (CASE  ")
			.append("\r\n       WHEN nvl(popularity,0) >= (0.8)   ")
			.append("\r\n       THEN 5 ")
			.append("\r\n       WHEN nvl(popularity,0) >= (0.6)  ")
			.append("\r\n       THEN 4 ")
			.append("\r\n       WHEN nvl(popularity,0) >= (0.4)   ")
			.append("\r\n       THEN 3 ")
			.append("\r\n       WHEN nvl(popularity,0) >= (0.2)   ")
			.append("\r\n       THEN 2 ")
			.append("\r\n       WHEN nvl(popularity,0) > 0 ")
			.append("\r\n       THEN 1 ")
			.append("\r\n       ELSE 0   ")
			.append("\r\n       END ")
			.append("\r\n       ) ")
			.append("\r\n       AS rating ")
			.append("\r\n     , get_common_code(34, c.source_code, '" + language + "') as taxon_source_name")
			.append("\r\n     , c.origin_code as taxon_origin_code")
			.append("\r\n     , a.status_code")
			.append("\r\n     , get_common_code(36, a.status_code, '" + language + "') as status_name")
			.append("\r\n     , a.learning_resource_type_code")
			.append("\r\n     , get_common_code(35, a.learning_resource_type_code, '" + language + "') as learning_resource_type_name")
			.append("\r\n     , a.is_valid_url")
			.append("\r\n     , a.language_code")
			.append("\r\n     , (SELECT ko_name FROM language_code WHERE code = upper(a.language_code)) as ko_language_name")
			.append("\r\n     , (SELECT en_name FROM language_code WHERE code = upper(a.language_code)) as en_language_name")
			.append("\r\n     , a.source_meta_id")
			// 강좌 썸네일이 없으면 개별 강의의 위치 사용
			.append("\r\n     , DECODE(a.course_file_path, null, (SELECT location FROM  DCOLL_technical WHERE kem_id = a.id), a.course_file_path) AS course_file_path")
			.append("\r\n     , a.course_file_path AS thumbnail_path")
			.append("\r\n     , a.term AS term")
			.append("\r\n     , a.created_date")
			.append("\r\n     , to_char(a.created_date,'YYYY.MM.DD') AS created_dt")
			.append("\r\n     , a.updated_date")
			.append("\r\n     , a.business_type_code")
			// null 처리
			.append("\r\n     , decode(get_common_code(46, a.business_type_code, 'ko'),null,'일반',get_common_code(46, a.business_type_code, 'ko')) as business_type_name")
			.append("\r\n     , d.email as user_email")
			.append("\r\n     , d.name as user_name")
			.append("\r\n     , e.id as org_id")
			.append("\r\n     , e.name as org_name")
			.append("\r\n     , e.type_code as org_type_code")
			.append("\r\n     , e.type_name as org_type_name")
			.append("\r\n     , e.is_domestic as org_domestic")
			.append("\r\n     , e.image_file_path as org_image_url")
			.append("\r\n     , f.id as univ_id")
			.append("\r\n     , f.name as univ_name")
			.append("\r\n     , f.en_name as en_univ_name")
			.append("\r\n     , f.image_file_path as univ_image_url")
			.append("\r\n     , f.campus_id as univ_campus_id")
			.append("\r\n     , g.contribute_date as author_contribute_date")
			.append("\r\n     , g.name as author_name")
			.append("\r\n     , g.en_name as author_name_en")
			.append("\r\n     , g.email as author_email")
			.append("\r\n     , g.organization as author_org_name")
			.append("\r\n     , h.contribute_date as initiator_contribute_date")
			.append("\r\n     , h.name as initiator_name")
			.append("\r\n     , h.en_name as initiator_name_en")
			.append("\r\n     , h.email as initiator_email")
			.append("\r\n     , h.organization as initiator_org_name")
			.append("\r\n     , i.contribute_date as professor_contribute_date")
			.append("\r\n     , i.name as professor_name")
			.append("\r\n     , i.en_name as professor_name_en")
			.append("\r\n     , i.email as professor_email")
			.append("\r\n     , i.organization as professor_org_name")
			.append("\r\n     , (select j.errmsg_type_code from  DCOLL_course_info j where j.kem_id = a.id) as errmsg_type_code")
			.append("\r\n  FROM  DCOLL_kem a")
			.append("\r\n     , ccl b")
			.append("\r\n     , taxonomy c") 
			.append("\r\n     , mv_popularity p")
			
			// 등록자 이메일과 사용자 이름
			.append("\r\n ,( SELECT y.kem_id ")     	
			.append("\r\n    , y.email as email")
			.append("\r\n         , (select user_name from VW_RISS_KOCW_USERINFO where user_id=y.email) as name")
			.append("\r\n FROM  DCOLL_kem_userinfo_map y ")
			.append("\r\n  WHERE  y.kem_id(+) = ? )d")
			       	
			.append("\r\n     , (SELECT y.kem_id")
			.append("\r\n             , x.id")
			.append("\r\n             , x.name")
			.append("\r\n             , x.type_code")
			// 각 언어별 기관 종류 처리
			.append("\r\n             , get_common_code(39, x.type_code, '" + language + "') type_name")
			.append("\r\n             , x.is_domestic")
			.append("\r\n             , x.image_file_path")
			.append("\r\n          FROM organization x,  DCOLL_kem_organization_map y")
			.append("\r\n         WHERE x.id = y.organization_id")
			.append("\r\n           AND y.kem_id(+) = ?) e")
			.append("\r\n     , (SELECT y.kem_id")
			.append("\r\n             , x.id")
			.append("\r\n             , x.name")
			.append("\r\n             , x.en_name")
			.append("\r\n             , x.image_file_path")
			.append("\r\n             , y.campus_id")
			.append("\r\n          FROM university x,  DCOLL_kem_university_map y")
			.append("\r\n         WHERE x.id = y.university_id")
			.append("\r\n           AND y.kem_id(+) = ?")
			.append("\r\n           AND rownum = 1) f")
			.append("\r\n     , (SELECT x.kem_id")
			.append("\r\n             , x.contribute_date")
			.append("\r\n             , y.name")
			.append("\r\n             , y.en_name")
			.append("\r\n             , y.email")
			.append("\r\n             , y.organization")
			.append("\r\n          FROM  DCOLL_contribute x,  DCOLL_vcard y")
			.append("\r\n         WHERE x.id = y.contribute_id(+)")
			.append("\r\n           AND x.contribute_type = 1")
			.append("\r\n           AND x.role_code = 1")
			.append("\r\n           AND x.kem_id(+) = ?")
			.append("\r\n           AND rownum = 1) g")
			.append("\r\n     , (SELECT x.kem_id")
			.append("\r\n             , x.contribute_date")
			.append("\r\n             , y.name")
			.append("\r\n             , y.en_name")
			.append("\r\n             , y.email")
			.append("\r\n             , y.organization")
			.append("\r\n          FROM  DCOLL_contribute x,  DCOLL_vcard y")
			.append("\r\n         WHERE x.id = y.contribute_id(+)")
			.append("\r\n           AND x.contribute_type = 1")
			.append("\r\n           AND x.role_code = 14")
			.append("\r\n           AND x.kem_id(+) = ?")
			.append("\r\n           AND rownum = 1) h")
			.append("\r\n     , (SELECT x.kem_id")
			.append("\r\n             , x.contribute_date")
			.append("\r\n             , y.name")
			.append("\r\n             , y.en_name")
			.append("\r\n             , y.email")
			.append("\r\n             , y.organization")
			.append("\r\n          FROM  DCOLL_contribute x,  DCOLL_vcard y")
			.append("\r\n         WHERE x.id = y.contribute_id(+)")
			.append("\r\n           AND x.contribute_type = 1")
			.append("\r\n           AND x.role_code = 2")
			.append("\r\n           AND x.kem_id(+) = ?")
			.append("\r\n           AND rownum = 1) i")
			.append("\r\n WHERE a.ccl_id = b.id(+)")
			.append("\r\n   AND a.taxon_id = c.id(+)")
			.append("\r\n   AND a.id = d.kem_id(+)")
			.append("\r\n   AND a.id = e.kem_id(+)")
			.append("\r\n   AND a.id = f.kem_id(+)")
			.append("\r\n   AND a.id = g.kem_id(+)")
			.append("\r\n   AND a.id = h.kem_id(+)")
			.append("\r\n   AND a.id = i.kem_id(+)")
			.append("\r\n   AND a.id = p.kem_id(+)")// 별점용 인기도 테이블 조인
			.append("\r\n   AND a.id = ?")
			.toString();

	// The two placeholders take kem_id and then field_type_code. Because there is no ORDER BY,
	// rows arrive in whatever order the database chooses.
	private final String SQL_SELECT_LANG_STRINGS_BY_KEM_ID = "\r\nSELECT a.language_code, a.langstring\r\n  FROM  DCOLL_lang_string a\r\n WHERE a.kem_id = ?\r\n   AND a.field_type_code = ?";

	// The language value is embedded twice, for the contribution name and the role name. The three
	// placeholders are kem_id, contribute_type and role_code, in that order.
	private final String SQL_SELECT_CONTRIBUTE_BY_KEM_ID = new StringBuilder().append("\r\nSELECT a.kem_id")
			.append("\r\n     , a.contribute_type")
			// 각 언어별 기여자 정보 Return
			.append("\r\n     , get_common_code(37, a.contribute_type, '" + language + "') as contribute_name")
			.append("\r\n     , a.role_code")
			.append("\r\n     , get_common_code(decode(a.contribute_type, 1, 4, 5), a.role_code, '" + language + "') as role_name")
			.append("\r\n     , a.contribute_date")
			.append("\r\n     , b.name as vcard_name")
			.append("\r\n     , b.organization as vcard_org_name")
			.append("\r\n     , b.email as vcard_email")
			.append("\r\n  FROM  DCOLL_contribute a,  DCOLL_vcard b")
			.append("\r\n WHERE a.id = b.contribute_id")
			.append("\r\n   AND a.kem_id = ?")
			.append("\r\n   AND a.contribute_type = ?")
			.append("\r\n   AND a.role_code = ?")
			.toString();

	// Uses the vw_course_info view. The c and d subqueries each keep at most one contribution date
	// through rownum = 1 and are outer-joined to the technical row. The placeholders are c's
	// kem_id, d's kem_id and a.id.
	private final String SQL_SELECT_LECTURES_BY_COURSE_ID = "\r\nSELECT a.id as course_id\r\n     , a.kem_id as lecture_id\r\n     , a.is_visible\r\n     , a.lecture_order\r\n     , a.lecture_group_order\r\n     ,(select learning_resource_type_code from  DCOLL_kem where id = a.kem_id) as learning_resource_type_code\r\n     , get_lang_string(a.kem_id, 1, 'ko') as ko_title\r\n     , get_lang_string(a.kem_id, 1, 'en') as en_title\r\n     , get_lang_string(a.kem_id, 1, '  ') as any_title\r\n     , get_lang_string(a.kem_id, 3, 'ko') as ko_desc\r\n     , get_lang_string(a.kem_id, 3, 'en') as en_desc\r\n     , get_lang_string(a.kem_id, 3, '  ') as any_desc\r\n     , b.location\r\n     , (select content_type ||'/'|| content_subtype from mime_type where id = b.mime_type_id) mime_type\r\n     , (select content_type from mime_type where id = b.mime_type_id) content_type\r\n     , c.contribute_date as author_contribute_date\r\n     , d.contribute_date as initiator_contribute_date\r\n     , a.errmsg_type_code as errmsg_type_code\r\n  FROM vw_course_info a\r\n     ,  DCOLL_technical b\r\n     , (select x.kem_id, x.contribute_date\r\n          FROM  DCOLL_contribute x\r\n         WHERE x.kem_id = ?\r\n           AND x.contribute_type = 1\r\n           AND x.role_code = 1\r\n           AND rownum = 1) c\r\n     , (SELECT x.kem_id, x.contribute_date\r\n          FROM  DCOLL_contribute x\r\n         WHERE x.kem_id = ?\r\n           AND x.contribute_type = 1\r\n           AND x.role_code = 14\r\n           AND rownum = 1) d\r\n WHERE a.kem_id = b.kem_id(+)\r\n   AND b.kem_id = c.kem_id(+)\r\n   AND b.kem_id = d.kem_id(+)\r\n   AND a.id = ?\r\n ORDER BY a.lecture_order";
	
	// Same column list, placeholders and ordering as SQL_SELECT_LECTURES_BY_COURSE_ID, but it
	// reads DCOLL_course_info and technical instead of the view and DCOLL_technical.
	private final String MYCOURSEWARE_SQL_SELECT_LECTURES_BY_COURSE_ID = "\r\nSELECT a.id as course_id\r\n     , a.kem_id as lecture_id\r\n     , a.is_visible\r\n     , a.lecture_order\r\n     , a.lecture_group_order\r\n     ,(select learning_resource_type_code from  DCOLL_kem where id = a.kem_id) as learning_resource_type_code\r\n     , get_lang_string(a.kem_id, 1, 'ko') as ko_title\r\n     , get_lang_string(a.kem_id, 1, 'en') as en_title\r\n     , get_lang_string(a.kem_id, 1, '  ') as any_title\r\n     , get_lang_string(a.kem_id, 3, 'ko') as ko_desc\r\n     , get_lang_string(a.kem_id, 3, 'en') as en_desc\r\n     , get_lang_string(a.kem_id, 3, '  ') as any_desc\r\n     , b.location\r\n     , (select content_type ||'/'|| content_subtype from mime_type where id = b.mime_type_id) mime_type\r\n     , (select content_type from mime_type where id = b.mime_type_id) content_type\r\n     , c.contribute_date as author_contribute_date\r\n     , d.contribute_date as initiator_contribute_date\r\n     , a.errmsg_type_code as errmsg_type_code\r\n  FROM  DCOLL_course_info a\r\n     , technical b\r\n     , (select x.kem_id, x.contribute_date\r\n          FROM  DCOLL_contribute x\r\n         WHERE x.kem_id = ?\r\n           AND x.contribute_type = 1\r\n           AND x.role_code = 1\r\n           AND rownum = 1) c\r\n     , (SELECT x.kem_id, x.contribute_date\r\n          FROM  DCOLL_contribute x\r\n         WHERE x.kem_id = ?\r\n           AND x.contribute_type = 1\r\n           AND x.role_code = 14\r\n           AND rownum = 1) d\r\n WHERE a.kem_id = b.kem_id(+)\r\n   AND b.kem_id = c.kem_id(+)\r\n   AND b.kem_id = d.kem_id(+)\r\n   AND a.id = ?\r\n ORDER BY a.lecture_order";

	// Wraps the ordered lecture query so that rownum = 1 is applied after ORDER BY lecture_order,
	// picking the lowest-ordered lecture.
	private final String SQL_SELECT_FIRST_LECTURE_BY_COURSE_ID = "\r\nSELECT tmp.*\r\n  FROM (\r\nSELECT a.id as course_id\r\n     , a.kem_id as lecture_id\r\n     , a.is_visible\r\n     , a.lecture_order\r\n     , a.lecture_group_order\r\n     ,(select learning_resource_type_code from  DCOLL_kem where id = a.kem_id) as learning_resource_type_code\r\n     , get_lang_string(a.kem_id, 1, 'ko') as ko_title\r\n     , get_lang_string(a.kem_id, 1, 'en') as en_title\r\n     , get_lang_string(a.kem_id, 1, '  ') as any_title\r\n     , get_lang_string(a.kem_id, 3, 'ko') as ko_desc\r\n     , get_lang_string(a.kem_id, 3, 'en') as en_desc\r\n     , get_lang_string(a.kem_id, 3, '  ') as any_desc\r\n     , b.location\r\n     , (select content_type ||'/'|| content_subtype from mime_type where id = b.mime_type_id) mime_type\r\n     , (select content_type from mime_type where id = b.mime_type_id) content_type\r\n     , c.contribute_date as author_contribute_date\r\n     , d.contribute_date as initiator_contribute_date\r\n     , a.errmsg_type_code as errmsg_type_code\r\n  FROM vw_course_info a\r\n     ,  DCOLL_technical b\r\n     , (select x.kem_id, x.contribute_date\r\n          FROM  DCOLL_contribute x\r\n         WHERE x.kem_id = ?\r\n           AND x.contribute_type = 1\r\n           AND x.role_code = 1\r\n           AND rownum = 1) c\r\n     , (SELECT x.kem_id, x.contribute_date\r\n          FROM  DCOLL_contribute x\r\n         WHERE x.kem_id = ?\r\n           AND x.contribute_type = 1\r\n           AND x.role_code = 14\r\n           AND rownum = 1) d\r\n WHERE a.kem_id = b.kem_id(+)\r\n   AND b.kem_id = c.kem_id(+)\r\n   AND b.kem_id = d.kem_id(+)\r\n   AND a.id = ?\r\n ORDER BY a.lecture_order) tmp\r\n WHERE rownum = 1";

	// level is 1 at the starting node and grows toward the root, so ORDER BY lvl desc puts the
	// root first. The field is static because it embeds no instance value.
	private static final String SQL_SELECT_TAXONOMY_BY_TAXON_ID = "\r\nSELECT lvl, id, ko_name, en_name, parent_id, source_code, origin_code\r\n  FROM  (\r\n         SELECT level as lvl, id, ko_name, en_name, parent_id, source_code, origin_code\r\n           FROM taxonomy a\r\n          START WITH id = ?\r\n        CONNECT BY PRIOR parent_id = id\r\n        )\r\n ORDER BY lvl desc";

	private static final String SQL_SELECT_TAXONOMY_BY_KEM_ID = "\r\nSELECT lvl, id, ko_name, en_name, parent_id, source_code, origin_code\r\n  FROM (\r\n        SELECT level as lvl, id, ko_name, en_name, parent_id, source_code, origin_code\r\n          FROM taxonomy a\r\n         START WITH id = (SELECT taxon_id FROM  DCOLL_kem WHERE id = ?)\r\n       CONNECT BY PRIOR parent_id = id\r\n       )\r\n ORDER BY lvl desc";

	// contribute_date is taken from type 2, role 1 contributions. The professor columns use
	// MIN(ID) over role 2, type 1 contributions so that the IN subquery selects one contribution's
	// vcard. Ordering is by created_date, newest first.
	private static final String SQL_SELECT_COURSE_BY_RECENT = "\r\nSELECT a.id\r\n     , to_char(a.created_date, 'yyyy-mm-dd') created_date\r\n     , a.learning_resource_type_code\r\n     , a.course_file_path\r\n     , b.is_domestic\r\n     , b.id as org_id\r\n     , b.name as org_name\r\n     , d.id as univ_id\r\n     , d.name as univ_name\r\n     , d.en_name as en_univ_name\r\n     , get_lang_string(a.id, 1, 'ko') ko_title\r\n     , get_lang_string(a.id, 1, 'en') en_title\r\n     , get_lang_string(a.id, 3, 'ko') ko_description\r\n     , get_lang_string(a.id, 3, 'en') en_description\r\n     , get_lang_string(a.id, 4, 'ko') ko_keyword\r\n     , get_lang_string(a.id, 4, 'en') en_keyword\r\n     , (SELECT location FROM  DCOLL_technical WHERE kem_id = a.id) location\r\n     , get_taxonomy_root_name(a.taxon_id, 'ko') as taxon3_kname\r\n     , get_taxonomy_root_name(a.taxon_id, 'en') as taxon3_ename\r\n     , get_taxonomy_parent_name(a.taxon_id, 'ko') as taxon2_kname\r\n     , get_taxonomy_parent_name(a.taxon_id, 'en') as taxon2_ename\r\n     , (SELECT ko_name FROM taxonomy WHERE id = a.taxon_id) as taxon1_kname\r\n     , (SELECT en_name FROM taxonomy WHERE id = a.taxon_id) as taxon1_ename\r\n     , (SELECT contribute_date FROM  DCOLL_contribute WHERE kem_id = a.id AND contribute_type = 2 AND role_code = 1 AND rownum = 1) as contribute_date\r\n     , (SELECT NAME FROM  DCOLL_VCARD WHERE CONTRIBUTE_ID IN (SELECT MIN(ID) FROM  DCOLL_CONTRIBUTE WHERE KEM_ID = a.ID AND ROLE_CODE = 2 AND CONTRIBUTE_TYPE = 1)) professor \r\n     , (SELECT EN_NAME FROM  DCOLL_VCARD WHERE CONTRIBUTE_ID IN (SELECT MIN(ID) FROM  DCOLL_CONTRIBUTE WHERE KEM_ID = a.ID AND ROLE_CODE = 2 AND CONTRIBUTE_TYPE = 1)) professor_en\r\n  FROM  DCOLL_kem a, organization b,  DCOLL_kem_organization_map c,  DCOLL_university d,  DCOLL_kem_university_map e\r\n WHERE a.id = c.kem_id\r\n   AND b.id = c.organization_id\r\n   AND a.id = e.kem_id\r\n   AND d.id = e.university_id\r\n   AND a.learning_resource_type_code = 1\r\n   AND a.status_code NOT IN (1, 2, 3, 9)\r\n ORDER BY created_date DESC";

	// Repeats the joins and filters of SQL_SELECT_COURSE_BY_RECENT without the select list or
	// ordering.
	private static final String SQL_SIZE_COURSE_BY_RECENT = "\r\nSELECT count(*)\r\n  FROM  DCOLL_kem a, organization b,  DCOLL_kem_organization_map c,  DCOLL_university d,  DCOLL_kem_university_map e\r\n WHERE a.id = c.kem_id\r\n   AND b.id = c.organization_id\r\n   AND a.id = e.kem_id\r\n   AND d.id = e.university_id\r\n   AND a.learning_resource_type_code = 1\r\n   AND a.status_code NOT IN (1, 2, 3, 9)";
	
	// The single VARCHAR placeholder takes the source meta id.
	private static final String SQL_KEMID_BY_METADATASOURCE = "\r\nSELECT id\r\n  FROM  DCOLL_kem WHERE SOURCE_META_ID = ?";

	// 추천 강좌 목록 Query (id 역순 정렬)
	private static final String SQL_SELECT_COURSE_BY_RCMMD = "\r\nSELECT a.id\r\n     , to_char(a.created_date, 'yyyy-mm-dd') created_date\r\n     , a.learning_resource_type_code\r\n     , a.course_file_path\r\n     , b.is_domestic\r\n     , b.id as org_id\r\n     , b.name as org_name\r\n     , d.id as univ_id\r\n     , d.name as univ_name\r\n     , d.en_name as en_univ_name\r\n     , get_lang_string(a.id, 1, 'ko') ko_title\r\n     , get_lang_string(a.id, 1, 'en') en_title\r\n     , get_lang_string(a.id, 3, 'ko') ko_description\r\n     , get_lang_string(a.id, 3, 'en') en_description\r\n     , get_lang_string(a.id, 4, 'ko') ko_keyword\r\n     , get_lang_string(a.id, 4, 'en') en_keyword\r\n     , (SELECT location FROM  DCOLL_technical WHERE kem_id = a.id) location\r\n     , get_taxonomy_root_name(a.taxon_id, 'ko') as taxon3_kname\r\n     , get_taxonomy_root_name(a.taxon_id, 'en') as taxon3_ename\r\n     , get_taxonomy_parent_name(a.taxon_id, 'ko') as taxon2_kname\r\n     , get_taxonomy_parent_name(a.taxon_id, 'en') as taxon2_ename\r\n     , (SELECT ko_name FROM taxonomy WHERE id = a.taxon_id) as taxon1_kname\r\n     , (SELECT en_name FROM taxonomy WHERE id = a.taxon_id) as taxon1_ename\r\n     , (SELECT contribute_date FROM  DCOLL_contribute WHERE kem_id = a.id AND contribute_type = 2 AND role_code = 1 AND rownum = 1) as contribute_date\r\n  FROM  DCOLL_kem a, organization b,  DCOLL_kem_organization_map c,  DCOLL_university d,  DCOLL_kem_university_map e\r\n WHERE a.id = c.kem_id\r\n   AND b.id = c.organization_id\r\n   AND a.id = e.kem_id\r\n   AND d.id = e.university_id\r\n   AND a.learning_resource_type_code = 1\r\n   AND a.status_code NOT IN (1, 2, 3, 9)\r\n   AND lower(a.is_recmmd) = 'y'\r\n ORDER BY id DESC";

	// Repeats the recommended list's joins and filters, including the is_recmmd test.
	private static final String SQL_SIZE_COURSE_BY_RCMMD = "\r\nSELECT count(*)\r\n  FROM  DCOLL_kem a, organization b,  DCOLL_kem_organization_map c,  DCOLL_university d,  DCOLL_kem_university_map e\r\n WHERE a.id = c.kem_id\r\n   AND b.id = c.organization_id\r\n   AND a.id = e.kem_id\r\n   AND d.id = e.university_id\r\n   AND a.learning_resource_type_code = 1\r\n   AND a.status_code NOT IN (1, 2, 3, 9)\r\n   AND lower(a.is_recmmd) = 'y'";

	// 인기 강좌 목록 쿼리 (dcoll_service_info 조회수 기준)
	private static final String SQL_SELECT_COURSE_BY_POPULAR = "\r\nSELECT a.id\r\n     , to_char(a.created_date, 'yyyy-mm-dd') created_date\r\n     , a.learning_resource_type_code\r\n     , a.course_file_path\r\n     , b.is_domestic\r\n     , b.id as org_id\r\n     , b.name as org_name\r\n     , d.id as univ_id\r\n     , d.name as univ_name\r\n     , d.en_name as en_univ_name\r\n     , get_lang_string(a.id, 1, 'ko') ko_title\r\n     , get_lang_string(a.id, 1, 'en') en_title\r\n     , get_lang_string(a.id, 3, 'ko') ko_description\r\n     , get_lang_string(a.id, 3, 'en') en_description\r\n     , get_lang_string(a.id, 4, 'ko') ko_keyword\r\n     , get_lang_string(a.id, 4, 'en') en_keyword\r\n     , (SELECT location FROM  DCOLL_technical WHERE kem_id = a.id) location\r\n     , get_taxonomy_root_name(a.taxon_id, 'ko') as taxon3_kname\r\n     , get_taxonomy_root_name(a.taxon_id, 'en') as taxon3_ename\r\n     , get_taxonomy_parent_name(a.taxon_id, 'ko') as taxon2_kname\r\n     , get_taxonomy_parent_name(a.taxon_id, 'en') as taxon2_ename\r\n     , (SELECT ko_name FROM taxonomy WHERE id = a.taxon_id) as taxon1_kname\r\n     , (SELECT en_name FROM taxonomy WHERE id = a.taxon_id) as taxon1_ename\r\n     , (SELECT contribute_date FROM  DCOLL_contribute WHERE kem_id = a.id AND contribute_type = 2 AND role_code = 1 AND rownum = 1) as contribute_date\r\n  FROM  DCOLL_kem a, organization b,  DCOLL_kem_organization_map c,  DCOLL_university d,  DCOLL_kem_university_map e, dcoll_service_info f\r\n WHERE a.id = c.kem_id\r\n   AND b.id = c.organization_id\r\n   AND a.id = e.kem_id\r\n   AND d.id = e.university_id\r\n   AND a.id = f.kem_id\r\n   AND a.learning_resource_type_code = 1\r\n   AND a.status_code NOT IN (1, 2, 3, 9)\r\n ORDER BY f.view_count DESC";

	// Keeps the inner join to dcoll_service_info so the count matches the popular list.
	private static final String SQL_SIZE_COURSE_BY_POPULAR = "\r\nSELECT count(*)\r\n  FROM  DCOLL_kem a, organization b,  DCOLL_kem_organization_map c,  DCOLL_university d,  DCOLL_kem_university_map e, dcoll_service_info f\r\n WHERE a.id = c.kem_id\r\n   AND b.id = c.organization_id\r\n   AND a.id = e.kem_id\r\n   AND d.id = e.university_id\r\n   AND a.id = f.kem_id\r\n   AND a.learning_resource_type_code = 1\r\n   AND a.status_code NOT IN (1, 2, 3, 9)";

	// Maps a lecture's kem id to its course. The join also requires a DCOLL_technical row keyed by
	// the course id.
	private static final String SQL_SELECT_BELONG_COURSE_BY_LECTURE_ID = "\r\nselect a.id as course_id, b.location\r\n  from  DCOLL_course_info a,  DCOLL_technical b\r\n where a.id = b.kem_id\r\n   and a.kem_id = ?";

	// 해외대학 강좌 목록 Query
	private static final String SQL_SELECT_KEM_FOR_FOREIGN = "\r\nSELECT a.id\r\n     , to_char(a.created_date, 'yyyy-mm-dd') created_date\r\n     , a.learning_resource_type_code\r\n     , a.course_file_path\r\n     , b.is_domestic\r\n     , b.id as org_id\r\n     , b.name as org_name\r\n     , get_lang_string(a.id, 1, 'ko') ko_title\r\n     , get_lang_string(a.id, 1, 'en') en_title\r\n     , get_lang_string(a.id, 3, 'ko') ko_description\r\n     , get_lang_string(a.id, 3, 'en') en_description\r\n     , get_lang_string(a.id, 4, 'ko') ko_keyword\r\n     , get_lang_string(a.id, 4, 'en') en_keyword\r\n     , (SELECT location FROM  DCOLL_technical WHERE kem_id = a.id) location\r\n     , get_taxonomy_root_name(a.taxon_id, 'ko') as taxon3_kname\r\n     , get_taxonomy_root_name(a.taxon_id, 'en') as taxon3_ename\r\n     , get_taxonomy_parent_name(a.taxon_id, 'ko') as taxon2_kname\r\n     , get_taxonomy_parent_name(a.taxon_id, 'en') as taxon2_ename\r\n     , (SELECT ko_name FROM taxonomy WHERE id = a.taxon_id) as taxon1_kname\r\n     , (SELECT en_name FROM taxonomy WHERE id = a.taxon_id) as taxon1_ename\r\n     , (SELECT contribute_date FROM  DCOLL_contribute WHERE kem_id = a.id AND contribute_type = 2 AND role_code = 1 AND rownum = 1) as contribute_date\r\n  FROM  DCOLL_kem a, organization b,  DCOLL_kem_organization_map c\r\n WHERE a.id = c.kem_id\r\n   AND b.id = c.organization_id\r\n   AND b.id = ?";

	// Shares the organization-only filter of SQL_SELECT_KEM_FOR_FOREIGN.
	private static final String SQL_SIZE_KEM_FOR_FOREIGN = "\r\nSELECT count(*)\r\n  FROM  DCOLL_kem a, organization b,  DCOLL_kem_organization_map c\r\n WHERE a.id = c.kem_id\r\n   AND b.id = c.organization_id\r\n   AND b.id = ?";

	// WCU 강좌 목록 Query
	private static final String SQL_SELECT_COURSE_BY_WCU = "\r\nSELECT a.id\r\n     , to_char(a.created_date, 'yyyy-mm-dd') created_date\r\n     , a.learning_resource_type_code\r\n     , a.course_file_path\r\n     , b.is_domestic\r\n     , b.id as org_id\r\n     , b.name as org_name\r\n     , d.id as univ_id\r\n     , d.name as univ_name\r\n     , d.en_name as en_univ_name\r\n     , get_lang_string(a.id, 1, 'ko') ko_title\r\n     , get_lang_string(a.id, 1, 'en') en_title\r\n     , get_lang_string(a.id, 3, 'ko') ko_description\r\n     , get_lang_string(a.id, 3, 'en') en_description\r\n     , get_lang_string(a.id, 4, 'ko') ko_keyword\r\n     , get_lang_string(a.id, 4, 'en') en_keyword\r\n     , (SELECT location FROM  DCOLL_technical WHERE kem_id = a.id) location\r\n     , get_taxonomy_root_name(a.taxon_id, 'ko') as taxon3_kname\r\n     , get_taxonomy_root_name(a.taxon_id, 'en') as taxon3_ename\r\n     , get_taxonomy_parent_name(a.taxon_id, 'ko') as taxon2_kname\r\n     , get_taxonomy_parent_name(a.taxon_id, 'en') as taxon2_ename\r\n     , (SELECT ko_name FROM taxonomy WHERE id = a.taxon_id) as taxon1_kname\r\n     , (SELECT en_name FROM taxonomy WHERE id = a.taxon_id) as taxon1_ename\r\n     , (SELECT contribute_date FROM  DCOLL_contribute WHERE kem_id = a.id AND contribute_type = 2 AND role_code = 1 AND rownum = 1) as contribute_date\r\n  FROM  DCOLL_kem a, organization b,  DCOLL_kem_organization_map c,  DCOLL_university d,  DCOLL_kem_university_map e\r\n WHERE a.id = c.kem_id\r\n   AND b.id = c.organization_id\r\n   AND a.id = e.kem_id\r\n   AND d.id = e.university_id\r\n   AND e.university_id = ?\r\n   AND a.learning_resource_type_code = 2\r\n   AND a.status_code NOT IN (1, 2, 3, 9)\r\n ORDER BY created_date DESC";
	// Shares the university, type-code and status filters of SQL_SELECT_COURSE_BY_WCU.
	private static final String SQL_SIZE_COURSE_BY_WCU = "\r\nSELECT count(*)\r\n  FROM  DCOLL_kem a, organization b,  DCOLL_kem_organization_map c,  DCOLL_university d,  DCOLL_kem_university_map e\r\n WHERE a.id = c.kem_id\r\n   AND b.id = c.organization_id\r\n   AND a.id = e.kem_id\r\n   AND d.id = e.university_id\r\n   AND e.university_id = ?\r\n   AND a.learning_resource_type_code = 2\r\n   AND a.status_code NOT IN (1, 2, 3, 9)";

	// kem and related table delete queries
	private static final String SQL_DELETE_SERVICE_INFO_BY_ID = "DELETE FROM dcoll_service_info WHERE kem_id = ?";

	private static final String SQL_DELETE_TECHNICAL_BY_KEM_ID = "DELETE FROM  DCOLL_technical WHERE kem_id = ?";

	private static final String SQL_DELETE_LANGSTRING_BY_KEM_ID = "DELETE FROM  DCOLL_lang_string WHERE kem_id = ?";

	private static final String SQL_DELETE_COURSE_INFO_BY_KEM_ID = "DELETE FROM  DCOLL_course_info WHERE kem_id = ?";

	// Finds the vcards to delete through DCOLL_contribute, so it only works while the kem's
	// contribute rows still exist.
	private static final String SQL_DELETE_VCARD_BY_KEM_ID = "DELETE FROM  DCOLL_vcard WHERE contribute_id IN (SELECT id FROM  DCOLL_contribute WHERE kem_id = ?)";

	private static final String SQL_DELETE_CONTRIBUTE_BY_KEM_ID = "DELETE FROM  DCOLL_contribute WHERE kem_id = ?";

    private static final String SQL_DELETE_COURSE_RELATIONRESOURCE_MAP_BY_KEM_ID = 
        "DELETE FROM  DCOLL_relationresource_map WHERE kem_id = ?";

    // Finds the resource ids to delete through DCOLL_relationresource_map, so it only works while
    // the kem's map rows still exist.
    private static final String SQL_DELETE_COURSE_RELATION_RESOURCE_BY_KEM_ID = 
        "DELETE FROM  DCOLL_relation_resource WHERE id IN (SELECT course_relation_resource_id " +
        "FROM  DCOLL_relationresource_map WHERE kem_id = ?)";

    private static final String SQL_DELETE_KEM_USERINFO_MAP_BY_KEM_ID = "DELETE FROM  DCOLL_kem_userinfo_map WHERE kem_id = ?";

	private static final String SQL_DELETE_KEM_ORGANIZATION_MAP_BY_KEM_ID = "DELETE FROM  DCOLL_kem_organization_map WHERE kem_id = ?";
	
	private static final String SQL_DELETE_KEM_UNIVERSITY_MAP_BY_KEM_ID = "DELETE FROM  DCOLL_kem_university_map WHERE kem_id = ?";

	private static final String SQL_DELETE_COMMENTS_BY_KEM_ID = "DELETE FROM comments WHERE kem_id = ?";

	private static final String SQL_DELETE_DEADLINK_CHECK_HISTORY_BY_KEM_ID = "DELETE FROM deadlink_check_history WHERE kem_id = ?";

	// Deletes the kem row itself by primary id, unlike the other deletes, which match kem_id.
	private static final String SQL_DELETE_KEM_BY_KEY_ID = "DELETE FROM  DCOLL_kem WHERE id = ?";

	// Selects the lecture kem ids stored under a course id.
	private static final String SQL_SELECT_LECTURE_IDENTIFIERS_BY_COURSE_ID = "SELECT kem_id FROM  DCOLL_course_info WHERE id = ?";

	/**
	 * The Oracle sequence SQL query method.
	 * @param seqName - String
	 * @return int
	 */
	private int nextId(String seqName) {
		// Fetches the next value of the named Oracle sequence from dual. The name is placed
		// directly in the SQL text because a sequence name cannot be a bind value. Each call
		// consumes one value, even if the caller's later insert fails.
		String sql = "SELECT " + seqName + ".nextval FROM dual";

		return getJdbcTemplate().queryForInt(sql);
	}

	/**
	 * 연관 자료 등록
	 * 
	 * @param CourseRelationResource resource
	 * 
	 * @return int - 등록된 연관 자료 ID, 실패 시 0
	 * 
	 * @throws DaoException
	 */
	public int createCourseRelationResource(CourseRelationResource resource)
			throws DaoException {
		// Takes the id from the sequence before inserting, so the new id is known without reading
		// it back. Exceptions from the insert are not caught and reach the caller as Spring's
		// DataAccessException.
		int relationId   = nextId("course_relation_res_id_seq");
		int count = 0;
		logger.debug("relationId  ==> "+relationId);
		StringBuffer query = new StringBuffer();
				  query.append(" INSERT INTO course_relation_resource (ID,  ")
						.append("                                       title,  ")
						.append("                                       description,  ")
						.append("                                       uri,  ")
						.append("                                       created_date,  ")		
						.append("                                       updated_date,  ")
						.append("                                       learning_resource_type_code,  ")				
						.append("                                       relation_kind_code)  ")	
						.append(" VALUES (?,  ")
						.append("         ?,  ")
						.append("         ?,  ")
						.append("         ?,  ")
						.append("         SYSDATE,  ")				
						.append("         SYSDATE,  ")				
						.append("         ?,  ")				
						.append("         ?) ")	;			
				
		// The bind order follows the column list with the two SYSDATE columns skipped: id, title,
		// description, uri, then the learning-resource type code and the relation kind code.
		// created_date and updated_date both take the database time at insert.
		count = getJdbcTemplate().update(query.toString(),
				// Bind Parameter
				new Object[] { new Integer(relationId),
						resource.getTitle(), 
						resource.getDescription(),
						resource.getUri(), 
						new Integer(resource.getLearningResourceTypeCode()),
						new Integer(resource.getRelationKindCode())
						}, 
						// Bind Parameter Type
				new int[] { Types.INTEGER, Types.VARCHAR, Types.VARCHAR ,
							Types.VARCHAR, Types.INTEGER, Types.INTEGER	});
		
		// For example, sequence value 57 with one inserted row returns 57. An update count of 0
		// returns 0, and 57 stays spent.
		return count == 0 ? 0 : relationId;
	}

	
	/**
	 * 연관 자료 매핑 등록
	 * 
	 * @param kemId
	 *            - int
	 *            resourceId - int
	 * 
	 * @return int
	 * 
	 * @throws DaoException
	 */
	public int createCourseRelationresourceMap(int kemId, int resourceId) throws DaoException {
		// Links a relation resource to a kem. resourceId is bound first and kemId second to follow
		// the column list. The id returned by createCourseRelationResource is the value for
		// course_relation_resource_id, so that insert has to come first. Returns the update count,
		// and like the resource insert it lets DataAccessException through.
		int count = 0;
		
		StringBuffer query = new StringBuffer();
		query.append("INSERT INTO course_relationresource_map (");
		query.append("    course_relation_resource_id");
		query.append("  , kem_id");
		query.append(") VALUES (");
		query.append("    ?");
		query.append("  , ?");
		query.append(")");

		count = getJdbcTemplate().update(query.toString(),
				// Bind Parameter
				new Object[] { new Integer(resourceId), new Integer(kemId) },
				// Bind Parameter Type
				new int[] { Types.INTEGER, Types.INTEGER });
		
		return count;
	}

}
