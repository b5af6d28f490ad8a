/*
 * Fetches courseware records through one shared SQL query that joins each kem row with its user
 * and university mappings and adds titles, descriptions, keywords, taxonomy paths, language names,
 * contributor names and a popularity rating as extra columns. List requests hand that query text
 * and the caller's parameter map to the injected SearchCoursesDao. Single-record requests wrap the
 * same query in an outer id filter and run it on this class's own JdbcTemplate. The two paths
 * therefore need different wiring: the autowired SearchCoursesDao for lists and a DataSource on
 * JdbcDaoSupport for lookups by id.
 */
package net.norvizo.courseware.dao;

import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.support.JdbcDaoSupport;

import net.norvizo.search.SearchCoursesDao;

/**
 * kem is inner-joined to kem_userinfo_map and kem_university_map, so a kem lacking either mapping
 * is left out and one with several mapping rows repeats, while mv_popularity is outer-joined.
 * Per-row lookups take one row via rownum = 1 or min(id): field types 1, 3 and 4 of lang_string
 * give title, desc and keyword, ko for Korean and en for any other language; language names fall
 * back to the other name when the preferred one is blank; contributer, initiator and rights_holder
 * come from the lowest contribute id with role 1, 14 or 17.
 */
public class CoursewareDaoImpl extends JdbcDaoSupport implements  CoursewareDao {
	/**
	 * Own logger, created in the constructor from the runtime class; getCoursewareList writes each
	 * parameter map to it at debug level.
	 */
	private Log logger;
	
	/**
	 * The search courses dao.
	 */
	@Autowired
	private  SearchCoursesDao searchCoursesDao;
	/**
	 * 공통 쿼리.
	 */
	private final static String coursewareQuery
						 = " select           COUNT (ke.id) OVER () AS totalCount"
					     + ", ke.*"
					     + "      , (select langstring from lang_string where kem_id = ke.id and field_type_code = '1' and language_code = 'ko' and rownum = 1) as ko_title"
					     + "       , (select langstring from lang_string where kem_id = ke.id and field_type_code = '1' and language_code <> 'ko' and rownum = 1) as en_title"
					     + "       , (select langstring from lang_string where kem_id = ke.id and field_type_code = '3' and language_code = 'ko' and rownum = 1) as ko_desc"
					     + "       , (select langstring from lang_string where kem_id = ke.id and field_type_code = '3' and language_code <> 'ko' and rownum = 1) as en_desc"
					     + "       , (select langstring from lang_string where kem_id = ke.id and field_type_code = '4' and language_code = 'ko' and rownum = 1) as ko_keyword"
					     + "       , (select langstring from lang_string where kem_id = ke.id and field_type_code = '4' and language_code <> 'ko' and rownum = 1) as en_keyword"
					     + "       , (select origin_code from taxonomy where id = ke.taxon_id) as origin_code"
					     + "       , (select case when substr(origin_code, 3, 2) != '00' and substr(origin_code, 5, 2) != '00'"
					     + "                      then get_taxonomy_root_name(ke.taxon_id, 'ko') || '>' || get_taxonomy_parent_name(ke.taxon_id, 'ko') || '>' || ko_name"
					     + "                      when substr(origin_code, 3, 2) != '00' and substr(origin_code, 5, 2) = '00'"
					     + "                      then get_taxonomy_parent_name(ke.taxon_id, 'ko') || '>' || ko_name"
					     + "                      else ko_name"
					     + "                 end"
					     + "          from taxonomy"
					     + "          where id = ke.taxon_id and rownum = 1) as taxon_name"
					     + "       , (select case when substr(origin_code, 3, 2) != '00' and substr(origin_code, 5, 2) != '00'"
					     + "                      then get_taxonomy_root_name(ke.taxon_id, 'en') || '>' || get_taxonomy_parent_name(ke.taxon_id, 'en') || '>' || en_name"
					     + "                      when substr(origin_code, 3, 2) != '00' and substr(origin_code, 5, 2) = '00'"
					     + "                      then get_taxonomy_parent_name(ke.taxon_id, 'en') || '>' || en_name"
					     + "                      else en_name"
					     + "                 end"
					     + "          from taxonomy"
					     + "          where id = ke.taxon_id and rownum = 1) as taxon_name_en"
					     + "        , (select decode(trim(ko_name), null, en_name, ko_name) from language_code where code = upper(ke.language_code) and rownum = 1) as ko_language_name"
					     + "        , (select decode(trim(en_name), null, ko_name, en_name) from language_code where code = upper(ke.language_code) and rownum = 1) as en_language_name "
					     + "        , (select count(1) from course_info where id = ke.id) as course_count"
					     + "        , (select location from technical where kem_id(+) = ke.id and rownum = 1) as location"
					     + "                , (select case when content_type = 'video' then 1"
					     + "                       when content_type = 'audio' then 2"
					     + "                       when content_type = 'application' or content_type = 'text' then 3"
					     + "                       when content_type = 'images' then 4"
					     + "                       else 5"
					     + "                  end as content_type"
					     + "           from mime_type"
					     + "           where id = (select mime_type_id from technical where kem_id = ke.id)) as content_type"
					     + "        , (select name from organization where id = (select organization_id from kem_organization_map where kem_id = ke.id) and rownum = 1) as org_name"
					     + "        , (select name from university where id = (select university_id from kem_university_map where kem_id = ke.id) and rownum = 1) as univ_name"
					     + "        , rowtocol('select a.name FROM vcard a, contribute b WHERE a.contribute_id = b.ID AND b.contribute_type = 1 AND b.role_code = 2 AND b.kem_id =' || ke.id )  as professor"
					     + "        , (select name from vcard where contribute_id = (select min(id) from contribute where kem_id = ke.id and role_code = '1' and contribute_type = '1')) as contributer"
					     + "        , (select en_name from vcard where contribute_id = (select min(id) from contribute where kem_id = ke.id and role_code = '1' and contribute_type = '1')) as contributer_en"
					     + "        , (select name from vcard where contribute_id = (select min(id) from contribute where kem_id = ke.id and role_code = '14' and contribute_type = '1')) as initiator"
					     + "        , (select en_name from vcard where contribute_id = (select min(id) from contribute where kem_id = ke.id and role_code = '14' and contribute_type = '1')) as initiator_en"
					     + "        , (select name from vcard where contribute_id = (select min(id) from contribute where kem_id = ke.id and role_code = '17' and contribute_type = '1')) as rights_holder"
					     + "        , (select en_name from vcard where contribute_id = (select min(id) from contribute where kem_id = ke.id and role_code ='17' and contribute_type = '1')) as rights_holder_en"
					     + "        , (select ko_name from common_code where code = ke.resource_type_code and type = '35') as resource_type_name"
					     + "        , ( CASE WHEN nvl(popularity,0) >= (0.8)   THEN 5"
					     + " WHEN nvl(popularity,0) >= (0.6)  THEN 4"
						 + " WHEN nvl(popularity,0) >= (0.4)   THEN 3"
						 + " WHEN nvl(popularity,0) >= (0.2)   THEN 2"
						 + " WHEN popularity > 0   THEN 1"
						 + " ELSE 0 END) AS rating"
					     + "        , km.email AS createid"
					     + "        , kum.university_id as univId"
					     + " from (        select id"
					     + "             , term"
					     + "             , is_valid_url"
					     + "             , ccl_id"
					     + "             , taxon_id"
					     + "             , business_type_code"
					     + "             , learning_resource_type_code as resource_type_code"
					     + "             , language_code"
					     + "             , collect_type_code as collectTypeCode"
					     + "             , to_char(created_date,'yyyy-mm-dd hh24:mi:ss') as created_date"
					     + "             , STATUS_CODE  "
					     + "             , (select cc.KO_NAME from COMMON_CODE cc where cc.type = 36 and cc.code = STATUS_CODE ) as STATUS_CODE_STR"
					     + "             , is_Domestic"
					     + "         from kem"
					     + "       ) ke ,"
					     + "         mv_popularity mp,"
					     + "        kem_userinfo_map km,"
					     + "        kem_university_map kum "
					     + " where ke.id = mp.kem_id(+)"
					     + "        and ke.id = km.kem_id"
					     + "        and ke.id = kum.kem_id";
	
	/**
	 * Instantiates a new courseware dao impl.
	 */
	public CoursewareDaoImpl() {
		logger = LogFactory.getLog(getClass());
	}

	/**
	 * One page of the courses, through searchCoursesDao (keys keyword, begin, size).
	 */
	@Override
	public List<Map<String, Object>> getCoursewareList(
			Map<String, Object> paramMap) {
		// The map is logged whole, so every key and value the caller passes reaches the debug
		// output.
		logger.debug(paramMap);
		// Hands over the query text itself with the untouched map; the rows returned are decided
		// by searchCourses. Taxon names follow origin_code: characters 3-4 and 5-6 both not '00'
		// give root>parent>name, only 5-6 '00' gives parent>name, else the name alone, so 010203
		// has three parts.
		return searchCoursesDao.searchCourses(coursewareQuery, paramMap);
	}

	/**
	 * Filters the shared query by id, with kemId bound as a parameter. COUNT OVER () is evaluated
	 * inside the subquery, so totalCount here counts every joined row, not 1. queryForMap requires
	 * exactly one row, so an id with no row or a repeated one throws
	 * IncorrectResultSizeDataAccessException.
	 */
	@Override
	public Map<String, Object> getCoursewareListById(int kemId) {
		// Rating reads null popularity as 0, then thresholds 0.8, 0.6, 0.4 and 0.2 give 5 down to
		// 2, any other positive value 1, and zero 0: 0.65 rates 4, 0.1 rates 1. content_type maps
		// video to 1, audio to 2, application or text to 3, images to 4, anything else to 5.
		return getJdbcTemplate().queryForMap("SELECT * FROM (" + coursewareQuery + ") WHERE id = ?", kemId);
	}

}
