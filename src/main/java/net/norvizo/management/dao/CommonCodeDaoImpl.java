/*
 * Reads and writes the COMMON_CODE and COMMON_CODE_TYPE tables through the JdbcTemplate inherited
 * from JdbcDaoSupport, and maps each row into a CommonCode bean. A type row's own code travels in
 * the bean's type field, while a code row fills both type and code. Callers do not supply new
 * keys: createCommonCode asks getMaxCode, and createCommonType asks getMaxType, for the current
 * maximum plus one just before inserting. The paged findByType needs a total row count, which
 * findTotalCount can supply. Only the first findByType wraps failures in DaoException; the other
 * methods print the exception and return null, zero or an empty bean.
 */
package net.norvizo.management.dao;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;

import net.norvizo.core.metadata.dao.DaoException;
import net.norvizo.management.CommonCode;
import net.norvizo.util.StringUtils;

import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.support.JdbcDaoSupport;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Each data method records the start time on entry and, before returning, logs the elapsed
 * milliseconds and the SQL text at debug level through the logger inherited from the Spring DAO
 * support class.
 */
public class CommonCodeDaoImpl extends JdbcDaoSupport implements
        CommonCodeDao {

    private TransactionTemplate transactionTemplate;

    /**
     * Yields the next free code within one type. When the type has no rows, MAX is NULL and so is
     * NULL+1, so the column comes back empty and getMaxCode falls back to 1.
     */
    public static final String SQL_SELECT_COMMON_CODE_FOR_MAXCODE =
        "SELECT MAX(code)+1 AS code "
                + " FROM COMMON_CODE "
                + " WHERE TYPE=? ";

    /**
     * Reads COMMON_CODE_TYPE's code column but aliases it as type, because getMaxType reads the
     * column by the name type.
     */
    public static final String SQL_SELECT_COMMON_CODE_TYPE_FOR_MAXTYPE =
        "SELECT MAX(code)+1 AS type "
                + " FROM COMMON_CODE_TYPE ";

    /**
     * <code>SELECT_COMMON_CODE_TYPE</code> 문자열
     */
    public static final String SQL_SELECT_COMMON_CODE_TYPE = "SELECT code, "
            + "name "
            + "FROM COMMON_CODE_TYPE "
            + "ORDER BY name ";

    /**
     * <code>UPDATE_COMMON_CODE_BY_TYPE_AND_CODE</code> 문자열
     */
    public static final String SQL_UPDATE_COMMON_CODE_BY_TYPE_AND_CODE =
        "UPDATE COMMON_CODE "
            + "SET enabled =? "
            + "WHERE type=? AND code= ?";

    /**
     * <code>INSERT_COMMON_CODE</code> 문자열
     */
    public static final String SQL_INSERT_COMMON_CODE =
        "INSERT INTO COMMON_CODE (type, code, ko_name, en_name, description, source_code, is_kem_vocabulary, enabled) "
                + "VALUES(?, ?, ?, ?, ?, ?, ?, ?) ";

    /**
     * createCommonType binds the first placeholder to getMaxType's result rather than to any key
     * held by the caller's bean.
     */
    public static final String SQL_INSERT_COMMON_CODE_TYPE =
        "INSERT INTO COMMON_CODE_TYPE (code, name, description) "
                + "VALUES(?, ?, ?) ";

    /**
     * <code>UPDATE_COMMON_CODE_BY_CODE_AND_TYPE</code> 문자열
     */
    public static final String SQL_UPDATE_COMMON_CODE_BY_CODE_AND_TYPE =
        "UPDATE COMMON_CODE "
            + "SET  type=?, code=?, ko_name=?, en_name=?, description=?, source_code=?, is_kem_vocabulary=?, enabled=?  "
            + "WHERE type=? "
            + "AND code=?";

    /**
     * <code>UPDATE_COMMON_CODE_TYPE_BY_CODE</code> 문자열
     */
    public static final String SQL_UPDATE_COMMON_CODE_TYPE_BY_CODE =
        "UPDATE COMMON_CODE_TYPE "
            + "SET name=?, description=? "
            + "WHERE code = ?";

    /**
     * <code>SELECT_COMMON_CODE_BY_CODE_AND_TYPE</code> 문자열
     */
    public static final String SQL_SELECT_COMMON_CODE_BY_CODE_AND_TYPE =
        "SELECT type, code, "
            + " ko_name, "
            + " en_name, "
            + " description, "
            + " source_code, "
            + " is_kem_vocabulary, "
            + " enabled "
            + " FROM COMMON_CODE "
            + " WHERE type=? "
            + "AND code=?";

    /**
     * <code>SELECT_COMMON_CODE_TYPE_BY_TYPE</code> 문자열
     */
    public static final String SQL_SELECT_COMMON_CODE_TYPE_BY_TYPE =
        "SELECT code, "
            + " name, "
            + " description "
            + " FROM COMMON_CODE_TYPE "
            + " WHERE code=?";

    /**
     * <code>SELECT_COMMON_CODE_BY_TYPE_FOR_FIRSTCODE</code> 문자열
     */
    public static final String SQL_SELECT_COMMON_CODE_BY_TYPE_FOR_FIRSTCODE =
        "SELECT num, type, code, "
            + " ko_name, "
            + " en_name, "
            + " description, "
            + " source_code, "
            + " is_kem_vocabulary, "
            + " enabled "
            + " FROM "
            + " ( "
            + " SELECT "
            + " ROWNUM num, CMD.* FROM ( "
            + " SELECT "
            + " * FROM COMMON_CODE "
            + " WHERE "
            + " type=? ORDER BY code ASC"
            + " ) CMD"
            + " ) WHERE num=1";

    /**
     * <code>SELECT_COMMON_CODE_BY_TYPE_FOR_CODES</code> 문자열
     */
    public static final String SQL_SELECT_COMMON_CODE_BY_TYPE_FOR_CODES =
        "SELECT CODE, KO_NAME, TYPE "
            + "FROM COMMON_CODE "
            + "WHERE TYPE=?";

    /**
     * @return Returns the transactionTemplate.
     */
    public TransactionTemplate getTransactionTemplate() {
        return transactionTemplate;
    }

    /**
     * @param transactionTemplate The transactionTemplate to set.
     */
    public void setTransactionTemplate(
            TransactionTemplate transactionTemplate) {
        this.transactionTemplate = transactionTemplate;
    }

    /**
     * Lists the codes of one type, joined with their type row. The type string is parsed with new
     * Integer, so a null or non-numeric value throws inside the try and, like any database error,
     * is rethrown as a DaoException that keeps the original as its cause.
     */
    public List findByType(String type) throws DaoException {
        long startTime = System.currentTimeMillis();

        try {
            List result = null;

            StringBuffer query = new StringBuffer();
            query
                    .append("SELECT a.name, b.type, b.code, b.ko_name, b.en_name, b.description, b.source_code, is_kem_vocabulary");
            query.append("  FROM common_code_type a, common_code b");
            query.append(" WHERE a.code = b.type");
            query.append("   AND b.type = ?");
            // The WHERE clause fixes a single type, so sorting by b.type first has no effect and
            // the code column decides the order.
            query.append(" ORDER BY b.type desc, b.code");

            // The Integer is bound with a VARCHAR type hint, so any conversion is left to the
            // driver and database. The select returns the type name, description, source code and
            // vocabulary flag, but the mapper copies only type, code, ko_name and en_name; the
            // other bean fields stay unset.
            result = getJdbcTemplate().query(query.toString(),
                    new Object[] { new Integer(type) },
                    new int[] { Types.VARCHAR }, new RowMapper() {
                        public Object mapRow(ResultSet rs, int rowNum)
                                throws SQLException {
                            CommonCode commonCode = new CommonCode();
                            commonCode.setType(new Integer(rs.getInt("type")));
                            commonCode.setCode(new Integer(rs.getInt("code")));
                            commonCode.setKoName(rs.getString("ko_name"));
                            commonCode.setEnName(rs.getString("en_name"));

                            return commonCode;
                        }
                    });

            logger.debug(new StringBuilder(
                    "[Elapsed Time] ").append((System.currentTimeMillis() - startTime)).append(
                    " ms [SQL Statement] ").append(query.toString()).toString());

            return result;

        } catch (Exception e) {
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * @description 특정 타입별 공통 코드 값을 조회한다.
     */
    public List findByType(final String type, final int pgno,
            final int pgnum, final int total) {

        // Returns one page of types joined with their codes, reached by row number rather than by
        // offset. The caller passes the page number (pgno, counted from 1), the page size (pgnum)
        // and the total row count.
        long startTimes = System.currentTimeMillis();

        List result = null;
        int firstPg = 0;
        int lastpg = 0;

        Object[] obj = (Object[]) null;
        StringBuffer query = new StringBuffer();
        try {
            // 요청 페이지의 행 번호 범위 (전체 건수에서 역순으로 계산)
            firstPg = total - ((pgno - 1) * pgnum);
            // Worked numbers with total 25 and pgnum 10: pgno 1 gives firstPg 25 and lastpg 16;
            // pgno 2 gives 15 and 6; pgno 3 gives 5 and -4.
            lastpg = total - pgnum * pgno + 1;
            // Clamping keeps both bounds at 1 or above, so the short third page in the example
            // becomes rows 1 to 5. If total is 0, both bounds become 1 and at most the first
            // numbered row is returned.
            firstPg = (firstPg <= 0 ? 1 : firstPg);
            lastpg = (lastpg <= 0 ? 1 : lastpg);
            logger.debug(new StringBuilder("[type]").append(type).append("//[pgno]").append(pgno).append(
                    "//[pgnum]").append(pgnum).append("//[total]").append(total).append(
                    "[firstPg]").append(firstPg).append("[lastpg]").append(lastpg).append(
                    "----------").toString());

            // The inner select sorts the join, the middle select numbers the sorted rows with
            // ROWNUM as num, and the outer select filters on num. The numbering has to happen one
            // level down because Oracle assigns ROWNUM before it applies ORDER BY within the same
            // select.
            query.append("SELECT num, code, type, name, ko_name, en_name, is_kem_vocabulary, enabled, source_code FROM (");
            query.append("	SELECT ROWNUM num, COMMON.* FROM (");
            query.append("		SELECT A.name, B.code, A.code type, B.ko_name, B.en_name, B.is_kem_vocabulary, B.enabled, B.source_code ");
            query.append(" 		FROM COMMON_CODE_TYPE A, COMMON_CODE B");
            // The (+) outer join keeps every type even when it has no codes. Such rows carry NULL
            // in all B columns, and the mapper's blank checks turn these into null fields.
            query.append(" 		WHERE A.code=B.type(+) ");

            // The bind array must follow placeholder order. With a type filter the type comes
            // first, then lastpg and firstPg for BETWEEN, so lastpg is always the lower bound. A
            // blank type drops the filter and pages across all types.
            if (StringUtils.isBlank(type)) {
                obj = new Object[] { new Integer(lastpg), new Integer(firstPg) };
            } else {
                query.append(" 	AND A.code = ?");
                obj = new Object[] { new Integer(type), new Integer(lastpg),
                        new Integer(firstPg) };
            }
            // Rows are numbered in descending name and code order, so num 1 is the highest row.
            // Page 1 asks for the top num values counted back from total (16 to 25 in the
            // example), so it receives the lowest-sorted rows.
            query.append("		ORDER BY A.name DESC, B.code DESC ");
            query.append("	) COMMON ");
            query.append(" )	WHERE num BETWEEN ? AND ? ");
            query.append("ORDER BY ROWNUM DESC ");

            // 쿼리 실행.
            result = getJdbcTemplate().query(query.toString(), obj,
                    new RowMapper() {
                        public Object mapRow(ResultSet rs, int rowNum)
                                throws SQLException {
                            CommonCode commonCode = new CommonCode();
                            // num is converted without a blank check because ROWNUM is always
                            // filled. The other columns go through isBlank first, so an
                            // outer-joined type with no codes maps to null fields instead of
                            // failing in new Integer.
                            commonCode.setNum(new Integer(rs.getString("num")));
                            commonCode.setCode(StringUtils.isBlank(rs.getString("code")) ? null
                                    : new Integer(rs.getString("code")));
                            commonCode.setType(StringUtils.isBlank(rs.getString("type")) ? null
                                    : new Integer(rs.getString("type")));
                            commonCode.setName(StringUtils.isBlank(rs.getString("name")) ? null
                                    : rs.getString("name"));
                            commonCode.setKoName(StringUtils.isBlank(rs.getString("ko_name")) ? null
                                    : rs.getString("ko_name"));
                            commonCode.setEnName(StringUtils.isBlank(rs.getString("en_name")) ? null
                                    : rs.getString("en_name"));
                            commonCode.setIsKemVocabulary(StringUtils.isBlank(rs.getString("is_kem_vocabulary")) ? null
                                    : rs.getString("is_kem_vocabulary"));
                            commonCode.setEnabled(StringUtils.isBlank(rs.getString("enabled")) ? null
                                    : rs.getString("enabled"));
                            commonCode.setSourceCode(StringUtils.isBlank(rs.getString("source_code")) ? null
                                    : new Integer(rs.getString("source_code")));
                            return commonCode;
                        }
                    });
        } catch (Exception e) {
            // On any failure, including a non-numeric type, the stack trace is printed and result
            // stays null. Callers therefore get null rather than an exception; the size log below
            // reports 0 in that case.
            e.printStackTrace();
        }
        logger.debug(new StringBuilder("---list.size()").append(result == null ? 0 : result.size()).toString());
        logger.debug(new StringBuilder(
                "[Elapsed Time] ").append((System.currentTimeMillis() - startTimes)).append(
                " ms [SQL Statement---] ").append(query).toString());

        return result;
    }

    /**
     * @description 공통 코드의 전체 건수를 반환한다
     */
    public int findTotalCount(String type) {
        // Counts code rows, either for one type or across all types, for use as the total in the
        // paged findByType.
        long startTimes = System.currentTimeMillis();
        StringBuffer query = new StringBuffer();
        int result = 0;

        // COUNT(ko_name) counts only rows whose ko_name is not NULL, so codes without a Korean
        // name are left out of this total.
        query.append("SELECT COUNT(ko_name)");
        query.append(" FROM COMMON_CODE");

        try {
            // 쿼리 실행.
            if (StringUtils.isBlank(type)) {
                // A blank type counts across every type with no bind parameters. Otherwise a WHERE
                // clause is appended and the type is parsed to Integer before binding.
                result = getJdbcTemplate().queryForInt(query.toString());
            } else {
                // The clause goes into the same buffer, so the SQL logged at the end matches the
                // branch that ran.
                query.append(" WHERE type = ?");
                result = getJdbcTemplate().queryForInt(query.toString(),
                        new Object[] { new Integer(type) });
            }

        } catch (Exception e) {
            // Any failure, such as a non-numeric type, leaves result at 0, which the paged query
            // then treats as an empty total.
            e.printStackTrace();
        }

        logger.debug(new StringBuilder(
                "[Elapsed Time] ").append((System.currentTimeMillis() - startTimes)).append(
                " ms [SQL Statement] ").append(query).toString());

        return result;
    }

    /**
     * <li>설명 : 공통 코드 타입 리스트 </li>
     */
    public List getCommonTypes() {
        // Lists every common code type, sorted by name, with only the key and the name filled on
        // each bean.
        long startTimes = System.currentTimeMillis();
        List list = null;

        try {
            // 쿼리 실행.
            list = getJdbcTemplate().query(
                    SQL_SELECT_COMMON_CODE_TYPE, new RowMapper() {
                        public Object mapRow(ResultSet rs, int rowNum)
                                throws SQLException {
                            CommonCode commonCode = new CommonCode();

                            // The type row's code column goes into the bean's type field.
                            // findByType(CommonCode) and the paged list also expose a type key in
                            // that field, and modifyCommonType reads it from there.
                            commonCode.setType(new Integer(
                                    StringUtils.isBlank(rs.getString("code")) ? null
                                            : rs.getString("code")));
                            commonCode.setName(
                                    StringUtils.isBlank(rs.getString("name")) ? null
                                            : rs.getString("name"));

                            return commonCode;
                        }
                    });

        } catch (Exception e) {
            // On failure the stack trace is printed and list stays null.
            e.printStackTrace();
        }

        logger.debug(new StringBuilder(
                "[Elapsed Time] ").append((System.currentTimeMillis() - startTimes)).append(
                " ms [SQL Statement] ").append(SQL_SELECT_COMMON_CODE_TYPE).toString());
        return list;
    }

    /**
     * <li>설명 : 공통 코드의 usable을 업데이트 한다. </li>
     *
     * @param ids "타입_코드" 형식의 식별자 목록
     * @param enable 사용 여부
     */
    public Integer enabledByTypeAndCode(String[] ids, String enable) {
        logger.debug("--------------------------enabledByTypeAndCode()-----------------------------");
        logger.debug(new StringBuilder("[enable]").append(enable).toString());
        // result becomes a count only when the first update runs, so an empty ids array returns
        // null rather than 0.
        Integer result = null;
        for (int i = 0; i < ids.length; i++) {
            // Each id is expected as type_code; for example "3_7" gives type 3 and code 7. The
            // first two pieces of the split are used, and both are parsed as integers below.
            String[] str = StringUtils.strSplit(ids[i], "_");
            String type = str[0];
            String code = str[1];

            // Adds this statement's update count to the running total; for example, ids "3_7" and
            // "3_8" that each match one row return 2. One statement runs per id. No exception is
            // caught here, so a bad id or a database error reaches the caller after any earlier
            // updates have already been sent.
            result = new Integer((result == null ? 0 : result.intValue()) + getJdbcTemplate().update(
                    SQL_UPDATE_COMMON_CODE_BY_TYPE_AND_CODE,
                    new Object[] { enable, new Integer(type),
                            new Integer(code) },
                    new int[] { Types.CHAR, Types.INTEGER, Types.INTEGER }));
        }
        return result;
    }

    /**
     * <li>설명 : 공통 코드를 생성한다. </li>
     */
    public int createCommonCode(CommonCode commonCode) {
        logger.debug("[DAO>createCommonCode()]--------------");
        logger.debug(new StringBuilder("[commonCode.getType()]").append(commonCode.getType()).toString());
        // This getMaxCode call runs its own query only to feed the log line. The code that is
        // actually inserted comes from a second call inside the update below.
        logger.debug(new StringBuilder("[commonCode.getCode()]").append(getMaxCode(commonCode.getType()).getCode()).toString());
        logger.debug(new StringBuilder("[commonCode.getKoName()]").append(commonCode.getKoName()).toString());
        logger.debug(new StringBuilder("[commonCode.getEnName()]").append(commonCode.getEnName()).toString());
        logger.debug(new StringBuilder("[commonCode.getSourceCode()]").append(commonCode.getSourceCode()).toString());
        logger.debug(new StringBuilder("[commonCode.getIsKemVocabulary()]").append(commonCode.getIsKemVocabulary()).toString());

        logger.debug("[DAO>1]");
        long startTimes = System.currentTimeMillis();

        int result = 0;
        logger.debug("[DAO>2]");
        try {
            // Values follow SQL_INSERT_COMMON_CODE's column order: the type; the next code from
            // getMaxCode (13 if the type's highest code is 12, or 1 if the type has none); the
            // names; the description; the source code; the vocabulary flag; and a literal "Y", so
            // every new code starts enabled. Blank strings are bound as NULL.
            result = getJdbcTemplate().update(
                    SQL_INSERT_COMMON_CODE,
                    new Object[] {
                            commonCode.getType(),
                            getMaxCode(commonCode.getType()).getCode(),
                            (StringUtils.isBlank(commonCode.getKoName()) ? null
                                    : commonCode.getKoName()),
                            (StringUtils.isBlank(commonCode.getEnName()) ? null
                                    : commonCode.getEnName()),
                            (StringUtils.isBlank(commonCode.getDescription()) ? null
                                    : commonCode.getDescription()),
                            commonCode.getSourceCode(),
                            (StringUtils.isBlank(commonCode.getIsKemVocabulary()) ? null
                                    : commonCode.getIsKemVocabulary()), "Y" },
                    new int[] { Types.INTEGER, Types.INTEGER, Types.VARCHAR,
                            Types.VARCHAR, Types.VARCHAR, Types.INTEGER,
                            Types.CHAR, Types.CHAR });
            logger.debug("[DAO>3]");
        } catch (Exception e) {
            logger.debug("[DAO>4]");
            // On failure result stays 0, so callers learn the outcome from the returned count
            // rather than from an exception.
            e.printStackTrace();
        }
        logger.debug("[DAO>5]");
        logger.debug(new StringBuilder(
                "[Elapsed Time] ").append((System.currentTimeMillis() - startTimes)).append(
                " ms [SQL Statement] ").append(SQL_INSERT_COMMON_CODE).toString());
        return result;

    }

    /**
     * <li>설명 : 공통 코드 타입을 생성한다. </li>
     */
    public int createCommonType(CommonCode commonCode) {
        logger.debug("[DAO>createCommonType()]--------------");
        // As in createCommonCode, this getMaxType call is separate from the one that supplies the
        // inserted key.
        logger.debug(new StringBuilder("[commonCode.getMaxType()]").append(getMaxType().getType()).toString());
        logger.debug(new StringBuilder("[commonCode.getName()]").append(commonCode.getName()).toString());
        logger.debug(new StringBuilder("[commonCode.getDescription()]").append(commonCode.getDescription()).toString());

        logger.debug("[DAO>1]");
        long startTimes = System.currentTimeMillis();

        int result = 0;
        try {
            // The new type's key is MAX(code)+1 over all types, or 1 when the table is empty. A
            // blank name or description is bound as NULL.
            result = getJdbcTemplate().update(
                    SQL_INSERT_COMMON_CODE_TYPE,
                    new Object[] {
                            (getMaxType().getType()),
                            (StringUtils.isBlank(commonCode.getName()) ? null
                                    : commonCode.getName()),
                            (StringUtils.isBlank(commonCode.getDescription()) ? null
                                    : commonCode.getDescription()) },
                    new int[] { Types.INTEGER, Types.VARCHAR, Types.VARCHAR });

            // A count other than 1 becomes an exception only so that it reaches the catch below,
            // which prints it; the method still returns the count.
            if (result != 1) {
                throw new Exception("DAO>createCommonType: 실패");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        logger.debug(new StringBuilder(
                "[Elapsed Time] ").append((System.currentTimeMillis() - startTimes)).append(
                " ms [SQL Statement] ").append(SQL_INSERT_COMMON_CODE_TYPE).toString());
        return result;

    }

    /**
     * Updates one code row, located by its type and code. The SET list writes type and code back
     * with the same values used in the WHERE, so the key stays as it was. enabled is always
     * written as "Y", so saving a code here leaves it enabled. Unlike the insert, ko_name and
     * en_name are bound exactly as given, with no blank-to-NULL step. Any failure is printed and 0
     * is returned.
     */
    public int modifyCommonCode(CommonCode commonCode) {
        logger.debug("[DAO>modifyCommonCode()]--------------");
        logger.debug(new StringBuilder("[commonCode.getType()]").append(commonCode.getType()).toString());
        logger.debug(new StringBuilder("[commonCode.getCode()]").append(commonCode.getCode()).toString());
        logger.debug(new StringBuilder("[commonCode.getKoName()]").append(commonCode.getKoName()).toString());
        logger.debug(new StringBuilder("[commonCode.getEnName()]").append(commonCode.getEnName()).toString());
        logger.debug(new StringBuilder("[commonCode.getDescription()]").append(commonCode.getDescription()).toString());
        logger.debug(new StringBuilder("[commonCode.getSourceCode()]").append(commonCode.getSourceCode()).toString());
        logger.debug(new StringBuilder("[commonCode.getIsKemVocabulary()]").append(commonCode.getIsKemVocabulary()).toString());

        logger.debug("[DAO>1]");
        long startTimes = System.currentTimeMillis();
        int result = 0;

        try {
            result = getJdbcTemplate().update(
                    SQL_UPDATE_COMMON_CODE_BY_CODE_AND_TYPE,
                    new Object[] {
                            commonCode.getType(),
                            commonCode.getCode(),
                            commonCode.getKoName(),
                            commonCode.getEnName(),
                            (StringUtils.isBlank(commonCode.getDescription()) ? null
                                    : commonCode.getDescription()),
                            commonCode.getSourceCode(),
                            (StringUtils.isBlank(commonCode.getIsKemVocabulary()) ? null
                                    : commonCode.getIsKemVocabulary()), "Y",
                            commonCode.getType(), commonCode.getCode() },
                    new int[] { Types.INTEGER, Types.INTEGER, Types.VARCHAR,
                            Types.VARCHAR, Types.VARCHAR, Types.INTEGER,
                            Types.CHAR, Types.CHAR, Types.INTEGER,
                            Types.INTEGER });
        } catch (Exception e) {
            e.printStackTrace();
        }
        logger.debug(new StringBuilder(
                "[Elapsed Time] ").append((System.currentTimeMillis() - startTimes)).append(
                " ms [SQL Statement] ").append(SQL_UPDATE_COMMON_CODE_BY_CODE_AND_TYPE).toString());
        return result;
    }

    /**
     * <li>설명 : 공통 코드 타입을 변경한다. </li>
     */
    public int modifyCommonType(CommonCode commonCode) {
        logger.debug("[DAO>modifyCommonType()]--------------");
        logger.debug(new StringBuilder("[commonCode.getCode()]").append(commonCode.getCode()).toString());
        logger.debug(new StringBuilder("[commonCode.getName()]").append(commonCode.getName()).toString());
        logger.debug(new StringBuilder("[commonCode.getDescription()]").append(commonCode.getDescription()).toString());

        logger.debug("[DAO>1]");

        long startTimes = System.currentTimeMillis();
        int result = 0;

        try {
            // The WHERE key comes from the bean's type field, the same field that getCommonTypes
            // and findByType(CommonCode) fill from a type row's code column. A blank name or
            // description is written as NULL.
            result = getJdbcTemplate().update(SQL_UPDATE_COMMON_CODE_TYPE_BY_CODE,

                    new Object[] {
                            (StringUtils.isBlank(commonCode.getName()) ? null
                                    : commonCode.getName()),
                            (StringUtils.isBlank(commonCode.getDescription()) ? null
                                    : commonCode.getDescription()),
                            commonCode.getType() },
                    new int[] { Types.VARCHAR, Types.VARCHAR, Types.INTEGER });

        } catch (Exception e) {
            // On failure the stack trace is printed and 0 is returned.
            e.printStackTrace();
        }
        logger.debug(new StringBuilder(
                "[Elapsed Time] ").append((System.currentTimeMillis() - startTimes)).append(
                " ms [SQL Statement] ").append(SQL_UPDATE_COMMON_CODE_TYPE_BY_CODE).toString());
        return result;
    }

    /**
     * <li>설명 : 타입과 코드로 공통 코드를 조회한다.</li>
     *
     * @return 해당 코드
     */
    public CommonCode findByCodeAndType(CommonCode commonCode) {
        logger.debug("--------------------------findByCodeAndType()------------------------------------");
        logger.debug(new StringBuilder("[commonCode.getType()]").append(commonCode.getType()).toString());
        logger.debug(new StringBuilder("[commonCode.getCode()]").append(commonCode.getCode()).toString());

        long startTimes = System.currentTimeMillis();
        // Starts as an empty bean. If queryForObject throws, for instance because no row or more
        // than one row matches, the assignment never happens and the caller gets this empty bean
        // rather than null.
        CommonCode result = new CommonCode();

        try {
            // The type is bound before the code to match the order of the WHERE clause. Each
            // column goes through isBlank, so NULL or blank values map to null fields.
            result = (CommonCode) getJdbcTemplate().queryForObject(
                    SQL_SELECT_COMMON_CODE_BY_CODE_AND_TYPE, new Object[] {
                            commonCode.getType(), commonCode.getCode() },
                    new RowMapper() {
                        public Object mapRow(ResultSet rs, int rowNum)
                                throws SQLException {
                            CommonCode code = new CommonCode();
                            code.setCode(StringUtils.isBlank(rs.getString("code")) ? null
                                    : new Integer(rs.getString("code")));
                            code.setType(StringUtils.isBlank(rs.getString("type")) ? null
                                    : new Integer(rs.getString("type")));
                            code.setKoName(StringUtils.isBlank(rs.getString("ko_name")) ? null
                                    : rs.getString("ko_name"));
                            code.setEnName(StringUtils.isBlank(rs.getString("en_name")) ? null
                                    : rs.getString("en_name"));
                            code.setDescription(StringUtils.isBlank(rs.getString("description")) ? null
                                    : rs.getString("description"));
                            code.setSourceCode(StringUtils.isBlank(rs.getString("source_code")) ? null
                                    : new Integer(rs.getString("source_code")));
                            code.setIsKemVocabulary(StringUtils.isBlank(rs.getString("is_kem_vocabulary")) ? null
                                    : rs.getString("is_kem_vocabulary"));
                            code.setEnabled(StringUtils.isBlank(rs.getString("enabled")) ? null
                                    : rs.getString("enabled"));
                            return code;
                        }
                    });

            // This check covers only a mapper that returns null. A missing row arrives as an
            // exception from queryForObject and skips straight to the catch.
            if (result == null) {
                throw new Exception(" DAO>findByCodeAndType>실패");
            } else {
                logger.debug("DAO>findByCodeAndType>성공");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        logger.debug("DAO>11111111111111111111");

        logger.debug(new StringBuilder(
                "[Elapsed Time] ").append((System.currentTimeMillis() - startTimes)).append(
                " ms [SQL Statement] ").append(SQL_SELECT_COMMON_CODE_BY_CODE_AND_TYPE).toString());
        return result;
    }

    /**
     * Looks up one type row by key. Its code goes into the bean's type field, alongside the name
     * and description.
     */
    public CommonCode findByType(CommonCode commonCode) {
        logger.debug("------------------findByType()------------------------");
        logger.debug(new StringBuilder("[commonCode.getType()]").append(commonCode.getType()).toString());
        long startTimes = System.currentTimeMillis();
        // Unlike findByCodeAndType, this starts as null, so a missing row, a duplicate key or any
        // other error gives the caller null.
        CommonCode result = null;

        try {
            result = (CommonCode) getJdbcTemplate().queryForObject(
                    SQL_SELECT_COMMON_CODE_TYPE_BY_TYPE,
                    new Object[] { commonCode.getType() }, new RowMapper() {
                        public Object mapRow(ResultSet rs, int rowNum)
                                throws SQLException {
                            CommonCode code = new CommonCode();
                            logger.debug(new StringBuilder("[rs.getString(code)]").append(rs.getString("code")).toString());
                            logger.debug(new StringBuilder("[rs.getString(name)]").append(rs.getString("name")).toString());
                            logger.debug(new StringBuilder("[rs.getString(description)]").append(rs.getString("description")).toString());
                            code.setType(StringUtils.isBlank(rs.getString("code")) ? null
                                    : new Integer(rs.getString("code")));
                            code.setName(StringUtils.isBlank(rs.getString("name")) ? null
                                    : rs.getString("name"));
                            code.setDescription(StringUtils.isBlank(rs.getString("description")) ? null
                                    : rs.getString("description"));
                            return code;
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }

        // result can be null here after a caught exception, so the field logging is guarded.
        if (result != null) {
            logger.debug(new StringBuilder(
                    "[result_commonCode.getType()]").append(result.getType()).toString());
            logger.debug(new StringBuilder(
                    "[result_commonCode.getName()]").append(result.getName()).toString());
            logger.debug(new StringBuilder(
                    "[result_commonCode.getDescription()]").append(result.getDescription()).toString());
        }
        logger.debug(new StringBuilder(
                "[Elapsed Time] ").append((System.currentTimeMillis() - startTimes)).append(
                " ms [SQL Statement] ").append(SQL_SELECT_COMMON_CODE_TYPE_BY_TYPE).toString());
        return result;
    }

    /**
     * <li>설명 : 타입으로 첫 번째 공통코드를 가져오기 위해..</li>
     *
     */
    public CommonCode findByTypeForFirstCode(String type) {
        long startTimes = System.currentTimeMillis();
        CommonCode result = null;

        try {
            // The inner select sorts the type's codes in ascending order, the middle select
            // numbers them with ROWNUM, and the outer select keeps num 1. The result is therefore
            // the code with the smallest value; for example, codes 4, 9 and 12 give 4. A type with
            // no codes, or a non-numeric type, makes the call throw, which is caught and leaves
            // null.
            result = (CommonCode) getJdbcTemplate().queryForObject(
                            SQL_SELECT_COMMON_CODE_BY_TYPE_FOR_FIRSTCODE,
                            new Object[] { new Integer(type) }, new RowMapper() {
                                public Object mapRow(ResultSet rs, int rowNum)
                                        throws SQLException {
                                    logger.debug(new StringBuilder("[rs.getRow()]").append(rs.getRow()).toString());
                                    CommonCode code = new CommonCode();
                                    code.setCode(StringUtils.isBlank(rs.getString("code")) ? null
                                                    : new Integer(rs.getString("code")));
                                    code.setType(StringUtils.isBlank(rs.getString("type")) ? null
                                                    : new Integer(rs.getString("type")));
                                    code.setKoName(StringUtils.isBlank(rs.getString("ko_name")) ? null
                                                    : rs.getString("ko_name"));
                                    code.setEnName(StringUtils.isBlank(rs.getString("en_name")) ? null
                                                    : rs.getString("en_name"));
                                    code.setDescription(StringUtils.isBlank(rs.getString("description")) ? null
                                                    : rs.getString("description"));
                                    code.setSourceCode(StringUtils.isBlank(rs.getString("source_code")) ? null
                                                    : new Integer(rs.getString("source_code")));
                                    code.setIsKemVocabulary(StringUtils.isBlank(rs.getString("is_kem_vocabulary")) ? null
                                                    : rs.getString("is_kem_vocabulary"));
                                    code.setEnabled(StringUtils.isBlank(rs.getString("enabled")) ? null
                                                    : rs.getString("enabled"));
                                    
                                    return code;
                                }
                            });   
        } catch (Exception e) {
            e.printStackTrace();
        }

        logger.debug(new StringBuilder(
                "[Elapsed Time] ").append((System.currentTimeMillis() - startTimes)).append(
                " ms [SQL Statement] ").append(SQL_SELECT_COMMON_CODE_BY_TYPE_FOR_FIRSTCODE).toString());
        return result;
    }

    /**
     * 
     * <li>설명 : 타입별 코드 목록 (type, code, ko_name)</li>
     */
    public List findByTypeForCodes(String type) {
        long startTimes = System.currentTimeMillis();
        List result = null;
        CommonCode code = new CommonCode();

        try {
            // Returns each code of one type with only type, code and ko_name filled. The SQL has
            // no ORDER BY, so the row order is whatever the database returns. A non-numeric type
            // or a database error leaves result null.
            result = getJdbcTemplate()
                    .query(SQL_SELECT_COMMON_CODE_BY_TYPE_FOR_CODES,
                            new Object[] { new Integer(type) },
                            new RowMapper() {
                                public Object mapRow(ResultSet rs, int rowNum)
                                        throws SQLException {
                                    CommonCode code = new CommonCode();
                                    code.setType(StringUtils.isBlank(rs.getString("type")) ? null
                                                    : new Integer(rs.getString("type")));
                                    code.setCode(StringUtils.isBlank(rs.getString("code")) ? null
                                                    : new Integer(rs.getString("code")));
                                    code.setKoName(StringUtils.isBlank(rs.getString("ko_name")) ? null
                                                    : rs.getString("ko_name"));
                                    
                                    return code;
                                }
                            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        logger.debug(new StringBuilder(
                "[Elapsed Time] ").append((System.currentTimeMillis() - startTimes)).append(
                " ms [SQL Statement] ").append(SQL_SELECT_COMMON_CODE_BY_TYPE_FOR_CODES).toString());
        return result;
    }

    /**
     * <li>설명 : 해당 타입의 다음 코드 값(최대 값 + 1)을 구하기 위해..</li>
     */
    public CommonCode getMaxCode(final Integer type) {

        long startTimes = System.currentTimeMillis();
        CommonCode result = null;

        try {
            // The Integer type is bound as given. For example, codes 1, 2 and 5 give 6. A type
            // with no rows produces a NULL column, which isBlank turns into "1". If the query
            // fails, the stack trace is printed and null is returned instead of a bean.
            result = (CommonCode) getJdbcTemplate().queryForObject(
                    SQL_SELECT_COMMON_CODE_FOR_MAXCODE, new Object[] { type },
                    new RowMapper() {
                        public Object mapRow(ResultSet rs, int rowNum)
                                throws SQLException {
                            CommonCode code = new CommonCode();


                            code
                                    .setCode(new Integer(StringUtils.isBlank(rs.getString("code")) ? "1"
                                            : rs.getString("code")));
                            return code;
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }

        logger.debug(new StringBuilder(
                "[Elapsed Time] ").append((System.currentTimeMillis() - startTimes)).append(
                " ms [SQL Statement] ").append(SQL_SELECT_COMMON_CODE_FOR_MAXCODE).toString());

        return result;

    }

    /**
     * <li>설명 : 공통 코드 타입의 다음 번호(가장 큰 번호 + 1)를 가져옴.</li>
     *
     */
    public CommonCode getMaxType() {

        long startTimes = System.currentTimeMillis();
        CommonCode result = null;

        try {
            // Works like getMaxCode but across the whole type table with no parameter: the highest
            // type code plus one, or 1 when the table is empty, stored in the bean's type field.
            // If the query fails, null is returned.
            result = (CommonCode) getJdbcTemplate().queryForObject(
                    SQL_SELECT_COMMON_CODE_TYPE_FOR_MAXTYPE, new RowMapper() {
                        public Object mapRow(ResultSet rs, int rowNum)
                                throws SQLException {
                            CommonCode code = new CommonCode();
                            code
                                    .setType(new Integer(StringUtils.isBlank(rs.getString("type")) ? "1"
                                            : rs.getString("type")));
                            return code;
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }

        logger.debug(new StringBuilder(
                "[Elapsed Time] ").append((System.currentTimeMillis() - startTimes)).append(
                " ms [SQL Statement] ").append(SQL_SELECT_COMMON_CODE_TYPE_FOR_MAXTYPE).toString());
        return result;
    }

}
