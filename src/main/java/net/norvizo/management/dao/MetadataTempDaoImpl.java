/*
 * Reads and updates rows of the oai_transfer_repository table through Spring's JdbcTemplate on an
 * Oracle database. The listing and counting methods share one filter. getWhereCondition writes the
 * SQL conditions, and getArgumentCondition builds the bound values from the same map keys in the
 * same order. Paged queries are wrapped by getPageNavigationQuery, which adds two more
 * placeholders for the row bounds. Each row-reading finder creates an OracleLobHandler, stores it
 * in a shared field and hands it to MetadataTempRowMapper, whose type constant picks which column
 * layout it reads.
 */
package net.norvizo.management.dao;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.norvizo.management.MetadataTemp;
import net.norvizo.management.Organization;
import net.norvizo.oai.util.OaiUtil;

import org.apache.commons.lang.StringUtils;
import org.springframework.dao.IncorrectResultSizeDataAccessException;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.support.JdbcDaoSupport;
import org.springframework.jdbc.support.lob.OracleLobHandler;

/**
 * <p>Implementation of <code>MetadataTempDao</code>.</p>
 * @associates <{net.norvizo.management.MetadataTemp}>
 *
 */
public class MetadataTempDaoImpl extends JdbcDaoSupport implements
		MetadataTempDao {

	/**
	 * Replaced with a new handler at the start of each finder that reads rows, then passed to that
	 * call's row mapper; the field is shared by all calls on this instance.
	 */
	private OracleLobHandler oracleLobHandler = null;
	
	/* (non-Javadoc)
	 * @see net.norvizo.management.dao.MetadataTempDao#findMetadataTemps(java.util.Map)
	 */
	public List findMetadataTemps(Map map) {
		// Returns one page of transfer rows, newest registration first, with institution name and
		// title, filtered by the pm_* keys in map. pm_hit and pm_page default to 10 and 1 when
		// absent or empty; a non-numeric value makes Integer.parseInt throw.
		long startTime = System.currentTimeMillis();
		oracleLobHandler = new OracleLobHandler();
		
		List metadatas = null;
		
		StringBuffer query = new StringBuffer();
		query.append(" SELECT ");
		query.append(" r.oai_archive_id, ");
		query.append(" i.name, "); //기관명 
		query.append(" r.reg_date,  ");
		query.append(" nvl(s.value, '') as value, "); //제목
		query.append(" r.transfer_yn,  ");
		query.append(" r.metadata_prefix, ");		
		query.append(" r.transfer_date,  ");
		query.append(" r.error_msg  ");
		query.append(" FROM ");
		query.append(" oai_transfer_search s, ");	
		query.append(" oai_transfer_repository r, ");
		query.append(" organization i, ");
		query.append(" organization_institution_map m ");
		// The (+) makes this an Oracle outer join: a repository row without a matching search row
		// still appears, with its title taken from the missing s row.
		query.append(" WHERE 	r.oai_archive_id = s.oai_archive_id(+) ");		
		query.append(" AND 	r.institution_id = m.ins_code ");
		query.append(" AND 	i.id = m.organization_id ");
		// Filter conditions go before ORDER BY so they join the WHERE clause; their placeholders
		// come first in the final SQL, matching the order of args built just below.
		query.append(getWhereCondition(map));
		query.append(" ORDER BY r.reg_date DESC ");
		
		List args = getArgumentCondition(map);
		String hit = StringUtils.defaultString((String) map.get("pm_hit"));
		String page = StringUtils.defaultString((String) map.get("pm_page"));
		
		if(hit.length() <= 0) hit = "10";
		if(page.length() <= 0) page = "1";
		 
		// The wrapper puts the upper-bound placeholder before the lower one, so the bounds are
		// appended in that order after the filter values. With page 3 and hit 10 the bounds are 30
		// and 20, giving rows 21 to 30.
		query = getPageNavigationQuery(query);
		args.add(new Integer(Integer.parseInt(page) * Integer.parseInt(hit)));
		args.add(new Integer((Integer.parseInt(page) - 1) * Integer.parseInt(hit)));
		
		System.out.println("findMetadataTemps ==============> " + query.toString());
		System.out.println("findMetadataTemps ==============> " + args.toString());
		
		System.out.println("MetadataTempRowMapper.MAPROW_TYPE_BRIEF==============> " + MetadataTempRowMapper.MAPROW_TYPE_BRIEF);
		
		// BRIEF mode reads the first eight columns by position; the rn column added by the page
		// wrapper is ninth and is not read.
		metadatas = getJdbcTemplate().query(query.toString(), OaiUtil.toArray(args), new MetadataTempRowMapper(MetadataTempRowMapper.MAPROW_TYPE_BRIEF, oracleLobHandler));
		
		logger.debug("[Elapsed Time] " + (System.currentTimeMillis()-startTime) + " ms" + " [SQL Statement] " + query);
		
		return metadatas;
	}


	/* (non-Javadoc)
	 * @see net.norvizo.management.dao.MetadataTempDao#countMetadataTemps(java.util.Map)
	 */
	public Integer countMetadataTemps(Map map) {

		StringBuffer query = new StringBuffer();
		query.append(" SELECT COUNT(*) ");
		query.append("   FROM oai_transfer_repository r, ");
		query.append("        oai_transfer_search s,  ");		
		query.append("        organization i, ");
		query.append("        organization_institution_map m ");
		query.append("  WHERE r.oai_archive_id = s.oai_archive_id(+) ");
		query.append("    AND r.institution_id = m.ins_code ");
		query.append("    AND i.id = m.organization_id ");
		// The filter uses only the aliases r and s, so it fits this query as it fits the listing.
		query.append(getWhereCondition(map));

		List args = getArgumentCondition(map);

		System.out.println("countMetadataTemps ==============> " + query.toString());
		System.out.println("countMetadataTemps ==============> " + args.toString());
		
		// No paging wrapper here, so args holds only the filter values and the count covers every
		// matching row that findMetadataTemps pages through.
		return new Integer(getJdbcTemplate().queryForInt(query.toString(), OaiUtil.toArray(args)));
	}

	/* (non-Javadoc)
	 * @see net.norvizo.management.dao.MetadataTempDao#updateState(java.lang.String, java.lang.String, java.lang.String)
	 */
	public Integer updateState(String identifier, String state, String msg) {
		
		StringBuffer query = new StringBuffer();
		query.append(" UPDATE oai_transfer_repository ");
		// transfer_date is stamped with the database clock on each state change.
		query.append(" SET transfer_yn = ? , transfer_date = SYSDATE, error_msg = ? ");
		query.append(" WHERE oai_archive_id = ?");

		// Values follow placeholder order (state, then msg, then identifier), all bound as VARCHAR
		// by the types array below.
		Object[] args = {
			state,   
			msg,   
			identifier
		};

		int[] types = {
			Types.VARCHAR,
			Types.VARCHAR,
			Types.VARCHAR,
		};

		// Returns the number of rows updated, 0 when no row has the identifier.
		return new Integer(getJdbcTemplate().update(query.toString(), args, types));
	}
	
	/* (non-Javadoc)
	 * @see net.norvizo.management.dao.MetadataTempDao#findImportMetadatas(java.lang.String)
	 */
	public List findImportMetadatas(String state) {
		
		// Loads every row whose transfer_yn equals state, with no ordering or limit; IMPORT mode
		// reads lom_xml through the lob handler.
		oracleLobHandler = new OracleLobHandler();
		
		List metadatas = null;
		
		StringBuffer query = new StringBuffer();
		query.append(" SELECT oai_archive_id, institution_id, metadata_prefix, lom_xml");
		query.append(" FROM oai_transfer_repository ");
		query.append(" WHERE transfer_yn = ?");
		
		metadatas = getJdbcTemplate().query(query.toString(), new Object[]{state}, new MetadataTempRowMapper(MetadataTempRowMapper.MAPROW_TYPE_IMPORT, oracleLobHandler));

		return metadatas;
	}	
	
	
	/* (non-Javadoc)
	 * @see net.norvizo.management.dao.MetadataTempDao#findImportMetadatas500(java.lang.String)
	 */
	public List findImportMetadatas500(String state) {
		
		oracleLobHandler = new OracleLobHandler();
		
		List metadatas = null;
		
		StringBuffer query = new StringBuffer();
		// Reads metadata_xml, where findImportMetadatas reads lom_xml, in the same fourth column
		// position that the IMPORT mapper expects.
		query.append(" SELECT oai_archive_id, institution_id, metadata_prefix, metadata_xml");
		query.append(" FROM oai_transfer_repository ");
		query.append(" WHERE transfer_yn = ?");
		query.append(" order by reg_date asc ");
		 
		query = getPageNavigationQuery(query);
		
		// The bounds 500 and 0 keep rows with rn from 1 to 500, so each call takes at most the 500
		// oldest rows with the given state.
		metadatas = getJdbcTemplate().query(query.toString(), new Object[]{state, new Integer(500), new Integer(0)}, new MetadataTempRowMapper(MetadataTempRowMapper.MAPROW_TYPE_IMPORT, oracleLobHandler));

		return metadatas;
	}	
	

	/* (non-Javadoc)
	 * @see net.norvizo.management.dao.MetadataTempDao#findById(java.lang.String)
	 */
	public MetadataTemp findById(String identifier) {
		
		return null;
	}	

    /**
     * 페이지처리를 위한 query 구문 작성
     * @param query 페이지 처리를 위한 쿼리
     * @return
     */
	private StringBuffer getPageNavigationQuery(StringBuffer query) {
		// Nests the query so ROWNUM is assigned after the inner ORDER BY. It keeps rows whose rn
		// exceeds the second bound and is at most the first. Callers must bind the upper bound
		// before the lower one, after any placeholders inside query.
		StringBuffer newQuery = new StringBuffer();
		newQuery.append("SELECT * FROM");
		newQuery.append("(");
		newQuery.append("SELECT temp.*, ROWNUM rn FROM");
		newQuery.append("(").append(query).append(") temp ");
		newQuery.append("WHERE ROWNUM <= ?");
		newQuery.append(") where rn > ?");
		return newQuery;
	}
	
    /**
     * 검색조건을 위한 where구문 작성
     * @param map 검색 조건
     * @return
     */
	private StringBuffer getWhereCondition(Map map) {
		// Appends one AND clause per filter whose value is present and non-empty. pm_from and
		// pm_to act only as a pair and compare dates as YYYY-MM-DD strings, inclusive at both
		// ends. Keys, order and tests must match getArgumentCondition exactly, or values bind to
		// the wrong placeholders.
		StringBuffer where = new StringBuffer();
		
		if (map.containsKey("pm_title")) {
			String title = StringUtils.defaultString((String) map.get("pm_title"));
			if (title.length() > 0) {
				where.append(" AND s.value Like '%' || ? || '%' ");
			}
		}
		if (map.containsKey("pm_institutionid")) {
			String institutionid = StringUtils.defaultString((String) map.get("pm_institutionid"));
			if (institutionid.length() > 0) {
				where.append(" AND r.institution_id = ? ");
			}
		}
		if (map.containsKey("pm_state")) {
			String state = StringUtils.defaultString((String) map.get("pm_state"));
			if (state.length() > 0) {
				where.append(" AND r.transfer_yn = ? ");
			}
		}
		if (map.containsKey("pm_dataProviderid")) {
			String dataproviderid = StringUtils.defaultString((String) map.get("pm_dataProviderid"));
			if (dataproviderid.length() > 0) {
				where.append(" AND r.oai_data_provider_id = ?");
			}
		}		
		if (map.containsKey("pm_from") && map.containsKey("pm_to")) {
			String from = StringUtils.defaultString((String) map.get("pm_from"));
			String to = StringUtils.defaultString((String) map.get("pm_to"));
			if (from.length() > 0 && to.length() > 0) {
				where.append(" AND to_char(r.reg_date,'YYYY-MM-DD') >= ? ");
				where.append(" AND to_char(r.reg_date,'YYYY-MM-DD') <= ? ");
			}
		}
		return where;
	}

    /**
     * 주어진 Map으로부터 조회된 인수 parameter를 배열로 구한다.
     * @param map 검색 조건
     * @return
     */
	private List getArgumentCondition(Map map) {
		// Example: pm_title abc and pm_state Y give the list [abc, Y], matching the title LIKE
		// clause and then the transfer_yn clause. Setting only pm_from adds nothing here and
		// nothing in getWhereCondition.
		List args = new ArrayList();

		if (map.containsKey("pm_title")) {
			String title = StringUtils.defaultString((String) map.get("pm_title"));
			if (title.length() > 0) {
				args.add(title);
			}
		}
		if (map.containsKey("pm_institutionid")) {
			String institutionid = StringUtils.defaultString((String) map.get("pm_institutionid"));
			if (institutionid.length() > 0) {
				args.add(institutionid);
			}
		}
		if (map.containsKey("pm_state")) {
			String state = StringUtils.defaultString((String) map.get("pm_state"));
			if (state.length() > 0) {
				args.add(state);
			}
		}
		if (map.containsKey("pm_dataProviderid")) {
			String dataproviderid = StringUtils.defaultString((String) map.get("pm_dataProviderid"));
			if (dataproviderid.length() > 0) {
				args.add(dataproviderid);
			}
		}		
		if (map.containsKey("pm_from") && map.containsKey("pm_to")) {
			String from = StringUtils.defaultString((String) map.get("pm_from"));
			String to = StringUtils.defaultString((String) map.get("pm_to"));
			if (from.length() > 0 && to.length() > 0) {
				args.add(from);
				args.add(to);
			}
		}
		return args;
	}

	/* (non-Javadoc)
	 * @see net.norvizo.management.dao.MetadataTempDao#findInstitution(java.lang.String)
	 */
	public Organization findInstitution(String institutionId) {
		StringBuffer query = new StringBuffer();
		query.append(" SELECT ");
		// Only ins_code, ins_name, note and ins_address come from the table; the literals and
		// sysdate fill the other positions so the row has eleven columns in fixed order.
		query.append(" ins_code,	ins_name,	note,			'',  sysdate,	'Y',		ins_address,	'',  sysdate,	'',			'' ");		
		query.append(" FROM ");
		query.append(" oa_institution ");
		query.append(" WHERE ");
		query.append(" ins_code = ?");

		try {
			// Spring raises IncorrectResultSizeDataAccessException when the query returns no row
			// or more than one, and both cases yield null.
			return (Organization) getJdbcTemplate().queryForObject(query.toString(), new Object[]{institutionId}, new OrganizationDaoImpl.OrganizationRowMapper());
		} catch (IncorrectResultSizeDataAccessException e) {
			return null;
		}
	}
	
	/**
	 * Returns one map per OAI-linked organization, holding its name and ins_code, sorted by name;
	 * any exception turns into a null result.
	 */
	public List findDataProviderLists() {
		StringBuffer query = new StringBuffer();
		query.append(" SELECT i.name, ");
		query.append(" m.INS_CODE ");
		query.append("  FROM organization i, ");
		query.append(" organization_institution_map m ");
		query.append(" WHERE i.id = m.organization_id ");
		query.append(" AND i.IS_LINK_OAI = 'Y' ");
		query.append(" ORDER BY i.name asc ");
		try {
			return getJdbcTemplate().queryForList(query.toString());
		} catch(Exception e) { 
			return null;
		}
	}
	
	/**
	 * Maps rows by column position, so each SELECT that uses it must list its columns in the order
	 * the chosen type reads them.
	 */
	public static class MetadataTempRowMapper implements RowMapper {
    	public static final String MAPROW_TYPE_BRIEF = "0";
    	public static final String MAPROW_TYPE_IMPORT = "1";
    	
    	private String type = MAPROW_TYPE_BRIEF;
    	private OracleLobHandler oracleLobHandler = null;
    	
    	public MetadataTempRowMapper(String type, OracleLobHandler oracleLobHandler) {
    		this.type = type;
    		this.oracleLobHandler = oracleLobHandler;
    	}
    	
        public Object mapRow(final ResultSet rs, int rowNum) throws SQLException {
        	MetadataTemp metadata = new MetadataTemp();

        	// A type other than the two constants yields an empty MetadataTemp for every row.
        	if (type.equals(MAPROW_TYPE_BRIEF)) {
				metadata.setIdentifier(rs.getString(1));
				metadata.setInstitutionName(rs.getString(2));
				metadata.setRegisterDate(rs.getTimestamp(3));
				metadata.setTitle(rs.getString(4));
				metadata.setIsTransfer(rs.getString(5));
				metadata.setMetadataPrefix(rs.getString(6));
				metadata.setTransferDate(rs.getTimestamp(7));
				metadata.setError_msg(rs.getString(8));
				
        	} else if (type.equals(MAPROW_TYPE_IMPORT)) {
				metadata.setIdentifier(rs.getString(1));
				metadata.setInstitutionID(rs.getString(2));
				metadata.setMetadataPrefix(rs.getString(3));
				// The CLOB is read as a String through the handler given to the constructor.
				metadata.setXmlData(oracleLobHandler.getClobAsString(rs, 4));
        	}
			
            
        	return metadata;
        }
    }

}
