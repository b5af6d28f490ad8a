/*
 * Reads and writes the statistics tables behind a course catalogue through Spring's JdbcTemplate,
 * which it gets from JdbcDaoSupport. The write methods count daily connections, log logins and log
 * search-service requests. The read methods count courses by taxonomy level, university, provider
 * and views, or group them into daily or monthly reports. Every method builds or picks its SQL,
 * binds positional arguments in placeholder order, and maps each row to a model object or a
 * HashMap. Methods keyed by day fill a map from inside the row mapper. The class keeps no state of
 * its own apart from the template.
 */
package net.norvizo.management.dao;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.norvizo.management.model.CourseSummaryStatistics;
import net.norvizo.management.model.LoginHistoryStatistics;
import net.norvizo.management.model.SqiRequestInfo;
import net.norvizo.oai.util.OaiUtil;
import net.norvizo.util.DateFormat;

import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.support.JdbcDaoSupport;

/**
 * 통계 Dao implements class
 * 
 */
public class StatisticsDaoImpl extends JdbcDaoSupport implements StatisticsDao {

    /**
     * 분류체계 최상위 항목별 강좌통계 String
     */
    private static final String FIND_COURSE_SUMMARY_STATISTICS_SQL = "SELECT visible.root_id, visible.root_name, visible_cnt, invisible_cnt "
            + "FROM (      SELECT root_id, root_name, sum(cnt) as visible_cnt FROM ("
            + "         SELECT taxon_name," + "                 taxon_id,"
            + "                 cnt,"
            + "                 get_taxonomy_root_id(taxon_id) AS root_id,"
            + "                 (SELECT ko_name FROM taxonomy WHERE get_taxonomy_root_id(taxon_id) = id) AS root_name"
            + "         FROM (           SELECT taxonomy.ko_name taxon_name, taxonomy.id AS taxon_id, count(*) AS cnt           FROM kem, taxonomy           "
            + "where kem.taxon_id = taxonomy.id AND source_code = 1 "
            + "AND kem.learning_resource_type_code = 1           "
            + "AND kem.id IN (SELECT id FROM course_info WHERE is_visible = 'Y')"
            + "            group by taxonomy.KO_NAME, taxonomy.id         )       )        GROUP BY root_id, root_name ) "
            + "visible, (       SELECT root_id, root_name, sum(cnt) as invisible_cnt FROM (         SELECT taxon_name,"
            + "                 taxon_id,"
            + "                 cnt,"
            + "                 get_taxonomy_root_id(taxon_id) AS root_id,"
            + "                 (SELECT ko_name FROM taxonomy WHERE get_taxonomy_root_id(taxon_id) = id) AS root_name"
            + "         FROM (           SELECT taxonomy.ko_name taxon_name, taxonomy.id AS taxon_id, count(*) AS cnt           "
            + "FROM kem, taxonomy           where kem.taxon_id = taxonomy.id AND source_code = 1 "
            + "AND kem.learning_resource_type_code = 1           "
            + "AND kem.id IN (SELECT id FROM course_info WHERE is_visible = 'N')"
            + "            group by taxonomy.KO_NAME, taxonomy.id         )       )        GROUP BY root_id, root_name ) "
            + "invisible WHERE visible.root_id = invisible.root_id(+) ORDER BY visible_cnt DESC";

    /**
     * 강좌통계 level2 String
     */
    private static final String FIND_COURSE_SUMMARY_STATISTICS_BY_TAXON_LEVEL2_ID_SQL = "SELECT visible_course.level2_id, visible_course.level2_name, visible_cnt, invisible_cnt FROM ( "
            + "    SELECT level2_id, level2_name, SUM(cnt) AS visible_cnt FROM ( "
            + "      SELECT taxon_name, "
            + "              taxon_id, "
            + "              cnt, "
            + "              get_taxonomy_parent_id(taxon_id) AS level2_id, "
            + "              (SELECT ko_name FROM taxonomy WHERE get_taxonomy_parent_id(taxon_id) = id) AS level2_name "
            + "      FROM (  "
            + "        SELECT taxonomy.ko_name taxon_name, taxonomy.id AS taxon_id, count(*) AS cnt  "
            + "        FROM kem, taxonomy  "
            + "        where kem.taxon_id = taxonomy.id "
            + "               AND source_code = 1 "
            + "              AND kem.id IN (SELECT id FROM course_info WHERE is_visible = 'Y') "
            + "              AND kem.learning_resource_type_code = 1 "
            + "        group by taxonomy.KO_NAME, taxonomy.id "
            + "      ) "
            + "      ) "
            + "     WHERE level2_id IN (SELECT id FROM taxonomy WHERE parent_id = ?) "
            + "    GROUP BY level2_id, level2_name "
            + "    ORDER BY visible_cnt DESC) visible_course, "
            + "    ( "
            + "    SELECT level2_id, level2_name, SUM(cnt) AS invisible_cnt FROM ( "
            + "      SELECT taxon_name, "
            + "              taxon_id, "
            + "              cnt, "
            + "              get_taxonomy_parent_id(taxon_id) AS level2_id, "
            + "              (SELECT ko_name FROM taxonomy WHERE get_taxonomy_parent_id(taxon_id) = id) AS level2_name "
            + "      FROM (  "
            + "        SELECT taxonomy.ko_name taxon_name, taxonomy.id AS taxon_id, count(*) AS cnt  "
            + "        FROM kem, taxonomy  "
            + "        where kem.taxon_id = taxonomy.id "
            + "               AND source_code = 1 "
            + "              AND kem.id IN (SELECT id FROM course_info WHERE is_visible = 'N') "
            + "              AND kem.learning_resource_type_code = 1 "
            + "        group by taxonomy.KO_NAME, taxonomy.id "
            + "      ) "
            + "      ) "
            + "     WHERE level2_id IN (SELECT id FROM taxonomy WHERE parent_id = ?) "
            + "    GROUP BY level2_id, level2_name "
            + "    ORDER BY invisible_cnt DESC "
            + "    )  invisible_course WHERE visible_course.level2_id = invisible_course.level2_id(+) ORDER BY visible_cnt DESC";

    /**
     * 강좌통계 level3 String
     */
    private static final String FIND_COURSE_SUMMARY_STATISTICS_BY_TAXON_LEVEL3_ID_SQL = "SELECT visible.taxon_id, visible.taxon_name, visible_cnt, invisible_cnt FROM ( "
            + "      SELECT taxon_name, taxon_id, cnt AS visible_cnt "
            + "        FROM ( "
            + "          SELECT taxonomy.ko_name taxon_name, taxonomy.id AS taxon_id, count(*) AS cnt "
            + "          FROM kem, taxonomy "
            + "          where kem.taxon_id = taxonomy.id AND source_code = 1 AND kem.learning_resource_type_code = 1 "
            + "          AND kem.id IN (SELECT id FROM course_info WHERE is_visible = 'Y') "
            + "           group by taxonomy.KO_NAME, taxonomy.id "
            + "        ) "
            + "      WHERE taxon_id IN (SELECT id FROM taxonomy WHERE parent_id = ?) ) visible, "
            + "( "
            + "      SELECT taxon_name, taxon_id, cnt AS invisible_cnt "
            + "        FROM ( "
            + "          SELECT taxonomy.ko_name taxon_name, taxonomy.id AS taxon_id, count(*) AS cnt "
            + "          FROM kem, taxonomy "
            + "          where kem.taxon_id = taxonomy.id AND source_code = 1 AND kem.learning_resource_type_code = 1 "
            + "          AND kem.id IN (SELECT id FROM course_info WHERE is_visible = 'N') "
            + "           group by taxonomy.KO_NAME, taxonomy.id "
            + "        ) "
            + "      WHERE taxon_id IN (SELECT id FROM taxonomy WHERE parent_id = ?) ) invisible "
            + "WHERE visible.taxon_id = invisible.taxon_id(+) ORDER BY visible_cnt DESC";

    /**
     * 소속대학 통계 sql
     */
    private static final String FIND_COURSE_SUMMARY_STATISTICS_BY_UNIVERSITY_SQL =
        "SELECT v_name, v_cnt, iv_cnt FROM ( \r\n" + 
        "         SELECT university.name v_name, COUNT(*) v_cnt \r\n" + 
        "           FROM university, kem_university_map kum \r\n" + 
        "           WHERE kum.university_id = university.id AND kum.kem_id IN (SELECT id FROM kem WHERE kem.learning_resource_type_code = 1) \r\n" + 
        "           AND kum.kem_id IN (SELECT id FROM kem WHERE status_code NOT IN (1,2,3,9)) --서비스 중 \r\n" + 
        "           GROUP BY university.name \r\n" + 
        "     ) visible, ( \r\n" + 
        "           SELECT university.name iv_name, COUNT(*) iv_cnt \r\n" + 
        "           FROM university, kem_university_map kum \r\n" + 
        "           WHERE kum.university_id = university.id AND kum.kem_id IN (SELECT id FROM kem WHERE kem.learning_resource_type_code = 1) \r\n" + 
        "           AND kum.kem_id IN (SELECT id FROM kem WHERE status_code IN (1,2,3,9)) --서비스중지 \r\n" + 
        "           GROUP BY university.name \r\n" + 
        "     ) invisible \r\n" + 
        "     WHERE visible.v_name = invisible.iv_name(+) \r\n" + 
        "     ORDER BY v_cnt DESC";

    /**
     * 강좌 수 상위 7개 소속대학 통계 sql
     */
    private static final String FIND_7_COURSE_SUMMARY_STATISTICS_BY_UNIVERSITY_SQL = "SELECT * FROM ( SELECT university.name, COUNT(*) cnt "
            + "  FROM university, kem_university_map kum "
            + "  WHERE kum.university_id = university.id AND kum.kem_id IN (SELECT id FROM kem WHERE kem.learning_resource_type_code = 1) "
            + "  GROUP BY university.name "
            + "  ORDER BY cnt DESC ) WHERE rownum < 8";

    /**
     * 콘텐츠제공처별 통계 sql
     */
    private static final String FIND_COURSE_SUMMARY_STATISTICS_BY_SOURCE_SQL = "SELECT * FROM ( SELECT organization.name, COUNT(*) cnt "
            + "  FROM organization, kem_organization_map kum "
            + "  WHERE kum.organization_id = organization.id AND kum.kem_id IN (SELECT id FROM kem WHERE kem.learning_resource_type_code in (1, 2, 3, 4)) "
            + "  GROUP BY organization.name "
            + "  ORDER BY cnt DESC ) WHERE rownum < 8";

    /**
     * 접속 일자별 통계 Merge String
     */
    private static final String CREATE_CONNECT_HISTORY_SQL = "MERGE INTO connect_log USING dual ON (connect_date = ?) WHEN MATCHED THEN "
            + "  UPDATE SET num_connect = num_connect + 1 WHEN NOT MATCHED THEN "
            + "  INSERT (id, connect_date, num_connect) VALUES (connect_log_id_seq.nextval, ?, 1)";

    /**
     * SQI 서비스 검색 HISTORY INSERT String
     */
    private static final String CREATE_SQI_SERVICE_HISTORY_SQL = "INSERT INTO sqi_service_history (id, searchword, ip_address, search_date, organization_id) "
            + "VALUES (sqi_service_history_id_seq.nextval, ?, ?, ?, ?)";

    /**
     * 로그인 시 INSERT String
     */
    private static final String CREATE_LOGIN_HISTORY_SQL = "INSERT INTO login_history (id, email, login_date) "
            + "VALUES (login_history_id_seq.nextval, " + "(SELECT email FROM user_info WHERE email_addr = ?), sysdate)";

    /**
     * 접속 일자별 통계 Select String
     */
    private static final String FIND_CONNECT_HISTORY_BY_DATE =
            "SELECT connect_day, num_connect FROM ( "
                    + "    SELECT substr(connect_date, 1, 4) connect_year, "
                    + "           substr(connect_date, 5, 2) connect_month, "
                    + "           substr(connect_date, 7, 2) connect_day, "
                    + "           num_connect "
                    + "     FROM connect_log ) WHERE connect_year = ? AND connect_month = ?";

    /**
     * 콘텐츠 조회수 Select String
     */
    private static final String FIND_COURSE_VIEW_STATISTICS_SQL = 
        "SELECT * FROM (SELECT kem_id, " + 
        "       (CASE " + 
        "        WHEN get_lang_string(kem_id, 1, 'ko') IS NOT NULL THEN get_lang_string(kem_id, 1, 'ko') " + 
        "       WHEN get_lang_string(kem_id, 1, 'en') IS NOT NULL THEN get_lang_string(kem_id, 1, 'en') " + 
        "       WHEN get_lang_string(kem_id, 1, 'fr') IS NOT NULL THEN get_lang_string(kem_id, 1, 'fr') " + 
        "        WHEN get_lang_string(kem_id, 1, 'de') IS NOT NULL THEN get_lang_string(kem_id, 1, 'de') " + 
        "       END) AS title, " + 
        "       view_count " + 
        " FROM service_info si, kem " + 
        " WHERE view_count > 1 AND si.kem_id = kem.id AND learning_resource_type_code IN (1, 4) ORDER BY view_count DESC) WHERE rownum < 31";

    /**
     * 사용자 이메일 별 로그인 통계 Select String
     */
    private static final String FIND_LOGIN_HISTORY_FOR_USER_BY_DATE =
            "SELECT user_email, (SELECT name FROM user_info ui WHERE email = user_email) AS name, login_day, num_login, (SELECT email_addr FROM user_info ui WHERE email = user_email) AS email_addr FROM ( "
                    + "    SELECT lh.email AS user_email, login_day, count(*) num_login FROM ( "
                    + "      SELECT email, to_char(login_date, 'YYYY') login_year, to_char(login_date, 'MM') login_month, to_char(login_date, 'DD') login_day "
                    + "      FROM login_history "
                    + "    ) lh, user_info ui "
                    + "    WHERE lh.email = ui.email AND login_year = ? AND login_month = ? "
                    + "    GROUP BY lh.email, login_day ) ORDER BY login_day";

    /**
     * 일자별 로그인 통계 Select String
     */
    private static final String FIND_LOGIN_HISTORY_BY_DATE =
            "SELECT login_day, count(*) num_login FROM (   SELECT  to_char(login_date, 'YYYY') login_year, to_char(login_date, 'MM') login_month, to_char(login_date, 'DD') login_day "
                    + "  FROM login_history ) WHERE login_year = ? AND login_month = ? GROUP BY login_day";

    /**
     * 일자별 SQI 검색 수
     */
    public static final String FIND_SQI_HISTORY_BY_DATE =
            "SELECT request_day, count(*) num_request FROM (   SELECT  to_char(search_date, 'YYYY') request_year, to_char(search_date, 'MM') request_month, to_char(search_date, 'DD') request_day "
                    + "  FROM sqi_service_history ) WHERE request_year = ? AND request_month = ? GROUP BY request_day";

    /**
     * {@inheritDoc}
     */
    public List findCourseSummaryStatisticsByTaxonomy() {
        // Counts kem rows with source_code 1 and learning_resource_type_code 1 per taxon, rolls
        // each count up to get_taxonomy_root_id of that taxon, and does this twice: once for
        // course_info is_visible 'Y' and once for 'N'. The two halves are joined on root id with
        // the (+) outer join on the invisible side, so only roots with at least one visible course
        // appear, ordered by visible count, largest first. The empty argument array is there
        // because the query has no placeholders.
        return getJdbcTemplate().query(FIND_COURSE_SUMMARY_STATISTICS_SQL, new Object[] {}, new RowMapper() {
            public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
                CourseSummaryStatistics statistics = new CourseSummaryStatistics();
                statistics.setIdentifier(new Integer(rs.getInt(1)));
                statistics.setName(rs.getString(2));
                statistics.setVisibleCourseCount(new Integer(rs.getInt(3)));
                // When a root has no invisible courses, the outer join leaves invisible_cnt as SQL
                // NULL. ResultSet.getInt returns 0 for NULL, so the object gets a count of 0, not
                // null.
                statistics.setInvisibleCourseCount(new Integer(rs.getInt(4)));
                return statistics;
            }
        });
    }

    /**
     * Groups courses by get_taxonomy_parent_id of each course's taxon. It keeps only those parent
     * ids that are taxonomy rows whose parent_id equals taxonId, so each result row is one child
     * of taxonId. Only taxa whose parent is such a child add to the counts. A course filed
     * directly under a child of taxonId has taxonId itself as its parent value, so the filter
     * drops it. The visible and invisible halves are joined on level2_id, and the visible half
     * drives the result.
     */
    public List findCourseSummaryStatisticsByTaxonLevel2Id(Integer taxonId) {
        // The SQL has two placeholders, one in the visible half and one in the invisible half, and
        // both must filter on the same parent. That is why the same taxonId is bound twice, typed
        // as INTEGER.
        return getJdbcTemplate().query(
                FIND_COURSE_SUMMARY_STATISTICS_BY_TAXON_LEVEL2_ID_SQL,
                new Object[] { taxonId, taxonId },
                new int[] { Types.INTEGER, Types.INTEGER },
                new RowMapper() {
                    public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
                        CourseSummaryStatistics statistics = new CourseSummaryStatistics();
                        statistics.setIdentifier(new Integer(rs.getInt(1)));
                        statistics.setName(rs.getString(2));
                        statistics.setVisibleCourseCount(new Integer(rs.getInt(3)));
                        statistics.setInvisibleCourseCount(new Integer(rs.getInt(4)));
                        return statistics;
                    }
                });
    }

    /**
     * Unlike the level-2 query, no parent lookup is applied. Each course counts toward its own
     * taxon, and a taxon is kept when its parent_id equals taxonId. A child taxon with no visible
     * course produces no row, because the visible half drives the outer join. Taxa without any
     * course at all never reach either half, since both counts come from an inner join of kem with
     * taxonomy.
     */
    public List findCourseSummaryStatisticsByTaxonLevel3Id(Integer taxonId) {
        // Same binding pattern as the level-2 method. Both placeholders must receive the same
        // parent id, or the visible and invisible counts would describe different children.
        return getJdbcTemplate().query(
                FIND_COURSE_SUMMARY_STATISTICS_BY_TAXON_LEVEL3_ID_SQL,
                new Object[] { taxonId, taxonId },
                new int[] { Types.INTEGER, Types.INTEGER },
                new RowMapper() {
                    public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
                        CourseSummaryStatistics statistics = new CourseSummaryStatistics();
                        statistics.setIdentifier(new Integer(rs.getInt(1)));
                        statistics.setName(rs.getString(2));
                        statistics.setVisibleCourseCount(new Integer(rs.getInt(3)));
                        statistics.setInvisibleCourseCount(new Integer(rs.getInt(4)));
                        return statistics;
                    }
                });
    }

    /**
     * The two halves count kem_university_map rows per university name for courses of learning
     * type 1. The visible half takes kem rows whose status_code is not one of 1, 2, 3 or 9, and
     * the invisible half takes those that are. The halves are joined by name, not id, so
     * universities that share a name fall into one row. A course mapped to two universities counts
     * once for each.
     */
    public List findCourseSummaryStatisticsByUniversity() {
        return getJdbcTemplate().query(
                FIND_COURSE_SUMMARY_STATISTICS_BY_UNIVERSITY_SQL,
                new Object[] {},
                new RowMapper() {
                    public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
                        CourseSummaryStatistics statistics = new CourseSummaryStatistics();
                        // The query returns only name and the two counts, so the identifier is
                        // left unset here. An invisible count missing from the outer join reads as
                        // 0 through getInt.
                        statistics.setName(rs.getString(1));
                        statistics.setVisibleCourseCount(new Integer(rs.getInt(2)));
                        statistics.setInvisibleCourseCount(new Integer(rs.getInt(3)));
                        return statistics;
                    }
                });
    }

    /**
     * Counts learning-type-1 mappings per university name with no status filter. The ORDER BY sits
     * inside the subquery because rownum is given out before sorting at its own level. Filtering
     * the sorted subquery with rownum < 8 keeps the seven largest counts. Fewer rows come back
     * when fewer universities have mappings, and universities tied at the cutoff are cut at an
     * unspecified point.
     */
    public List find7CourseSummaryStatisticsByUniversity() {
        return getJdbcTemplate().query(
                FIND_7_COURSE_SUMMARY_STATISTICS_BY_UNIVERSITY_SQL,
                new Object[] {},
                new RowMapper() {
                    public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
                        CourseSummaryStatistics statistics = new CourseSummaryStatistics();
                        statistics.setName(rs.getString(1));
                        // Only a single total is available here, so courseCount is set and the
                        // visible and invisible counts are left untouched.
                        statistics.setCourseCount(new Integer(rs.getInt(2)));
                        return statistics;
                    }
                });
    }

    /**
     * Same top-seven pattern as the university method, but it counts kem_organization_map rows per
     * organization name and takes learning_resource_type_code 1 through 4. A course mapped to
     * several organizations adds one to each of them.
     */
    public List findCourseSummaryStatisticsBySource() {
        return getJdbcTemplate().query(
                FIND_COURSE_SUMMARY_STATISTICS_BY_SOURCE_SQL,
                new Object[] {},
                new RowMapper() {
                    public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
                        CourseSummaryStatistics statistics = new CourseSummaryStatistics();
                        statistics.setName(rs.getString(1));
                        statistics.setCourseCount(new Integer(rs.getInt(2)));
                        return statistics;
                    }
                });
    }

    /**
     * The MERGE against dual either adds one to the connect_log row for today's date text or, when
     * none exists yet, inserts one with num_connect 1 and an id from connect_log_id_seq. The first
     * call of a day creates the row, and every later call that day increments it.
     */
    public void createConnectHistory() {
        // The date is built in the application, not the database, as eight characters, four for
        // the year, two for the month and two for the day. findConnectHistoryByDate slices
        // connect_date at exactly those positions. The same string fills both placeholders, the ON
        // match and the INSERT value, so the row it creates is the one later calls will match.
        String now = DateFormat.getNow("yyyyMMdd");
        getJdbcTemplate().update(CREATE_CONNECT_HISTORY_SQL, new Object[] { now, now },
                new int[] { Types.VARCHAR, Types.VARCHAR });
    }

    /**
     * Splits connect_date text into characters 1–4, 5–6 and 7–8 and compares them as strings with
     * the arguments. year must therefore be four characters and month two, zero-padded: "03"
     * matches, "3" matches nothing. A month with no connections returns an empty map.
     */
    public Map findConnectHistoryByDate(String year, String month) {
        // The map is declared final so the anonymous RowMapper can write into it. The method's
        // result is this map, not the list that query builds.
        final Map history = new HashMap();
        getJdbcTemplate().query(FIND_CONNECT_HISTORY_BY_DATE, new Object[] { year, month },
                new int[] { Types.VARCHAR, Types.VARCHAR }, new RowMapper() {
                    public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
                        // The key is the parsed day text, so "07" becomes 7, and the value is that
                        // day's num_connect. The MERGE keeps one row per date, so each day key is
                        // written once.
                        history.put(Integer.valueOf(rs.getString(1)), new Integer(rs.getInt(2)));
                        // Returning null leaves a list of nulls inside JdbcTemplate, which this
                        // method ignores. The useful result is the map filled as each row passes.
                        return null;
                    }
                });
        return history;
    }

    /**
     * Returns up to 30 courses of learning type 1 or 4 with view_count above 1, so items viewed
     * once or never are left out. The title is the first non-null value of get_lang_string for
     * 'ko', 'en', 'fr' and 'de', tried in that order. If all four are null, title is null. The
     * rownum < 31 filter sits outside the sorted subquery so that it keeps the 30 highest counts.
     */
    public List findViewStatistics() {
        return getJdbcTemplate().query(
                FIND_COURSE_VIEW_STATISTICS_SQL,
                new Object[] {},
                new RowMapper() {
                    public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
                        CourseSummaryStatistics statistics = new CourseSummaryStatistics();
                        // Column 1 is service_info.kem_id, so the identifier here is the course
                        // id. In the taxonomy methods the same property holds a taxon id.
                        statistics.setIdentifier(new Integer(rs.getInt(1)));
                        statistics.setName(rs.getString(2));
                        statistics.setNumView(new Integer(rs.getInt(3)));
                        return statistics;
                    }
                });
    }

    /**
     * to_char with 'MM' and 'DD' gives zero-padded text, so month must be passed as two digits and
     * year as four. Counts are per user and day, and the map is keyed by the day number parsed
     * from login_day, each value a list of that day's per-user rows. name and email_addr come from
     * scalar subqueries on user_info, which fail if two rows share the email.
     */
    public Map findLoginHistoryForUserByDate(String year, String month) {
        final Map history = new HashMap();
        getJdbcTemplate().query(FIND_LOGIN_HISTORY_FOR_USER_BY_DATE, new Object[] { year, month },
                new int[] { Types.VARCHAR, Types.VARCHAR }, new RowMapper() {
                    public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
                        LoginHistoryStatistics statistics = new LoginHistoryStatistics();
                        statistics.setEmail(rs.getString(1));
                        statistics.setName(rs.getString(2));
                        // setDay takes the parsed day text, so "09" becomes 9. The same Integer
                        // then serves as the map key, and getDay returns it for the lookup below.
                        statistics.setDay(Integer.valueOf(rs.getString(3)));
                        statistics.setNumLogin(new Integer(rs.getInt(4)));
                        statistics.setEmailAddress(rs.getString(5));
                        // Groups rows by day. The first row of a day creates and stores that day's
                        // list, and later rows for the same day append to it. For example, rows
                        // (a, day 3), (b, day 3), (c, day 5) yield {3=[a, b], 5=[c]}. The SQL
                        // orders by login_day, so rows within a list follow that order.
                        List users = (List) history.get(statistics.getDay());
                        if (users == null) {
                            users = new ArrayList();
                            history.put(statistics.getDay(), users);
                        }
                        users.add(statistics);
                        return null;
                    }
                });
        return history;
    }

    /**
     * Counts login_history rows per day of the given year and month, with no join to user_info.
     * Logins whose email matches no user are therefore still counted here, which
     * findLoginHistoryForUserByDate does not do. year and month are compared as four- and
     * two-character zero-padded text.
     */
    public Map findLoginHistoryByDate(String year, String month) {
        final Map history = new HashMap();
        getJdbcTemplate().query(FIND_LOGIN_HISTORY_BY_DATE, new Object[] { year, month },
                new int[] { Types.VARCHAR, Types.VARCHAR }, new RowMapper() {
                    public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
                        // Each row supplies a distinct login_day because of the GROUP BY, so each
                        // key is put once. For example, day text "12" with 4 logins becomes 12→4.
                        // Days without logins are absent, not 0.
                        history.put(Integer.valueOf(rs.getString(1)), new Integer(rs.getInt(2)));
                        return null;
                    }
                });
        return history;
    }

    /**
     * The bound value is matched against user_info.email_addr, and the stored value is the
     * matching row's email column. The date comes from the database's sysdate, not the application
     * clock. If no user matches, the scalar subquery yields NULL for the email column, and if two
     * users share the address, the subquery fails.
     */
    public void createLoginHistory(String userEmail) {
        getJdbcTemplate().update(CREATE_LOGIN_HISTORY_SQL, new Object[] { userEmail }, new int[] { Types.VARCHAR });
    }

    /**
     * Appends one sqi_service_history row per request, with an id from sqi_service_history_id_seq.
     */
    public void createSqiHistory(SqiRequestInfo sqiRequestInfo) {
        // The four values and the four SQL types line up by position with the placeholders:
        // keyword and IP address as VARCHAR, date as DATE, organization id as INTEGER. Reordering
        // either array without the other would bind values to the wrong columns.
        getJdbcTemplate().update(
                CREATE_SQI_SERVICE_HISTORY_SQL,
                new Object[] { sqiRequestInfo.getKeyword(), sqiRequestInfo.getIpAddress(), sqiRequestInfo.getDate(),
                        sqiRequestInfo.getOrganizationIdentifier() },
                new int[] { Types.VARCHAR, Types.VARCHAR, Types.DATE, Types.INTEGER });
    }

    /**
     * Counts sqi_service_history rows per day of the month, comparing to_char year and month text,
     * so month must be two digits, like "01". Keys are parsed days, such as "05" becoming 5, and
     * values are request counts. Days without requests are missing from the map.
     */
    public Map findSqiHistoryByDate(String year, String month) {
        final Map history = new HashMap();
        getJdbcTemplate().query(FIND_SQI_HISTORY_BY_DATE, new Object[] { year, month },
                new int[] { Types.VARCHAR, Types.VARCHAR }, new RowMapper() {
                    public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
                        history.put(Integer.valueOf(rs.getString(1)), new Integer(rs.getInt(2)));
                        return null;
                    }
                });
        return history;
    }

    /**
     * rdValue selects the mode: "1" gives one row per day and any other value gives one row per
     * month. A null rdValue throws NullPointerException at the equals call. In both modes the two
     * bounds go into a BETWEEN on text, so they must be written in the same form as the grouped
     * value: 'YYYY-MM-DD' for daily, six characters for monthly. Fixed-width, zero-padded text
     * sorts in date order, which is why string comparison works.
     */
    public List getSearchStatistics(String dateStr, String dateEnd, String rdValue) {
        
        StringBuffer query = new StringBuffer();
        
        List args = new ArrayList();
        
        // Both branches have exactly two placeholders, the lower and then the upper bound, so the
        // arguments are added once before the branch.
        args.add(dateStr);
        args.add(dateEnd);
        
        // In daily mode the day comes from to_char of search_time. In monthly mode the first six
        // characters of the search_date column are taken instead, so the two modes read different
        // columns.
        if(rdValue.equals("1")){         
            //요청 일별
        query
            .append("  select decode(t2.grp_id,1,'합계',t2.search_date) as search_date               \n")
            .append("        ,t2.cnt1                                                                 \n")
            .append("        ,t2.cnt2                                                                 \n")
            .append("        ,t2.cnt3                                                                 \n")
            .append("        ,t2.cnt4                                                                 \n")
            .append("        ,t2.cnt5                                                                 \n")
            .append("        ,t2.cnt6                                                                 \n")
            .append("        ,t2.cnt7                                                                 \n")
            .append("        ,t2.cnt8                                                                 \n")
            .append("  from(                                                                          \n")
            .append("  select t.search_date                                                           \n")
            .append("        ,sum(decode(t.gubun,1,t.cnt,0)) as cnt1                                  \n")
            .append("        ,sum(decode(t.gubun,2,t.cnt,0)) as cnt2                                  \n")
            .append("        ,sum(decode(t.gubun,3,t.cnt,0)) as cnt3                                  \n")
            .append("        ,sum(decode(t.gubun,4,t.cnt,0)) as cnt4                                  \n")
            .append("        ,sum(decode(t.gubun,5,t.cnt,0)) as cnt5                                  \n")
            .append("        ,sum(decode(t.gubun,6,t.cnt,0)) as cnt6                                  \n")
            .append("        ,sum(decode(t.gubun,7,t.cnt,0)) as cnt7                                  \n")
            .append("        ,sum(decode(t.gubun,8,t.cnt,0)) as cnt8                                  \n")
            .append("        ,grouping(t.search_date) as grp_id                                       \n")
            .append("  from(                                                                          \n")
            .append("  select  to_char(search_time,'YYYY-MM-DD') as search_date                       \n")
            .append("          ,gubun                                                                 \n")
            .append("          ,count(*) as cnt                                                       \n")
            .append("  from kem_search_stat                                                           \n")
            .append("  where to_char(search_time,'YYYY-MM-DD') between ? and ? \n")
            .append("  group by to_char(search_time,'YYYY-MM-DD'),gubun                               \n")
            .append("  )t                                                                             \n")
            .append("  group by rollup(t.search_date)                                                 \n")
            .append("  )t2                                                                            \n");

        }else{
            
             //요청 월별
        query
            .append("  select decode(t2.grp_id,1,'합계',substr(t2.search_date,1,4)||'-'||substr(t2.search_date,5,6)) as search_date\n")
            .append("        ,t2.cnt1                                                                                               \n")
            .append("        ,t2.cnt2                                                                                               \n")
            .append("        ,t2.cnt3                                                                                               \n")
            .append("        ,t2.cnt4                                                                                               \n")
            .append("        ,t2.cnt5                                                                                               \n")
            .append("        ,t2.cnt6                                                                                               \n")
            .append("        ,t2.cnt7                                                                                               \n")
            .append("        ,t2.cnt8                                                                                               \n")
            .append("  from(                                                                                                        \n")
            .append("  select t.search_date                                                                                         \n")
            .append("        ,sum(decode(t.gubun,1,t.cnt,0)) as cnt1                                                                \n")
            .append("        ,sum(decode(t.gubun,2,t.cnt,0)) as cnt2                                                                \n")
            .append("        ,sum(decode(t.gubun,3,t.cnt,0)) as cnt3                                                                \n")
            .append("        ,sum(decode(t.gubun,4,t.cnt,0)) as cnt4                                                                \n")
            .append("        ,sum(decode(t.gubun,5,t.cnt,0)) as cnt5                                                                \n")
            .append("        ,sum(decode(t.gubun,6,t.cnt,0)) as cnt6                                                                \n")
            .append("        ,sum(decode(t.gubun,7,t.cnt,0)) as cnt7                                                                \n")
            .append("        ,sum(decode(t.gubun,8,t.cnt,0)) as cnt8                                                                \n")
            .append("        ,grouping(t.search_date) as grp_id                                                                     \n")
            .append("  from(                                                                                                        \n")
            .append("  select   substr(search_date,1,6) as search_date                                                              \n")
            .append("          ,gubun                                                                                               \n")
            .append("          ,count(*) as cnt                                                                                     \n")
            .append("  from kem_search_stat                                                                                         \n")
            .append("  where substr(search_date,1,6) between ? and ?                                                                \n")
            .append("  group by substr(search_date,1,6),gubun                                                                       \n")
            .append("  )t                                                                                                           \n")
            .append("  group by rollup(t.search_date)                                                                               \n")
            .append("  )t2                                                                                                          \n");
             
        }
        // The assembled SQL is logged at info level before it runs. Argument values are not part
        // of the logged text.
        if (logger.isInfoEnabled()) { logger.info(query.toString()); }
       try{
            // The inner query counts rows per period and gubun. The middle query pivots gubun 1
            // through 8 into cnt1 to cnt8, and any other gubun adds to none of them. GROUP BY
            // ROLLUP then adds one grand-total row where grouping() is 1. For example, a day with
            // gubun 1 ×3 and gubun 2 ×1 and another with gubun 1 ×2 give rows 3,1 and 2,0, plus a
            // total row of 5,1.
            List searchList = getJdbcTemplate().query(query.toString(), OaiUtil.toArray(args),
            new RowMapper(){
                public Object mapRow(ResultSet rs, int rowNum) throws SQLException{
                    Map searchMap = new HashMap();
                    // For the rollup total row, decode puts a fixed label in place of the date, so
                    // this key holds either a period string or that label. Callers can pick out
                    // the total row by this value.
                    searchMap.put("search_date", rs.getObject(1));
                    searchMap.put("cnt1", rs.getObject(2));
                    searchMap.put("cnt2", rs.getObject(3));
                    searchMap.put("cnt3", rs.getObject(4));
                    searchMap.put("cnt4", rs.getObject(5));
                    searchMap.put("cnt5", rs.getObject(6));
                    searchMap.put("cnt6", rs.getObject(7));
                    searchMap.put("cnt7", rs.getObject(8));
                    searchMap.put("cnt8", rs.getObject(9)); 
                    return searchMap;
                }
            }
            );
       
        return searchList;
        } catch (EmptyResultDataAccessException e){
            return null;
        }

    }

    /**
     * Same daily or monthly structure as getSearchStatistics, read from contents_download_stat.
     * gubun 1 through 5 are pivoted into cnt1 to cnt5. Daily mode groups on to_char of
     * download_time. Monthly mode groups on the first six characters of the download_date column
     * and labels each month as the first four characters, a dash, then characters 5–6.
     */
    public List getDowonloadStatistics(String dateStr, String dateEnd, String rdValue) {
       
        StringBuffer query = new StringBuffer();
       
        List args = new ArrayList();
       
        args.add(dateStr);
        args.add(dateEnd);
       
        // Only "1" selects daily mode. Any other non-null value, including an empty string,
        // selects monthly mode and expects six-character bounds.
        if(rdValue.equals("1")){
               
                //요청 일별
        query
           .append("  select decode(t2.grp_id,1,'합계',t2.download_date) as download_date         \n")
           .append("        ,t2.cnt1                                                             \n")
           .append("        ,t2.cnt2                                                             \n")
           .append("        ,t2.cnt3                                                             \n")
           .append("        ,t2.cnt4                                                             \n")
           .append("        ,t2.cnt5                                                             \n")
           .append("  from(                                                                      \n")
           .append("  select t.download_date as download_date                                    \n")
           .append("        ,sum(decode(t.gubun,1,t.cnt,0)) as cnt1                              \n")
           .append("        ,sum(decode(t.gubun,2,t.cnt,0)) as cnt2                              \n")
           .append("        ,sum(decode(t.gubun,3,t.cnt,0)) as cnt3                              \n")
           .append("        ,sum(decode(t.gubun,4,t.cnt,0)) as cnt4                              \n")
           .append("        ,sum(decode(t.gubun,5,t.cnt,0)) as cnt5                              \n")
           .append("        ,grouping(t.download_date) as grp_id                                 \n")
           .append("  from(                                                                      \n")
           .append("  select  to_char(download_time,'YYYY-MM-DD') as download_date                \n")
           .append("          ,gubun                                                             \n")
           .append("          ,count(*) as cnt                                                   \n")
           .append("  from contents_download_stat                                                 \n")
           .append("  where to_char(download_time,'YYYY-MM-DD') between ? and ? \n")
           .append("  group by to_char(download_time,'YYYY-MM-DD'),gubun                         \n")
           .append("  )t                                                                         \n")
           .append("  group by rollup(t.download_date)                                           \n")
           .append("  )t2                                                                        \n");

       }else{
            
           //요청 월별
       query
           .append("  select decode(t2.grp_id,1,'합계',substr(t2.download_date,1,4)||'-'||substr(t2.download_date,5,2)) as download_date \n")
           .append("        ,t2.cnt1                                                                                                     \n")
           .append("        ,t2.cnt2                                                                                                     \n")
           .append("        ,t2.cnt3                                                                                                     \n")
           .append("        ,t2.cnt4                                                                                                     \n")
           .append("        ,t2.cnt5                                                                                                     \n")
           .append("  from(                                                                                                              \n")
           .append("  select t.download_date as download_date                                                                            \n")
           .append("        ,sum(decode(t.gubun,1,t.cnt,0)) as cnt1                                                                      \n")
           .append("        ,sum(decode(t.gubun,2,t.cnt,0)) as cnt2                                                                      \n")
           .append("        ,sum(decode(t.gubun,3,t.cnt,0)) as cnt3                                                                      \n")
           .append("        ,sum(decode(t.gubun,4,t.cnt,0)) as cnt4                                                                      \n")
           .append("        ,sum(decode(t.gubun,5,t.cnt,0)) as cnt5                                                                      \n")
           .append("        ,grouping(t.download_date) as grp_id                                                                         \n")
           .append("  from(                                                                                                              \n")
           .append("  select  substr(download_date,1,6) as download_date                                                                 \n")
           .append("          ,gubun                                                                                                     \n")
           .append("          ,count(*) as cnt                                                                                           \n")
           .append("  from contents_download_stat                                                                                        \n")
           .append("  where  substr(download_date,1,6) between ? and ?                                                                   \n")
           .append("  group by  substr(download_date,1,6),gubun                                                                          \n")
           .append("  )t                                                                                                                 \n")
           .append("  group by rollup(t.download_date)                                                                                   \n")
           .append("  )t2                                                                                                                \n");
           
        }
        
        if (logger.isInfoEnabled()) { logger.info(query.toString()); }
        
        try{
            // Besides one row per period that has downloads, ROLLUP adds a final total row whose
            // download_date is the fixed label. Periods without downloads produce no row, not a
            // row of zeros. Each value is the raw JDBC object the driver returns for that column.
            List downloadList = getJdbcTemplate().query(query.toString(), OaiUtil.toArray(args),
                    new RowMapper(){
                        public Object mapRow(ResultSet rs, int rowNum) throws SQLException{
                            Map downloadMap = new HashMap();
                            
                            downloadMap.put("download_date", rs.getObject(1));
                            downloadMap.put("cnt1", rs.getObject(2));
                            downloadMap.put("cnt2", rs.getObject(3));
                            downloadMap.put("cnt3", rs.getObject(4));
                            downloadMap.put("cnt4", rs.getObject(5));
                            downloadMap.put("cnt5", rs.getObject(6));
                            
                            return downloadMap;
                        }
                    }
            );
            
            return downloadList;
            
        } catch (EmptyResultDataAccessException e){
                return null;
        }

    }

    /**
     * Reports kem rows with status_code 6 and learning type 1, 2 or 5 by business type, with
     * created_date inside the range. decode turns a NULL business_type_code into 1 and codes 3, 4
     * and 5 into 3, and leaves other codes as they are. The result has one row per resulting code,
     * plus a row whose code is the text 'total', and its columns cnt1, cnt2 and cnt3 hold the
     * counts for learning types 1, 2 and 5.
     */
    public List getBusinessTypeStatistics(String dateStr, String dateEnd, String rdDate) {
        
        StringBuffer query = new StringBuffer();
        
        List args = new ArrayList();
        
        // Daily mode compares to_char(created_date, 'YYYY-MM-DD') and monthly mode compares the
        // first six characters of 'YYYYMMDD'. The bounds must use the matching form, for example a
        // six-character year-and-month for monthly.
        if(rdDate.equals("1")){
            //일별
        query
            .append("  select decode(t2.business_type_code,null,'total',t2.business_type_code) as business_type_code   \n")
            .append("  		 ,(select ko_name from common_code where type=46 and t2.business_type_code=code) as business_type_name  \n")
            .append("        ,sum(decode(t2.learning_type_code,1,cnt,0)) as cnt1 \n")
            .append("        ,sum(decode(t2.learning_type_code,2,cnt,0)) as cnt2 \n")
            .append("        ,sum(decode(t2.learning_type_code,5,cnt,0)) as cnt3 \n")
            .append("  from(                                                     \n")
            .append("  			select t.learning_type_code                          \n")
            .append("       			  ,t.business_type_code                        \n")
            .append("        			,count(*) as cnt                               \n")
            .append("  			from (                                               \n")
            .append("  							select /*+ rule */ ke.learning_resource_type_code as learning_type_code                       \n")
            .append("        							,decode(ke.business_type_code,null,1,3,3,4,3,5,3,ke.business_type_code) as business_type_code \n")        
            .append("        							,count(*) over(partition by ke.learning_resource_type_code,ke.business_type_code) as cnt\n")  
            .append("  							from kem ke                                          \n")     
            .append("  							where ke.status_code = 6                             \n")
            .append("  							and   ke.learning_resource_type_code in (1,2,5)      \n")    
            .append("  							and   ? <= to_char(ke.created_date ,'YYYY-MM-DD')    \n") 
            .append("  							and    to_char(ke.created_date ,'YYYY-MM-DD') <=  ?  \n")
            .append("  						)t                                                     \n") 
            .append("  		 group by rollup (t.learning_type_code,t.business_type_code)   \n")      
            .append("  	)t2                                                              \n")   
            .append("  group by t2.business_type_code                                    \n")          
            .append("  order by  business_type_code asc                                  \n");    
        }else{
        //월별
        query
            .append("  select decode(t2.business_type_code,null,'total',t2.business_type_code) as business_type_code   \n")
            .append("  		 ,(select ko_name from common_code where type=46 and t2.business_type_code=code) as business_type_name  \n")
            .append("        ,sum(decode(t2.learning_type_code,1,cnt,0)) as cnt1 \n")
            .append("        ,sum(decode(t2.learning_type_code,2,cnt,0)) as cnt2 \n")
            .append("        ,sum(decode(t2.learning_type_code,5,cnt,0)) as cnt3 \n") 
            .append("  from(                                                     \n")
            .append("  			select t.learning_type_code                          \n")
            .append("       			  ,t.business_type_code                        \n")
            .append("        			,count(*) as cnt                               \n")
            .append("  			from (                                               \n")
            .append("  							select /*+ rule */ ke.learning_resource_type_code as learning_type_code                       \n")
            .append("        							,decode(ke.business_type_code,null,1,3,3,4,3,5,3,ke.business_type_code) as business_type_code       \n")
            .append("        							,count(*) over(partition by ke.learning_resource_type_code,ke.business_type_code) as cnt\n")
            .append("  							from kem ke                                          \n")
            .append("  							where ke.status_code = 6                             \n")
            .append("  							and   ke.learning_resource_type_code in (1,2,5)      \n")
            .append("  							and   ? <= substr(to_char(created_date,'YYYYMMDD'),1,6)    \n")
            .append("  							and    substr(to_char(created_date,'YYYYMMDD'),1,6) <=  ?  \n")
            .append("  						)t                                                     \n")
            .append("  		 group by rollup (t.learning_type_code,t.business_type_code)   \n")
            .append("  	)t2                                                              \n")
            .append("  group by t2.business_type_code                                    \n")
            .append("  order by  business_type_code asc                                  \n");
        }
       
        // The arguments are added after the SQL is built, which works here because both branches
        // have exactly two placeholders, lower then upper bound.
        args.add(dateStr);
        args.add(dateEnd);
       
        if (logger.isInfoEnabled()) { logger.info(query.toString()); }
       
        try{
            // Worked example: learning type 1 with two courses of NULL code and one of code 4
            // decodes to (1,1)=2 and (1,3)=1. ROLLUP adds (1,NULL)=3 and (NULL,NULL)=3. The outer
            // GROUP BY gives code 1 cnt1=2, code 3 cnt1=1, and the NULL group, labelled 'total',
            // cnt1=3. The grand-total row adds nothing there, because its learning type is NULL
            // and decode sends it to 0. The window count in the innermost query is replaced by the
            // middle count(*).
            List businessTypeList = getJdbcTemplate().query(query.toString(), OaiUtil.toArray(args),
                    new RowMapper(){
                        public Object mapRow(ResultSet rs, int rowNum) throws SQLException{
                            Map bisTypeMap = new HashMap();
                            // business_type_name comes from common_code rows with type 46 whose
                            // code equals the decoded business type. The total row has a NULL
                            // code, so its name is NULL.
                            bisTypeMap.put("business_type_code", rs.getObject(1));
                            bisTypeMap.put("business_type_name", rs.getObject(2));
                            bisTypeMap.put("cnt1", rs.getObject(3));
                            bisTypeMap.put("cnt2", rs.getObject(4));
                            bisTypeMap.put("cnt3", rs.getObject(5));
                            
                            return bisTypeMap;
                        }
                    }
                    );
            
            return businessTypeList;
        
        } catch (EmptyResultDataAccessException e){
            return null;
        }
    }

    /**
     * Counts the joined request_courseware and kem_requestcourseware_map rows created within the
     * range. A request with several mapped courses counts once per mapping. The result matches the
     * number of rows getReqCourseExcel returns for the same arguments, so it can size the pages of
     * getReqCourse.
     */
    public int getReqCourseCount(String dateStr, String dateEnd, String rdDate, String slYear) {

        StringBuffer query = new StringBuffer();
        
        List args = new ArrayList();
        
        args.add(dateStr);
        args.add(dateEnd);
        
        // Daily bounds are 'YYYY-MM-DD' text and monthly bounds are six characters. In both cases
        // the comparison is inclusive at both ends.
        if(rdDate.equals("1")){//일별
            query
                .append("  SELECT  count(*) as cnt                                  \n")
                .append("  FROM  request_courseware rc                              \n")
                .append("      , kem_requestcourseware_map  krm                     \n")
                .append("  WHERE  rc.id = krm.reqcourse_id                          \n")
                .append("  AND  ? <= to_char(rc.create_date,'YYYY-MM-DD')           \n")
                .append("  AND  to_char(rc.create_date,'YYYY-MM-DD') <= ?           \n");
            // slYear "1" means no year filter. Any other value is bound as the third argument and
            // compared with krm.course_year. The argument is added just before its placeholder is
            // appended, so list order and placeholder order stay aligned.
            if(!slYear.equals("1")){//년도
                args.add(slYear);
                query.append(" AND  krm.course_year= ? \n");
            }
        }else{//월별
            query
                .append("  SELECT  count(*) as cnt                                  \n")
                .append("  FROM  request_courseware rc                              \n")
                .append("      , kem_requestcourseware_map  krm                     \n")
                .append("  WHERE  rc.id = krm.reqcourse_id                          \n")
                .append("  AND  ?  <=  substr(to_char(rc.create_date,'YYYYMMDD'),1,6)    \n")
                .append("  AND  substr(to_char(rc.create_date,'YYYYMMDD'),1,6) <=  ?     \n");
            if(!slYear.equals("1")){//년도
                args.add(slYear);
                query.append(" AND  krm.course_year= ? \n");
            }
        }

        if (logger.isInfoEnabled()) { logger.info(query.toString()); }
        
        // queryForInt reads the single count(*) value, so the result is 0, never null, when
        // nothing matches.
        int cnt = getJdbcTemplate().queryForInt(query.toString(),OaiUtil.toArray(args));
        
        return cnt;
    }

    /**
     * Returns one page of the request rows that getReqCourseExcel returns, newest request id
     * first. Paging uses rownum from the middle query, which numbers rows after the inner ORDER
     * BY. The outer WHERE then keeps positions startNum to endNum. The filter must sit outside,
     * because rownum cannot be tested for values above 1 at the level where it is assigned.
     */
    public List getReqCourse(String dateStr, String dateEnd, String rdDate, String slYear, int page, int pagesize) {
        
        StringBuffer query = new StringBuffer();
        
        List args = new ArrayList();
        
        args.add(dateStr);
        args.add(dateEnd);
        
        // The two branches differ only in how create_date is compared, as 'YYYY-MM-DD' text for
        // daily or as six characters for monthly. The columns and their order are the same, so one
        // mapper serves both.
        if(rdDate.equals("1")){ // 일별
            query
                .append("  SELECT t2.rn                                       \n")
                .append("        ,t2. *                                       \n")
                .append("  FROM (                                             \n")
                .append("      SELECT rownum  as rn                           \n")
                .append("            ,t.*                                     \n")
                .append("      FROM (                                         \n")
                .append("              SELECT   rc.org_name                   \n")
                .append("                      ,rc.class_name                 \n")
                .append("                      ,rc.user_name                  \n")
                .append("                      ,rc.position                   \n")
                .append("                      ,rc.tel                        \n")
                .append("                      ,rc.email                      \n")
                .append("                      ,rc.goal                       \n")
                .append("                      ,rc.use_class_name             \n")
                .append("                      ,rc.course                     \n")
                .append("                      ,(SELECT langstring FROM LANG_STRING WHERE field_type_code =1 AND language_code='ko' and krm.kem_id=kem_id) as title  \n")
                .append("                      ,krm.course_year                                                       \n")
                .append("                      ,krm.people_count                                                      \n")
                .append("                      ,substr(krm.use_year,1,4) AS use_year                                  \n")
                .append("                      ,substr(krm.use_year,5,1) AS use_term                                  \n")
                .append("                      ,decode(rc.status,1,'신청',2,'처리중',3,'반려',4,'처리완료') as status \n")
                .append("                      ,krm.return_msg                                                        \n")
                .append("                      ,to_char(rc.create_date,'YYYY-MM-DD') created_date                     \n")
                .append("              FROM  request_courseware rc                                                    \n")
                .append("                  , kem_requestcourseware_map  krm                                           \n")
                .append("              WHERE  rc.id = krm.reqcourse_id                                                \n")
                .append("              AND  ? <= to_char(rc.create_date,'YYYY-MM-DD')                                 \n")
                .append("              AND  to_char(rc.create_date,'YYYY-MM-DD') <= ?                                 \n");
                // The optional year placeholder comes before the two paging placeholders in the
                // SQL, so slYear must go into args here, before startNum and endNum are added.
                if(!slYear.equals("1")){
                    args.add(slYear);//년도
                    query.append(" AND  krm.course_year= ? \n");
                }
                query
                .append("              ORDER BY RC.ID DESC                                                            \n")
                .append("          )t                                                                                 \n")
                .append("      )t2                                                                                    \n")
                .append("  WHERE ? <= t2.rn                                                                           \n")
                .append("  AND   t2.rn <= ?                                                                           \n");

        }else{
            query
                .append("  SELECT t2.rn                                       \n")
                .append("        ,t2. *                                       \n")
                .append("  FROM (                                             \n")
                .append("      SELECT rownum  as rn                           \n")
                .append("            ,t.*                                     \n")
                .append("      FROM (                                         \n")
                .append("              SELECT   rc.org_name                   \n")
                .append("                      ,rc.class_name                 \n")
                .append("                      ,rc.user_name                  \n")
                .append("                      ,rc.position                   \n")
                .append("                      ,rc.tel                        \n")
                .append("                      ,rc.email                      \n")
                .append("                      ,rc.goal                       \n")
                .append("                      ,rc.use_class_name             \n")
                .append("                      ,rc.course                     \n")
                .append("                      ,(SELECT langstring FROM LANG_STRING WHERE field_type_code =1 AND language_code='ko' and krm.kem_id=kem_id) as title  \n")
                .append("                      ,krm.course_year                                                       \n")
                .append("                      ,krm.people_count                                                      \n")
                .append("                      ,substr(krm.use_year,1,4) AS use_year                                  \n")
                .append("                      ,substr(krm.use_year,5,1) AS use_term                                  \n")
                .append("                      ,decode(rc.status,1,'신청',2,'처리중',3,'반려',4,'처리완료') as status \n")
                .append("                      ,krm.return_msg                                                        \n")
                .append("                      ,to_char(rc.create_date,'YYYY-MM-DD') created_date                     \n")
                .append("              FROM  request_courseware rc                                                    \n")
                .append("                  , kem_requestcourseware_map  krm                                           \n")
                .append("              WHERE  rc.id = krm.reqcourse_id                                                \n")
                .append("              AND   ?  <=  substr(to_char(rc.create_date,'YYYYMMDD'),1,6)                    \n")
                .append("              AND  substr(to_char(rc.create_date,'YYYYMMDD'),1,6) <=  ?                      \n");
                if(!slYear.equals("1")){
                    args.add(slYear);
                    query.append(" AND  krm.course_year= ? \n");
                }
                query
                .append("              ORDER BY RC.ID DESC                                                            \n")
                .append("          )t                                                                                 \n")
                .append("      )t2                                                                                    \n")
                .append("  WHERE ? <= t2.rn                                                                           \n")
                .append("  AND   t2.rn <= ?                                                                           \n");               
        }
        
        // Turns a 1-based page into an inclusive rownum range. For page 3 with pagesize 10,
        // startNum = 21 and endNum = 30. Page 1 gives 1 to 10. Page 0 gives -9 to 0, which matches
        // no row because rownum starts at 1.
        int startNum = (page-1)*pagesize+1;
        int endNum = page*pagesize;
        
        // These fill the last two placeholders, so they are appended after every date and year
        // argument. Placing them earlier would bind the page numbers to the date comparisons.
        args.add(new Integer(startNum));
        args.add(new Integer(endNum));
        
        if (logger.isInfoEnabled()) { logger.info(query.toString()); }
        
        try{
            List reqCourseList = getJdbcTemplate().query(query.toString(), OaiUtil.toArray(args),
                    new RowMapper(){
                        public Object mapRow(ResultSet rs,int rowNum) throws SQLException{
                            Map reqCourseMap = new HashMap();
                            // The outer select lists t2.rn and then t2.*, and t2 already contains
                            // rn, so columns 1 and 2 are both the row number. The data columns
                            // start at index 3, which is why every index here is two higher than
                            // in getReqCourseExcel.
                            reqCourseMap.put("org_name", rs.getObject(3));
                            reqCourseMap.put("class_name", rs.getObject(4));
                            reqCourseMap.put("user_name", rs.getObject(5));
                            reqCourseMap.put("position", rs.getObject(6));
                            reqCourseMap.put("tel", rs.getObject(7));
                            reqCourseMap.put("email", rs.getObject(8));
                            reqCourseMap.put("goal", rs.getObject(9));
                            reqCourseMap.put("use_class_name", rs.getObject(10));
                            reqCourseMap.put("course", rs.getObject(11));
                            reqCourseMap.put("title", rs.getObject(12));
                            reqCourseMap.put("course_year", rs.getObject(13));
                            reqCourseMap.put("people_count", rs.getObject(14));
                            reqCourseMap.put("use_year", rs.getObject(15));
                            reqCourseMap.put("use_term", rs.getObject(16));
                            // status is the text chosen by decode for request status 1 through 4.
                            // Any other status value gives NULL.
                            reqCourseMap.put("status", rs.getObject(17));
                            reqCourseMap.put("return_msg", rs.getObject(18));
                            reqCourseMap.put("created_date", rs.getObject(19));
                            
                            return reqCourseMap;
                        }
                    }
                    );
            
            return reqCourseList;
        } catch (EmptyResultDataAccessException e){
            return null;
        }

    }

    /**
     * Returns every matching request row with no paging, in the same order and with the same map
     * keys as getReqCourse. The title column is a scalar subquery on LANG_STRING for field type 1
     * in 'ko', so it must find at most one row per course. use_year and use_term split
     * krm.use_year into its first four characters and its fifth.
     */
    public List getReqCourseExcel(String dateStr, String dateEnd, String rdDate, String slYear) {
        
        StringBuffer query = new StringBuffer();
        
        List args = new ArrayList();
        
        args.add(dateStr);
        args.add(dateEnd);
        
        if(rdDate.equals("1")){ // 일별
            query
                .append("              SELECT   rc.org_name                   \n")
                .append("                      ,rc.class_name                 \n")
                .append("                      ,rc.user_name                  \n")
                .append("                      ,rc.position                   \n")
                .append("                      ,rc.tel                        \n")
                .append("                      ,rc.email                      \n")
                .append("                      ,rc.goal                       \n")
                .append("                      ,rc.use_class_name             \n")
                .append("                      ,rc.course                     \n")
                .append("                      ,(SELECT langstring FROM LANG_STRING WHERE field_type_code =1 AND language_code='ko' and krm.kem_id=kem_id) as title  \n")
                .append("                      ,krm.course_year                                                       \n")
                .append("                      ,krm.people_count                                                      \n")
                .append("                      ,substr(krm.use_year,1,4) AS use_year                                  \n")
                .append("                      ,substr(krm.use_year,5,1) AS use_term                                  \n")
                .append("                      ,decode(rc.status,1,'신청',2,'처리중',3,'반려',4,'처리완료') as status \n")
                .append("                      ,krm.return_msg                                                        \n")
                .append("                      ,to_char(rc.create_date,'YYYY-MM-DD') created_date                     \n")
                .append("              FROM  request_courseware rc                                                    \n")
                .append("                  , kem_requestcourseware_map  krm                                           \n")
                .append("              WHERE  rc.id = krm.reqcourse_id                                                \n")
                .append("              AND  ? <= to_char(rc.create_date,'YYYY-MM-DD')                                 \n")
                .append("              AND  to_char(rc.create_date,'YYYY-MM-DD') <= ?                                 \n");
                if(!slYear.equals("1")){
                    args.add(slYear);
                    query.append(" AND  krm.course_year= ? \n");
                }
                query.append("              ORDER BY RC.ID DESC                                                            \n");              

        }else{
            query
                .append("              SELECT   rc.org_name                   \n")
                .append("                      ,rc.class_name                 \n")
                .append("                      ,rc.user_name                  \n")
                .append("                      ,rc.position                   \n")
                .append("                      ,rc.tel                        \n")
                .append("                      ,rc.email                      \n")
                .append("                      ,rc.goal                       \n")
                .append("                      ,rc.use_class_name             \n")
                .append("                      ,rc.course                     \n")
                .append("                      ,(SELECT langstring FROM LANG_STRING WHERE field_type_code =1 AND language_code='ko' and krm.kem_id=kem_id) as title  \n")
                .append("                      ,krm.course_year                                                       \n")
                .append("                      ,krm.people_count                                                      \n")
                .append("                      ,substr(krm.use_year,1,4) AS use_year                                  \n")
                .append("                      ,substr(krm.use_year,5,1) AS use_term                                  \n")
                .append("                      ,decode(rc.status,1,'신청',2,'처리중',3,'반려',4,'처리완료') as status \n")
                .append("                      ,krm.return_msg                                                        \n")
                .append("                      ,to_char(rc.create_date,'YYYY-MM-DD') created_date                     \n")
                .append("              FROM  request_courseware rc                                                    \n")
                .append("                  , kem_requestcourseware_map  krm                                           \n")
                .append("              WHERE  rc.id = krm.reqcourse_id                                                \n")
                .append("              AND   ?  <=  substr(to_char(rc.create_date,'YYYYMMDD'),1,6)                    \n")
                .append("              AND  substr(to_char(rc.create_date,'YYYYMMDD'),1,6) <=  ?                      \n");
                if(!slYear.equals("1")){
                    args.add(slYear);
                    query.append(" AND  krm.course_year= ? \n");
                }
                query.append("              ORDER BY RC.ID DESC                                                            \n");               
        }
        
        if (logger.isInfoEnabled()) { logger.info(query.toString()); }
        
        try{
            List excelList = getJdbcTemplate().query(query.toString(),OaiUtil.toArray(args),
                    new RowMapper(){
                        public Object mapRow(ResultSet rs,int rowNum) throws SQLException{
                            Map excelMap = new HashMap();
                            
                            // This query has no row-number columns, so the data starts at index 1.
                            // The keys match those of getReqCourse, so the same consumer can read
                            // either list.
                            excelMap.put("org_name", rs.getObject(1));
                            excelMap.put("class_name", rs.getObject(2));
                            excelMap.put("user_name", rs.getObject(3));
                            excelMap.put("position", rs.getObject(4));
                            excelMap.put("tel", rs.getObject(5));
                            excelMap.put("email", rs.getObject(6));
                            excelMap.put("goal", rs.getObject(7));
                            excelMap.put("use_class_name", rs.getObject(8));
                            excelMap.put("course", rs.getObject(9));
                            excelMap.put("title", rs.getObject(10));
                            excelMap.put("course_year", rs.getObject(11));
                            excelMap.put("people_count", rs.getObject(12));
                            excelMap.put("use_year", rs.getObject(13));
                            excelMap.put("use_term", rs.getObject(14));
                            excelMap.put("status", rs.getObject(15));
                            excelMap.put("return_msg", rs.getObject(16));
                            excelMap.put("created_date", rs.getObject(17));
                            
                            return excelMap;
                        }
                    }
                    );
        return excelList;
        } catch (EmptyResultDataAccessException e){
            return null;
        }
    }

    /**
     * rdDomestic "1" counts courses with is_domestic 'Y' per university. Any other value counts
     * courses with is_domestic 'N' per organization. In both branches courses have status_code 6
     * and learning type 1, 2 or 5, and cnt1, cnt2 and cnt3 are the counts for types 1, 2 and 5. A
     * course mapped to several universities or organizations counts once for each.
     */
    public List getUnivOrgStatistics(String dateStr, String dateEnd, String rdDate, String rdDomestic) {
        
        StringBuffer query = new StringBuffer();
        
        List args = new ArrayList();
        
        args.add(dateStr);
        args.add(dateEnd);
        
        // The univ.disp_yn = 'Y' condition also rejects rows where the outer join found no
        // university, so only courses mapped to a university whose disp_yn is 'Y' are counted in
        // this branch.
        if(rdDomestic.equals("1")){//국내 
            query
            .append("  select  decode(t2.univ_id,null,1,t2.univ_id) as univ_id                   \n")
            .append("         ,decode(t2.univ_id,null,'total',(select name from university where t2.univ_id=id)) as univ_name  \n")
            .append("         ,sum(decode(t2.type_code,1,t2.cnt,0)) as cnt1   \n")
            .append("         ,sum(decode(t2.type_code,2,t2.cnt,0)) as cnt2   \n")
            .append("         ,sum(decode(t2.type_code,5,t2.cnt,0)) as cnt3   \n")
            .append("  from (                                                 \n")
            .append("  			select  t.type_code                               \n")
            .append("         			 ,t.univ_id                               \n")
            .append("        			   , count(*) as cnt                          \n")
            .append("  			from (                                            \n")
            .append("  							select   /*+ rule */ ke.learning_resource_type_code as type_code      \n")
            .append("         							 ,univ.id  as univ_id          \n")
            .append("          							 ,count(*) over(partition by ke.learning_resource_type_code,univ.id) as cnt \n")
            .append("  							from kem ke                                                  \n")
            .append("      							,kem_university_map  kum                             \n")
            .append("      							,university univ                                     \n")
            .append("  							where ke.id = kum.kem_id(+)                                  \n")
            .append("  							and   kum.university_id = univ.id(+)                         \n")
            .append("  							and   ke.status_code= 6                                      \n")
            .append("  							and   ke.learning_resource_type_code in (1,2,5)              \n")
            .append("  							and   ke.is_domestic='Y'                                     \n")
            .append("  							and   univ.disp_yn='Y'                                       \n");
            // The date comparison is appended inside the domestic or foreign branch, after its
            // other conditions. Either way it contributes the only two placeholders, which the two
            // arguments added at the top fill in order.
            if(rdDate.equals("1")){//일별
             query
            .append("  						and   ? <= to_char(ke.created_date ,'YYYY-MM-DD')  \n")
            .append("  						and    to_char(ke.created_date ,'YYYY-MM-DD') <= ? \n");
            }else{//월별
            query   
            .append("  						and   ? <= substr(to_char(ke.created_date,'YYYYMMDD'),1,6) \n")
            .append("  						and    substr(to_char(ke.created_date,'YYYYMMDD'),1,6) <= ? \n");
            }
            // ROLLUP over (type, university) yields detail rows, one subtotal per type with a NULL
            // university, and a grand total. The outer GROUP BY collects all NULL-university rows
            // into one row named 'total' with id 1. For example, type 1 at university A ×2 and at
            // B ×1 gives A cnt1=2, B cnt1=1 and a total cnt1 of 3. The grand-total row adds
            // nothing there, since its type is NULL and decode sends it to 0.
            query   
            .append("  						)t                                                             \n")
            .append("  					group by rollup (t.type_code, t.univ_id)                                  \n")
            .append("  			)t2                                                                  \n")
            .append("  group by t2.univ_id                                                       \n")
            .append("  order by univ_name                                                        \n");
            
        }else{//국외
            // This branch has no display filter on organization. Detail rows of courses with no
            // mapped organization are dropped by the having clause, so those courses are counted
            // only through the subtotals in the null-id group. The id column keeps
            // the alias univ_id, and the mapper reads it by position under the key "id", so here
            // it holds an organization id.
            query
            .append("  select  decode(t2.org_id,null,1,t2.org_id) as univ_id                       \n")
            .append("         ,decode(t2.org_id,null,'total',(select name from organization where t2.org_id=id)) as org_name  \n")
            .append("         ,sum(decode(t2.type_code,1,t2.cnt,0)) as cnt1   \n")
            .append("         ,sum(decode(t2.type_code,2,t2.cnt,0)) as cnt2   \n")
            .append("         ,sum(decode(t2.type_code,5,t2.cnt,0)) as cnt3   \n")
            .append("  from (                                                 \n")
            .append("  			select  t.type_code                               \n")
            .append("         			 ,t.org_id                                \n")
            .append("         			 ,count(*) as cnt                         \n")
            .append("  			from (                                            \n")
            .append("  							select   /*+ rule */ ke.learning_resource_type_code as type_code \n")
            .append("          							 ,org.id  as org_id                                      \n")
            .append("          							 ,count(*) over(partition by ke.learning_resource_type_code,org.id) as cnt  \n")
            .append("  							from kem ke                                                  \n")
            .append("      							,kem_organization_map kom                                \n")
            .append("      							,organization org                                        \n")
            .append("  							where ke.id = kom.kem_id(+)                                  \n")
            .append("  							and   kom.organization_id = org.id(+)                        \n")
            .append("  							and   ke.status_code= 6                                      \n")
            .append("  							and   ke.learning_resource_type_code in (1,2,5)              \n")
            .append("  							and   ke.is_domestic='N'                                     \n");
            if(rdDate.equals("1")){//일별
             query
            .append("  						and   ? <= to_char(ke.created_date ,'YYYY-MM-DD')  \n")
            .append("  						and    to_char(ke.created_date ,'YYYY-MM-DD') <= ? \n");
            }else{//월별
            query   
            .append("  						and   ? <= substr(to_char(ke.created_date,'YYYYMMDD'),1,6) \n")
            .append("  						and    substr(to_char(ke.created_date,'YYYYMMDD'),1,6) <= ? \n");
            }
            query   
            .append("  						)t                                                               \n")
            .append("  			group by rollup (t.type_code, t.org_id)                                       \n")
            .append("  			having grouping(t.org_id) = 1 or t.org_id is not null                          \n")
            .append("  		)t2                                                                    \n")
            .append("  group by t2.org_id                                                        \n")
            .append("  order by org_name                                                         \n");
        }
        
        if (logger.isInfoEnabled()) { logger.info(query.toString()); }       
        
        try{            
            List univOrgList = getJdbcTemplate().query(query.toString(), OaiUtil.toArray(args),
                    new RowMapper(){
                        public Object mapRow(ResultSet rs, int rowNum) throws SQLException{
                            Map univOrgMap = new HashMap();
                            
                            // The first column is a university id in the domestic branch and an
                            // organization id in the foreign one. The total row carries 1 in
                            // either case. Values are the raw JDBC objects for each column.
                            univOrgMap.put("id", rs.getObject(1));
                            univOrgMap.put("name", rs.getObject(2));
                            univOrgMap.put("cnt1", rs.getObject(3));
                            univOrgMap.put("cnt2", rs.getObject(4));
                            univOrgMap.put("cnt3", rs.getObject(5));
                            
                            return univOrgMap;
                        }
                    }
            );
           return univOrgList;
        }catch (EmptyResultDataAccessException e){
            return null;
        }

    }

    /**
     * Counts technical rows of domestic courses with status_code 6 and learning type 2 or 5, per
     * university and content type. Only mime_type rows with disp_yn 'Y' and one of five content
     * types take part. decode folds 'application' into 'text', so a university with two
     * application entries and one text entry gets text = 3. A course with several technical rows
     * adds one for each.
     */
    public List getMimeTypeStatistics(String dateStr, String dateEnd, String rdDate) {

        StringBuffer query = new StringBuffer();
        
        List args = new ArrayList();
        
        args.add(dateStr);
        args.add(dateEnd);
        
        if(rdDate.equals("1")){ //일별
            // No ROLLUP is used here, so the result has only one row per university, without a
            // total row. A university missing one of the four types gets 0 for it, because each
            // sum adds decode's 0 for the non-matching rows.
            query
            .append("  select t3.univ_id         \n")
            .append("        ,(select name from university where t3.univ_id = id) as univ_name \n")
            .append("        ,sum(decode(t3.content_type,'video',t3.cnt,0)) as video           \n")
            .append("        ,sum(decode(t3.content_type,'text',t3.cnt,0)) as text             \n")
            .append("        ,sum(decode(t3.content_type,'audio',t3.cnt,0)) as audio           \n")
            .append("        ,sum(decode(t3.content_type,'images',t3.cnt,0)) as images         \n")
            .append("  from (                                       \n")
            .append("  			select t2.content_type                  \n")
            .append("       			  ,t2.univ_id                     \n")
            .append("        			,count(*) as cnt                  \n")
            .append("  			from(                                   \n")
            .append("  							select  t.content_type            \n")
            .append("         							 ,t.univ_id               \n")
            .append("        							 ,count(*) over(partition by t.content_type ,t.univ_id ) as cnt      \n")
            .append("  							from (     \n")
            .append("  								 						select /*+ rule */  ke.id  as kem_id    \n")
            .append("         													,decode(mt.content_type,'application','text','audio','audio','images','images','text','text','video','video') as content_type  \n")
            .append("        											  ,univ.id  as univ_id   \n")
            .append("  												from kem ke     \n")
            .append("       											,kem_university_map kum,university univ     \n")
            .append("       											,technical tech   \n")
            .append("       											,(select id,content_type from mime_type where disp_yn='Y' and content_type in ('application','audio','images','text','video')) mt  \n")
            .append("  												where ke.id = kum.kem_id(+)                            \n")
            .append("  												and   kum.university_id = univ.id(+)                   \n")
            .append("  												and   ke.id = tech.kem_id                              \n")
            .append("  												and   tech.mime_type_id = mt.id                        \n")  
            .append("  												and   ke.status_code = 6                               \n")
            .append("  												and   ke.learning_resource_type_code in (2,5)          \n")
            .append("  												and   ke.is_domestic ='Y'                              \n")
            .append("  												and   univ.disp_yn='Y'                                 \n")
            .append("  												and   ? <= to_char(ke.created_date ,'YYYY-MM-DD')      \n")
            .append("  												and    to_char(ke.created_date ,'YYYY-MM-DD') <=  ?    \n")
            .append("  									) t                                                          \n")
            .append("  					) t2                                                                 \n")
            .append("  	group by t2.content_type, t2.univ_id                                     \n")
            .append("  	order by t2.univ_id asc                                                  \n")
            .append("  )t3                                                                       \n")
            .append("  group by t3.univ_id                                                       \n")
            .append("  order by univ_name asc                                                    \n");

        }else{//월별
            query
            .append("  select t3.univ_id         \n")
            .append("        ,(select name from university where t3.univ_id = id) as univ_name \n")
            .append("        ,sum(decode(t3.content_type,'video',t3.cnt,0)) as video           \n")
            .append("        ,sum(decode(t3.content_type,'text',t3.cnt,0)) as text             \n")
            .append("        ,sum(decode(t3.content_type,'audio',t3.cnt,0)) as audio           \n")
            .append("        ,sum(decode(t3.content_type,'images',t3.cnt,0)) as images         \n")
            .append("  from (                                       \n")
            .append("  			select t2.content_type                  \n")
            .append("       			  ,t2.univ_id                     \n")
            .append("        			,count(*) as cnt                  \n")
            .append("  			from(                                   \n")
            .append("  							select  t.content_type            \n")
            .append("         							 ,t.univ_id               \n")
            .append("        							 ,count(*) over(partition by t.content_type ,t.univ_id ) as cnt      \n")
            .append("  							from (     \n")
            .append("  									         				select /*+ rule */  ke.id  as kem_id    \n")
            .append("         													 ,decode(mt.content_type,'application','text','audio','audio','images','images','text','text','video','video') as content_type  \n")
            .append("        											  ,univ.id  as univ_id   \n")
            .append("  												from kem ke     \n")
            .append("       											,kem_university_map kum,university univ     \n")
            .append("       											,technical tech   \n")
            .append("       											,(select id,content_type from mime_type where disp_yn='Y' and content_type in ('application','audio','images','text','video')) mt  \n")
            .append("  												where ke.id = kum.kem_id(+)                            \n")
            .append("  												and   kum.university_id = univ.id(+)                   \n")
            .append("  												and   ke.id = tech.kem_id                              \n")
            .append("  												and   tech.mime_type_id = mt.id                        \n")  
            .append("  												and   ke.status_code = 6                               \n")
            .append("  												and   ke.learning_resource_type_code in (2,5)          \n")
            .append("  												and   ke.is_domestic ='Y'                              \n")
            .append("  												and   univ.disp_yn='Y'                                 \n")
            .append("  												and   ? <= substr(to_char(ke.created_date,'YYYYMMDD'),1,6)      \n")
            .append("  												and    substr(to_char(ke.created_date,'YYYYMMDD'),1,6) <=  ?    \n")
            .append("  									) t                                                          \n")
            .append("  					) t2                                                                 \n")
            .append("  	group by t2.content_type, t2.univ_id                                     \n")
            .append("  	order by t2.univ_id asc                                                  \n")
            .append("  )t3                                                                       \n")
            .append("  group by t3.univ_id                                                       \n")
            .append("  order by univ_name asc                                                    \n");
        }
        
        if (logger.isInfoEnabled()) { logger.info(query.toString()); }
        
        try{
            List mimeTypeList = getJdbcTemplate().query(query.toString(), OaiUtil.toArray(args),
                    new RowMapper(){
                        public Object mapRow(ResultSet rs, int rowNum) throws SQLException{
                            Map mimeTypeMap = new HashMap();
                            
                            // univ_id comes straight from the grouped rows. The disp_yn filter on
                            // university rejects rows where no university was joined, so each row
                            // names a displayed university.
                            mimeTypeMap.put("univ_id", rs.getObject(1));
                            mimeTypeMap.put("univ_name", rs.getObject(2));
                            mimeTypeMap.put("video", rs.getObject(3));
                            mimeTypeMap.put("text", rs.getObject(4));
                            mimeTypeMap.put("audio", rs.getObject(5));
                            mimeTypeMap.put("images", rs.getObject(6));
                            
                            return mimeTypeMap;
                        }
                    }
            );
        return mimeTypeList;
        }catch (EmptyResultDataAccessException e){
            return null;
        }

    }
 
    /**
     * Produces one row that counts technical locations of domestic courses with status_code 6 and
     * learning type 2 or 5, split by business type and by whether the location contains a fixed
     * site path. instr returns 0 when the path is absent, so loc is 2 for other locations and 1
     * when the path is present. Business codes are decoded as in getBusinessTypeStatistics: NULL
     * becomes 1, and 3, 4 and 5 become 3.
     */
    public List getLinkDivStatistics(String dateStr, String dateEnd, String rdDate) {

        StringBuffer query = new StringBuffer();
        
        List args = new ArrayList();
        
        if(rdDate.equals("1")){ // 일별
            // k columns hold loc 1 and o columns hold loc 2, each for business codes 1, 3, 6, 7, 8
            // and 9. Rows with any other decoded code match no CASE branch and add nothing. In t3,
            // max(cnt) equals the row count of each (code, loc) pair, because every row of a
            // window partition carries the same count.
            query
            .append(" select nvl(sum(t4.k1),0) as k1  \n")
            .append("       ,nvl(sum(t4.k3),0) as k3  \n")
            .append("       ,nvl(sum(t4.k6),0) as k6  \n")
            .append("       ,nvl(sum(t4.k7),0) as k7  \n")
            .append("       ,nvl(sum(t4.k8),0) as k8  \n")
            .append("       ,nvl(sum(t4.k9),0) as k9  \n")
            .append("       ,nvl(sum(t4.o1),0) as o1  \n")
            .append("       ,nvl(sum(t4.o3),0) as o3  \n")
            .append("       ,nvl(sum(t4.o6),0) as o6  \n")
            .append("       ,nvl(sum(t4.o7),0) as o7  \n")
            .append("       ,nvl(sum(t4.o8),0) as o8  \n")
            .append("       ,nvl(sum(t4.o9),0) as o9  \n")
            .append(" from (                   \n")
            .append(" 			select  case when t3.business_type_code=1 and loc=1 then t3.cnt else 0 end k1  \n")
            .append("        			 ,case when t3.business_type_code=3 and loc=1 then t3.cnt else 0 end k3  \n")
            .append("        	     ,case when t3.business_type_code=6 and loc=1 then t3.cnt else 0 end k6  \n")
            .append("        			 ,case when t3.business_type_code=7 and loc=1 then t3.cnt else 0 end k7  \n")
            .append("        			 ,case when t3.business_type_code=8 and loc=1 then t3.cnt else 0 end k8  \n") 
            .append("        			 ,case when t3.business_type_code=9 and loc=1 then t3.cnt else 0 end k9  \n")
            .append("        			 ,case when t3.business_type_code=1 and loc=2 then t3.cnt else 0 end o1  \n")
            .append("        			 ,case when t3.business_type_code=3 and loc=2 then t3.cnt else 0 end o3  \n")
            .append("        			 ,case when t3.business_type_code=6 and loc=2 then t3.cnt else 0 end o6  \n")
            .append("       			 ,case when t3.business_type_code=7 and loc=2 then t3.cnt else 0 end o7  \n")
            .append("        			 ,case when t3.business_type_code=8 and loc=2 then t3.cnt else 0 end o8  \n")
            .append("        			 ,case when t3.business_type_code=9 and loc=2 then t3.cnt else 0 end o9  \n")
            .append(" 		from (                                                                           \n")
            .append(" 				 		 				select t2.business_type_code                                            \n")
            .append("       		  				  ,t2.loc                                                           \n")
            .append("        				  			,max(t2.cnt) as cnt                                                 \n")
            .append("                                                                                      \n")
            .append(" 							from (                                                                  \n")
            .append(" 	   							 									select t.business_type_code                                        \n")
            .append("        																	,t.loc                                                      \n")
            .append("        																	,count(*) over(partition by t.business_type_code, t.loc) as cnt \n")
            .append(" 	   									 								from (                 \n")
            .append(" 	   																				 	select /*+ rule */  ke.id    \n")
            .append("       															 									,decode(ke.business_type_code,null,1,3,3,4,3,5,3,ke.business_type_code) as business_type_code \n")
            .append("       															 									,tech.location        														\n")
            .append("        															 									,decode(instr(tech.location,'www.opencourse.example/home/'),0,2,1) as loc  \n")
            .append(" 		  																										from kem ke, technical tech   						\n")
            .append("     																													,kem_university_map kum, university univ        \n")
            .append(" 																														where ke.id = tech.kem_id                           \n")
            .append(" 																														and   ke.id = kum.kem_id(+)                         \n")                
            .append(" 																														and   kum.university_id = univ.id(+)                \n") 
            .append(" 																														and   ke.status_code = 6                            \n")
            .append(" 																														and   ke.learning_resource_type_code in (2,5)       \n")
            .append(" 																														and   ke.is_domestic ='Y'                           \n")
            .append(" 																														and   univ.disp_yn='Y'                              \n")
            .append(" 																														and   tech.location is not null                     \n")
            .append(" 																														and   ?  <= to_char(ke.created_date ,'YYYY-MM-DD')  \n")
            .append(" 																														and    to_char(ke.created_date ,'YYYY-MM-DD') <=  ? \n")
            .append(" 																											) t																		  \n")
            .append(" 																								)t2                                                         \n")
            .append(" 												group by t2. business_type_code, t2.loc                               \n")
            .append(" 						)t3                                                                       \n")
            .append(" )t4                                                                           \n");            
        }else{//월별
            // Monthly mode differs only in comparing the first six characters of created_date in
            // 'YYYYMMDD' form with the bounds, so the bounds must be six characters long.
            query
            .append(" select nvl(sum(t4.k1),0) as k1  \n")
            .append("       ,nvl(sum(t4.k3),0) as k3  \n")
            .append("       ,nvl(sum(t4.k6),0) as k6  \n")
            .append("       ,nvl(sum(t4.k7),0) as k7  \n")
            .append("       ,nvl(sum(t4.k8),0) as k8  \n")
            .append("       ,nvl(sum(t4.k9),0) as k9  \n")
            .append("       ,nvl(sum(t4.o1),0) as o1  \n")
            .append("       ,nvl(sum(t4.o3),0) as o3  \n")
            .append("       ,nvl(sum(t4.o6),0) as o6  \n")
            .append("       ,nvl(sum(t4.o7),0) as o7  \n")
            .append("       ,nvl(sum(t4.o8),0) as o8  \n")
            .append("       ,nvl(sum(t4.o9),0) as o9  \n")
            .append(" from (                   \n")
            .append(" 			select  case when t3.business_type_code=1 and loc=1 then t3.cnt else 0 end k1  \n") 
            .append("        			 ,case when t3.business_type_code=3 and loc=1 then t3.cnt else 0 end k3  \n")
            .append("        	     ,case when t3.business_type_code=6 and loc=1 then t3.cnt else 0 end k6  \n")
            .append("        			 ,case when t3.business_type_code=7 and loc=1 then t3.cnt else 0 end k7  \n")
            .append("        			 ,case when t3.business_type_code=8 and loc=1 then t3.cnt else 0 end k8  \n")
            .append("        			 ,case when t3.business_type_code=9 and loc=1 then t3.cnt else 0 end k9  \n")
            .append("        			 ,case when t3.business_type_code=1 and loc=2 then t3.cnt else 0 end o1  \n")
            .append("        			 ,case when t3.business_type_code=3 and loc=2 then t3.cnt else 0 end o3  \n")
            .append("        			 ,case when t3.business_type_code=6 and loc=2 then t3.cnt else 0 end o6  \n")
            .append("       			 ,case when t3.business_type_code=7 and loc=2 then t3.cnt else 0 end o7  \n")
            .append("        			 ,case when t3.business_type_code=8 and loc=2 then t3.cnt else 0 end o8  \n")
            .append("        			 ,case when t3.business_type_code=9 and loc=2 then t3.cnt else 0 end o9  \n")
            .append(" 		from (                                                                           \n")
            .append(" 				 		 				select t2.business_type_code                                       \n")
            .append("       		  				  ,t2.loc                                                  \n")
            .append("        				  			,max(t2.cnt) as cnt                                        \n")
            .append("                                                                             \n")
            .append(" 							from (                                                         \n")
            .append(" 	   							 									select t.business_type_code                               \n")
            .append("        																	,t.loc                                             \n")
            .append("        																	,count(*) over(partition by t.business_type_code, t.loc) as cnt \n")
            .append(" 	   									 							from (                                                      \n")
            .append(" 	   																				 	select /*+ rule */  ke.id    \n")
            .append("       															 									,decode(ke.business_type_code,null,1,3,3,4,3,5,3,ke.business_type_code) as business_type_code \n")
            .append("       															 									,tech.location                                    \n")
            .append("        															 									,decode(instr(tech.location,'www.opencourse.example/home/'),0,2,1) as loc  \n")
            .append(" 		  																										from kem ke, technical tech   \n")
            .append("     																													,kem_university_map kum, university univ        \n")
            .append(" 																														where ke.id = tech.kem_id                           \n")
            .append(" 																														and   ke.id = kum.kem_id(+)                         \n")
            .append(" 																														and   kum.university_id = univ.id(+)                \n")
            .append(" 																														and   ke.status_code = 6                            \n")
            .append(" 																														and   ke.learning_resource_type_code in (2,5)       \n")
            .append(" 																														and   ke.is_domestic ='Y'                           \n")
            .append(" 																														and   univ.disp_yn='Y'                              \n")
            .append(" 																														and   tech.location is not null                     \n")
            .append(" 																														and   ?  <= substr(to_char(ke.created_date,'YYYYMMDD'),1,6) \n")
            .append(" 																														and    substr(to_char(ke.created_date,'YYYYMMDD'),1,6) <=  ? \n")
            .append(" 																											) t                                                           \n")
            .append(" 																								)t2                                                           \n")
            .append(" 												group by t2. business_type_code, t2.loc                                 \n")
            .append(" 						)t3                                                                       \n")
            .append(" )t4                                                                           \n");
        }
        
        // Both branches end with exactly two placeholders, the lower then the upper bound, so the
        // arguments are added once after the SQL is built.
        args.add(dateStr);
        args.add(dateEnd);
        
        if (logger.isInfoEnabled()) { logger.info(query.toString()); }
        
        try{
            // The outer select aggregates without GROUP BY, so the query returns exactly one row
            // even when nothing matches, and nvl turns the empty sums into 0. Callers therefore
            // get a one-element list whose map has all twelve keys.
            List linkDivList = getJdbcTemplate().query(query.toString(), OaiUtil.toArray(args),
                    new RowMapper(){
                        public Object mapRow(ResultSet rs, int rowNum) throws SQLException{
                            Map linkDivMap = new HashMap();
                            
                            // Keys copy the SQL aliases in column order, the six k counts and then
                            // the six o counts. Reordering the select list requires the same
                            // change to these indexes.
                            linkDivMap.put("k1", rs.getObject(1));
                            linkDivMap.put("k3", rs.getObject(2));
                            linkDivMap.put("k6", rs.getObject(3));
                            linkDivMap.put("k7", rs.getObject(4));
                            linkDivMap.put("k8", rs.getObject(5));
                            linkDivMap.put("k9", rs.getObject(6));
                            linkDivMap.put("o1", rs.getObject(7));
                            linkDivMap.put("o3", rs.getObject(8));
                            linkDivMap.put("o6", rs.getObject(9));
                            linkDivMap.put("o7", rs.getObject(10));
                            linkDivMap.put("o8", rs.getObject(11));
                            linkDivMap.put("o9", rs.getObject(12));
                            
                            return linkDivMap;
                        }
                    }
            );
        return linkDivList;
        }catch (EmptyResultDataAccessException e){
            return null;
        }

    }

}
