/*
 * Reads and changes rows of a self-referencing TAXONOMY table, where each row points to its parent
 * through parent_id and a row with a null parent_id is a root. Tree walks use Oracle hierarchical
 * SQL (START WITH, CONNECT BY, LEVEL, ROWNUM), kept as static strings or built inline. Every read
 * maps rows into Taxonomy objects through its own anonymous RowMapper, on the JdbcTemplate and
 * logger inherited from JdbcDaoSupport. The class has no instance state of its own. Failure
 * handling differs by method: some wrap errors in DaoException, some return null, 0 or -1, and
 * some rethrow a RuntimeException.
 */
package net.norvizo.core.taxonomy.dao;

import org.apache.log4j.Logger;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;

import net.norvizo.core.metadata.dao.DaoException;
import net.norvizo.core.taxonomy.vo.Taxonomy;

import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.support.JdbcDaoSupport;

/**
 * Taxonomy DAO의 구현 클래스.<p>
 *
 */

public class TaxonomyDaoImpl extends JdbcDaoSupport implements TaxonomyDao {

	/**
	 * Counts KEM rows whose taxon_id is the given node, and isUsed reads any count above 0 as in
	 * use.
	 */
	public static final String SQL_SELECT_KEM_BY_ID 									= "SELECT COUNT(id) FROM KEM WHERE taxon_id = ?";
	/**
	 * Both placeholders take the same id. The walk goes down from that node, and id != ? removes
	 * the start row, so a leaf counts 0 and a node with two grandchildren counts 3 when it has one
	 * child.
	 */
	public static final String SQL_SELECT_TAXONOMY_BY_ID_FOR_CHILDS             = "SELECT COUNT(id)  FROM taxonomy  WHERE id != ?  START WITH id=?  CONNECT BY PRIOR id=parent_id ";
	/**
	 * Walks down from the bound id and keeps only rows at the bound LEVEL, where the start node is
	 * level 1 and its children are level 2. Roots are dropped by the parent_id filter. Binds run
	 * level first, then id, and ORDER BY num DESC puts the last row reached first.
	 */
	public static final String SQL_SELECT_TAXONOMY_FOR_ORIGINCODE_BY_ID  = "SELECT num, origin_code FROM(SELECT ROWNUM num, origin_code  FROM taxonomy  WHERE parent_id IS NOT NULL  AND LEVEL=? START WITH id=?  CONNECT BY PRIOR id=parent_id  ) ORDER BY num DESC";
	/**
	 * Walks upward, because PRIOR parent_id = id goes from the start id toward the root. The root
	 * has no parent_id, so the WHERE drops it. Reversing num puts the ancestor nearest the root
	 * first and the start node last. For a node at depth 3, num 1 is the node (level2 1) and num 2
	 * is its parent (level2 2), so the result is parent, then node.
	 */
	public static final String SQL_SELECT_TAXONOMY_BY_ID                    = "SELECT num, id, ko_name, en_name, parent_id, source_code, origin_code, level2 FROM(SELECT ROWNUM num, id     , ko_name     , en_name     , parent_id     , source_code     , origin_code     , level as level2  FROM TAXONOMY WHERE parent_id IS NOT NULL START with id = ? CONNECT BY PRIOR parent_id = id) ORDER BY num DESC";
	/**
	 * Same walk and level filter as the origin-code query, but it returns full rows with the depth
	 * as level2. Binds are level, then id. For level 3 the rows are the grandchildren of the start
	 * node, last visited first.
	 */
	public static final String SQL_SELECT_TAXONOMY_LEVEL_CHILDS_BY_ID = "SELECT num, id, ko_name, en_name, parent_id, source_code, origin_code, level2 FROM(SELECT ROWNUM num,  id     , ko_name     , en_name     , parent_id     , source_code     , origin_code     , level level2  FROM taxonomy WHERE parent_id IS NOT NULL AND level = ? START with id = ? CONNECT BY PRIOR id = parent_id ) ORDER BY num DESC" ;
	public static final String SQL_DELETE_TAXONOMY_BY_ID = "DELETE FROM TAXONOMY WHERE ID=?";
	/**
	 * Placeholders bind in the order ko_name, en_name, id.
	 */
	public static final String SQL_UPDATE_TAXONOMY_BY_ID = "UPDATE TAXONOMY SET KO_NAME=?, EN_NAME=? WHERE ID=?";

	/**
	 * Only root rows flagged disp_yn = 'Y', sorted by id.
	 */
	public static final String SQL_SELECT_TAXONOMY_DISPYN_Y = "SELECT  id, ko_name, en_name, parent_id, source_code, origin_code  FROM TAXONOMY  WHERE PARENT_ID IS NULL and disp_yn = 'Y' ORDER BY ID";
	/**
	 * All root rows whatever their disp_yn, sorted by id.
	 */
	public static final String SQL_SELECT_TAXONOMY = "SELECT  id, ko_name, en_name, parent_id, source_code, origin_code  FROM TAXONOMY  WHERE PARENT_ID IS NULL ORDER BY ID";
	
	/** 분류체계명칭으로 분류체계를 조회하는 질의문 */
	public static final String SQL_SELECT_TAXONOMY_BY_NAME = "SELECT id     , ko_name     , en_name     , parent_id     , source_code     , origin_code  FROM taxonomy WHERE (lower(ko_name) = lower(?)    OR lower(en_name) = lower(?)) AND substr(origin_code, 5) <> '00' START WITH en_name = ? CONNECT BY prior id = parent_id";

	/** 특정 분류체계에 해당하는 하위 요소를 조회하는 질의문 */
	public static final String SQL_SELECT_TAXONOMY_CHILDS_BY_ID = "SELECT id     , ko_name     , en_name     , parent_id     , source_code     , origin_code     , disp_yn  FROM taxonomy WHERE parent_id = ?";

	/** 해당 레벨에 해당하는 분류체계명칭을 조회하는 질의문 */
	public static final String SQL_SELECT_TAXONOMY_BY_LEVEL = "SELECT id     , ko_name     , en_name     , parent_id     , source_code     , origin_code     , level  FROM taxonomy WHERE level = ? START with parent_id is null CONNECT BY PRIOR id = parent_id ORDER SIBLINGS BY id DESC";
	
	/**
	 * First bind is the parent_id filter and second is the start id of the downward walk. Siblings
	 * are walked in descending origin_code order, and num = 1 keeps at most one row, so
	 * queryForObject sees zero or one row.
	 */
	public static final String SQL_SELECT_TAXONOMY_ORIGIN_CODE_BY_PARENT_ID = "SELECT num, id, ko_name, en_name, parent_id, source_code, origin_code, level2 FROM(SELECT ROWNUM num,  id     , ko_name     , en_name     , parent_id     , source_code     , origin_code     , level level2  FROM taxonomy WHERE parent_id = ? START with id = ? CONNECT BY PRIOR id = parent_id ORDER SIBLINGS BY ORIGIN_CODE DESC ) WHERE num=1" ;
	
	/**
	 * Walks the whole subtree under the bound id. There is no parent_id filter, so the start node
	 * and a root start are both kept. num DESC returns the last visited row first and the start
	 * node last.
	 */
	public static final String SQL_SELECT_TAXONOMY_BY_ID_FOR_ALL = "SELECT num, id, ko_name, en_name, parent_id, source_code, origin_code, level2 FROM(SELECT ROWNUM num, id     , ko_name     , en_name     , parent_id     , source_code     , origin_code     , level as level2  FROM TAXONOMY START with id = ? CONNECT BY PRIOR id = parent_id) ORDER BY num DESC";
	/**
	 * Direct children of one parent, ordered by id and limited to four columns.
	 */
	public static final String SQL_SELECT_TAXONOMY_BY_PARENT_ID = "select id, ko_name, en_name, parent_id from taxonomy where parent_id=? order by id";

	/**
	 * The pieces are joined with tab characters, which act as the only whitespace between some
	 * tokens. Dropping a "\t" would merge words such as level2 and FROM. Rows whose ko_name
	 * contains the bound text, and whose origin_code from position 5 onward is not '00', start
	 * walks toward the root. disp_yn = 'Y' then filters every row of those walks.
	 */
	public static final String SQL_SELECT_TAXONOMY_BY_KONAME_FOR_ALL = "SELECT ROWNUM num, id"
			+ "\t   , ko_name"
			+ "\t   , en_name"
			+ "\t   , parent_id"
			+ "\t   , source_code"
			+ "\t   , origin_code"
			+ "\t   , level as level2"
			+ "\t  FROM TAXONOMY\t"
			+ "\t WHERE disp_yn = 'Y'"
			+ "\t START with ko_name LIKE concat(concat('%',?),'%') and substr(origin_code, 5) <> '00'"
			+ "\t CONNECT BY PRIOR parent_id = id";


	/**
	 * Taxonomy ID로 분류체계 Data Model을 조회한다.
	 *
	 * @see net.norvizo.core.taxonomy.dao.TaxonomyDao#findById(java.lang.String)
	 */
	public Taxonomy findById(String id) throws DaoException {

		// 질의문 생성
		StringBuffer query = new StringBuffer();
		// Single-row lookup by primary key that includes disp_yn. A missing row gives null rather
		// than an exception.
		query.append("SELECT id, ko_name, en_name, parent_id, source_code, origin_code, disp_yn");
		query.append("  FROM taxonomy");
		query.append(" WHERE id = ?");

		// 질의문 실행
		List values = getJdbcTemplate().query(query.toString(),
											  new Object[] {id},
											  new int[] {Types.VARCHAR},
											  new RowMapper() {
												// getInt returns 0 for SQL NULL, so a root row comes
												// back with parentId 0, and a null source_code also
												// maps to 0.
												public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
													Taxonomy taxonomy = new Taxonomy();

													taxonomy.setId(rs.getInt("id"));
													taxonomy.setKoName(rs.getString("ko_name"));
													taxonomy.setEnName(rs.getString("en_name"));
													taxonomy.setParentId(rs.getInt("parent_id"));
													taxonomy.setSourceCode(rs.getInt("source_code"));
													taxonomy.setOriginCode(rs.getString("origin_code"));
													taxonomy.setDispYn(rs.getString("disp_yn"));

													return taxonomy;
												}
											  }
		);

		// Zero rows gives null. If several rows matched, only the first would be used.
		if (values.size() == 0)
			return null;

		return (Taxonomy) values.get(0);
	}

	/**
	 * 분류체계명칭으로 분류체계 Data Model을 조회한다.
	 * 조회과정에서 SQL Exception이 발생된 경우에는 DaoException을 던진다.
	 *
	 * @param rootName 분류체계명칭을 포함하고 있는 루트 요소의 영문명
	 * @param koName 조회하고자 하는 분류체계의 한글명
	 * @param enName 조회하고자 하는 분류체계의 영문명 또는 Taxonomy Code
	 * @see net.norvizo.core.taxonomy.dao.TaxonomyDao#findByName(java.lang.String, java.lang.String, java.lang.String)
	 */
	public Taxonomy findByName(String rootName, String koName, String enName) throws DaoException {

		// queryForObject requires exactly one row. Zero rows raise EmptyResultDataAccessException,
		// which becomes null. Two or more rows raise a different Spring exception, which the
		// general catch wraps in DaoException. Binds follow the placeholders: koName against
		// lower(ko_name), enName against lower(en_name), both case-insensitive, and then rootName
		// as an exact en_name for the START WITH root.
		try {
			// 질의문 실행
			Taxonomy taxonomy = (Taxonomy) getJdbcTemplate().queryForObject( SQL_SELECT_TAXONOMY_BY_NAME, 
																					 new Object[] {koName, enName, rootName},
																					 new int[] {	Types.VARCHAR, 
																								Types.VARCHAR, 
																								Types.VARCHAR},
																					 new RowMapper() {
																						// disp_yn is not selected by this query, so dispYn
																						// stays unset on the result.
																						public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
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
		} catch (EmptyResultDataAccessException ede) {
			return null;
		} catch (Exception e) {
			throw new DaoException(e.getMessage(), e);
		}
	}

	/**
	 * Origin Code로 분류체계 Data Model을 조회한다.
	 *
	 * @see net.norvizo.core.taxonomy.dao.TaxonomyDao#findByOriginCode(java.lang.String)
	 */
	public Taxonomy findByOriginCode(String originCode) throws DaoException {

		// Same lookup as findById, but keyed on origin_code. A missing code returns null, and
		// duplicate codes return only the first row.
		StringBuffer query = new StringBuffer();
		query.append("SELECT id, ko_name, en_name, parent_id, source_code, origin_code, disp_yn");
		query.append("  FROM taxonomy");
		query.append(" WHERE origin_code = ?");

		// Logs the SQL text and the bound value at debug level before running.
		Logger.getLogger(this.getClass()).debug(query.toString());
		Logger.getLogger(this.getClass()).debug("originCode : " + originCode);

		// 질의문 실행
		List values = getJdbcTemplate().query(query.toString(),
											  new Object[] {originCode},
											  new int[] {Types.VARCHAR},
											  new RowMapper() {
												public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
													Taxonomy taxonomy = new Taxonomy();

													taxonomy.setId(rs.getInt("id"));
													taxonomy.setKoName(rs.getString("ko_name"));
													taxonomy.setEnName(rs.getString("en_name"));
													taxonomy.setParentId(rs.getInt("parent_id"));
													taxonomy.setSourceCode(rs.getInt("source_code"));
													taxonomy.setOriginCode(rs.getString("origin_code"));
													taxonomy.setDispYn(rs.getString("disp_yn"));

													return taxonomy;
												}
											  }
		);

		if (values.size() == 0)
			return null;

		return (Taxonomy) values.get(0);
	}

	/**
	 * Taxonomy ID로 분류체계의 상위 분류체계 Data Model List를 조회한다.
	 *
	 * @param id 조회할 분류체계 ID
	 * @param includeRoot 루트 요소 포함 여부
	 * @return 해당 분류체계에 대한 상위 분류체계 Data Model List
	 */
	public List findParentsById(String id, boolean includeRoot) throws DaoException {

		// 질의문 생성
		StringBuffer query = new StringBuffer();
		// Walks upward from the given id through each parent in turn, and the start node itself is
		// part of the result.
		query.append("SELECT id, ko_name, en_name, parent_id, source_code, origin_code, disp_yn");
		query.append("  FROM taxonomy a");

		// includeRoot가 false 일 경우에는 루트 데이터를 포함하지 않음
		if (includeRoot == false)
			query.append(" WHERE parent_id is not null");

		// The optional WHERE clause is appended before START WITH, where Oracle expects it, and it
		// filters rows after the walk. With includeRoot false, the row with a null parent_id is
		// removed. A start node that is itself a root then yields an empty list.
		query.append(" START WITH id = ?");
		query.append(" CONNECT BY PRIOR parent_id = id");

		// 질의문 실행
		List values = getJdbcTemplate().query(query.toString(),
											  new Object[] {id},
											  new int[] {Types.VARCHAR},
											  new RowMapper() {
												public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
													Taxonomy taxonomy = new Taxonomy();

													taxonomy.setId(rs.getInt("id"));
													taxonomy.setKoName(rs.getString("ko_name"));
													taxonomy.setEnName(rs.getString("en_name"));
													taxonomy.setParentId(rs.getInt("parent_id"));
													taxonomy.setSourceCode(rs.getInt("source_code"));
													taxonomy.setOriginCode(rs.getString("origin_code"));
													taxonomy.setDispYn(rs.getString("disp_yn"));

													return taxonomy;
												}
											  }
		);

		return values;
	}

	/**
	 * Taxonomy ID로 분류체계의 하위 분류체계 Data Model List를 조회한다.
	 *
	 * @param id Taxonomy ID
	 * @return 하위 분류체계 Data Model List
	 */
	public List findChildsById(String id) throws DaoException {

		// 질의문 실행
		List values = getJdbcTemplate().query( SQL_SELECT_TAXONOMY_CHILDS_BY_ID,
											  new Object[] {id},
											  new int[] {Types.VARCHAR},
											  new RowMapper() {
												// Returns only direct children of id, one level
												// down, and an empty list when there are none.
												public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
													Taxonomy taxonomy = new Taxonomy();

													taxonomy.setId(rs.getInt("id"));
													taxonomy.setKoName(rs.getString("ko_name"));
													taxonomy.setEnName(rs.getString("en_name"));
													taxonomy.setParentId(rs.getInt("parent_id"));
													taxonomy.setSourceCode(rs.getInt("source_code"));
													taxonomy.setOriginCode(rs.getString("origin_code"));
													taxonomy.setDispYn(rs.getString("disp_yn"));

													return taxonomy;
												}
											  }
		);

		return values;
	}

	/**
	 * Taxonomy Level에 해당하는 분류체계 리스트를 조회한다.
	 *
	 * @param level 분류체계 Level
	 * @return 해당 Level에 해당되는 분류체계 Data Model List
	 */
	public List findByLevel(String level) throws DaoException {

		// 질의문 실행
		List values = getJdbcTemplate().query( SQL_SELECT_TAXONOMY_BY_LEVEL,
											  new Object[] {level},
											  new int[] {Types.VARCHAR},
											  new RowMapper() {
												// Roots are level 1, so level "2" returns the
												// children of every root and "3" returns their
												// children. Siblings are walked by descending id.
												// disp_yn is not read, so dispYn stays unset.
												public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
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

		return values;
	}

	/**
	 * A null or empty dispYn becomes "A", and "A" selects all roots. Any other value, such as "N",
	 * selects only roots with disp_yn 'Y'. Query errors are printed and give null rather than a
	 * list.
	 */
	public List findRootByParentId(String dispYn) {

		if(dispYn == null || "".equals(dispYn)) {
			dispYn = "A";
		}

		String query = "";
		if("A".equals(dispYn)) {
			query = SQL_SELECT_TAXONOMY;
		}
		else {
			query = SQL_SELECT_TAXONOMY_DISPYN_Y;
		}

		try {
			// 질의문 실행
			return getJdbcTemplate().query( query,
												  new RowMapper() {
													public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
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
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Same as passing "A": every root row.
	 */
	public List findRootByParentId() {
		return findRootByParentId("A");		
	}

	/**
	 * Renames a node in place. The return value is the affected row count: 1 for a match, 0 when
	 * no row has that id or when the update throws, since the catch leaves result at 0.
	 */
	public int modifyByID(Taxonomy taxonomy) {
		long startTime = System.currentTimeMillis();
		int result = 0;

		logger.debug("[taxonomy.getId()]"+taxonomy.getId());
		logger.debug("[taxonomy.getKoName()]"+taxonomy.getKoName());
		logger.debug("[taxonomy.getEnName()]"+taxonomy.getEnName());
		logger.debug("[query]"+TaxonomyDaoImpl.SQL_UPDATE_TAXONOMY_BY_ID);
		logger.debug("[result]"+result);

		try {
			// Explicit SQL types are passed alongside the values, so a null name is bound with the
			// VARCHAR type.
			result = getJdbcTemplate().update(TaxonomyDaoImpl.SQL_UPDATE_TAXONOMY_BY_ID,
						  					  new Object[] {	taxonomy.getKoName(),
															taxonomy.getEnName(),
					       											new Integer(taxonomy.getId())},
			           											  new int[] {	Types.VARCHAR, Types.VARCHAR, Types.INTEGER});
		} catch (Exception e) {
			e.printStackTrace();
		}

		logger.debug("[Elapsed Time] "+(System.currentTimeMillis() - startTime)+" ms [SQL Statement] "+TaxonomyDaoImpl.SQL_UPDATE_TAXONOMY_BY_ID);

		return result;
	}
	
	/**
	 * Moves a node under a new parent and sets its disp_yn in the same statement. result starts at
	 * -1 and stays there if the update throws, so callers can tell a failure (-1) from no matching
	 * id (0).
	 */
	public int modifyParentIdByID(Taxonomy taxonomy) {
		long startTime = System.currentTimeMillis();
		int result = -1; 
		
		StringBuffer sbf = new StringBuffer();
		// Each clause ends with a tab and a newline, so the appended pieces never run together
		// into one token.
		sbf.append("UPDATE taxonomy "     );sbf.append("\t"); sbf.append("\n");
		sbf.append("   SET parent_id = ?, "  );sbf.append("\t"); sbf.append("\n");
		sbf.append("       disp_yn = ? "  );	sbf.append("\t"); sbf.append("\n");
		sbf.append(" WHERE ID = ? "  );	sbf.append("\t"); sbf.append("\n");

		logger.debug("[taxonomy.getId()]"+taxonomy.getId());
		logger.debug("[taxonomy.getParentId()]"+taxonomy.getParentId());
		logger.debug("[taxonomy.getDispYn()]"+taxonomy.getDispYn());
		logger.debug("[query]"+sbf.toString());
		
		try {
			// getParentId() returns an int, so parent_id is always bound as a number and is never
			// null here.
			result = getJdbcTemplate().update(sbf.toString(),
											  new Object[]{new Integer(taxonomy.getParentId()), taxonomy.getDispYn(), new Integer(taxonomy.getId())},
						                      new int[] {	Types.INTEGER, Types.VARCHAR, Types.INTEGER});		
		}
		catch (Exception e) {			
			e.printStackTrace();
		}
		logger.debug("[result]"+result);
		logger.debug("[Elapsed Time] "+(System.currentTimeMillis() - startTime)+" ms [SQL Statement] "+sbf.toString());	
		return result;
	}

	/**
	 * The new id comes from TAXONOMY_ID_SEQ.NEXTVAL inside the INSERT, so the caller's id is
	 * ignored and the generated value is not returned. mode is dereferenced before the try block,
	 * so a null mode throws NullPointerException to the caller.
	 */
	public int insertByParentId(Taxonomy taxonomy, String mode) {
		long startTime = System.currentTimeMillis();

		StringBuffer query = new StringBuffer();
		int result = 0;
		Object[] obj = null;

		query.append("INSERT INTO TAXONOMY (id, ko_name, en_name, source_code, origin_code, parent_id) ");
		query.append("  VALUES(TAXONOMY_ID_SEQ.NEXTVAL , ?, ?, ?, ?, ? )");

		// source_code, origin_code 는 null 로 입력, "over" 모드에서는 parent_id 도 null
		if (mode.equals("over")) {						
			// In "over" mode the row is inserted with a null parent_id, which makes it a new root.
			obj = new Object[] { taxonomy.getKoName(),
								 taxonomy.getEnName(),
								 null,
								 null,
								 null
							};
		} else {		
			// Any other mode attaches the row under taxonomy.getParentId(). source_code and
			// origin_code are inserted as null in both modes.
			obj = new Object[] { taxonomy.getKoName(),
								 taxonomy.getEnName(),
								 null,
								 null,
								 new Integer(taxonomy.getParentId())
							};
		}	

		logger.debug("[taxonomy.getKoName()]"+taxonomy.getKoName());
		logger.debug("[taxonomy.getEnName()]"+taxonomy.getEnName());
		logger.debug("[taxonomy.getOriginCode()]"+taxonomy.getOriginCode());
		logger.debug("[taxonomy.getParentId()]"+taxonomy.getParentId());
		logger.debug("[query]"+query);
		logger.debug("[result]"+result);

		try {
			// The types array lets the null entries be bound with INTEGER or VARCHAR types. The
			// call returns 1 for one inserted row, and the catch resets it to 0 on failure.
			result = getJdbcTemplate().update(query.toString(),
						   					  obj,
			            					  new int[] {	Types.VARCHAR,
			            						 		Types.VARCHAR,
			            					  			Types.INTEGER,
			            					  			Types.VARCHAR,
			            					  			Types.INTEGER});
		} catch (Exception e) {
			e.printStackTrace();
			result = 0;
		}

		logger.debug("[Elapsed Time] "+(System.currentTimeMillis() - startTime)+" ms [SQL Statement] "+query);

		return result;

	}

	/**
	 * 해당 분류체계를 삭제한다.
	 *
	 * @param taxonomy 삭제할 분류체계 Data Model
	 * @return 삭제된 개수 리턴 
	 */
	public int deleteByID(Taxonomy taxonomy) {
		// Unlike the update methods, a failed delete is rethrown as a RuntimeException, so callers
		// never see a silent 0 for an error. 0 means only that no row had that id.
		long startTime = System.currentTimeMillis();
		int result = 0;

		logger.debug("[taxonomy.getId()]"+taxonomy.getId());
		logger.debug("[query]"+TaxonomyDaoImpl.SQL_DELETE_TAXONOMY_BY_ID);
		logger.debug("[result]"+result);
		logger.debug("[Elapsed Time] "+(System.currentTimeMillis() - startTime)+" ms [SQL Statement] "+TaxonomyDaoImpl.SQL_DELETE_TAXONOMY_BY_ID);

		try {
			// No types array is given, so the Integer id is bound by Spring's type inference.
			result = getJdbcTemplate().update(TaxonomyDaoImpl.SQL_DELETE_TAXONOMY_BY_ID,
											  new Object[] {new Integer(taxonomy.getId())});
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e.getMessage(), e);
		}

		return result;
	}
	
	/**
	 * Returns descendants of id at the given depth, where level "2" gives direct children and "3"
	 * gives grandchildren. The last visited row comes first, and each row's depth is set from
	 * level2. A non-numeric id makes new Integer throw inside the try, so it returns null, as any
	 * query error does.
	 */
	public List findChildsById(String level, String id) {
		String query = SQL_SELECT_TAXONOMY_LEVEL_CHILDS_BY_ID;
		logger.debug("[Tree_query]"+query);
		try {
			return getJdbcTemplate().query(query, new Object[]{level, new Integer(id)}, new RowMapper() {
															public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
																Taxonomy taxonomy = new Taxonomy();

																taxonomy.setId(rs.getInt("id"));
																taxonomy.setKoName(rs.getString("ko_name"));
																taxonomy.setEnName(rs.getString("en_name"));
																taxonomy.setParentId(rs.getInt("parent_id"));
																taxonomy.setSourceCode(rs.getInt("source_code"));
																taxonomy.setOriginCode(rs.getString("origin_code"));
																taxonomy.setLevel(rs.getInt("level2"));
																return taxonomy;
															}
														}
														);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns the ancestor chain from just below the root down to id, with the root left out.
	 * level2 counts up from the start node, so id itself has level 1 and its parent 2, and this is
	 * not depth from the root. Bad ids or errors give null.
	 */
	public List findAllsById(String id) {
		String query = SQL_SELECT_TAXONOMY_BY_ID;

		try {
			return getJdbcTemplate().query(query, new Object[]{new Integer(id)}, new RowMapper() {
															public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
																Taxonomy taxonomy = new Taxonomy();

																taxonomy.setId(rs.getInt("id"));
																taxonomy.setKoName(rs.getString("ko_name"));
																taxonomy.setEnName(rs.getString("en_name"));
																taxonomy.setParentId(rs.getInt("parent_id"));
																taxonomy.setSourceCode(rs.getInt("source_code"));
																taxonomy.setOriginCode(rs.getString("origin_code"));
																taxonomy.setLevel(rs.getInt("level2"));
																return taxonomy;
															}
														}
														);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	public Taxonomy findOriginCodeByParentId(String parentId, String level) {
		String query = SQL_SELECT_TAXONOMY_FOR_ORIGINCODE_BY_ID;
		// No catch here. If no row is at that level, the Spring exception reaches the caller;
		// otherwise the first row is used. Binds are level first, then parentId, matching the query.
		List values = getJdbcTemplate().query(query, new Object[]{level, parentId}, new RowMapper() {
															public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
																Taxonomy taxonomy = new Taxonomy();																
																// Only origin_code is mapped, so every other field
																// of the returned Taxonomy keeps its default value.
																taxonomy.setOriginCode(rs.getString("origin_code"));																
																return taxonomy;
															}
														}
														);
		if (values.size() == 0)
			throw new EmptyResultDataAccessException(1);

		// With the reversed ordering of the query, the first row is the last one the walk reached
		// at that level.
		return (Taxonomy) values.get(0);
	}

	/**
	 * The bind order parentId, then id, matches the query's parent_id filter and START WITH. Zero
	 * rows, a non-numeric argument or any other error is caught and yields null instead of an
	 * exception.
	 */
	public Taxonomy findMaxOriginCodeByParentId(String id, String parentId) {
		String query = SQL_SELECT_TAXONOMY_ORIGIN_CODE_BY_PARENT_ID;
		long startTime = System.currentTimeMillis(); 
		// This empty Taxonomy is always replaced, either by the query result or by null in the
		// catch.
		Taxonomy result = new Taxonomy();
		
		try {
			result = (Taxonomy)getJdbcTemplate().queryForObject(query, new Object[]{new Integer(parentId), new Integer(id)}, new int[] {Types.INTEGER, Types.INTEGER} ,
															new RowMapper() {
															public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
																Taxonomy taxonomy = new Taxonomy();

																taxonomy.setId(rs.getInt("id"));
																taxonomy.setKoName(rs.getString("ko_name"));
																taxonomy.setEnName(rs.getString("en_name"));
																taxonomy.setParentId(rs.getInt("parent_id"));
																taxonomy.setSourceCode(rs.getInt("source_code"));
																taxonomy.setOriginCode(rs.getString("origin_code"));
																taxonomy.setLevel(rs.getInt("level2"));
																return taxonomy;
															}
														}
														);
														
			// Timing is logged only on success, because the catch path skips this line.
			logger.debug("[Elapsed Time] "+(System.currentTimeMillis() - startTime)+" ms [SQL Statement] "+query);													
		} catch (Exception e) {
			e.printStackTrace();
			result = null;					 
		}
		
		return result;
	}
	
	/** 해당 분류체계명칭이 사용중 인지 조회하는 질의문*/
	public boolean isUsed (String id) {
		// Parses id as an integer, so non-numeric input fails inside the try and comes back as a
		// RuntimeException. Any error is rethrown rather than treated as not in use.
		long startTime = System.currentTimeMillis();
		String query = SQL_SELECT_KEM_BY_ID;
		int result = 0;
		
		try{			
			 result = getJdbcTemplate().queryForInt(query, new Object[]{new Integer(id)} );
		}
		catch (Exception ex){
			ex.printStackTrace();
			throw new RuntimeException(ex.getMessage(), ex);
		}
		
		logger.debug("[Elapsed Time] "+(System.currentTimeMillis() - startTime)+" ms [SQL Statement] "+query);
		return ((result > 0) ? true : false );				 
	}
	
	/** 해당 분류체계명칭이 하위요소가 존재하는지 검색 하기 위한 질의문 */
	public boolean isChilds (String id) {
		long startTime = System.currentTimeMillis();
		// A leaf node yields a count of 0 and therefore false.
		String query = SQL_SELECT_TAXONOMY_BY_ID_FOR_CHILDS;
		int result = 0;
		
		try{			
			 // A count above 0 means at least one descendant exists. Any error is passed on to
			 // the caller.
			 result = getJdbcTemplate().queryForInt(query, new Object[]{new Integer(id), new Integer(id)} );
		}
		catch (Exception ex){
			ex.printStackTrace();
			throw new RuntimeException(ex.getMessage(), ex);
		}
		
		logger.debug("[Elapsed Time] "+(System.currentTimeMillis() - startTime)+" ms [SQL Statement] "+query);
		return ((result > 0) ? true : false );			
	}
		
	/**
	 * Returns the node and its entire subtree, including root rows, with the start node last and
	 * level2 set to 1 for it. Errors give null.
	 */
	public List findAllsByIdForAll(String id) {

		String query = SQL_SELECT_TAXONOMY_BY_ID_FOR_ALL;

		try {
			return getJdbcTemplate().query(query, new Object[]{new Integer(id)}, new RowMapper() {
															public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
																Taxonomy taxonomy = new Taxonomy();

																taxonomy.setId(rs.getInt("id"));
																taxonomy.setKoName(rs.getString("ko_name"));
																taxonomy.setEnName(rs.getString("en_name"));
																taxonomy.setParentId(rs.getInt("parent_id"));
																taxonomy.setSourceCode(rs.getInt("source_code"));
																taxonomy.setOriginCode(rs.getString("origin_code"));
																taxonomy.setLevel(rs.getInt("level2"));
																return taxonomy;
															}
														}
														);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}


	/**
	 * Each match contributes itself (level2 1) and every ancestor, one walk per match, so two
	 * matches under the same parent both bring that parent back. There is no ORDER BY, and rows
	 * whose disp_yn is not 'Y' are dropped even when they lie on a walk. Errors give null.
	 */
	public List<Taxonomy> findAllsByKonameForAll(final String koname) {
		String query = SQL_SELECT_TAXONOMY_BY_KONAME_FOR_ALL;
		try {
			return getJdbcTemplate().query(query, new Object[]{koname}, new RowMapper() {
				public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
					Taxonomy taxonomy = new Taxonomy();

					taxonomy.setId(rs.getInt("id"));
					taxonomy.setKoName(rs.getString("ko_name"));
					taxonomy.setEnName(rs.getString("en_name"));
					taxonomy.setParentId(rs.getInt("parent_id"));
					taxonomy.setSourceCode(rs.getInt("source_code"));
					taxonomy.setOriginCode(rs.getString("origin_code"));
					taxonomy.setLevel(rs.getInt("level2"));
					return taxonomy;
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Only id, names and parent_id are mapped, so sourceCode and originCode keep their defaults. A
	 * parent with no children gives an empty list, and an error gives null.
	 */
	public List findAllsByParentid(int parentId) {
		try {
			return getJdbcTemplate().query( SQL_SELECT_TAXONOMY_BY_PARENT_ID,  new Object[]{new Integer(parentId)}, new RowMapper() {
															public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
																Taxonomy taxonomy = new Taxonomy();

																taxonomy.setId(rs.getInt("id"));
																taxonomy.setKoName(rs.getString("ko_name"));
																taxonomy.setEnName(rs.getString("en_name"));
																taxonomy.setParentId(rs.getInt("parent_id"));
																return taxonomy;
															}
														}
									);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
