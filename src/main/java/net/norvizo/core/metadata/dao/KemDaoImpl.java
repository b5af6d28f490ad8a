/*
 * Stores and reads learning-metadata records (Kem objects) in an Oracle schema through Spring's
 * JdbcTemplate. Each record has one parent row plus child rows for technical data, language
 * strings, contributors with their vCards, relations, course placement, and maps to the user,
 * organization and university. Each create entry point draws or derives a record id, stamps
 * identifiers into the Kem, and hands off to createByMeta, which validates with the injected
 * KemValidator and inserts the parent row before the child rows that carry its id. The edit path,
 * updateByMeta, validates the same way and then, inside one transaction from the injected
 * TransactionTemplate, rewrites the parent row and deletes and rebuilds most child rows. The read
 * side counts and pages rows with status_code 6, over the whole table or a created-date window and
 * set spec, and attaches list-set names to each row it maps.
 */
package net.norvizo.core.metadata.dao;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.norvizo.core.metadata.kem.Classification;
import net.norvizo.core.metadata.kem.Contribute;
import net.norvizo.core.metadata.kem.Description;
import net.norvizo.core.metadata.kem.Entity;
import net.norvizo.core.metadata.kem.Kem;
import net.norvizo.core.metadata.kem.Keyword;
import net.norvizo.core.metadata.kem.OaiHeader;
import net.norvizo.core.metadata.kem.Relation;
import net.norvizo.core.metadata.kem.RightsHolder;
import net.norvizo.core.metadata.kem.SubTitle;
import net.norvizo.core.metadata.kem.Taxon;
import net.norvizo.core.metadata.kem.TaxonPath;
import net.norvizo.core.metadata.kem.Technical;
import net.norvizo.core.metadata.kem.Title;
import net.norvizo.core.metadata.kem.types.LangString;
import net.norvizo.core.taxonomy.vo.Taxonomy;
import net.norvizo.tools.validator.KemValidator;
import net.norvizo.util.SqlUtils;
import net.norvizo.util.StringUtils;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.support.JdbcDaoSupport;
import org.springframework.jdbc.core.support.SqlLobValue;
import org.springframework.jdbc.support.lob.OracleLobHandler;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Extends JdbcDaoSupport, so every statement runs through getJdbcTemplate() on the DataSource
 * configured for the DAO, and the logger used throughout is the protected one that base class
 * provides.
 */
public class KemDaoImpl extends JdbcDaoSupport implements KemDao {

	boolean errFlg = false;

	/**
	 * Turns serialized XML into CLOB parameters through SqlLobValue when the parent row is
	 * inserted or updated, so it must be set before any create or update call.
	 */
	private OracleLobHandler oracleLobHandler;

	/**
	 * Supplies the transaction for the edit steps of updateByMeta; createByMeta does not use it.
	 */
	private TransactionTemplate transactionTemplate;

	/**
	 * Keeps state across initialize, validate and getErrors, so every validating method calls them
	 * in that order for one record and then reports only the first entry of the error map.
	 */
	private KemValidator kemValidator;

	/**
	 * Counts all rows with status_code 6, with no organization, date or business-type filter;
	 * size() returns it and SQL_SELECT_KEM pages the same rows.
	 */
	public static final String SQL_SELECT_KEM_SIZE =
				"SELECT count(*) as cnt " +
				" FROM DCOLL_kem " +
				" WHERE status_code = 6";

	/**
	 * The two placeholders are the window bounds as text in the yyyy-mm-dd"T"hh24:mi:ss"Z" layout,
	 * with both ends included by BETWEEN. Rows mapped to organization 7 or 9, or with business
	 * type 3, 4 or 5, are left out; a NULL business type is read as 0 and so kept. Because the
	 * count runs over the join with the organization map, a record with two qualifying map rows
	 * counts twice.
	 */
	public static final String SQL_SELECT_KEM_SIZE_BY_CREATED_DATE =
				"SELECT count(*) as cnt " +
				" FROM DCOLL_kem a, DCOLL_kem_organization_map b " +
				"WHERE a.id = b.kem_id " +
				"  AND b.organization_id not in (7, 9) " +
				"  AND created_date between to_date(?, 'yyyy-mm-dd\"T\"hh24:mi:ss\"Z\"') " +
				"  AND to_date(?, 'yyyy-mm-dd\"T\"hh24:mi:ss\"Z\"') " +
				"  AND status_code = 6 " +
				"  AND nvl(a.business_type_code, 0) not in (3, 4, 5)";

	/**
	 * Adds a third placeholder, a set spec: only type codes listed for it in listsets pass, so a
	 * set spec with no listsets rows gives 0.
	 */
	public static final String SQL_SELECT_KEM_SIZE_BY_CREATED_DATE_SET_SPEC =
				"SELECT count(*) as cnt " +
				" FROM DCOLL_kem a, DCOLL_kem_organization_map b " +
				"WHERE a.id = b.kem_id " +
				"  AND b.organization_id not in (7, 9) " +
				"  AND created_date between to_date(?, 'yyyy-mm-dd\"T\"hh24:mi:ss\"Z\"') " +
				"  AND to_date(?, 'yyyy-mm-dd\"T\"hh24:mi:ss\"Z\"') " +
				"  AND learning_resource_type_code in (SELECT common_code_value FROM listsets WHERE setspec = ?) " +
				"  AND status_code = 6 " +
				"  AND nvl(a.business_type_code, 0) not in (3, 4, 5)";

	/**
	 * Returns several rows when several records share a source id; findBySrcId maps them all and
	 * createForSp uses the first.
	 */
	public static final String SQL_SELECT_KEM_BY_SOURCE_META_ID =
				"SELECT id" +
				"     , learning_resource_type_code" +
				"     , language_code" +
				"     , taxon_id" +
				"     , ccl_id" +
				"     , lom_xml" +
				"     , is_valid_url" +
				"     , status_code" +
				"     , source_meta_id" +
				"     , created_date" +
				"     , updated_date" +
				"  FROM DCOLL_kem" +
				" WHERE source_meta_id = ?";

	/**
	 * Same column list as the source-id query, keyed on the record id instead.
	 */
	public static final String SQL_SELECT_KEM_BY_KEM_ID =
				"SELECT id" +
				"     , learning_resource_type_code" +
				"     , language_code" +
				"     , taxon_id" +
				"     , ccl_id" +
				"     , lom_xml" +
				"     , is_valid_url" +
				"     , status_code" +
				"     , source_meta_id" +
				"     , created_date" +
				"     , updated_date" +
				"  FROM DCOLL_kem" +
				" WHERE id = ?";

	public static final String SQL_SIZE_SELECT_KEM_BY_KEM_ID =
				"SELECT COUNT(*)" +
				"  FROM DCOLL_kem" +
				" WHERE id = ?";

	/**
	 * Page query for the rows sizeByCreatedDate counts: its WHERE clause matches that count
	 * query's, so totals and pages agree, and rows come newest id first. A filter change here has
	 * to be made in the count query too.
	 */
	public static final String SQL_SELECT_KEM_BY_CREATED_DATE =
				"SELECT id" +
				"     , learning_resource_type_code" +
				"     , language_code" +
				"     , taxon_id" +
				"     , ccl_id" +
				"     , lom_xml" +
				"     , is_valid_url" +
				"     , status_code" +
				"     , source_meta_id" +
				"     , created_date" +
				"     , updated_date" +
				"  FROM DCOLL_kem a, DCOLL_kem_organization_map b" +
				" WHERE a.id = b.kem_id" +
				"   AND b.organization_id not in (7, 9)" +
				"   AND created_date between to_date(?, 'yyyy-mm-dd\"T\"hh24:mi:ss\"Z\"') and to_date(?, 'yyyy-mm-dd\"T\"hh24:mi:ss\"Z\"')" +
				"   AND status_code = 6" +
				"   AND nvl(a.business_type_code, 0) not in (3, 4, 5)" +
				" ORDER BY id desc";

	/**
	 * The records that SQL_SELECT_KEM_SIZE counts, newest first.
	 */
	public static final String SQL_SELECT_KEM =
				"SELECT id" +
				"     , learning_resource_type_code" +
				"     , lom_xml" +
				"     , source_meta_id" +
				"     , created_date" +
				"  FROM DCOLL_kem" +
				" WHERE status_code = 6" +
				" ORDER BY id desc";

	/**
	 * Paged twin of SQL_SELECT_KEM_SIZE_BY_CREATED_DATE_SET_SPEC with the same placeholder order:
	 * start, end, set spec.
	 */
	public static final String SQL_SELECT_KEM_BY_CREATED_DATE_SET_SPEC =
				"SELECT id" +
				"     , learning_resource_type_code" +
				"     , language_code" +
				"     , taxon_id" +
				"     , ccl_id" +
				"     , lom_xml" +
				"     , is_valid_url" +
				"     , status_code" +
				"     , source_meta_id" +
				"     , created_date" +
				"     , updated_date" +
				"  FROM DCOLL_kem a, DCOLL_kem_organization_map b" +
				" WHERE a.id = b.kem_id" +
				"   AND b.organization_id not in(7, 9)" +
				"   AND created_date between to_date(?, 'yyyy-mm-dd\"T\"hh24:mi:ss\"Z\"') and to_date(?, 'yyyy-mm-dd\"T\"hh24:mi:ss\"Z\"')" +
				"   AND learning_resource_type_code in (SELECT common_code_value FROM listsets WHERE setspec = ?)" +
				"   AND status_code = 6" +
				"   AND nvl(a.business_type_code, 0) not in (3, 4, 5)" +
				" ORDER BY id desc";

	/**
	 * Maps a common-code pair to list-set rows; the readers pass type 35 and the record's
	 * learning_resource_type_code, and keep only setspec.
	 */
	public static final String SQL_SELECT_LISTSETS_BY_COMMON_CODE =
				"SELECT id" +
				"     , setspec" +
				"     , setname" +
				"  FROM listsets" +
				" WHERE common_code_type = ?" +
				"   AND common_code_value = ?";

	/**
	 * Oracle applies CONNECT BY before WHERE, so this walks the subtree whose root has exactly the
	 * given en_name (case-sensitive) and then keeps rows whose Korean or English name matches
	 * case-insensitively, the root included. Placeholders are Korean name, English name, root
	 * name. queryForObject requires one row: none becomes null in findTaxonomyByName, several
	 * become a DaoException.
	 */
	public static final String SQL_SELECT_TAXONOMY_BY_NAME =
				"SELECT id" +
				"     , ko_name" +
				"     , en_name" +
				"     , parent_id" +
				"     , source_code" +
				"     , origin_code" +
				"  FROM taxonomy" +
				" WHERE lower(ko_name) = lower(?) " +
				"   OR lower(en_name) = lower(?)" +
				" START WITH en_name = ?" +
				" CONNECT BY prior id = parent_id";

	/**
	 * A root is a row with no parent; its English name is compared case-insensitively.
	 */
	public static final String SQL_SELECT_TAXONOMY_FOR_ROOT =
				"SELECT id" +
				"     , ko_name" +
				"     , en_name" +
				"     , parent_id" +
				"     , source_code" +
				"     , origin_code" +
				"  FROM taxonomy" +
				" WHERE parent_id is null" +
				"   AND lower(en_name) = lower(?)";

	/**
	 * createTaxonomy binds NULL for source_code and origin_code.
	 */
	public static final String SQL_INSERT_TAXONOMY =
				"INSERT INTO taxonomy (" +
				"    id" +
				"  , ko_name" +
				"  , en_name" +
				"  , parent_id" +
				"  , source_code" +
				"  , origin_code" +
				" ) VALUES (" +
				"    ?" +
				"  , ?" +
				"  , ?" +
				"  , ?" +
				"  , ?" +
				"  , ?" +
				")";

	public void setOracleLobHandler(OracleLobHandler oracleLobHandler) {
		this.oracleLobHandler = oracleLobHandler;
	}

	public void setTransactionTemplate(TransactionTemplate transactionTemplate) {
		this.transactionTemplate = transactionTemplate;
	}

	public TransactionTemplate getTransactionTemplate() {
		return this.transactionTemplate;
	}

	public void setKemValidator(KemValidator kemValidator) {
		this.kemValidator = kemValidator;
	}

	/**
	 * queryForInt needs the single count row; any failure, such as a lost connection, is rethrown
	 * as DaoException carrying the original message and cause.
	 */
	public int size() throws DaoException {
		long startTime = System.currentTimeMillis();
		try {
			int size = getJdbcTemplate().queryForInt(SQL_SELECT_KEM_SIZE);
			logger.debug("[Elapsed Time] " + (System.currentTimeMillis() - startTime) + " ms " +
					"[SQL Statement] " + SQL_SELECT_KEM_SIZE);
			return size;
		} catch(Exception e) {
			throw new DaoException(e.getMessage(), e);
		}
	}

	/**
	 * Dates are bound as VARCHAR and parsed by Oracle's to_date, so a string in any other layout
	 * fails in the database and surfaces here as DaoException.
	 */
	public int sizeByCreatedDate(String fromDate, String toDate) throws DaoException {
		long startTime = System.currentTimeMillis();
		try {
			int size = getJdbcTemplate().queryForInt(SQL_SELECT_KEM_SIZE_BY_CREATED_DATE,
					new Object[] { fromDate, toDate },
					new int[] { Types.VARCHAR, Types.VARCHAR });
			logger.debug("[Elapsed Time] " + (System.currentTimeMillis() - startTime) + " ms " +
					"[SQL Statement] " + SQL_SELECT_KEM_SIZE_BY_CREATED_DATE);
			return size;
		} catch(Exception e) {
			throw new DaoException(e.getMessage(), e);
		}
	}

	/**
	 * Bound in the order start, end, set spec to match the three placeholders.
	 */
	public int sizeByCreatedDateSetSpec(String fromDate, String toDate, String setSpec) throws DaoException {
		long startTime = System.currentTimeMillis();
		try {
			int size = getJdbcTemplate().queryForInt(SQL_SELECT_KEM_SIZE_BY_CREATED_DATE_SET_SPEC,
					new Object[] { fromDate, toDate, setSpec },
					new int[] { Types.VARCHAR, Types.VARCHAR, Types.VARCHAR });
			logger.debug("[Elapsed Time] " + (System.currentTimeMillis() - startTime) + " ms " +
					"[SQL Statement] " + SQL_SELECT_KEM_SIZE_BY_CREATED_DATE);
			return size;
		} catch(Exception e) {
			throw new DaoException(e.getMessage(), e);
		}
	}

	/**
	 * Pages the status-6 rows with no arguments and returns only their source identifiers.
	 */
	public List findAllSrcIds(int beginNo, int size) throws DaoException {
		return findSrcIds(SQL_SELECT_KEM, beginNo, size, new Object[0]);
	}

	/**
	 * Same filters as sizeByCreatedDate, returning only the source identifiers of one page.
	 */
	public List findSrcIdsByCreatedDate(int beginNo, int size, String fromDate, String toDate) throws DaoException {
		return findSrcIds(SQL_SELECT_KEM_BY_CREATED_DATE, beginNo, size, new Object[] { fromDate, toDate });
	}

	/**
	 * The source identifiers of one page of the records that the query selects.
	 */
	private List findSrcIds(String sql, int beginNo, int size, Object[] args) throws DaoException {
		try {
			// The outer SELECT keeps only source_meta_id and orders by rn, so the paging query
			// built by SqlUtils must expose a column named rn; ordering by it restores the inner
			// newest-first order, which SQL does not carry through an outer query on its own.
			// queryForList with String.class needs one column per row, which this outer select
			// gives.
			String query = "SELECT source_meta_id FROM (" + SqlUtils.createQueryForPaging(sql, beginNo, size) + ") ORDER BY rn";
			return getJdbcTemplate().queryForList(query, args, String.class);
		} catch(Exception e) {
			throw new DaoException(e.getMessage(), e);
		}
	}

	/**
	 * Returns an empty list when nothing matches; each mapped row costs one extra list-set query.
	 */
	public List findBySrcId(String srcId) throws DaoException {
		long startTime = System.currentTimeMillis();
		try {
			String query = SQL_SELECT_KEM_BY_SOURCE_META_ID;

			List kems = getJdbcTemplate().query(
				query,
				new Object[] { srcId },
				new int[] { Types.VARCHAR },
				new RowMapper() {

					public Object mapRow(ResultSet rs,int rowNum) throws SQLException {
						Kem kem = new Kem();
						kem.setKemId(rs.getString("id"));
						kem.setLearningResourceTypeCode(rs.getInt("learning_resource_type_code"));
						kem.setLanguage_code(rs.getString("language_code"));
						// getInt reads a SQL NULL as 0, so a record with no CCL or type code comes
						// back with 0 here, not -1.
						kem.setCclid(rs.getInt("ccl_id"));
						kem.setStatusCode(rs.getInt("status_code"));

						OaiHeader oaiHeader = new OaiHeader();
						oaiHeader.setSrcId(rs.getString("source_meta_id"));
						oaiHeader.setCreatedDate(rs.getTimestamp("created_date"));
						oaiHeader.setUpdatedDate(rs.getTimestamp("updated_date"));
						// This query runs inside the row mapper while the outer result set is
						// still open; findListSetsByCommonCode rethrows failures as SQLException,
						// the one checked type mapRow may throw, which aborts the whole read.
						oaiHeader.setListSets(findListSetsByCommonCode(35, rs.getInt("learning_resource_type_code")));
						// SqlUtils.xmlString turns the lom_xml column object returned by the
						// driver into the string kept in the header.
						oaiHeader.setMetadataXml(SqlUtils.xmlString(rs.getObject("lom_xml")));
						kem.setOaiHeader(oaiHeader);

						return kem;
					}
				}
			);

			logger.debug("[Elapsed Time] " + (System.currentTimeMillis() - startTime) + " ms " +
					"[SQL Statement] " + query);

			return kems;
		} catch(Exception e) {
			throw new DaoException(e.getMessage(), e);
		}
	}

	public List findAll(int beginNo, int size) throws DaoException {
		return findKems(SQL_SELECT_KEM, beginNo, size, new Object[0]);
	}

	public List findByCreatedDate(int beginNo, int size, String fromDate, String toDate) throws DaoException {
		return findKems(SQL_SELECT_KEM_BY_CREATED_DATE, beginNo, size, new Object[] { fromDate, toDate });
	}

	/**
	 * The mapper reads only id, learning_resource_type_code, source_meta_id, created_date and
	 * lom_xml, the columns SQL_SELECT_KEM selects, so any query passed here must provide them;
	 * arguments are bound without explicit SQL types.
	 */
	private List findKems(String sql, int beginNo, int size, Object[] args) throws DaoException {
		long startTime = System.currentTimeMillis();
		try {
			String query = SqlUtils.createQueryForPaging(sql, beginNo, size);

			List kems = getJdbcTemplate().query(
				query,
				args,
				new RowMapper() {

					public Object mapRow(ResultSet rs,int rowNum) throws SQLException {
						Kem kem = new Kem();
						kem.setKemId(rs.getString("id"));

						// Read once and reused for the list-set lookup.
						int learningResourceTypeCode = rs.getInt("learning_resource_type_code");

						OaiHeader oaiHeader = new OaiHeader();
						oaiHeader.setSrcId(rs.getString("source_meta_id"));
						oaiHeader.setCreatedDate(rs.getTimestamp("created_date"));
						oaiHeader.setListSets(
								findListSetsByCommonCode(35, learningResourceTypeCode)
						);
						oaiHeader.setMetadataXml(SqlUtils.xmlString(rs.getObject("lom_xml")));
						kem.setOaiHeader(oaiHeader);

						return kem;
					}
				}
			);

			logger.debug("[Elapsed Time] " + (System.currentTimeMillis() - startTime) + " ms " +
					"[SQL Statement] " + query.toString());

			return kems;
		} catch(Exception e) {
			throw new DaoException(e.getMessage(), e);
		}
	}

	/**
	 * Unlike findKems, passes the XML text through StringUtils.nullCheck with an empty-string
	 * fallback before storing it, and binds all three arguments as VARCHAR.
	 */
	public List findByCreatedDateSetSpec(int beginNo, int size, String fromDate, String toDate, String setSpec) throws DaoException {
		long startTime = System.currentTimeMillis();
		try {
			String query = SqlUtils.createQueryForPaging(SQL_SELECT_KEM_BY_CREATED_DATE_SET_SPEC, beginNo, size);

			List kems = getJdbcTemplate().query(
				query,
				new Object[] { fromDate, toDate, setSpec },
				new int[] { Types.VARCHAR, Types.VARCHAR, Types.VARCHAR },
				new RowMapper() {

					public Object mapRow(ResultSet rs,int rowNum) throws SQLException {
						Kem kem = new Kem();
						kem.setKemId(rs.getString("id"));

						int learningResourceTypeCode = rs.getInt("learning_resource_type_code");
						String lomXml = StringUtils.nullCheck(SqlUtils.xmlString(rs.getObject("lom_xml")), "");

						OaiHeader oaiHeader = new OaiHeader();
						oaiHeader.setSrcId(rs.getString("source_meta_id"));
						oaiHeader.setCreatedDate(rs.getTimestamp("created_date"));
						oaiHeader.setListSets(
								findListSetsByCommonCode(35, learningResourceTypeCode)
						);
						oaiHeader.setMetadataXml(lomXml);
						kem.setOaiHeader(oaiHeader);

						return kem;
					}
				}
			);

			logger.debug("[Elapsed Time] " + (System.currentTimeMillis() - startTime) + " ms " +
					"[SQL Statement] " + query.toString());

			return kems;
		} catch(Exception e) {
			throw new DaoException(e.getMessage(), e);
		}
	}

	/**
	 * The organization must have a catalog name, otherwise the call stops before the sequence is
	 * touched. The new id is appended to the catalog name to form the record identifier, e.g.
	 * catalog ABC and id 1234 give ABC1234, which is added to both the general and meta-metadata
	 * identifier lists.
	 */
	public int createCourse(Kem kem, String usrId, int orgId, int univId) throws DaoException {
		long startTime = System.currentTimeMillis();

		try {
			String catalog = getCatalog(orgId);
			if(catalog == null)
				throw new DaoException("[" + orgId + "] 기관에 대한 카탈로그가 존재하지 않습니다.");

			int kemId = nextId("kem_id_seq");
			String kocwId = catalog + kemId;

			kem.getGeneral().addIdentifier(catalog, kocwId);
			kem.getMetaMetadata().addIdentifier(catalog, kocwId);

			int cclId = -1;
			// A missing classification or non-numeric taxon text throws here and ends as
			// DaoException before any row is written.
			int taxonId = Integer.parseInt(kem.getClassification().getTaxonId().getText());
			int courseId = -1;
			// Type 1 with courseId -1 means createByMeta writes no course_info row, and cclId -1
			// stores ccl_id as NULL.
			int learningResourceType = 1;
			int statusCode = 1;
			// Read back under the catalog key just used, after addIdentifier has run on the
			// meta-metadata section.
			String srcId = kem.getMetaMetadata().getIdentifier(catalog);

			// createByMeta returns the id it was given, so the value returned is the sequence
			// number drawn above.
			kemId = createByMeta(kemId, kem, usrId, orgId, learningResourceType, cclId, taxonId, srcId, courseId, univId, statusCode, null,null);

			logger.debug("[Elapsed Time] " + (System.currentTimeMillis() - startTime) + " ms " +
					"[SQL Statement] createForTrans()");

			return kemId;
		} catch(Exception e) {
			throw new DaoException(e.getMessage(), e);
		}
	}

	/**
	 * Differs from createCourse in that the record is type 2 under the given course, so
	 * createByMeta appends a course_info row, and the CCL id comes from the alias lookup (-1,
	 * stored as NULL, when the alias is unknown).
	 */
	public int createLecture(Kem kem, String usrId, int orgId, int courseId, String ccl, String term, int univId) throws DaoException {
		long startTime = System.currentTimeMillis();

		try {
			String catalog = getCatalog(orgId);
			if(catalog == null)
				throw new DaoException("[" + orgId + "] 기관에 대한 카탈로그가 존재하지 않습니다.");

			int kemId = nextId("kem_id_seq");
			String kocwId = catalog + kemId;

			kem.getGeneral().addIdentifier(catalog, kocwId);
			kem.getMetaMetadata().addIdentifier(catalog, kocwId);

			int cclId = findCclIdByAlias(ccl);
			int taxonId = Integer.parseInt(kem.getClassification().getTaxonId().getText());
			int learningResourceType = 2;
			int statusCode = 1;
			String srcId = kem.getMetaMetadata().getIdentifier(catalog);

			kemId = createByMeta(kemId, kem, usrId, orgId, learningResourceType, cclId, taxonId, srcId, courseId, univId, statusCode,null,null);

			logger.debug("[Elapsed Time] " + (System.currentTimeMillis() - startTime) + " ms " +
					"[SQL Statement] createForTrans()");

			return kemId;
		} catch(Exception e) {
			throw new DaoException(e.getMessage(), e);
		}
	}

	/**
	 * Takes the same steps and fixed values as createCourse.
	 */
	public int createForXml(Kem kem, String usrId, int orgId, int univId) throws DaoException {
		long startTime = System.currentTimeMillis();

		try {
			String catalog = getCatalog(orgId);
			if(catalog == null)
				throw new DaoException("[" + orgId + "] 기관에 대한 카탈로그가 존재하지 않습니다.");

			int kemId = nextId("kem_id_seq");
			String kocwId = catalog + kemId;

			kem.getGeneral().addIdentifier(catalog, kocwId);
			kem.getMetaMetadata().addIdentifier(catalog, kocwId);

			int cclId = -1;
			int taxonId = Integer.parseInt(kem.getClassification().getTaxonId().getText());
			int courseId = -1;
			int learningResourceType = 1;
			int statusCode = 1;
			String srcId = kem.getMetaMetadata().getIdentifier(catalog);

			kemId = createByMeta(kemId, kem, usrId, orgId, learningResourceType, cclId, taxonId, srcId, courseId, univId, statusCode, null,null);

			logger.debug("[Elapsed Time] " + (System.currentTimeMillis() - startTime) + " ms " +
					"[SQL Statement] createForTrans()");

			return kemId;
		} catch(Exception e) {
			throw new DaoException(e.getMessage(), e);
		}
	}

	/** 
	 * 엑셀 등록
	 */
	public int createForExcel(Kem kem, String usrId, int orgId, String ccl, String term, int univId, String campusId) throws DaoException {
		// Spreadsheet import: CCL comes from the alias, term and campus are passed on, and a
		// record with the same Korean title and authors is refused before anything is written.
		long startTime = System.currentTimeMillis();

		try {
			String catalog = getCatalog(orgId);
			if(catalog == null)
				throw new DaoException("[" + orgId + "] 기관에 대한 카탈로그가 존재하지 않습니다.");

			// The id is drawn before the duplicate check, so a refused duplicate still consumes a
			// sequence value; no identifier is added to the Kem on this path.
			int kemId = nextId("kem_id_seq");

			int cclId = findCclIdByAlias(ccl);
			int taxonId = Integer.parseInt(kem.getClassification().getTaxonId().getText());
			int courseId = -1;
			int learningResourceType = 1;
			int statusCode = 1;
			// Looked up under the catalog key without adding one first, so it is whatever the
			// imported Kem already carries for that key.
			String srcId = kem.getMetaMetadata().getIdentifier(catalog);
			
			// Returns the first stored record id whose Korean title and merged author names match,
			// or 0.
			int duplicateId = checkDuplicate(kem);
			if (duplicateId != 0)
				throw new DaoException("[" + duplicateId + "] 같은 제목과 저자의 강좌가 이미 등록되어 있습니다.");
			// Term and campus pass through here, so createByMeta writes the university map row
			// with the campus id when univId is not -1 and campusId is not null.
			kemId = createByMeta(kemId, kem, usrId, orgId, learningResourceType, cclId, taxonId, srcId, courseId, univId, statusCode,term,campusId);

			logger.debug("[Elapsed Time] " + (System.currentTimeMillis() - startTime) + " ms " +
					"[SQL Statement] createForTrans()");

			return kemId;
		} catch(Exception e) {
			throw new DaoException(e.getMessage(), e);
		}
	}

	/**
	 * Lecture variant of createForExcel: type 2 under courseId, with CCL, term and campus passed
	 * on and no duplicate check.
	 */
	public int createLectureForExcel(Kem kem, String usrId, int orgId, int courseId, String ccl, String term, int univId, String campusId) throws DaoException {
		long startTime = System.currentTimeMillis();

		try {
			String catalog = getCatalog(orgId);

			int kemId = nextId("kem_id_seq");

			int cclId = findCclIdByAlias(ccl);
			int taxonId = Integer.parseInt(kem.getClassification().getTaxonId().getText());
			int learningResourceType = 2;
			int statusCode = 1;
			String srcId = kem.getMetaMetadata().getIdentifier(catalog);

			kemId = createByMeta(kemId, kem, usrId, orgId, learningResourceType, cclId, taxonId, srcId, courseId, univId, statusCode,term,campusId);

			logger.debug("[Elapsed Time] " + (System.currentTimeMillis() - startTime) + " ms " +
					"[SQL Statement] createForTrans()");

			return kemId;
		} catch(Exception e) {
			throw new DaoException(e.getMessage(), e);
		}
	}

	/**
	 * No sequence value is drawn; the id already embedded in the general identifier under the
	 * organization's catalog is reused, so that identifier must be present. univId -1 means no
	 * university map row.
	 */
	public int createForTrans(Kem kem, String usrId, int orgId, int learningResourceType) throws DaoException {
		long startTime = System.currentTimeMillis();

		try {
			String catalog = getCatalog(orgId);

			// A missing identifier gives null and a NullPointerException below; replaceAll removes
			// every occurrence of the fixed prefix, so the prefix followed by 123 gives 123, while
			// any other leftover text fails parseInt. Either case ends as DaoException.
			String kocwId = kem.getGeneral().getIdentifier(catalog);

			// KEM id 는 KOCW{KemId} 형식의 식별자에서 얻는다.
			int kemId = Integer.parseInt(kocwId.replaceAll("KOCW", ""));
			int cclId = -1;
			int taxonId = Integer.parseInt(kem.getClassification().getTaxonId().getText());
			int courseId = -1;
			int univId = -1;
			int statusCode = 1;
			String srcId = kem.getMetaMetadata().getIdentifier(catalog);

			kemId = createByMeta(kemId, kem, usrId, orgId, learningResourceType, cclId, taxonId, srcId, courseId, univId, statusCode,null,null);

			logger.debug("[Elapsed Time] " + (System.currentTimeMillis() - startTime) + " ms " +
					"[SQL Statement] createForTrans()");

			return kemId;
		} catch(Exception e) {
			throw new DaoException(e.getMessage(), e);
		}
	}

	/**
	 * Lecture twin of createForTrans: type 2 under the given course, with the same id recovery
	 * from the general identifier.
	 */
	public int createLectureForTrans(Kem kem, String usrId, int orgId, int courseId) throws DaoException {
		long startTime = System.currentTimeMillis();

		try {
			String catalog = getCatalog(orgId);

			String kocwId = kem.getGeneral().getIdentifier(catalog);

			// KEM id 는 KOCW{KemId} 형식의 식별자에서 얻는다.
			int kemId = Integer.parseInt(kocwId.replaceAll("KOCW", ""));

			int cclId = -1;
			int taxonId = Integer.parseInt(kem.getClassification().getTaxonId().getText());
			int learningResourceType = 2;
			int univId = -1;
			int statusCode = 1;
			String srcId = kem.getMetaMetadata().getIdentifier(catalog);

			kemId = createByMeta(kemId, kem, usrId, orgId, learningResourceType, cclId, taxonId, srcId, courseId, univId, statusCode,null,null);

			logger.debug("[Elapsed Time] " + (System.currentTimeMillis() - startTime) + " ms " +
					"[SQL Statement] createLectureForTrans()");

			return kemId;
		} catch(Exception e) {
			throw new DaoException(e.getMessage(), e);
		}
	}

	/**
	 * Harvested record with no university and no course.
	 */
	public int createForSp(Kem kem, String usrId, int orgId) throws DaoException {
		return createForSp(kem, usrId, orgId, -1);
	}

	/**
	 * No course, so createForSp keeps type 4 unless the organization overrides it.
	 */
	public int createForSp(Kem kem, String usrId, int orgId, int univId) throws DaoException {
		return createForSp(kem, usrId, orgId, univId, -1);
	}

	/**
	 * A record is matched by its source identifier. A match keeps its existing kem id and is
	 * written over; otherwise a new id is drawn and all rows are inserted with status 6. A courseId
	 * other than -1 makes the record a lecture (type 2) of that course.
	 */
	private int createForSp(Kem kem, String usrId, int orgId, int univId, int courseId) throws DaoException {
		long startTime = System.currentTimeMillis();

		try {
			String catalog = getCatalog(orgId);
			String srcId = kem.getMetaMetadata().getIdentifier(catalog);

			// An empty or missing identifier under the catalog key falls back to the identifier
			// kept under the "oai" key.
			if(srcId == null || srcId.length() < 1)
				srcId = kem.getMetaMetadata().getIdentifier("oai");

			// 임시로 값을 넣는다.
			if(usrId == null || usrId.length() < 1)
				usrId ="sp-user@mail.example";

			int kemId = -1;

			// makeTaxonId catches its own exceptions and gives -1 instead, stored as taxon_id
			// NULL.
			int taxonId = makeTaxonId(kem.getClassifications());

			int learningResourceType = 4;
			int statusCode = 6;

			// Zero or negative university ids become -1, which createByMeta reads as writing no
			// university map row.
			if(univId <= 0)
				univId = -1;

			// Fixed per-organization settings: organizations 484, 9 and 7 get set university ids,
			// and 484 and 7 also switch the type to 1. These run before the course check below, so
			// a courseId other than -1 still makes the record type 2, e.g. organization 7 with
			// courseId 55 ends as type 2 with university 387.
			if(orgId == 484) {
				univId = 197;
				learningResourceType = 1;
			}

			if(orgId == 9) {
				univId = 388;
			}

			if(orgId == 7) {
				univId = 387;
				learningResourceType = 1;
			}

			if(courseId != -1)
				learningResourceType = 2;
			// 같은 원본 식별자로 등록된 KEM 이 이미 있는지 확인한다.
			List sKems = findBySrcId(srcId);
			// Only the first record with the same source id is considered.
			Kem sKem = sKems.isEmpty() ? null : (Kem)sKems.get(0);
			if(sKem != null) {
				// On the update branch the CCL id passed on is 1, the private updateByMeta sets
				// status 6, and the taxon id from makeTaxonId replaces the stored one.
				int cclId = 1;
				kemId = Integer.parseInt(sKem.getKemId());

				String kocwId = "KOCW" + kemId;

				kem.getMetaMetadata().addIdentifier("KOCW", kocwId);
				// Copied onto the Kem because updateByMeta reads course and university from it;
				// with univId -1 the university map rows are deleted and none recreated, since the
				// rebuild runs only for ids above 0.
				kem.setCourse_id(courseId);
				kem.setUniversity_id(univId);
				updateByMeta(kemId, kem, usrId, orgId, learningResourceType, cclId, taxonId);
			} else {
				int cclId = -1;
				// A new record draws a fresh id; the meta-metadata identifier is added every time,
				// the general one only when the harvested record has none.
				kemId = nextId("kem_id_seq");

				String kocwId = "KOCW" + kemId;

				kem.getMetaMetadata().addIdentifier("KOCW", kocwId);

				// 수집된 general identifier 가 없을 때만 KOCW 식별자를 추가한다.
				if(kem.getGeneral().getIdentifiers() == null || kem.getGeneral().getIdentifiers().size() ==0)
					kem.getGeneral().addIdentifier("KOCW", kocwId);

				logger.debug("KEM FOR SP : " + kem.toElement().asXML());

				// CCL -1 is stored as NULL and status 6 places the record among the rows the
				// listing queries select.
				kemId = createByMeta(kemId, kem, usrId, orgId, learningResourceType, cclId, taxonId, srcId, courseId, univId, statusCode,null,null);
			}

			logger.debug("[Elapsed Time] " + (System.currentTimeMillis() - startTime) + " ms " +
					"[SQL Statement] createForSp()");

			return kemId;
		} catch(Exception e) {
			throw new DaoException(e.getMessage(), e);
		}
	}

	/**
	 * Lecture variant: the course id makes the record type 2, and the university follows the
	 * organization overrides or stays -1.
	 */
	public int createLectureForSp(Kem kem, String usrId, int orgId, int courseId) throws DaoException {
		return createForSp(kem, usrId, orgId, -1, courseId);
	}

	/**
	 * 일반유저 KEM insert
	 */
	public int createUesrKemForXml(Kem kem, String usrId, int orgId, int univId, int courseId, int cclId) throws DaoException {
		// For records entered by a user: the caller's cclId is stored as given (-1 becomes NULL),
		// and the type is 2 when courseId is positive, otherwise 1.
		long startTime = System.currentTimeMillis();
		try {
			String catalog = getCatalog(orgId);
			if(catalog == null)
				throw new DaoException("[" + orgId + "] 기관에 대한 카탈로그가 존재하지 않습니다.");

			int kemId = nextId("kem_id_seq");
			String kocwId = catalog + kemId;
			
			kem.getGeneral().addIdentifier(catalog, kocwId);
			kem.getMetaMetadata().addIdentifier(catalog, kocwId);

			// An unreadable taxon is tolerated: taxonId stays 0, which, not being -1, is stored as
			// 0 rather than NULL.
			int taxonId = 0;
			try{
				taxonId = Integer.parseInt(kem.getClassification().getTaxonId().getText());
			}catch(Exception e){
			}
			int learningResourceType = (courseId>0?2:1);
			int statusCode = 1;
			
			String location= null;
			// Any failure while reading or rewriting the location is printed and ignored, so the
			// record is still saved with its original location.
			try {
				location = kem.getTechnical().getLocation().getText();
				// When the location contains the fixed streaming prefix, the course id and this
				// record's id are appended, e.g. courseId 12 and kemId 345 add
				// "&courseId=12&lecNum=345". This runs before the insert, so the stored technical
				// row and XML carry the new location.
				if(location != null && location.length() > 0 && location.indexOf("mms://203.0.113.10/kocw") > 0){
					// 스트리밍 위치에 과목 id 와 강의 번호를 붙인다.
					Technical technical = new Technical();
					technical = kem.getTechnical();
					// setLocations takes dom4j nodes, so a throwaway document holds one location
					// element and the XPath selection hands back that single node; clearLocations
					// first leaves it as the only location.
					Document document = DocumentHelper.createDocument();
					Element root = document.addElement("root");
					root.addElement("location").
					addText(location+ "&courseId="+courseId+"&lecNum="+kemId);
					
					technical.clearLocations();
					technical.setLocations(document.selectNodes("//root/location"));
					
					kem.setTechnical(technical);	
				}
			}catch (Exception e) {e.printStackTrace();}
			
			// Read after the catalog identifier was added above.
			String srcId = kem.getMetaMetadata().getIdentifier(catalog);

			kemId = createByMeta(kemId, kem, usrId, orgId, learningResourceType, cclId, taxonId, srcId, courseId, univId, statusCode, null,null);
			
			logger.debug("[Elapsed Time] " + (System.currentTimeMillis() - startTime) + " ms " +
			"[SQL Statement] createForTrans()");
			
			return kemId;
		} catch(Exception e) {
			throw new DaoException(e.getMessage(), e);
		}
	}

	/**
	 * Returns null when the organization row is missing or its catalog_name is NULL; if several
	 * rows share the id, the first wins.
	 */
	private String getCatalog(int orgId) throws DaoException {
		try {
			StringBuffer query = new StringBuffer();
			query.append("SELECT catalog_name FROM organization WHERE id = ?");

			List values = getJdbcTemplate().query(
					query.toString(),
					new Object[] { new Integer(orgId) },
					new RowMapper() {

						public Object mapRow(ResultSet rs,int rowNum) throws SQLException {
							String catalogName = rs.getString("catalog_name");
							return catalogName;
						}
					}
			);

			if(values == null || values.size() < 1)
				return null;

			return (String)values.get(0);
		} catch(Exception e) {
			throw new DaoException(e.getMessage(), e);
		}
	}

	/**
	 * The sequence name is concatenated into the SQL; callers here pass only literal names. Each
	 * call consumes one value from Oracle's nextval, and values drawn for work that later fails
	 * are not returned.
	 */
	private int nextId(String name) {
		return getJdbcTemplate().queryForInt("SELECT " + name + ".nextval FROM dual");
	}

	/**
	 * Role names match common_code rows of type 4 by Korean or English name, ignoring case; the
	 * first code wins when several match, and -1 means none, which includes a null role since
	 * lower(NULL) equals nothing.
	 */
	private int findLifeCycleRoleCode(String role) throws DaoException {
		try {
			StringBuffer query = new StringBuffer();
			query.append("SELECT code FROM common_code WHERE type = 4 AND (lower(ko_name) = lower(?) OR lower(en_name) = lower(?))");

			List codes = getJdbcTemplate().query(
				query.toString(),
				new Object[] { role, role },
				new int[] { Types.VARCHAR, Types.VARCHAR },
				new RowMapper() {

					public Object mapRow(ResultSet rs,int rowNum) throws SQLException {
						return new Integer(rs.getInt("code"));
					}
				}
			);

			if(codes == null || codes.isEmpty())
				return -1;

			return ((Integer)codes.get(0)).intValue();
		} catch(Exception e) {
			throw new DaoException(e.getMessage(), e);
		}
	}

	/**
	 * Same matching as findLifeCycleRoleCode against common_code type 5, used for meta-metadata
	 * contributor roles.
	 */
	private int findMetaMetadataRoleCode(String role) throws DaoException {
		try {
			StringBuffer query = new StringBuffer();
			query.append("SELECT code FROM common_code WHERE type = 5 AND (lower(ko_name) = lower(?) OR lower(en_name) = lower(?))");

			List codes = getJdbcTemplate().query(
				query.toString(),
				new Object[] { role, role },
				new int[] { Types.VARCHAR, Types.VARCHAR },
				new RowMapper() {

					public Object mapRow(ResultSet rs,int rowNum) throws SQLException {
						return new Integer(rs.getInt("code"));
					}
				}
			);

			if(codes == null || codes.isEmpty())
				return -1;

			return ((Integer)codes.get(0)).intValue();
		} catch(Exception e) {
			throw new DaoException(e.getMessage(), e);
		}
	}

	/**
	 * Same matching against common_code type 32, used for relation kinds.
	 */
	private int findKindCode(String kind) throws DaoException {
		try {
			StringBuffer query = new StringBuffer();
			query.append("SELECT code FROM common_code WHERE type = 32 AND (lower(ko_name) = lower(?) OR lower(en_name) = lower(?))");

			List codes = getJdbcTemplate().query(
				query.toString(),
				new Object[] { kind, kind },
				new int[] { Types.VARCHAR, Types.VARCHAR },
				new RowMapper() {

					public Object mapRow(ResultSet rs,int rowNum) throws SQLException {
						return new Integer(rs.getInt("code"));
					}
				}
			);

			if(codes == null || codes.isEmpty())
				return -1;

			return ((Integer)codes.get(0)).intValue();
		} catch(Exception e) {
			throw new DaoException(e.getMessage(), e);
		}
	}

	/**
	 * The format string is compared with content_type, a slash and ext joined, ignoring case, e.g.
	 * "Video/MP4" matches content_type video with ext mp4; rownum = 1 keeps at most one row. No
	 * match, including a null format, ends in EmptyResultDataAccessException, logged and turned
	 * into -1.
	 */
	private int findMimeTypeId(String mimeType) throws DaoException {
		try {
			StringBuffer query = new StringBuffer();
			query.append("SELECT id FROM mime_type WHERE lower(content_type ||'/'|| ext) = lower(?) and rownum = 1");

			int code = getJdbcTemplate().queryForInt(
				query.toString(),
				new Object[] { mimeType },
				new int[] { Types.VARCHAR }
			);

			return code;
		} catch(EmptyResultDataAccessException e) {
			logger.error("", e);
			return -1;
		} catch(Exception e) {
			throw new DaoException(e.getMessage(), e);
		}
	}

	/**
	 * An unknown alias gives -1 without logging; an alias matching several ccl rows makes
	 * queryForInt fail with a size error, rethrown as DaoException.
	 */
	private int findCclIdByAlias(String alias) throws DaoException {
		try {
			StringBuffer query = new StringBuffer();
			query.append("SELECT id FROM ccl WHERE lower(alias) = lower(?)");

			int code = getJdbcTemplate().queryForInt(
					query.toString(),
					new Object[] { alias },
					new int[] { Types.VARCHAR }
			);

			return code;
		} catch(EmptyResultDataAccessException e) {
			return -1;
		} catch(Exception e) {
			throw new DaoException(e.getMessage(), e);
		}
	}

	/**
	 * Looks only at the first classification, its first taxon path and that path's first taxon;
	 * the path source's English text names the root. An existing match under that root is reused;
	 * otherwise the root is found or created and a new child taxon inserted under it. Any failure,
	 * such as an empty list or a name matching several rows, is logged and gives -1.
	 */
	public int makeTaxonId(List classifications) {
		try {
			Classification classification = (Classification)classifications.get(0);

			TaxonPath taxonPath = (TaxonPath)classification.getTaxonPaths().get(0);
			String source = taxonPath.getSource().getText("en");

			Taxon taxon = (Taxon)taxonPath.getTaxons().get(0);
			String enName = taxon.getEntry().getText("en");
			String koName = taxon.getEntry().getText("ko");

			// 한영 상관 없이 데이터를 적제 하기 위해서
			if(koName == null)
				koName = enName;

			if(enName == null)
				enName = koName;

			Taxonomy taxonomy = findTaxonomyByName(source, koName, enName);
			if(taxonomy != null)
				return taxonomy.getId();

			// Reached only when the name is absent under the root; a missing root is created with
			// both names set to the source text and no parent.
			Taxonomy rootTaxonomy = findTaxonomyRoot(source);

			int rootId = -1;
			if(rootTaxonomy != null) {
				rootId = rootTaxonomy.getId();
			} else {
				rootId = nextId("taxonomy_id_seq");
				createTaxonomy(rootId, -1, source, source);
			}

			// The new taxon's id comes from the same sequence and its parent is the root, so each
			// taxon made here sits one level below its root.
			int id = nextId("taxonomy_id_seq");
			createTaxonomy(id, rootId, koName, enName);

			return id;
		} catch(Exception e) {
			logger.error("", e);
			return -1;
		}
	}

	/**
	 * Zero rows is logged and returns null, so makeTaxonId goes on to create the taxon; other
	 * failures become DaoException.
	 */
	private Taxonomy findTaxonomyByName(String rootName, String koName, String enName) throws DaoException {
		try {
			String query = SQL_SELECT_TAXONOMY_BY_NAME;

			Taxonomy taxonomy = (Taxonomy)getJdbcTemplate().queryForObject(
				query,
				new Object[] { koName, enName, rootName },
				new int[] { Types.VARCHAR, Types.VARCHAR, Types.VARCHAR },
				new RowMapper() {

					public Object mapRow(ResultSet rs,int rowNum) throws SQLException {
						Taxonomy taxonomy = new Taxonomy();
						taxonomy.setId(rs.getInt("id"));
						taxonomy.setKoName(rs.getString("ko_name"));
						taxonomy.setEnName(rs.getString("en_name"));
						taxonomy.setParentId(rs.getInt("parent_id"));
						taxonomy.setSourceCode(rs.getInt("source_code"));
						taxonomy.setOriginCode(rs.getString("origin_code"));

						return taxonomy;
					}
				}
			);

			return taxonomy;
		} catch(EmptyResultDataAccessException e) {
			logger.error("", e);
			return null;
		} catch(Exception e) {
			throw new DaoException(e.getMessage(), e);
		}
	}

	/**
	 * A missing root is returned as null without logging; the caller creates one.
	 */
	private Taxonomy findTaxonomyRoot(String rootName) throws DaoException {
		try {
			String query = SQL_SELECT_TAXONOMY_FOR_ROOT;

			Taxonomy taxonomy = (Taxonomy)getJdbcTemplate().queryForObject(
				query,
				new Object[] { rootName },
				new int[] { Types.VARCHAR },
				new RowMapper() {

					public Object mapRow(ResultSet rs,int rowNum) throws SQLException {
						Taxonomy taxonomy = new Taxonomy();
						taxonomy.setId(rs.getInt("id"));
						taxonomy.setKoName(rs.getString("ko_name"));
						taxonomy.setEnName(rs.getString("en_name"));
						taxonomy.setParentId(rs.getInt("parent_id"));
						taxonomy.setSourceCode(rs.getInt("source_code"));
						taxonomy.setOriginCode(rs.getString("origin_code"));

						return taxonomy;
					}
				}
			);

			return taxonomy;
		} catch(EmptyResultDataAccessException e) {
			return null;
		} catch(Exception e) {
			throw new DaoException(e.getMessage(), e);
		}
	}

	private void createTaxonomy(int id, int parentId, String koName, String enName) throws DaoException {
		try {
			// parentId -1 is bound as NULL, which is how root rows are written.
			getJdbcTemplate().update(
				SQL_INSERT_TAXONOMY,
				new Object[] {
					new Integer(id),
					koName,
					enName,
					(parentId != -1 ? new Integer(parentId) : null),
					null,
					null
				},
				new int[] { Types.INTEGER, Types.VARCHAR, Types.VARCHAR, Types.INTEGER, Types.INTEGER, Types.VARCHAR }
			);
		} catch(Exception e) {
			throw new DaoException(e.getMessage(), e);
		}
	}

	/**
	 * Failures are rethrown as SQLException so this can be called from RowMapper.mapRow, whose
	 * signature allows only that checked type; the original message is kept.
	 */
	private List findListSetsByCommonCode(int commonCodeType, int commonCodeValue) throws SQLException {
		try {
			String query = SQL_SELECT_LISTSETS_BY_COMMON_CODE;

			List values = getJdbcTemplate().query(
					query,
					new Object[] { new Integer(commonCodeType), new Integer(commonCodeValue) },
					new int[] { Types.INTEGER, Types.INTEGER },
					new RowMapper() {

						public Object mapRow(ResultSet rs,int rowNum) throws SQLException {
							String kind = rs.getString("setspec");
							return kind;
						}
					}
			);

			return values;
		} catch(Exception e) {
			throw new SQLException(e.getMessage());
		}
	}

	/**
	 * Validates the edited Kem and rewrites the stored record in place under its existing id. The
	 * catalog of organization 8 is checked first, and a missing one stops the update before
	 * validation.
	 */
	public int updateByMeta(int kemId, Kem kem, int learningResourceTypeCode, int cclId, int taxonId,
			int statusCode, String term, int errmsgCode,int businessTypeCode) throws DaoException {

		long startTime = System.currentTimeMillis();
		int orgId = 8;

		String catalog = getCatalog(orgId);

		if(catalog == null)
			throw new DaoException("[" + orgId + "] 기관에 대한 카탈로그가 존재하지 않습니다.");

		// This path leaves the location-validation switch alone, unlike createByMeta, which turns
		// it off before validating.
		kemValidator.initialize();

		if(!kemValidator.supports(kem.getClass())) {
			throw new DaoException("kemValidator does not support [" + kem.getClass() + "]");
		}

		kemValidator.validate(kem);

		Map errors = kemValidator.getErrors();

		// Only the first entry from the map's iterator is reported, even when several fields
		// failed.
		if(errors != null && !errors.isEmpty()) {
			Iterator itr = errors.entrySet().iterator();
			Map.Entry error = (Map.Entry)itr.next();
			throw new DaoException("[" + error.getKey() + "] " + error.getValue());
		}

		// All of the edit steps run in one transaction. A failure anywhere is logged, rolls the
		// transaction back and is rethrown as a DaoException.
		TransactionCallback callback = new TransactionCallbackWithoutResult() {

			public void doInTransactionWithoutResult(TransactionStatus status) {
				try {
					if(logger.isDebugEnabled()) logger.debug("[TransactionCallback]START");

					// Parent row first, then each child table is cleared and rebuilt in turn; all
					// steps share the one transaction, so a failure in a later step also undoes
					// this update.
					updateByMetaForKem(kemId, kem, learningResourceTypeCode, cclId, taxonId, statusCode, term,businessTypeCode);

					if(logger.isDebugEnabled()) logger.debug("[updateByMetaForKem]success");

					// Only lectures (type 2) have their course_info row rebuilt, using the course
					// id carried on the Kem; the new row takes the next lecture_order, e.g. with
					// orders 1, 2 and 3 in the course, re-saving the lecture at 1 stores it as 4.
					if(learningResourceTypeCode == 2) {
						deleteByMetaForCourseInfo(kemId);
						createByMetaForCourseInfo(kemId, kem, kem.getCourse_id());
					}

					// Technical rows are replaced wholesale; a Kem without a technical section
					// leaves the record with none.
					deleteByMetaForTechnical(kemId);
					createByMetaForTechnical(kemId, kem);
					
					if(logger.isDebugEnabled()) logger.debug("[createByMetaForTechnical]success");

					// Only Korean and English strings are cleared before the rebuild, so strings
					// stored in other languages remain alongside the newly inserted rows.
					deleteByMetaForLangString(kemId);
					createByMetaForLangString(kemId, kem);

					if(logger.isDebugEnabled()) logger.debug("[createByMetaForLangString]success");

					//kemid에 매핑되어있는 학교,대학 삭제처리
					deleteByMetaForUniversityMap(kemId);
					
					// The university map is rebuilt only for a positive id; otherwise the delete
					// above leaves none.
					if(kem.getUniversity_id() >0){
						// A null campus is replaced with an empty string because
						// createByMetaForUniversityMap wraps it in new String(...), which throws
						// on null.
						if(kem.getCampus_id() == null){
							kem.setCampus_id("");
							createByMetaForUniversityMap(kemId, kem);
						}else{
							createByMetaForUniversityMap(kemId, kem);
						}
					}
					
					if(logger.isDebugEnabled()) logger.debug("[createByMetaForUniversityMap]success");

					// Writes the error code onto every course_info row of the record; for a record
					// with none, nothing changes.
					updateByMetaForCourseInfo(kemId, errmsgCode);
					if(logger.isDebugEnabled()) logger.debug("[updateByMetaForCourseInfo]success");

					// vCards go first because they are found through contribute ids, which the
					// contribute deletes below would remove; the id query selects the same five
					// type and role pairs that are deleted next.
					List contribute_ids = findContributeIdsById(kemId);
					for (Iterator iter = contribute_ids.iterator(); iter.hasNext();) {
						String contributeid = (String) iter.next();
						deleteByMetaForVcard(Integer.parseInt(contributeid));
					}

					// Only these five pairs are cleared: type 1 with roles 1, 2, 14 and 17, and
					// type 2 with role 1.
					deleteByMetaForContribute( kemId,1,1);
					deleteByMetaForContribute( kemId,1,2);
					deleteByMetaForContribute( kemId,1,14);
					deleteByMetaForContribute( kemId,1,17);
					deleteByMetaForContribute( kemId,2,1);

					
					// Rebuilds life-cycle, meta-metadata and rights-holder contributors with the
					// name splitting of the edit path.
					createByMetaEditForContribute(kemId, kem);

					if(logger.isDebugEnabled()) logger.debug("[createByMetaForContribute]success");

					// The resource ids are read through the map before the map rows are deleted,
					// since afterwards that lookup would find nothing; each resource is then
					// deleted by id.
					List resourceList = findResourceidById(kemId);
					deleteResourmapById(kemId);

					for (Iterator rsciter = resourceList.iterator(); rsciter.hasNext();) {
						Map map = (Map) rsciter.next();
						// queryForList returns one column map per row, and Oracle's driver returns
						// NUMBER values as BigDecimal, hence the cast and the string round trip to
						// an int.
						String rid = ((BigDecimal)map.get("id")).toString();
						deleteResourceByResourceIds(Integer.parseInt(rid));
					}

					// New relation rows come from kem.getResources(), not from the LOM relations
					// that createByMeta uses.
					createByMetaEditForRelation(kemId, kem);

					if(logger.isDebugEnabled()) logger.debug("[createByMetaEditForRelation]success");
				} catch(Exception e) {
					logger.error("SimpleJdbcTemplateDao.createCommonCode() is rollbacked", e);
					status.setRollbackOnly();
					throw new IllegalStateException(e.getMessage(), e);
				}
			}

		};

		try {
	        getTransactionTemplate().execute(callback);
		} catch(RuntimeException e) {
			throw new DaoException(e.getMessage(), e);
		}
        
		logger.debug("[Elapsed Time] " + (System.currentTimeMillis() - startTime) + " ms " +
				"[SQL Statement] updateByMeta()");

		// Returns the id passed in; a failure leaves through the DaoException above instead.
		return kemId;
	}

	private void setErrFlg(boolean flg) {
		this.errFlg = flg;
	}

	/**
	 * Creates no transaction of its own: if an insert fails part way, the rows already written
	 * stay unless a transaction around the caller rolls them back. Returns the id passed in.
	 */
	private int createByMeta(int kemId, Kem kem, String usrId, int orgId, int learningResourceTypeCode, int cclId, int taxonId, String srcId, int courseId, int univId, int statusCode, String term, String campusId) throws DaoException {
		long startTime = System.currentTimeMillis();

		int reKemId = kemId;

		kemValidator.initialize();

		if(!kemValidator.supports(kem.getClass())) {
			throw new DaoException("kemValidator does not support [" + kem.getClass() + "]");
		}

		// 등록 시에는 technical location 필수 검증을 하지 않는다.
		kemValidator.getTechnicalValidator().setEnableLocationValidate(false);

		kemValidator.validate(kem);

		Map errors = kemValidator.getErrors();

		if(errors != null && !errors.isEmpty()) {
			Iterator itr = errors.entrySet().iterator();
			Map.Entry error = (Map.Entry)itr.next();
			throw new DaoException("[" + error.getKey() + "] " + error.getValue());
		}

		// The parent row goes in first and the child rows after it, each keyed by kemId; the Kem's
		// XML, including identifiers stamped by the caller, is serialized at this point.
		createByMetaForKem(kemId, kem, learningResourceTypeCode, cclId, taxonId, srcId, statusCode, term);
		createByMetaForServiceInfo(kemId);
		createByMetaForTechnical(kemId, kem);
		createByMetaForLangString(kemId, kem);
		createByMetaForContribute(kemId, kem);
		createByMetaForRelation(kemId, kem);
		createByMetaForCourseInfo(kemId, kem, courseId);
		createByMetaForKemUserInfoMap(kemId, usrId);
		createByMetaForKemOrganizationMap(kemId, orgId);

		// Three outcomes: univId -1 writes no university row; otherwise a non-null campusId picks
		// the insert with campus_id, as createForExcel supplies, and a null one the insert without
		// it, as createCourse does.
		if (univId != -1 && campusId != null) {
			createByMetaForKemUniversityMap2(kemId, univId, campusId);
		} else if (univId != -1 && campusId == null) {
			createByMetaForKemUniversityMap(kemId, univId);
		}

		logger.debug("[Elapsed Time] " + (System.currentTimeMillis() - startTime) + " ms " +
				"[SQL Statement] createByMeta()");

		return reKemId;
	}

	private void createByMetaForlecture(int kemId, Kem kem, String usrId, int orgId, int learningResourceTypeCode, int cclId, int taxonId, String srcId, int courseId, int univId, int statusCode) throws DaoException {
		long startTime = System.currentTimeMillis();

		kemValidator.initialize();

		if(!kemValidator.supports(kem.getClass())) {
			throw new DaoException("kemValidator does not support [" + kem.getClass() + "]");
		}

		kemValidator.validate(kem);

		Map errors = kemValidator.getErrors();

		if(errors != null && !errors.isEmpty()) {
			Iterator itr = errors.entrySet().iterator();
			Map.Entry error = (Map.Entry)itr.next();
			throw new DaoException("[" + error.getKey() + "] " + error.getValue());
		}

		TransactionCallback callback = new TransactionCallbackWithoutResult() {

			public void doInTransactionWithoutResult(TransactionStatus status) {
				try {
					createByMetaForKem(kemId, kem, learningResourceTypeCode, cclId, taxonId, srcId, statusCode, "");
					createByMetaForServiceInfo(kemId);
					createByMetaForTechnical(kemId, kem);
					createByMetaForLangString(kemId, kem);
					createByMetaForKemUserInfoMap(kemId, usrId);
				} catch(Exception e) {
					logger.error("SimpleJdbcTemplateDao.createCommonCode() is rollbacked", e);
					status.setRollbackOnly();
				}
			}

		};

        getTransactionTemplate().execute(callback);

		logger.debug("[Elapsed Time] " + (System.currentTimeMillis() - startTime) + " ms " +
				"[SQL Statement] createByMeta()");
	}

	/**
	 * Binds 23 placeholders, while created_date and updated_date come from SYSDATE. The object
	 * array and the type array must stay the same length and order, one entry per placeholder.
	 */
	private void createByMetaForKem(int kemId, Kem kem, int learningResourceTypeCode, int cclId, int taxonId, String srcId, int statusCode, String term) {
		StringBuffer query = new StringBuffer();

		query.append("INSERT INTO DCOLL_kem (");
		query.append("    id");
		query.append("  , learning_resource_type_code");
		query.append("  , language_code");
		query.append("  , taxon_id");
		query.append("  , ccl_id");
		query.append("  , metadata_xml");
		query.append("  , lom_xml");
		query.append("  , is_valid_url");
		query.append("  , status_code");
		query.append("  , source_meta_id");
		query.append("  , term");
		query.append("  , created_date");
		query.append("  , updated_date");
		query.append("  , is_domestic");
		query.append("  , business_type_code");
		query.append("  , COLLECT_TYPE_CODE");
		query.append("  , credit");
		query.append("  , dept_Name");
		query.append("  , start_Date");
		query.append("  , end_Date");
		query.append("  , public_Yn");
		query.append("  , SERVICCE_YN");
		query.append("  , DCOLL_GRANT");
		query.append("  , require_Gubn");
		query.append("  , mobile_Path");
		query.append(") VALUES (");
		query.append("    ?");
		query.append("  , ?");
		query.append("  , ?");
		query.append("  , ?");
		query.append("  , ?");
		query.append("  , ?");
		query.append("  , xmltype(?)");
		query.append("  , ?");
		query.append("  , ?");
		query.append("  , ?");
		query.append("  , ?");
		query.append("  , SYSDATE");
		query.append("  , SYSDATE");
		query.append("  , ?");
		query.append("  , ?");
		query.append("  , ?");
		query.append("  , ?");
		query.append("  , ?");
		query.append("  , ?");
		query.append("  , ?");
		query.append("  , ?");
		query.append("  , ?");
		query.append("  , ?");
		query.append("  , ?");
		query.append("  , ?");
		query.append(")");

		String language = kem.getGeneral().getLanguage();
		// The Kem's own language_code wins over the general language, and only its first two
		// characters are stored, e.g. "ko-KR" becomes "ko"; a value shorter than two characters,
		// or null on both sides, throws before the insert.
		String languageCode = (kem.getLanguage_code() != null ? kem.getLanguage_code() : language);
		String isDomestic = (kem.getIsDomestic() != null ? kem.getIsDomestic() : null);
		
		// A Kem already marked type 5 keeps that type whatever the caller passed.
		if(kem.getLearningResourceTypeCode() == 5) {
			learningResourceTypeCode = 5;
		}
		
		// Serialized once and bound to both metadata_xml and lom_xml; the latter is wrapped by
		// Oracle's xmltype(), so the text must be well-formed XML.
		String strXML = kem.toElement().asXML();
		logger.info("KEM =====> "+strXML);
		logger.info("getLanguage =====> "+language);

		// is_valid_url is written as Y; a business type of -1 and taxon or CCL ids of -1 are
		// stored as NULL.
		getJdbcTemplate().update(
				query.toString(),
				new Object[] {
					new Integer(kemId),
					new Integer(learningResourceTypeCode),
					languageCode.substring(0,2),
					(taxonId != -1 ? new Integer(taxonId) : null),
					(cclId != -1 ? new Integer(cclId) : null),
					new SqlLobValue(strXML, oracleLobHandler),
					new SqlLobValue(strXML, oracleLobHandler),
					"Y",
					new Integer(statusCode),
					srcId,
					term,
					isDomestic,
					(kem.getBusinessTypeCode() != -1 ? new Integer(kem.getBusinessTypeCode()) : null),
					kem.getCollectTypeCode() ,
					kem.getCredit() ,
					kem.getDeptName() ,
					kem.getStartDate() ,
					kem.getEndDate() ,
					kem.getPublicYn() ,
					kem.getServiceYn() ,
					kem.getGrants() ,
					kem.getRequireGubn() ,
					kem.getMobilePath()
				},
				new int[] { Types.INTEGER, Types.INTEGER, Types.VARCHAR, Types.INTEGER, Types.INTEGER, Types.CLOB, Types.CLOB, Types.VARCHAR, Types.INTEGER, Types.VARCHAR, Types.VARCHAR, Types.CHAR, Types.INTEGER, Types.INTEGER, Types.INTEGER, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR }
		);
	}

	/**
	 * Unlike the insert, the language is taken whole from the general section without truncation,
	 * and a business type of 1 (not -1) is written as NULL. created_date and source_meta_id are
	 * left untouched while updated_date becomes SYSDATE.
	 */
	private void updateByMetaForKem(int kemId, Kem kem, int learningResourceTypeCode, int cclId, int taxonId, int statusCode, String term,int businessTypeCode) {
		StringBuffer query = new StringBuffer();

		query.append("UPDATE  kem ");
		query.append(" set ");
		query.append("   language_code = ?");
		query.append("  , taxon_id = ?");
		query.append("  , ccl_id = ?");
		query.append("  , course_file_path = ?");
		query.append("  , metadata_xml = ?");

		query.append("  , lom_xml = XmlType(?)");
		query.append("  , term = ?");
		query.append("  , business_type_code  = ?");
		query.append("  , updated_date = SYSDATE ");
		
		query.append(" where ");
		query.append(" id = ?");

		getJdbcTemplate().update(
				query.toString(),
				new Object[] {
					kem.getGeneral().getLanguage(),
					(taxonId != -1 ? new Integer(taxonId) : null),
					(cclId != -1 ? new Integer(cclId) : null),
					kem.getCourse_file_path(),
					new SqlLobValue(kem.toElement().asXML(), this.oracleLobHandler),
					new SqlLobValue(kem.toElement().asXML(), this.oracleLobHandler),
					term,
					(businessTypeCode != 1 ? new Integer(businessTypeCode) : null),
					new Integer(kemId)
				},
				new int[] { Types.VARCHAR, Types.INTEGER, Types.INTEGER,Types.VARCHAR, Types.CLOB, Types.CLOB, Types.VARCHAR, Types.INTEGER, Types.INTEGER }
		);
	}

	/**
	 * Starts the record's view counter at 0.
	 */
	private void createByMetaForServiceInfo(int kemId) throws DaoException {
		StringBuffer query = new StringBuffer();

		query.append("INSERT INTO dcoll_service_info (");
		query.append("    kem_id");
		query.append("  , view_count");
		query.append(") VALUES (");
		query.append("    ?");
		query.append("  , 0");
		query.append(")");

		getJdbcTemplate().update(
			query.toString(),
			new Object[] { new Integer(kemId) }
		);
	}

	/**
	 * Writes nothing when the Kem has no technical section.
	 */
	public void createByMetaForTechnical(int kemId, Kem kem) throws DaoException {
		StringBuffer query = new StringBuffer();

		query.append("INSERT INTO DCOLL_technical (");
		query.append("    kem_id");
		query.append("  , mime_type_id");
		query.append("  , location");
		query.append(") VALUES (");
		query.append("    ?");
		query.append("  , ?");
		query.append("  , ?");
		query.append(")");

		Technical technical = kem.getTechnical();
		if(technical != null) {
			String mimeType = (technical.getFormat() != null ? technical.getFormat().getText() : null);
			String location = (technical.getLocation() != null ? technical.getLocation().getText() : null);

			// An unknown format gives -1, stored below as 830, and id 390 is stored as 383.
			int mimeTypeId = findMimeTypeId(mimeType);

			if(mimeTypeId == 390)
				mimeTypeId = 383;

			getJdbcTemplate().update(
				query.toString(),
				new Object[] {
					new Integer(kemId),
					new Integer((mimeTypeId != -1 ? new Integer(mimeTypeId) : new Integer(830)).intValue()),
					location
				},
				new int[] { Types.INTEGER, Types.INTEGER, Types.VARCHAR }
			);
		}
	}

	/**
	 * Removes every technical row of the record so updateByMeta can insert a fresh one.
	 */
	public void deleteByMetaForTechnical(int kemId) throws DaoException {
		StringBuffer query = new StringBuffer();
		query.append("delete technical ");
		query.append(" where ");
		query.append(" kem_id = ?");

		getJdbcTemplate().update(
				query.toString(),
				new Object[] {new Integer(kemId)}
		, new int[] { Types.INTEGER});
	}

	/**
	 * Needs a non-null technical section; unlike the insert, an unknown format is stored as NULL
	 * rather than a default id, and every technical row of the record gets the same values.
	 */
	public void updateByMetaForTechnical(int kemId, Kem kem) throws DaoException {
		StringBuffer query = new StringBuffer();
		query.append("update technical ");
		query.append(" set   ");
		query.append("  mime_type_id = ?");
		query.append("  , location = ?");
		query.append(" where ");
		query.append(" kem_id = ?");

		Technical technical = kem.getTechnical();

		String mimeType = (technical.getFormat() != null ? technical.getFormat().getText() : null);
		String location = (technical.getLocation() != null ? technical.getLocation().getText() : null);
		
		int mimeTypeId = findMimeTypeId(mimeType);

		getJdbcTemplate().update(
				query.toString(),
				new Object[] {
					(mimeTypeId != -1 ? new Integer(mimeTypeId) : null),
					location,
					new Integer(kemId)
				},
				new int[] {Types.INTEGER, Types.VARCHAR,Types.INTEGER }
		);
	}

	/**
	 * Writes one row per language string: title as field 1, subtitle 2, description 3, keywords 4.
	 * Only the first subtitle and first description are used, and the title must be present.
	 */
	public void createByMetaForLangString(int kemId, Kem kem) {
		StringBuffer query = new StringBuffer();

		query.append("INSERT INTO DCOLL_lang_string (");
		query.append("    kem_id");
		query.append("  , field_type_code");
		query.append("  , language_code");
		query.append("  , langstring");
		query.append(") VALUES (");
		query.append("    ?");
		query.append("  , ?");
		query.append("  , ?");
		query.append("  , ?");
		query.append(")");

		Title title = kem.getGeneral().getTitle();
		List langStrings = title.get();
		for(int i = 0; langStrings != null && i < langStrings.size(); i++) {
			LangString langString = (LangString)langStrings.get(i);
			getJdbcTemplate().update(
					query.toString(),
					new Object[] {
						new Integer(kemId),
						new Integer(1),
						langString.getLang(),
						langString.getText()
					},
					new int[] { Types.INTEGER, Types.INTEGER, Types.VARCHAR, Types.VARCHAR }
			);
		}

		List subTitles = kem.getGeneral().getSubTitles();
		SubTitle subTitle = (subTitles.size() > 0 ? (SubTitle)subTitles.get(0) : null);
		langStrings = (subTitle != null ? subTitle.get() : null);
		for(int i = 0; langStrings != null && i < langStrings.size(); i++) {
			LangString langString = (LangString)langStrings.get(i);
			if(logger.isDebugEnabled()){
				logger.debug("[subtitle_lang]"+langString.getLang()+"[subtitle_text]"+langString.getText());
			}
			getJdbcTemplate().update(
					query.toString(),
					new Object[] {
						new Integer(kemId),
						new Integer(2),
						langString.getLang(),
						langString.getText()
					},
					new int[] { Types.INTEGER, Types.INTEGER, Types.VARCHAR, Types.VARCHAR }
			);
		}

		List descriptions = kem.getGeneral().getDescriptions();
		Description description = (descriptions.size() > 0 ? (Description)descriptions.get(0) : null);
		langStrings = (description != null ? description.get() : null);
		for(int i = 0; langStrings != null && i < langStrings.size(); i++) {
			LangString langString = (LangString)langStrings.get(i);

			String des = langString.getText();
			
			// Texts over 4000 characters are cut to their first 3800, e.g. 4500 becomes 3800,
			// while exactly 4000 is kept.
			if(des != null && des.length() > 4000){
				des = des.substring(0, 3800);
			}
			logger.debug("=====> kemId : " + kemId);
			logger.debug("=====> langString.getLang() : " + langString.getLang());
			logger.debug("=====> des : " + des);

			getJdbcTemplate().update(
					query.toString(),
					new Object[] {
						new Integer(kemId),
						new Integer(3),
						langString.getLang(),
						des
					},
					new int[] { Types.INTEGER, Types.INTEGER, Types.VARCHAR, Types.VARCHAR }
			);
		}

		List keywords = kem.getGeneral().getKeywords();
		
		//키워드 중복처리하기 위해 언어별로 모은다.
		Map langMap = new HashMap();
		
		// Keywords are merged per language into one comma-separated row, e.g. English "a" and " b
		// " plus Korean "c" give en "a, b" and ko "c". Entries with null text are skipped and each
		// text is trimmed.
		for(int k=0; k < keywords.size(); k++){
			Keyword keyword = (Keyword)keywords.get(k);
			langStrings = (keyword != null ? keyword.get() : null);
			
			for(int i = 0; langStrings != null && i < langStrings.size(); i++) {
				LangString langString = (LangString)langStrings.get(i);
								
				if(langString.getText() != null){
					String l = (String)langMap.get(langString.getLang());
					
					if(l == null)
						l = "";
					
					if(l.equals(""))
						l+= langString.getText().trim();
					else
						l+= ", "+langString.getText().trim();

					langMap.put(langString.getLang(), l);
					
					if(logger.isDebugEnabled()){
						logger.debug("[keyword_lang]"+langString.getLang()+"[subtitle_text]"+langString.getText());
					}
				}
			}
		}
		
		// HashMap iteration order is unspecified, so the keyword rows of different languages are
		// inserted in no fixed order.
		Iterator langKey = langMap.keySet().iterator();
		while(langKey.hasNext()){
			String l = (String)langKey.next();
			String t = (String)langMap.get(l);
			
			getJdbcTemplate().update(
				query.toString(),
				new Object[] {
					new Integer(kemId),
					new Integer(4),
					l,
					t
				},
				new int[] { Types.INTEGER, Types.INTEGER, Types.VARCHAR, Types.VARCHAR }
			);
		}
	}

	/**
	 * Leaves strings in languages other than Korean and English in place.
	 */
	public void deleteByMetaForLangString(int kemId) {
		StringBuffer query = new StringBuffer();
		query.append("delete lang_string ");
		query.append("where kem_id = ? ");
		query.append("and (language_code = 'ko' or language_code = 'en' ) ");

		getJdbcTemplate().update(
			query.toString(),
			new Object[] {new Integer(kemId)},
			new int[] {Types.INTEGER}
		);
	}

	/**
	 * Updates rows in place, matched by record, field and language; a language string with no
	 * stored row changes nothing, since an UPDATE matching zero rows is not an error. Keyword text
	 * per language comes from getKeywordTexts joined with ", ".
	 */
	public void updateByMetaForLangString(int kemId, Kem kem) {
		StringBuffer query = new StringBuffer();
		query.append(" update lang_string ");
		query.append("    set ");
		query.append("  field_type_code = ?");
		query.append("  , language_code = ?");
		query.append("  , langstring = ? ");
		query.append(" where ");
		query.append(" kem_id = ? and field_type_code = ? and language_code = ?");

		Title title = kem.getGeneral().getTitle();
		List langStrings = title.get();
		for(int i = 0; langStrings != null && i < langStrings.size(); i++) {
			LangString langString = (LangString)langStrings.get(i);
			getJdbcTemplate().update(
					query.toString(),
					new Object[] {
						new Integer(1),
						langString.getLang(),
						langString.getText(),
						new Integer(kemId),
						new Integer(1),
						langString.getLang(),
					},
					new int[] { Types.INTEGER, Types.VARCHAR, Types.VARCHAR, Types.INTEGER, Types.INTEGER, Types.VARCHAR }
			);
		}

		List subTitles = kem.getGeneral().getSubTitles();
		SubTitle subTitle = (subTitles.size() > 0 ? (SubTitle)subTitles.get(0) : null);
		langStrings = (subTitle != null ? subTitle.get() : null);
		for(int i = 0; langStrings != null && i < langStrings.size(); i++) {
			LangString langString = (LangString)langStrings.get(i);
			getJdbcTemplate().update(
					query.toString(),
					new Object[] {
						new Integer(2),
						langString.getLang(),
						langString.getText(),
						new Integer(kemId),
						new Integer(2),
						langString.getLang(),
					},
					new int[] { Types.INTEGER, Types.VARCHAR, Types.VARCHAR, Types.INTEGER, Types.INTEGER, Types.VARCHAR }
			);
		}

		List descriptions = kem.getGeneral().getDescriptions();
		Description description = (descriptions.size() > 0 ? (Description)descriptions.get(0) : null);
		langStrings = (description != null ? description.get() : null);
		for(int i = 0; langStrings != null && i < langStrings.size(); i++) {
			LangString langString = (LangString)langStrings.get(i);
			getJdbcTemplate().update(
					query.toString(),
					new Object[] {
						new Integer(3),
						langString.getLang(),
						langString.getText(),
						new Integer(kemId),
						new Integer(3),
						langString.getLang(),
					},
					new int[] { Types.INTEGER, Types.VARCHAR, Types.VARCHAR, Types.INTEGER, Types.INTEGER, Types.VARCHAR }
			);
		}

		Iterator langs = kem.getGeneral().getKeywordLangs().iterator();
		while(langs.hasNext()) {
			String lang = (String)langs.next();
			String langstring = kem.getGeneral().getKeywordTexts(lang, ", ");
			getJdbcTemplate().update(
					query.toString(),
					new Object[] {
						new Integer(4),
						lang,
						langstring,
						new Integer(kemId),
						new Integer(4),
						lang,
					},
					new int[] { Types.INTEGER, Types.VARCHAR, Types.VARCHAR, Types.INTEGER, Types.INTEGER, Types.VARCHAR }
			);
		}
	}

	/**
	 * Removes every vCard of one contribute row; updateByMeta runs it before deleting the
	 * contribute rows themselves.
	 */
	public void deleteByMetaForVcard(int contribute_id) {
		StringBuffer query = new StringBuffer();
		query.append("delete vcard ");
		query.append("where contribute_id = ? ");

		getJdbcTemplate().update(
			query.toString(),
			new Object[] {new Integer(contribute_id)},
			new int[] {Types.INTEGER}
		);
	}

	/**
	 * Returns ids as strings, which updateByMeta parses back to int; any failure is rethrown as
	 * SQLException with the original message.
	 */
	public List findContributeIdsById(int kemId) throws SQLException {
		StringBuffer query = new StringBuffer();
		query.append("Select id from DCOLL_contribute  ");
		query.append("where kem_id = ? ");
		query.append("and ( (contribute_type=1 and role_code = 1) or (contribute_type=2 and role_code = 1) or (contribute_type=1 and role_code = 17) or (contribute_type=1 and role_code = 2) or (contribute_type=1 and role_code = 14))");

		try {
			List contribute_ids = getJdbcTemplate().query(
					query.toString(),
					new Object[] { new Integer(kemId) },
					new int[] { Types.INTEGER },
					new RowMapper() {

						public Object mapRow(ResultSet rs,int rowNum) throws SQLException {
							String id = rs.getString("id");
							return id;
						}
					}
			);
			return contribute_ids;
		} catch(Exception e) {
			throw new SQLException(e.getMessage());
		}
	}

	/**
	 * Deletes the record's contribute rows of one type and role pair; their vCards are removed
	 * beforehand through findContributeIdsById.
	 */
	public void deleteByMetaForContribute(int kemId, int contribute_type, int role_code) {
		StringBuffer query = new StringBuffer();
		query.append("delete contribute ");
		query.append("where kem_id = ?  ");
		query.append("and contribute_type=? ");
		query.append("and role_code= ?");

		getJdbcTemplate().update(
			query.toString(),
			new Object[] {new Integer(kemId),new Integer(contribute_type),new Integer(role_code)},
			new int[] {Types.INTEGER,Types.INTEGER,Types.INTEGER}
		);
	}

	/**
	 * Writes a contribute row plus one vCard per entity for each life-cycle contributor, each
	 * meta-metadata contributor and each rights holder, every row id drawn from its own sequence.
	 * Names, organizations, emails and English names are trimmed with commons-lang trim, which
	 * passes null through.
	 */
	private void createByMetaForContribute(int kemId, Kem kem) throws DaoException {
		StringBuffer query1 = new StringBuffer();

		query1.append("INSERT INTO DCOLL_contribute (");
		query1.append("    id");
		query1.append("  , kem_id");
		query1.append("  , role_code");
		query1.append("  , contribute_type");
		query1.append("  , contribute_date");
		query1.append(") VALUES (");
		query1.append("    ?");
		query1.append("  , ?");
		query1.append("  , ?");
		query1.append("  , ?");
		query1.append("  , ?");
		query1.append(")");

        StringBuffer query2 = new StringBuffer();
		query2.append("INSERT INTO DCOLL_vcard (");
		query2.append("    id");
		query2.append("  , contribute_id");
		query2.append("  , name");
		query2.append("  , organization");
		query2.append("  , email");
		query2.append("  , en_name");
		query2.append(") VALUES (");
		query2.append("    ?");
		query2.append("  , ?");
		query2.append("  , ?");
		query2.append("  , ?");
		query2.append("  , ?");
		query2.append("  , ?");
		query2.append(")");

		List contributes = (kem.getLifeCycle() != null ? kem.getLifeCycle().getContributes() : null);
		for(int i = 0; contributes != null && i < contributes.size(); i++) {
			Contribute contribute = (Contribute)contributes.get(i);
			String role = (contribute.getRole() != null ? contribute.getRole().getValue() : null);
			List entities = contribute.getEntities();
			String date = (contribute.getDate() != null ? contribute.getDate().getText() : null);

			int contributeId = nextId("contribute_id_seq");
			int roleCode = -1;
			int roleType = -1;
			// The exact role text creator is stored as role 1 with contribute type 2; other roles
			// are looked up in the type-4 codes and stored with contribute type 1, with NULL for
			// an unknown role.
			if(role != null && role.equals("creator")){
				roleCode = 1;
				roleType = 2;
			} else {
				roleCode = findLifeCycleRoleCode(role);
				roleType = 1;
			}

			getJdbcTemplate().update(
					query1.toString(),
					new Object[] {
						new Integer(contributeId),
						new Integer(kemId),
						(roleCode != -1 ? new Integer(roleCode) : null),
						(roleType != -1 ? new Integer(roleType) : null),
						date
					},
					new int[] { Types.INTEGER, Types.INTEGER, Types.INTEGER, Types.INTEGER, Types.VARCHAR }
			);
				for(int k = 0; entities != null && k < entities.size(); k++) {
					Entity entity = (Entity)entities.get(k);
					String name = org.apache.commons.lang.StringUtils.trim(entity.getName());
					String orgnm = org.apache.commons.lang.StringUtils.trim(entity.getOrgNm());
					String email = org.apache.commons.lang.StringUtils.trim(entity.getEmail());
					String enName = org.apache.commons.lang.StringUtils.trim(entity.getEnglishName());
		            int vcardId = nextId("vcard_id_seq");

		            getJdbcTemplate().update(
							query2.toString(),
							new Object[] {
								new Integer(vcardId),
								new Integer(contributeId),
								name,
								orgnm,
								email,
								enName
							},
							new int[] { Types.INTEGER, Types.INTEGER, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR }
					);

	            }

	    }

		contributes = kem.getMetaMetadata().getContributes();
		for(int i = 0; contributes != null && i < contributes.size(); i++) {
			Contribute contribute = (Contribute)contributes.get(i);
			String role = (contribute.getRole() != null ? contribute.getRole().getValue() : null);
			List entities = contribute.getEntities();
			String date = (contribute.getDate() != null ? contribute.getDate().getText() : null);

			int contributeId = nextId("contribute_id_seq");
			// Meta-metadata roles use the type-5 codes and get contribute type 2.
			int roleCode = findMetaMetadataRoleCode(role);

			getJdbcTemplate().update(
					query1.toString(),
					new Object[] {
						new Integer(contributeId),
						new Integer(kemId),
						(roleCode != -1 ? new Integer(roleCode) : null),
						new Integer(2),
						date
					},
					new int[] { Types.INTEGER, Types.INTEGER, Types.INTEGER, Types.INTEGER, Types.VARCHAR }
			);


			for(int k = 0; entities != null && k < entities.size(); k++) {
				Entity entity = (Entity)entities.get(k);
				String name = org.apache.commons.lang.StringUtils.trim(entity.getName());
				String orgnm = org.apache.commons.lang.StringUtils.trim(entity.getOrgNm());
				String email = org.apache.commons.lang.StringUtils.trim(entity.getEmail());
				String enName = org.apache.commons.lang.StringUtils.trim(entity.getEnglishName());

	            int vcardId = nextId("vcard_id_seq");
				getJdbcTemplate().update(
						query2.toString(),
						new Object[] {
							new Integer(vcardId),
							new Integer(contributeId),
							name,
							orgnm,
							email,
							enName
						},
						new int[] { Types.INTEGER, Types.INTEGER, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR }
				);

		    }
		}

		// Each rights holder becomes a type-1 contribute with role 17 and exactly one vCard, so
		// its entity must be non-null.
		if(kem != null && kem.getRights() != null){
            List rightsHolders = kem.getRights().getRightsHolders();
            for(int i = 0; rightsHolders != null && i < rightsHolders.size(); i++) {
                RightsHolder rightsHolder = (RightsHolder) rightsHolders.get(i);
                Entity entity = rightsHolder.getEntity();

                String date = (rightsHolder.getDate() != null ? rightsHolder.getDate().getText() : null);

                int contributeId = nextId("contribute_id_seq");
                int roleCode = 17;

                getJdbcTemplate().update(
                        query1.toString(),
                        new Object[] {
                            new Integer(contributeId),
                            new Integer(kemId),
                            (roleCode != -1 ? new Integer(roleCode) : null),
                            new Integer(1),
                            date
                        },
                        new int[] { Types.INTEGER, Types.INTEGER, Types.INTEGER, Types.INTEGER, Types.VARCHAR }
                );
                String name = org.apache.commons.lang.StringUtils.trim(entity.getName());
				String orgnm = org.apache.commons.lang.StringUtils.trim(entity.getOrgNm());
				String email = org.apache.commons.lang.StringUtils.trim(entity.getEmail());
				String enName = org.apache.commons.lang.StringUtils.trim(entity.getEnglishName());

	            int vcardId = nextId("vcard_id_seq");
                getJdbcTemplate().update(
                        query2.toString(),
                        new Object[] {
                            new Integer(vcardId),
                            new Integer(contributeId),
                            name,
                            orgnm,
                            email,
                            enName
                        },
                        new int[] { Types.INTEGER, Types.INTEGER, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR }
                );

            }
        }

	}

	/**
	 * Edit-path twin of createByMetaForContribute, writing to the unprefixed contribute and vcard
	 * tables and adding en_organization. Names and organizations that
	 * StringUtils.parseMultiLangString splits into exactly two parts are stored as the first part,
	 * with the second in the English column; emails are stored untrimmed.
	 */
	private void createByMetaEditForContribute(int kemId, Kem kem) throws DaoException {
		StringBuffer query1 = new StringBuffer();

		query1.append("INSERT INTO contribute (");
		query1.append("    id");
		query1.append("  , kem_id");
		query1.append("  , role_code");
		query1.append("  , contribute_type");
		query1.append("  , contribute_date");
		query1.append(") VALUES (");
		query1.append("    ?");
		query1.append("  , ?");
		query1.append("  , ?");
		query1.append("  , ?");
		query1.append("  , ?");
		query1.append(")");

        StringBuffer query2 = new StringBuffer();
		query2.append("INSERT INTO vcard (");
		query2.append("    id");
		query2.append("  , contribute_id");
		query2.append("  , name");
		query2.append("  , organization");
		query2.append("  , email");
		query2.append("  , en_name");
		query2.append("  , en_organization");
		query2.append(") VALUES (");
		query2.append("    ?");
		query2.append("  , ?");
		query2.append("  , ?");
		query2.append("  , ?");
		query2.append("  , ?");
		query2.append("  , ?");
		query2.append("  , ?");
		query2.append(")");

		List contributes = (kem.getLifeCycle() != null ? kem.getLifeCycle().getContributes() : null);
		for(int i = 0; contributes != null && i < contributes.size(); i++) {
			Contribute contribute = (Contribute)contributes.get(i);
			String role = (contribute.getRole() != null ? contribute.getRole().getValue() : null);
			List entities = contribute.getEntities();
			String date = (contribute.getDate() != null ? contribute.getDate().getText() : null);

			int contributeId = nextId("contribute_id_seq");
			int roleCode = -1;
			int roleType = -1;
			if(role != null && role.equals("creator")){
				roleCode = 1;
				roleType = 2;
			} else {
				roleCode = findLifeCycleRoleCode(role);
				roleType = 1;
			}

			getJdbcTemplate().update(
					query1.toString(),
					new Object[] {
						new Integer(contributeId),
						new Integer(kemId),
						(roleCode != -1 ? new Integer(roleCode) : null),
						(roleType != -1 ? new Integer(roleType) : null),
						date
					},
					new int[] { Types.INTEGER, Types.INTEGER, Types.INTEGER, Types.INTEGER, Types.VARCHAR }
			);
				for(int k = 0; entities != null && k < entities.size(); k++) {
					Entity entity = (Entity)entities.get(k);
					String name = entity.getName();
					String englishName = entity.getEnglishName();

					// A split name replaces both the name and the entity's own English name;
					// otherwise both stay as given.
					String nameLangPair[] = StringUtils.parseMultiLangString(name);
					if(nameLangPair.length == 2){
						name = nameLangPair[0].trim();
						englishName = nameLangPair[1].trim();
					}

					String orgnm = null;
					String englishOrgName = null;

		            // A blank organization is stored as NULL and not split.
		            if ( !StringUtils.isBlank(entity.getOrgNm())) {
		            	orgnm = entity.getOrgNm().trim();
		            	nameLangPair = StringUtils.parseMultiLangString(orgnm);
		            	if(nameLangPair.length == 2){
		            		orgnm = nameLangPair[0].trim();
		            		englishOrgName = nameLangPair[1].trim();
						}
		            }

					String email = entity.getEmail();
					
		            if(logger.isDebugEnabled()){
		            	logger.debug("[author_name]"+name);
		            }
					
		            int vcardId = nextId("vcard_id_seq");

		            getJdbcTemplate().update(
							query2.toString(),
							new Object[] {
								new Integer(vcardId),
								new Integer(contributeId),
								name,
								orgnm,
								email,
								englishName,
								englishOrgName
							},
							new int[] { Types.INTEGER, Types.INTEGER, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR }
					);

	            }

	    }

		contributes = kem.getMetaMetadata().getContributes();
		for(int i = 0; contributes != null && i < contributes.size(); i++) {
			Contribute contribute = (Contribute)contributes.get(i);
			String role = (contribute.getRole() != null ? contribute.getRole().getValue() : null);
			List entities = contribute.getEntities();
			String date = (contribute.getDate() != null ? contribute.getDate().getText() : null);

			int contributeId = nextId("contribute_id_seq");
			int roleCode = findMetaMetadataRoleCode(role);

			getJdbcTemplate().update(
					query1.toString(),
					new Object[] {
						new Integer(contributeId),
						new Integer(kemId),
						(roleCode != -1 ? new Integer(roleCode) : null),
						new Integer(2),
						date
					},
					new int[] { Types.INTEGER, Types.INTEGER, Types.INTEGER, Types.INTEGER, Types.VARCHAR }
			);


			for(int k = 0; entities != null && k < entities.size(); k++) {
				Entity entity = (Entity)entities.get(k);
				String name = entity.getName();
				
				if(logger.isDebugEnabled()){
					logger.debug("[metacreator_name]"+name);
				}
					

				// Here the English name starts as null, so only a split name fills it; the
				// entity's own English name is not read.
				String englishName = null;
				String nameLangPair[] = StringUtils.parseMultiLangString(name);
				if(nameLangPair.length == 2){
					name = nameLangPair[0].trim();
					englishName = nameLangPair[1].trim();
				}

				String orgnm = null;
				String englishOrgName = null;

	            if ( !StringUtils.isBlank(entity.getOrgNm())) {
	            	orgnm = entity.getOrgNm();
	            	nameLangPair = StringUtils.parseMultiLangString(orgnm);
					if(nameLangPair.length == 2){
						orgnm = nameLangPair[0].trim();
						englishOrgName = nameLangPair[1].trim();
					}
	            }

				String email = entity.getEmail();

	            int vcardId = nextId("vcard_id_seq");
				getJdbcTemplate().update(
						query2.toString(),
						new Object[] {
							new Integer(vcardId),
							new Integer(contributeId),
							name,
							orgnm,
							email,
							englishName,
							englishOrgName
						},
						new int[] { Types.INTEGER, Types.INTEGER, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR }
				);

		    }
		}

		if(kem.getRights() != null) {
            List rightsHolders = kem.getRights().getRightsHolders();
            for(int i = 0; rightsHolders != null && i < rightsHolders.size(); i++) {
                RightsHolder rightsHolder = (RightsHolder) rightsHolders.get(i);
                Entity entity = rightsHolder.getEntity();

                String date = (rightsHolder.getDate() != null ? rightsHolder.getDate().getText() : null);

                int contributeId = nextId("contribute_id_seq");
                int roleCode = 17;

                getJdbcTemplate().update(
                        query1.toString(),
                        new Object[] {
                            new Integer(contributeId),
                            new Integer(kemId),
                            (roleCode != -1 ? new Integer(roleCode) : null),
                            new Integer(1),
                            date
                        },
                        new int[] { Types.INTEGER, Types.INTEGER, Types.INTEGER, Types.INTEGER, Types.VARCHAR }
                );
                String name = entity.getName();
                
    			if(logger.isDebugEnabled()){
    				logger.debug("[rightsHolder_name]"+name);
    			}

				String englishName = null;
				String nameLangPair[] = StringUtils.parseMultiLangString(name);
				if(nameLangPair.length == 2){
					name = nameLangPair[0].trim();
					englishName = nameLangPair[1].trim();
				}

				// The rights holder's organization is split without the blank check used for
				// contributors.
				String orgnm = entity.getOrgNm();
				String englishOrgName = null;

            	nameLangPair = StringUtils.parseMultiLangString(orgnm);
				if(nameLangPair.length == 2){
					orgnm = nameLangPair[0].trim();
					englishOrgName = nameLangPair[1].trim();
				}

				String email = entity.getEmail();

	            int vcardId = nextId("vcard_id_seq");
                getJdbcTemplate().update(
                        query2.toString(),
                        new Object[] {
                            new Integer(vcardId),
                            new Integer(contributeId),
                            name,
                            orgnm,
                            email,
                            englishName,
                            englishOrgName
                        },
                        new int[] { Types.INTEGER, Types.INTEGER, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR }
                );

            }
        }

	}

	/**
	 * For each LOM relation, inserts a resource row and then a map row linking it to the record;
	 * title and learning_resource_type_code are left NULL.
	 */
	private void createByMetaForRelation(int kemId, Kem kem) throws DaoException {
		StringBuffer query = new StringBuffer();

		query.append("INSERT INTO DCOLL_relation_resource (");
		query.append("    id");
		query.append("  , title");
		query.append("  , description");
		query.append("  , uri");
		query.append("  , learning_resource_type_code");
		query.append("  , relation_kind_code");
		query.append("  , created_date");
		query.append("  , updated_date");
		query.append(") VALUES (");
		query.append("    ?");
		query.append("  , ?");
		query.append("  , ?");
		query.append("  , ?");
		query.append("  , ?");
		query.append("  , ?");
		query.append("  , SYSDATE");
		query.append("  , SYSDATE");
		query.append(")");

		StringBuffer query2 = new StringBuffer();

		query2.append("INSERT INTO DCOLL_relationresource_map (");
		query2.append("    course_relation_resource_id");
		query2.append("  , kem_id");
		query2.append(") VALUES (");
		query2.append("    ?");
		query2.append("  , ?");
		query2.append(")");

		List relations = kem.getRelations();

		for(int i = 0; relations != null && i < relations.size(); i++) {
			Relation relation = (Relation)relations.get(i);
			String kind = (relation.getKind() != null ? relation.getKind().getValue() : null);
			// Needs the resource's identifier entry whenever a resource is present.
			String uri = (relation.getResource() != null ? relation.getResource().getIdentifier().getEntry().getText() : null);
			String desc = null;

			// The Korean description is preferred, with English as fallback when the Korean text
			// is null.
			if(relation.getResource() != null && relation.getResource().getDescription() != null){
				desc = relation.getResource().getDescription().getText("ko");
			}

			if(desc == null && relation.getResource() != null && relation.getResource().getDescription() != null){
				desc = relation.getResource().getDescription().getText("en");
			}
			int relationId = nextId("course_relation_res_id_seq");
			// Unknown or null kinds give -1, stored as NULL.
			int kindCode = findKindCode(kind);

			getJdbcTemplate().update(
					query.toString(),
					new Object[] {
						new Integer(relationId),
						null,
						desc,
						uri,
						null,
						(kindCode != -1 ? new Integer(kindCode) : null)
					},
					new int[] { Types.INTEGER, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.INTEGER, Types.INTEGER }
			);

			getJdbcTemplate().update(
					query2.toString(),
					new Object[] {
						new Integer(relationId),
						new Integer(kemId)
					},
					new int[] { Types.INTEGER, Types.INTEGER }
			);
		}
	}

	/**
	 * Returns one column map per resource linked to the record through the map table.
	 */
	private List findResourceidById(int kemId) throws DaoException {
		StringBuffer query = new StringBuffer();
		query.append("select id from DCOLL_relation_resource  ");
		query.append("  where");
		query.append("  id in ");
		query.append("  (select  COURSE_RELATION_RESOURCE_ID  from  ");
		query.append("   DCOLL_RELATIONRESOURCE_MAP where ");
		query.append("   KEM_ID =  ?)");

		List list = getJdbcTemplate().queryForList(query.toString(), new Object[] { new Integer(kemId)});
		return list;
	}

	/**
	 * Removes the record's map rows; updateByMeta calls it after reading the resource ids and
	 * before deleting the resources.
	 */
	private void deleteResourmapById(int kemId) throws DaoException {
		StringBuffer query = new StringBuffer();
		query.append("  delete    ");
		query.append("   COURSE_RELATIONRESOURCE_MAP where ");
		query.append("   KEM_ID =  ?");

		getJdbcTemplate().update(
				query.toString(),
				new Object[] {
					new Integer(kemId)
				},
				new int[] { Types.INTEGER }
		);
	}


	private void deleteByMetaEditForRelation(int kemId) throws DaoException {
		StringBuffer query = new StringBuffer();
		query.append("delete  course_relation_resource ");
		query.append("  where");
		query.append("  id in ");
		query.append("  (select  COURSE_RELATION_RESOURCE_ID  from  ");
		query.append("   DCOLL_RELATIONRESOURCE_MAP where ");
		query.append("   KEM_ID =  ?)");

		getJdbcTemplate().update(
				query.toString(),
				new Object[] {
					new Integer(kemId)
				},
				new int[] { Types.INTEGER }
		);
	}

	/**
	 * Deletes one resource row by id.
	 */
	private void deleteResourceByResourceIds(int resource_id) throws DaoException {
		StringBuffer query = new StringBuffer();
		query.append("delete  course_relation_resource ");
		query.append("  where");
		query.append("  id = ");
		query.append("  ? ");

		getJdbcTemplate().update(
				query.toString(),
				new Object[] {
					new Integer(resource_id)
				},
				new int[] { Types.INTEGER }
		);
	}

	/**
	 * Builds resources from kem.getResources(), a list of maps with string keys
	 * resource_type_code, resource_title, resource_description and resource_url. The type code
	 * string is bound as INTEGER, so it must hold digits; each row gets relation kind 9.
	 */
	private void createByMetaEditForRelation(int kemId, Kem kem) throws DaoException {
		StringBuffer query = new StringBuffer();

		query.append("INSERT INTO course_relation_resource (");
		query.append("    id");
		query.append("  , title");
		query.append("  , description");
		query.append("  , uri");
		query.append("  , learning_resource_type_code");
		query.append("  , relation_kind_code");
		query.append("  , created_date");
		query.append("  , updated_date");
		query.append(") VALUES (");
		query.append("    ?");
		query.append("  , ?");
		query.append("  , ?");
		query.append("  , ?");
		query.append("  , ?");
		query.append("  , ?");
		query.append("  , SYSDATE");
		query.append("  , SYSDATE");
		query.append(")");

		StringBuffer query2 = new StringBuffer();

		query2.append("INSERT INTO course_relationresource_map (");
		query2.append("    course_relation_resource_id");
		query2.append("  , kem_id");
		query2.append(") VALUES (");
		query2.append("    ?");
		query2.append("  , ?");
		query2.append(")");

		List resources = kem.getResources();

		for(int i=0; resources!=null && i < resources.size(); i++){
			Map rMap = (Map) resources.get(i);

			String resource_type_code = (String)rMap.get("resource_type_code");
			String resource_title = (String)rMap.get("resource_title");
			String resource_description = (String)rMap.get("resource_description");
			String resource_url = (String)rMap.get("resource_url");

			int relationId = nextId("course_relation_res_id_seq");

			getJdbcTemplate().update(
					query.toString(),
					new Object[] {
						new Integer(relationId),
						resource_title,
						resource_description,
						resource_url,
						resource_type_code,
						new Integer(9)
					},
					new int[] { Types.INTEGER, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.INTEGER, Types.INTEGER }
			);

			getJdbcTemplate().update(
					query2.toString(),
					new Object[] {
						new Integer(relationId),
						new Integer(kemId)
					},
					new int[] { Types.INTEGER, Types.INTEGER }
			);

		}
	}

	/**
	 * Matches the i-th relation to the i-th mapped resource by ascending resource id, e.g. mapped
	 * ids 42, 50 and 61 give relation 0 to 42, 1 to 50 and 2 to 61. A relation beyond the mapped
	 * count finds no id and updates nothing; title and type code are set to NULL.
	 */
	public void updateByMetaForRelation(int kemId, Kem kem) throws DaoException {
		StringBuffer query = new StringBuffer();
		query.append("update course_relation_resource ");
		query.append("    set");
		query.append("   title = ?");
		query.append("  , description = ?");
		query.append("  , uri = ?");
		query.append("  , learning_resource_type_code = ?");
		query.append("  , relation_kind_code = ?");
		query.append("  , updated_date = sysdate ");
		query.append(" where ");
		query.append("  id = ");
		query.append("  (select course_relation_resource_id from (select course_relation_resource_id, row_number() over (order by course_relation_resource_id) rn from DCOLL_relationresource_map where kem_id = ?) where rn = ?)");

		List relations = kem.getRelations();

		for(int i=0; relations != null && i < relations.size(); i++) {

			Relation relation = (Relation)relations.get(i);
			String kind = (relation.getKind() != null ? relation.getKind().getValue() : null);
			String uri = (relation.getResource() != null ? relation.getResource().getIdentifier().getEntry().getText() : null);
			String desc = null;

			if(relation.getResource() != null && relation.getResource().getDescription() != null){
				desc = relation.getResource().getDescription().getText("ko");
			}

			if(desc == null && relation.getResource() != null && relation.getResource().getDescription() != null){
				desc = relation.getResource().getDescription().getText("en");
			}

			int kindCode = findKindCode(kind);

			getJdbcTemplate().update(
					query.toString(),
					new Object[] {
						null,
						desc,
						uri,
						null,
						(kindCode != -1 ? new Integer(kindCode) : null),
						new Integer(kemId),
						new Integer(i + 1)
					},
					new int[] { Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.INTEGER, Types.INTEGER , Types.INTEGER, Types.INTEGER }
			);

		}
	}

	public void createByMetaForCourseInfo(int kemId, Kem kem, int courseId) {
		if(courseId == -1) return;//과목ID가 넘어오지 않는 경우 과목정보 생성을 하지 않는다.

		// Read before the insert and stored as given.
		int lectureGroupOrder = kem.getLectureGroupOrder();

		StringBuffer query = new StringBuffer();
		query.append("INSERT INTO DCOLL_course_info (");
		query.append("    kem_id");
		query.append("  , id");
		query.append("  , is_visible");
		query.append("  , lecture_order");
		query.append("  , lecture_group_order");
		query.append(") VALUES (");
		query.append("    ?");
		query.append("  , ?");
		query.append("  , ?");
		// lecture_order is one more than the highest in the same course, computed inside the
		// insert: existing orders 1, 2 and 5 give 6, and a course's first lecture gets 1. The id
		// column holds the course id, which is bound twice.
		query.append("  , (SELECT nvl(max(lecture_order), 0) + 1 FROM DCOLL_course_info WHERE id = ?)");
		query.append("  , ?");
		query.append(")");

		logger.debug("createByMetaForCourseInfo("+kemId+", "+kem+", "+courseId+") : "+query.toString());

		getJdbcTemplate().update(
				query.toString(),
				new Object[] {
						new Integer(kemId),
						new Integer(courseId),
						"Y",
						new Integer(courseId),
						new Integer(lectureGroupOrder)
				},
				new int[] { Types.INTEGER, Types.INTEGER, Types.VARCHAR,Types.INTEGER, Types.INTEGER }
		);
	}

	/**
	 * Sets the error code on every course_info row of the record; zero matching rows is not an
	 * error.
	 */
	public void updateByMetaForCourseInfo(int kemId, int errmsgCode) {
		StringBuffer query = new StringBuffer();
		query.append("UPDATE course_info       ");
		query.append("SET errmsg_type_code = ? ");
		query.append("WHERE kem_id = ?         ");

		logger.debug("updateByMetaForCourseInfo("+kemId+", "+errmsgCode+") : "+query.toString());

		getJdbcTemplate().update(
				query.toString(),
				new Object[] {
					new Integer(errmsgCode),
					new Integer(kemId)
				},
				new int[] { Types.INTEGER, Types.INTEGER }
		);
	}

	/**
	 * Removes all course_info rows of the record.
	 */
	public void deleteByMetaForCourseInfo(int kemId) {

		StringBuffer query = new StringBuffer();
		query.append("delete  course_info ");
		query.append(" WHERE kem_id = ?");

		logger.debug("deleteByMetaForCourseInfo("+kemId+") : "+query.toString());

		getJdbcTemplate().update(
				query.toString(),
				new Object[] {
					new Integer(kemId)
				},
				new int[] {  Types.INTEGER }
		);

	}

	/**
	 * The row id comes from the sequence inside the statement. The campus id must be non-null
	 * because new String(...) throws on null, which is why updateByMeta defaults it to an empty
	 * string.
	 */
	public void createByMetaForUniversityMap(int kemId, Kem kem) {

		StringBuffer query = new StringBuffer();
		query.append("insert into  kem_university_map ( ");
		query.append("    ID ");
		query.append("  , UNIVERSITY_ID ");
		query.append("  , kem_id");
		query.append("  , campus_id");
		query.append(") VALUES (");
		query.append("    KEM_UNIVERSITY_MAP_ID_SEQ.NEXTVAL ");
		query.append("  ,  ?");
		query.append("  , ?");
		query.append("  , ?");
		query.append(")");

		logger.debug(query.toString() + " \n UNIVERSITY_ID : " + kem.getUniversity_id() + " \n kem_id : "+kemId+" \n campus_id : " + kem.getCampus_id());

		getJdbcTemplate().update(
				query.toString(),
				new Object[] {
						new Integer(kem.getUniversity_id()),
						new Integer(kemId),
						new String(kem.getCampus_id())
				},
				new int[] {  Types.INTEGER, Types.INTEGER, Types.CHAR }
		);

	}

	/**
	 * Removes all university map rows of the record.
	 */
	public void deleteByMetaForUniversityMap(int kemId) {

		StringBuffer query = new StringBuffer();
		query.append("delete  kem_university_map  ");
		query.append(" WHERE kem_id = ?");

		getJdbcTemplate().update(
				query.toString(),
				new Object[] {
					new Integer(kemId)
				},
				new int[] {  Types.INTEGER }
		);

	}


	/**
	 * Links the record to the user id passed in, stored in the email column.
	 */
	public void createByMetaForKemUserInfoMap(int kemId, String usrId) {
		StringBuffer query = new StringBuffer();
		query.append("INSERT INTO DCOLL_kem_userinfo_map (");
		query.append("    email");
		query.append("  , kem_id");
		query.append(") VALUES (");
		query.append("    ?");
		query.append("  , ?");
		query.append(")");

		getJdbcTemplate().update(
				query.toString(),
				new Object[] {
						usrId,
						new Integer(kemId)
				},
				new int[] { Types.VARCHAR, Types.INTEGER }
		);

	}

	/**
	 * Returns the distinct content types of five fixed mime ids as one-entry column maps keyed
	 * content_type.
	 */
	public List findAllMimeMaintype()throws DaoException {
		long startTime = System.currentTimeMillis();
		try {

			String query = "select distinct content_type from mime_type where id in ('390','644','750','830','879')";

			List content_types = getJdbcTemplate().queryForList(query);

			logger.debug("[Elapsed Time] " + (System.currentTimeMillis() - startTime) + " ms " +
					"[SQL Statement] " + query.toString());

			return content_types;
		} catch(Exception e) {
			throw new DaoException(e.getMessage(), e);
		}


	}

	/**
	 * Only entries with disp_yn 'Y', ordered by id; each row is a map with id and ext.
	 */
	public List findMimeSubtype(String content_type)throws DaoException {
		long startTime = System.currentTimeMillis();
		try {

			String query = "select id,ext from mime_type where content_type = ? and disp_yn ='Y' order by id ";

			List content_subtypes = getJdbcTemplate().queryForList(query ,  new Object[] { content_type });
			if(logger.isDebugEnabled()){
				logger.debug("[Elapsed Time] " + (System.currentTimeMillis() - startTime) + " ms " +
						"[SQL Statement] " + query.toString());
				logger.debug(content_subtypes);
			}
			return content_subtypes;
		} catch(Exception e) {
			throw new DaoException(e.getMessage(), e);
		}
	}

	/**
	 * Links the record to its organization; the listing queries join on this map to exclude
	 * organizations 7 and 9.
	 */
	private void createByMetaForKemOrganizationMap(int kemId, int orgId) {
		StringBuffer query = new StringBuffer();

		query.append("INSERT INTO DCOLL_kem_organization_map (");
		query.append("    organization_id");
		query.append("  , kem_id");
		query.append(") VALUES (");
		query.append("    ?");
		query.append("  , ?");
		query.append(")");

		getJdbcTemplate().update(
				query.toString(),
				new Object[] {
						new Integer(orgId),
						new Integer(kemId)
				},
				new int[] { Types.INTEGER, Types.INTEGER }
		);
	}

	/**
	 * Draws the map id from its sequence first and writes no campus, for callers without one.
	 */
	private void createByMetaForKemUniversityMap(int kemId, int univId) {
		StringBuffer query = new StringBuffer();

		query.append("INSERT INTO DCOLL_kem_university_map (");
		query.append("    id");
		query.append("  , kem_id");
		query.append("  , university_id");
		query.append(") VALUES (");
		query.append("    ?");
		query.append("  , ?");
		query.append("  , ?");
		query.append(")");

		int kemUniversityMapId = nextId("kem_university_map_id_seq");

		getJdbcTemplate().update(
				query.toString(),
				new Object[] {
						new Integer(kemUniversityMapId),
						new Integer(kemId),
						new Integer(univId)
				},
				new int[] { Types.INTEGER, Types.INTEGER, Types.INTEGER }
		);
	}

	/**
	 * Variant that also stores the campus id, which createByMeta calls only when campusId is
	 * non-null.
	 */
	private void createByMetaForKemUniversityMap2(int kemId, int univId, String campusId) {
			StringBuffer query = new StringBuffer();

			query.append("INSERT INTO DCOLL_kem_university_map (");
			query.append("    id");
			query.append("  , kem_id");
			query.append("  , university_id");
			query.append("  , campus_id");
			query.append(") VALUES (");
			query.append("    ?");
			query.append("  , ?");
			query.append("  , ?");
			query.append("  , ?");
			query.append(")");

			int kemUniversityMapId = nextId("kem_university_map_id_seq");

			getJdbcTemplate().update(
					query.toString(),
					new Object[] {
							new Integer(kemUniversityMapId),
							new Integer(kemId),
							new Integer(univId),
							new String(campusId)
					},
					new int[] { Types.INTEGER, Types.INTEGER, Types.INTEGER, Types.VARCHAR }
			);
		}

	private void updateByMetaForKemUniversityMap(int kemId, int univId) {
		StringBuffer query = new StringBuffer();

		query.append("UPDATE kem_university_map ");
		query.append("    set ");
		query.append("    id");
		query.append("  , kem_id");
		query.append("  , university_id");
		query.append(") VALUES (");
		query.append("    ?");
		query.append("  , ?");
		query.append("  , ?");
		query.append(")");

		int kemUniversityMapId = nextId("kem_university_map_id_seq");

		getJdbcTemplate().update(
				query.toString(),
				new Object[] {
						new Integer(kemUniversityMapId),
						new Integer(kemId),
						new Integer(univId)
				},
				new int[] { Types.INTEGER, Types.INTEGER, Types.INTEGER }
		);
	}

	/**
	 * A harvested record written over the stored one by the edit path: it has no term, no error
	 * code and no business type (1 is stored as NULL), and keeps status 6.
	 */
	private int updateByMeta(int kemId, Kem kem, String usrId,int orgId, int learningResourceTypeCode, int cclId, int taxonId) throws DaoException {
		long startTime = System.currentTimeMillis();
		
		kemId = updateByMeta(kemId, kem, learningResourceTypeCode, cclId, taxonId, 6, null, 0, 1);

		logger.debug("[Elapsed Time] " + (System.currentTimeMillis() - startTime) + " ms " +
				"[SQL Statement] updateByMeta()");
		
		return kemId;
		
	}
	
	/**
	 * Returns the number of rows updated, 0 when no record has that id.
	 */
	public int updateCollecteTypeCode(int kemId, int collecteTypeCode ) throws DaoException {

		int count = 0;

		StringBuffer query = new StringBuffer();

		query.append("UPDATE kem       ");
		query.append("SET collect_type_code = ? ");
		query.append("WHERE id = ?         ");

		logger.debug("updateCollecteTypeCode("+kemId+", "+collecteTypeCode+") : "+query.toString());

		count = getJdbcTemplate().update(
				query.toString(),
				new Object[] {
					new Integer(collecteTypeCode),
					new Integer(kemId)
				},
				new int[] { Types.INTEGER, Types.INTEGER }
		);

		return count;

	}
	
	/**
	 * Also stamps updated_date; setting status 6 makes a record eligible for the rows that size(),
	 * findAll and the created-date queries select.
	 */
	public int updateStatusCode(int kemId, int statusCode ) throws DaoException {

		int count = 0;

		StringBuffer query = new StringBuffer();

		query.append("UPDATE DCOLL_kem       ");
		query.append("SET STATUS_CODE = ?, UPDATED_DATE = SYSDATE ");
		query.append("WHERE ID = ?         ");

		logger.debug("updateStatusCode("+kemId+", "+statusCode+") : "+query.toString());

		count = getJdbcTemplate().update(
				query.toString(),
				new Object[] {
					new Integer(statusCode),
					new Integer(kemId)
				},
				new int[] { Types.INTEGER, Types.INTEGER }
		);

		return count;

	}

	/**
	 * Writes the flag as given; null clears it.
	 */
	public int updateDomestic(int kemId, String isDomestic ) throws DaoException {

		int count = 0;

		StringBuffer query = new StringBuffer();

		query.append("UPDATE kem       ");
		query.append("SET IS_DOMESTIC = ? ");
		query.append("WHERE id = ?         ");

		count = getJdbcTemplate().update(
				query.toString(),
				new Object[] {
					isDomestic,
					new Integer(kemId)
				},
				new int[] { Types.VARCHAR, Types.INTEGER }
		);

		return count;

	}

	/**
	 * Every technical row of the record gets the same location; returns the count.
	 */
	public int updateLocation(int kemId, String location ) throws DaoException {

		int count = 0;

		StringBuffer query = new StringBuffer();

		query.append("UPDATE technical       ");
		query.append("SET location = ? \t\t ");
		query.append("WHERE kem_id = ?           ");

		count = getJdbcTemplate().update(
				query.toString(),
				new Object[] {
					location,
					new Integer(kemId)
				},
				new int[] { Types.VARCHAR, Types.INTEGER }
		);

		return count;

	}
	
	/**
	 * 엑셀 등록 제목, 등록자 중복검사.
	 */
	public int checkDuplicate(Kem kem) throws DaoException {
		
		// Author names come from life-cycle contributors whose role is exactly "subject matter
		// expert", joined with commas in list order, e.g. entities A and B give "A,B". Only Korean
		// titles are checked, stopping at the first match; a Kem with none gives 0.
		int result = 0;
		String mergedAuthorName = "";
		String conStr = ",";
		
		List contributes = (kem.getLifeCycle() != null ? kem.getLifeCycle().getContributes() : null);
		for(int i = 0; contributes != null && i < contributes.size(); i++) {
			Contribute contribute = (Contribute)contributes.get(i);
			// A missing role becomes an empty string so the comparison below cannot fail on null.
			String role = (contribute.getRole() != null ? contribute.getRole().getValue() : "");
			if(role.equals("subject matter expert")){
				List entities = contribute.getEntities();
				for(int k = 0; entities != null && k < entities.size(); k++) {
					Entity entity = (Entity)entities.get(k);
					mergedAuthorName += (mergedAuthorName.length() > 0 ? conStr : "") + entity.getName();
				}
			}
		}
		
		Title title = kem.getGeneral().getTitle();
		List langStrings = title.get();
		
		for(int i = 0; langStrings != null && i < langStrings.size(); i++) {
			LangString langString = (LangString)langStrings.get(i);
			
			// A language string with a null language throws here.
			if(langString.getLang().equals("ko")){
				result = checkDuplicate(langString.getText(), mergedAuthorName);
			}
			
			if(result > 0){ 
				return result;
			}
		}
		
		return result;	
	}
	
	/**
	 * Returns the first stored record whose title row and merged contributor names both equal the
	 * given strings, or 0.
	 */
	public int checkDuplicate(String title, String author) throws DaoException {
		try {
			StringBuffer query = new StringBuffer();
			query.append("\tselect * from ( ");
			query.append("\t      select kem_id, langstring as title  ");
			// rowtocol is a database function called for each title row with a query text built
			// around that row's kem_id, asking for the vCard names of type-1, role-2 contributors.
			// Both filters are exact, so a match needs the title and the merged name to equal the
			// stored text, including name order and separator.
			query.append("\t      , rowtocol( 'SELECT a.name FROM DCOLL_vcard a, DCOLL_contribute b  ");
			query.append("\t                    WHERE a.contribute_id = b.ID AND b.contribute_type = 1  ");
			query.append("\t                          AND b.role_code = 2 AND b.kem_id ='|| t.kem_id ) AS name ");
			query.append("\t      from DCOLL_lang_string t  ");
			query.append("      where   field_type_code=1 ");
			query.append("\t) where name = ? and title = ? ");

			List values = getJdbcTemplate().query(
					query.toString(),
					new Object[] {author, title},
					new RowMapper() {
						public Object mapRow(ResultSet rs,int rowNum) throws SQLException {
							int kem_id = rs.getInt("kem_id");
							return kem_id;
						}
					}
			);

			// Returns the first matching record id, or 0 when none.
			if(values == null || values.size() < 1)
				return 0;

			return (Integer)values.get(0);
		} catch(Exception e) {
			throw new DaoException(e.getMessage(), e);
		}
	}
}
