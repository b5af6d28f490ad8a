/*
 * Reads and writes organization records through Spring's JdbcTemplate, together with two side
 * tables keyed by organization id: ORGANIZATION_INSTITUTION_MAP, which holds an ins_code, and
 * SQI_ORGANIZATION, which holds a session key and an activation flag. The write paths tie each
 * side row to a flag. createOrganization2 inserts the organization and then inserts each side row
 * whose is_link_oai or is_link_sqi flag is "Y", all in one transaction. modifyOrganizationById2
 * updates the organization and then updates, inserts or deletes each side row to follow its flag.
 * The list methods page through an Oracle ROWNUM numbering, and findTotalCount applies the same
 * keyword filter as findByKeyword, so a caller can size pages from it. The transaction template
 * must be injected before createOrganization2 runs; the JDBC template comes from the
 * JdbcDaoSupport base class.
 */
package net.norvizo.management.dao;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;

import net.norvizo.management.Organization;
import net.norvizo.management.ZipcodeInfo;
import net.norvizo.util.StringUtils;

import org.springframework.dao.IncorrectResultSizeDataAccessException;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.support.JdbcDaoSupport;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * The SQL here is Oracle-specific (SYSDATE, sequence NEXTVAL and CURRVAL, DUAL, ROWNUM). Fixed
 * statements live in the public constants below. Statements whose shape depends on the arguments
 * are built in the methods with StringBuffer, and there the order of the appended placeholders
 * must match the order of the argument array.
 */
public class OrganizationDaoImpl extends JdbcDaoSupport implements OrganizationDao {

	// 기관생성 - 최대id값 찾기, 쿼리
	public static final String SQL_SELECT_ORGANIZATIONS_FOR_MAX_ID  = "SELECT MAX(id) FROM ORGANIZATION";
	// 기관생성 - ORGANIZATION_INSTITUTION_MAP 삽입
	public static final String SQL_INSERT_ORGANIZATION_INSTITUTION_MAP_FOR_CREATE = "INSERT INTO ORGANIZATION_INSTITUTION_MAP (ORGANIZATION_ID, INS_CODE) VALUES(?, ?)";
	
	//  기관수정 - 활성화/비활성화
	public static final String SQL_MODIFY_ORGANIZATION_FOR_ENABLED = "UPDATE ORGANIZATION SET UPDATED_DATE=SYSDATE, is_activate=? WHERE id =? ";

	// 기관수정 - id로 기관정보 리턴, 검색
	public static final String SQL_SELECT_ORGANIZATION_BY_ID = "SELECT A.name, A.description, A.parent_id, A.created_date, A.is_activate, A.address, A.is_domestic, A.updated_date, "
		+ " (SELECT SESSION_KEY FROM SQI_ORGANIZATION WHERE ORGANIZATION_ID = A.ID) AS sqi_code," 
		+ " A.zipcode_id, A.type_code, A.id, A.image_file_path, "
		+ " A.is_link_oai, A.is_link_sqi, (SELECT ins_code FROM ORGANIZATION_INSTITUTION_MAP WHERE organization_id =A.id) ins_code, catalog_name FROM ORGANIZATION A WHERE id = ?";

	// 기관수정 - ORGANIZATION_INSTITUTION_MAP 업데이트
	public static final String SQL_MODIFY_ORGANIZATION_INSTITUTION_MAP_BY_ORGANIZATION_ID = "UPDATE ORGANIZATION_INSTITUTION_MAP SET ins_code=? WHERE organization_id=?";

	// 기관수정 - ORGANIZATION_INSTITUTION_MAP 삭제
	public static final String SQL_DELETE_ORGANIZATION_INSTITUTION_MAP_BY_ORGANIZATION_ID = "DELETE FROM ORGANIZATION_INSTITUTION_MAP WHERE organization_id =?";

	// 기관수정 - ORGANIZATION_INSTITUTION_MAP 조회 COUNT
	public static final String SQL_SELECT_ORGANIZATION_INSTITUTION_MAP_BY_ORGANIZATION_ID = "SELECT COUNT(organization_id) FROM ORGANIZATION_INSTITUTION_MAP WHERE organization_id =?";

	/** 기관명 중복 체크 */
	public static final String SQL_SELECT_ORGANIZATION_FOR_NAME_OVERLAP_CHECK_BY_NAME = "SELECT COUNT(name) FROM ORGANIZATION WHERE LOWER(name) =?";

	/** 파일명 리턴 */
	public static final String SQL_SELECT_ORGANIZATION_FOR_FILENAME_BY_ID = "SELECT IMAGE_FILE_PATH FROM ORGANIZATION WHERE ID=?";

    /** SESSION KEY 생성 */	
	public static final String SQL_INSERT_SQI_ORGANIZATION_FOR_CREATE = "INSERT INTO SQI_ORGANIZATION"
    		+ " ( ORGANIZATION_ID, SESSION_KEY, IS_ACTIVATE, CREATED_DATE, UPDATED_DATE )"
    		+ " VALUES(?, ?, ?, SYSDATE, SYSDATE)";

	// SESSION KEY 업데이트
    public static final String SQL_UPDATE_SQI_ORGANIZATION_BY_ORGANIZATION_ID = "UPDATE SQI_ORGANIZATION"
        +" SET "
        +" SESSION_KEY=?, IS_ACTIVATE=? WHERE ORGANIZATION_ID=?";		

    // IS_ACTIVATE 업데이트
    public static final String SQL_UPDATE_SQI_ORGANIZATION_FOR_IS_ACTIVATE_BY_ORGANIZATION_ID = "UPDATE SQI_ORGANIZATION"
        +" SET"
        +" IS_ACTIVATE=? WHERE ORGANIZATION_ID=?";		

    // SESSION KEY 삭제
    public static final String SQL_DELETE_SQI_ORGANIZATION_BY_ORGANIZATION_ID = "DELETE FROM SQI_ORGANIZATION "
        +" WHERE ORGANIZATION_ID=?";   
    
    //SQI_ORGANIZATION 조회 COUNT
	public static final String SQL_SELECT_SQI_ORGANIZATION_FOR_COUNT = "SELECT COUNT(*) FROM SQI_ORGANIZATION WHERE ORGANIZATION_ID=?";
	
	// transactionTemplate
	private TransactionTemplate transactionTemplate;

	/**
	 * createOrganization2 reaches this field through the getter, so it must be set before that
	 * method is called.
	 */
	public void setTransactionTemplate(TransactionTemplate transactionTemplate) {
		this.transactionTemplate = transactionTemplate;
	}

	public TransactionTemplate getTransactionTemplate() {
		return this.transactionTemplate;
	}

    /**
     * Finds the organization mapped to the given ins_code by joining through
     * ORGANIZATION_INSTITUTION_MAP. The selected columns are in the exact order that
     * OrganizationRowMapper reads by position, so adding or reordering a column here means
     * changing that mapper too.
     */
    public Organization findByDcollectionId(String dcollectionId) {

        StringBuffer query = new StringBuffer();

        query.append(" SELECT ");

        query.append(" O.id,				O.name,			O.description,	O.parent_id, ");
        query.append(" O.created_date,	O.is_activate,	O.address,		O.is_domestic, ");
        query.append(" O.updated_date,	O.zipcode_id,	O.type_code ");

        query.append(" FROM ");
        query.append(" organization O, organization_institution_map M ");
        
        query.append(" WHERE ");
        query.append(" M.ins_code = ? AND O.id = M.organization_id ");
        
        try {
        	return (Organization) getJdbcTemplate().queryForObject(query.toString(), new Object[] {dcollectionId}, new OrganizationRowMapper()); 
			
		} catch(IncorrectResultSizeDataAccessException e) {
			// queryForObject throws this for zero rows and also for more than one row. Both a
			// missing mapping and an ins_code shared by several organizations therefore come back
			// as null.
			return null;
		}
    }

    /**
     * The reverse of findByDcollectionId: it returns the ins_code mapped to an organization id, or
     * null when there is no map row or more than one. The join with ORGANIZATION also leaves out
     * map rows whose organization id has no ORGANIZATION row.
     */
    public String findDcollIdByOrgId(String orgId) {
        StringBuffer query = new StringBuffer();
        query.append(" SELECT ");
        query.append(" M.ins_code ");
        query.append(" FROM ");
        query.append(" organization O, organization_institution_map M ");
        query.append(" WHERE ");
        query.append(" M.organization_id = ? ");
        query.append(" AND O.id = M.organization_id ");
        
        try {
        	return (String) getJdbcTemplate().queryForObject(query.toString(), new Object[] {orgId}, new RowMapper() { 
                public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
                    return rs.getString("ins_code");
                } 
            });
			
		} catch(IncorrectResultSizeDataAccessException e) {
			return null;
		}
    }
	/** 
	 * 기관생성 쿼리 실행 
	 * @param organization
	 * @return Integer
	 */
	public Integer createOrganization(Organization organization) {
		logger.debug("========================");
		logger.debug("[getName]"+organization.getName());
		logger.debug("[getDescription]"+organization.getDescription());
		logger.debug("[getParent_id]"+organization.getParent_id());			
		logger.debug("[getIs_activate]"+organization.getIs_activate());			
		logger.debug("[getAddress]"+organization.getAddress());			
		logger.debug("[getIs_domestic]"+organization.getIs_domestic());			
		logger.debug("[getZipcode]"+organization.getZipcode());			
		logger.debug("[getType_code]"+organization.getType_code());			
		logger.debug("[getImage_file_path]"+organization.getImage_file_path());			
		logger.debug("[getIs_link_oai]"+organization.getIs_link_oai());
		logger.debug("[getIs_link_sqi]"+organization.getIs_link_sqi());								
		logger.debug("========================");
		// The id is not taken from the Organization: it is drawn from ORGANIZATION_ID_SEQ.NEXTVAL,
		// and both dates are set to SYSDATE, which leaves twelve placeholders. The argument array
		// and the SQL type array below must stay in placeholder order; for example, the seventh
		// placeholder is zipcode_id, bound as getZipcode() with Types.INTEGER.
		StringBuffer query = new StringBuffer();
		query.append("INSERT INTO ORGANIZATION ");
		query.append(" (name, description, parent_id, created_date, is_activate, address, is_domestic, updated_date, ");
		query.append("zipcode_id, type_code, id, image_file_path, is_link_oai, is_link_sqi, CATALOG_NAME)");
		query.append(" VALUES(?, ?, ?, SYSDATE, ?, ?, ?,SYSDATE, ?, ?, ORGANIZATION_ID_SEQ.NEXTVAL, ?, ?, ?, ?)");
		
		// Returns the JDBC update count, which is 1 for this single-row insert. The new id is not
		// returned, which is why createOrganization2 reads the sequence afterwards.
		return new Integer(getJdbcTemplate().update(query.toString(), 
			new Object[] {organization.getName(), organization.getDescription(),
			organization.getParent_id(), organization.getIs_activate(), organization.getAddress(),
			organization.getIs_domestic(), organization.getZipcode(),
					organization.getType_code(), organization.getImage_file_path(), organization.getIs_link_oai(),
					organization.getIs_link_sqi(), organization.getCatalog_name()}, new int [] {Types.VARCHAR,Types.VARCHAR,Types.INTEGER,
					Types.CHAR,Types.VARCHAR,Types.CHAR,Types.INTEGER,
					Types.INTEGER,Types.VARCHAR,Types.CHAR,Types.CHAR,Types.VARCHAR}));
		
	}

	/** 
	 * 기관생성 - 최대id값 찾기
	 * @return Integer
	 */
	public Integer findForMaxid() {
		// Reads the largest id in ORGANIZATION. queryForInt turns the NULL that MAX yields on an
		// empty table into 0.
		Integer aa = new Integer(getJdbcTemplate().queryForInt(SQL_SELECT_ORGANIZATIONS_FOR_MAX_ID));
		logger.debug("max id: "+aa);
		return aa; 
	}	
	
	/** 
	 * 기관생성 - organization_institution_map 테이블 INSERT
	 * @param id, inc_code
	 * @return Integer
	 */
	public Integer createOrganizationInstitutionMap(Integer id, String inc_code) {
		logger.debug("*************************************");
		logger.debug("[id]"+id);
		logger.debug("[inc_code]"+inc_code);
		logger.debug("*************************************");
		// Nothing here checks for an existing row for this id. modifyOrganizationById2 counts rows
		// first and updates instead when one exists.
		return new Integer(getJdbcTemplate().update(SQL_INSERT_ORGANIZATION_INSTITUTION_MAP_FOR_CREATE, new Object[] { id, inc_code }));		
	}	
	
	/** 
	 * 기관생성 -  SQI_ORGANIZATION 테이블 INSERT
	 * @param id, sqi_code, is_activate
	 * @return Integer
	 */
	public Integer createSqiOrganization(Integer id, String sqi_code, String is_activate) {
		logger.debug("*************************************");
		logger.debug("[id]"+id);
		logger.debug("[inc_code]"+sqi_code);
		logger.debug("*************************************");
		// Inserts the SQI row with both timestamps set to SYSDATE. Both callers pass the
		// organization's own is_activate, so the SQI flag starts out equal to the organization's.
		return new Integer(getJdbcTemplate().update(SQL_INSERT_SQI_ORGANIZATION_FOR_CREATE, new Object[] { id, sqi_code, is_activate}));		
	}	
	
	/** 
	 * 기관수정 - SQI_ORGANIZATION 업데이트
	 * @param organization
	 * @return Integer
	 */
	public Integer modifySqiOrganizationById(Organization organization) {
		// Rewrites the session key and activation flag of the SQI row for the organization's id.
		// The update count is 0 when no such row exists, which is why modifyOrganizationById2
		// counts first and inserts in that case.
		return new Integer(getJdbcTemplate().update(SQL_UPDATE_SQI_ORGANIZATION_BY_ORGANIZATION_ID, new Object[] { organization.getSqi_code(), organization.getIs_activate(), organization.getId() } ));		
	}
	
	/** 
	 * 기관수정 - SQI_ORGANIZATION 자료삭제
	 * @param organization
	 * @return Integer
	 */
	public Integer deleteSqiOrganizationById(Organization organization) {
		// Removes the SQI row for the organization id. With no row present it affects 0 rows, so
		// modifyOrganizationById2 can call it whenever the SQI flag is not "Y".
		return new Integer(getJdbcTemplate().update(SQL_DELETE_SQI_ORGANIZATION_BY_ORGANIZATION_ID, new Object[] { organization.getId() } ));		
	}	

	/**
	 * 기관 - organization, organization_institution_map, SQI_ORGANIZATION 테이블 INSERT TRANSACTION
	 */
	public Integer createOrganization2(final Organization organization) {
		Integer id = null;
		Integer result = null;
		Integer result1 = null;

		// The TransactionTemplate runs this callback, so every statement inside it commits or
		// rolls back as one unit.
		TransactionCallback callback = new TransactionCallback() {
			public Object doInTransaction(TransactionStatus status) {
				try {
					Organization org1 = organization;
					createOrganization(org1);
					// The new organization's id is read back as the current value of
					// ORGANIZATION_ID_SEQ in this session rather than returned by the insert, so
					// this call has to come after createOrganization and inside the same
					// transaction. The map rows below are keyed by that id.
					Integer id = new Integer(getJdbcTemplate().queryForInt("SELECT ORGANIZATION_ID_SEQ.CURRVAL FROM DUAL"));
					String ins_code = org1.getIns_code();
					String sqi_code = org1.getSqi_code();
					String isActivate = org1.getIs_activate();
					
					// check value oai
					if(organization.getIs_link_oai().equals("Y")) {
						createOrganizationInstitutionMap(id, ins_code);
					}
					
					// check value sqi
					if(organization.getIs_link_sqi().equals("Y") ) {
						createSqiOrganization(id, sqi_code, isActivate);
					}

				} catch (Exception e) {
					logger.error("SimpleJdbcTemplateDao.createCommonCode() is rollbacked",
							e);
					// Any failure is caught here, including a null OAI or SQI flag. The insert and
					// both map inserts are then rolled back together, and the exception reaches the
					// caller.
					status.setRollbackOnly();
					throw new RuntimeException(e);
				}
				logger.debug("[status]" + status + "-----------");
				// The status returned here is discarded by the execute call below.
				return status;
			}

		};
		getTransactionTemplate().execute(callback);

		// A committed transaction returns null; a rolled back one throws instead.
		return null;
	}


	/** 
	 * 기관수정 - ORGANIZATION 업데이트
	 * @param organization
	 * @return Integer
	 */	
	 public Integer modifyOrganizationById(Organization organization) {
	        Object[] obj = null;
	        int[] type = null;

	        StringBuffer query = new StringBuffer();

	        // Every column except id, name, created_date and, when blank, image_file_path is
	        // overwritten. A caller must therefore pass a fully filled Organization, and this
	        // method never changes the name.
	        query.append("UPDATE ORGANIZATION SET  updated_date = SYSDATE , zipcode_id=?, address=?, description=?, ");
	        query.append("is_link_oai=?, is_link_sqi=?, is_domestic=?, is_activate=?, type_code=?, parent_id=?, catalog_name=? ");
	        
	        // A blank image path leaves the stored path in place rather than clearing it. That is
	        // why the SQL and both arrays come in two versions: twelve placeholders with the
	        // image, eleven without, with id last in both.
	        if (!StringUtils.isBlank(organization.getImage_file_path())) { // image_file_path 값이 있을때
	        	query.append(", image_file_path=? ");
	        	// getZipcode() and getType_code() are unboxed with intValue(), so both must be
	        	// non-null or this throws NullPointerException before any SQL runs.
	        	obj = new Object[] {new Integer(organization.getZipcode().intValue()), organization.getAddress(),
	        			organization.getDescription(), organization.getIs_link_oai(), organization.getIs_link_sqi(),
	        			organization.getIs_domestic(), organization.getIs_activate(), new Integer(organization.getType_code().intValue()),
	        			organization.getParent_id(), organization.getCatalog_name(), organization.getImage_file_path(), organization.getId()};
	        	// The types line up one to one with the values above; for example, the eighth is
	        	// type_code as INTEGER and the last is the id for the WHERE clause.
	        	type = new int[] {Types.INTEGER, Types.VARCHAR, Types.VARCHAR, Types.CHAR, Types.CHAR, Types.CHAR, Types.CHAR, 
        				Types.INTEGER, Types.INTEGER, Types.VARCHAR,Types.VARCHAR, Types.INTEGER};
	        } else {
	        	obj = new Object[] {new Integer(organization.getZipcode().intValue()), organization.getAddress(), 
	        			organization.getDescription(), organization.getIs_link_oai(), organization.getIs_link_sqi(),
	        			organization.getIs_domestic(), organization.getIs_activate(), new Integer(organization.getType_code().intValue()),
	        			organization.getParent_id(), organization.getCatalog_name(), organization.getId()};
	        	type = new int[] {Types.INTEGER, Types.VARCHAR, Types.VARCHAR, Types.CHAR, Types.CHAR, Types.CHAR, Types.CHAR, 
        				Types.INTEGER, Types.INTEGER, Types.VARCHAR,Types.INTEGER};
	        } // end if
            // The WHERE clause is appended after the optional image column so the id placeholder
            // comes last in both versions.
            query.append("WHERE id=?");
	        // Returns the number of rows updated, which is 0 when no organization has that id;
	        // modifyOrganizationById2 relies on this to skip the side tables.
	        return new Integer(getJdbcTemplate().update(query.toString(), obj, type));
	 }


	/**
	 * Sets the ins_code on every map row with the organization id, and affects 0 rows when there
	 * is none.
	 */
	public Integer modifyOrgInstitutionMapById(Organization organization) {
		return new Integer(getJdbcTemplate().update(SQL_MODIFY_ORGANIZATION_INSTITUTION_MAP_BY_ORGANIZATION_ID, new Object[] { organization.getIns_code(), organization.getId() }));
	}

	/**
	 * Deletes all map rows for the organization id; finding no row is not an error.
	 */
	public Integer deleteOrgInstitutionMapById(Organization organization) {
		return new Integer(getJdbcTemplate().update(SQL_DELETE_ORGANIZATION_INSTITUTION_MAP_BY_ORGANIZATION_ID, new Object[] { organization.getId() }));		
	}
	
	/** 
	 * 기관 - ORGANIZATION 업데이트, ORGANIZATION_INSTITUTION_MAP 업데이트 or 삽입
	 * @param organization
	 * @return Integer
	 */
	public Integer modifyOrganizationById2(Organization organization) {
		// Unlike createOrganization2, this method does not go through the transaction template
		// itself. Its return value is null on every path.
		Integer result = null;
		Integer result1 = null;

		try {
			result = modifyOrganizationById(organization);

			// The side tables are changed only when the update matched a row. For an unknown id
			// nothing else happens and null is returned, the same value as on success.
			if (result.intValue() > 0) {

				//oai organization_institution_map table(ins_code) check
				if( organization.getIs_link_oai().equals("Y") ) {   // check value oai y
					// It counts first and then updates or inserts. modifyOrgInstitutionMapById
					// alone would change nothing when no row exists yet, and an unconditional
					// insert would add a second row when one does.
					Integer is_map = findInstitutionMapById(organization.getId()); 
					
					if( is_map.intValue() > 0 ) { // 값이 있을 때
						result1 = modifyOrgInstitutionMapById(organization); // update is_map table
					}else{ // 값이 없을 때
						result1 = createOrganizationInstitutionMap(organization.getId(),organization.getIns_code());
					}
				}else {
					// Any flag other than "Y", including "N", removes the link row. A null flag
					// throws NullPointerException at the equals call above; the catch below does
					// not handle that, so it reaches the caller after the ORGANIZATION update has
					// been issued.
					result1 = deleteOrgInstitutionMapById(organization);  // delete is_map table
				} // end if
				
				//sqi organization table(sqi_code) check
				//SQI_ORGANIZATION 조회
				if( organization.getIs_link_sqi().equals("Y") ) { // checkbox check value sqi y
					Integer is_map = findSqiOrganizationById(organization.getId());
					// The SQI side follows the same pattern: an existing row gets the new session
					// key and activation flag, and a missing row is created with them.
					if(is_map > 0) {
						// sqi map 업데이트
						result1 = modifySqiOrganizationById(organization);
					}else{
						result1 = createSqiOrganization(organization.getId(), organization.getSqi_code(), organization.getIs_activate()); // sqi map 생성
					}
				}else{
					result1 = deleteSqiOrganizationById(organization);	// SQI_ORGANIZATION 자료삭제
				}	
				result1.intValue();
			} // end if
					
		} catch(IncorrectResultSizeDataAccessException e) {
			// Only IncorrectResultSizeDataAccessException is turned into null here; other data
			// access errors propagate to the caller.
			return null;
		}
		return null;
	}

	
	/** 
	 * 기관 - ORGANIZATION_INSTITUTION_MAP 테이블 WHERE organization_id =? count
	 * @param id
	 * @return Integer
	 */
	public Integer findInstitutionMapById(Integer id) {
		// Counts the map rows for the id. modifyOrganizationById2 only tests the result against 0.
		return new Integer(getJdbcTemplate().queryForInt(SQL_SELECT_ORGANIZATION_INSTITUTION_MAP_BY_ORGANIZATION_ID, new Object[] { id } )); 		
	}


    /**
     * 기관 목록 조회
     * @param state
     * @return List
     */
    public List findOrganizations(String state) {    	
        // Returns Organizations holding only id and name, sorted by name. A blank state returns
        // every organization; otherwise only those whose is_activate equals state exactly are
        // returned.
        StringBuffer query = new StringBuffer();
        Object[] obj = new Object[0];
        query.append("SELECT id, name FROM ORGANIZATION");
        if (!StringUtils.isBlank(state)) {
        	query.append(" WHERE is_activate=?");
        	obj = new Object[] {state};
        }        
        query.append(" ORDER BY name ASC");
        
        try{
            return (List) getJdbcTemplate().query(query.toString(), obj, new RowMapper() {
                public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
                	Organization organization = new Organization();
                    organization.setId(new Integer(rs.getInt("id")));
                    organization.setName(rs.getString("name"));
                    return organization;
                }
            });
        } catch(IncorrectResultSizeDataAccessException e) {
    		return null;
        }
    }
    

    /**
     * 이러닝 기관 조회
     * @param type, id
     * @return List
     */
    public List findEleanings(String type, String id) { 
    	// Lists active organizations (is_activate "Y") other than the given id, optionally
    	// narrowed to one type_code, sorted by name. The id and type are bound as strings, and the
    	// database does the comparison.
    	final StringBuffer query = new StringBuffer();
    	Object[] obj = null;
        query.append("SELECT id, name, type_code FROM ORGANIZATION");
        query.append(" WHERE "); 
        query.append(" is_activate=? ");
        query.append(" AND ID !=? ");
        
        // The parameter array is chosen together with the optional clause so that its length
        // matches the placeholders: two without a type, three with one.
        if (!StringUtils.isBlank(type)) {
        	query.append(" AND type_code=? ");
        	obj =  new Object[] {"Y",  id, type}; 
        }else {
        	obj =  new Object[] {"Y", id}; 
        }
        query.append(" ORDER BY name ASC");
        logger.debug("[query]"+query+"-------");
        try{
        	// A pseudo-organization with id 0 and a fixed name is added after the sorted query
        	// rows. It is therefore last in the list, and the returned list is never empty.
        	Organization noneOrg = new Organization();
        	noneOrg.setId(new Integer("0"));
        	noneOrg.setName("\uc18c\uc18d\uc5c6\uc74c");
        	
            List list = (List) getJdbcTemplate().query(query.toString(), obj, new RowMapper() {
                    public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
                    	Organization organization = new Organization();
                    	
                    	organization.setType_code(new Integer(rs.getInt("type_code")));
                    	organization.setId(new Integer(rs.getInt("id")));
                    	organization.setName(rs.getString("name"));
                    	return organization;
                    }
            });
            
            list.add(noneOrg);
            return list;
        } catch(IncorrectResultSizeDataAccessException e) {
    		return null;
        }
    }

	/** 
	 * 기관목록 조회
	 * @param pgno, pgnum,total
	 * @return List
	 */
	@SuppressWarnings("unchecked")
    public List findAll(int pgno, int pgnum, int total) {
        // Pages count backwards from total so the newest rows come first. Rows are numbered by
        // ROWNUM over created_date ascending, so the newest row has num equal to total when total
        // is the current row count. For total 25 and 10 per page, page 1 gives firstPg 25 and
        // lastpg 16, which means rows 16 to 25. Page 3 gives firstPg 5 and lastpg -4, clamped to
        // 1, which means rows 1 to 5.
        int firstPg    = 0;
        int lastpg     = 0;
        
        firstPg     = total - ((pgno - 1) * pgnum);
        lastpg      = total - (pgnum * pgno) + 1;
        // The clamp also turns a page past the end into a one-row page. Page 4 in the example
        // gives firstPg -5 and lastpg -14, both clamped to 1, which means rows 1 to 1 rather than
        // an empty page.
        firstPg     = (firstPg <= 0)     ? 1 : firstPg;
        lastpg      = (lastpg <= 0)     ? 1 : lastpg;
        logger.debug("[pgno]"+pgno+"//[pgnum]"+pgnum+"//[total]"+total+"[firstPg]"+firstPg+"[lastpg]"+lastpg+"----------");
        
        StringBuffer query = new StringBuffer();
        query.append("SELECT num, id, name, address, zipcode_id, is_domestic, is_activate, is_link_oai, is_link_sqi FROM (");
        // ROWNUM is assigned in this middle query after the innermost ORDER BY has sorted the
        // rows. It needs one more wrapping level because a filter such as ROWNUM BETWEEN 16 AND 25
        // placed directly on ROWNUM matches nothing.
        query.append("SELECT ROWNUM AS num, ORG.* FROM (");

        query.append("SELECT id, name, address, zipcode_id, is_domestic, is_activate, is_link_oai, is_link_sqi ");
        
        query.append("FROM ORGANIZATION ORDER BY created_date ASC");
        query.append(") ORG ) WHERE num BETWEEN ?  AND ? ORDER BY num DESC");
        

        // The low bound is bound first: BETWEEN receives lastpg and then firstPg.
        return (List) this.getJdbcTemplate().query(query.toString(), new Object[]{new Integer(lastpg), new Integer(firstPg)}, new RowMapper() {

            public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
                Organization organization = new Organization();
                // Columns are read as strings and blank values become null. The numeric ones are
                // then parsed with new Integer, so a value that is not an integer string throws
                // NumberFormatException.
                organization.setNum(StringUtils.isBlank(rs.getString("num")) ? null: new Integer(rs.getString("num")));
                organization.setId(StringUtils.isBlank(rs.getString("id")) ? null: new Integer(rs.getString("id")));
                organization.setName(StringUtils.isBlank(rs.getString("name")) ? null: rs.getString("name"));
                organization.setAddress(StringUtils.isBlank(rs.getString("address")) ? null: rs.getString("address"));
                organization.setZipcode(StringUtils.isBlank(rs.getString("zipcode_id")) ? null: new Integer(rs.getString("zipcode_id")));
                organization.setIs_domestic(StringUtils.isBlank(rs.getString("is_domestic")) ? null: rs.getString("is_domestic"));
                organization.setIs_activate(StringUtils.isBlank(rs.getString("is_activate")) ? null: rs.getString("is_activate"));
                
                organization.setIs_link_oai(StringUtils.isBlank(rs.getString("is_link_oai")) ? null: rs.getString("is_link_oai"));
                organization.setIs_link_sqi(StringUtils.isBlank(rs.getString("is_link_sqi")) ? null: rs.getString("is_link_sqi"));
        		// is_link_value joins the two link flags into one string, after passing each
        		// through StringUtils.nullCheck.
        		organization.setIs_link_value((StringUtils.nullCheck(rs.getString("is_link_oai")) + StringUtils.nullCheck( rs.getString("is_link_sqi"))));
                
                return organization;
            }
        });
    }

	/**
	 * 검색기관목록 조회
	 * @param search, keyword, pgno, pgnum,total
	 * @return List
	 */
    public List findByKeyword(String search, String keyword, int pgno, int pgnum, int total) {
            
        // Uses the same backward page bounds as findAll. total should come from findTotalCount
        // with the same search and keyword, so the bounds fit the filtered row set.
        int firstPg = 0;
        int lastpg = 0;

        firstPg = total - ((pgno - 1) * pgnum);
        lastpg = total - (pgnum * pgno) + 1;
        firstPg = (firstPg <= 0) ? 1 : firstPg;
        lastpg = (lastpg <= 0) ? 1 : lastpg;
        logger.debug("[pgno]"+pgno+"//[pgnum]"+pgnum+"//[total]"+total+"[firstPg]"+firstPg+"[lastpg]"+lastpg+"----------");

        StringBuffer query = new StringBuffer();
        query.append("SELECT num, id, name, address, zipcode_id, is_domestic, is_activate, is_link_oai, is_link_sqi FROM (");
        query.append("SELECT ROWNUM AS num, ORG.* FROM (");
        query.append("SELECT id, name, address, zipcode_id, is_domestic, is_activate, is_link_oai, is_link_sqi");
        query.append(" FROM ORGANIZATION WHERE 1=1 ");
        
        // The keyword is lowercased and each compared column is wrapped in LOWER, so matching
        // ignores case. The % on both sides of the bound value makes it a substring match.
        keyword = StringUtils.nullCheck(keyword).toLowerCase();

        // The ORDER BY inside the subquery sets the ROWNUM numbering. Name and address searches
        // number rows in descending order of that column, so page 1 (the highest nums) holds the
        // alphabetically first rows, and ORDER BY num DESC shows them in ascending order. Other
        // searches and an empty keyword number rows by creation date.
        if (!keyword.equals("")){
            // search must be non-null whenever the keyword is non-empty, because equals is called
            // on it here.
            if (search.equals("name")){
                query.append(" AND LOWER(name) LIKE ? ");
                query.append(" ORDER BY name DESC");
            } else if (search.equals("address")){
            	query.append(" AND LOWER(address) LIKE ? ");
            	query.append(" ORDER BY address DESC");
            } else {
                query.append(" AND(");
                query.append(" LOWER(name) LIKE ? ");
                query.append(" OR LOWER(address) LIKE ? ");
                query.append(" ) ORDER BY created_date ASC");
            }
        } else {
            query.append(" ORDER BY created_date ASC");
        }
        query.append(") ORG ) WHERE num BETWEEN ? AND ? ORDER BY num DESC  ");
        
        Object[] obj = null;
        // These branches must supply the same number of LIKE values as the SQL branches above,
        // followed by the low and high page bounds.
        if (keyword.equals("")) {
        	// no LIKE placeholders without a keyword
        	obj = new Object[] { new Integer(lastpg), new Integer(firstPg) };
        } else if (search.equals("all")) {
        	obj = new Object[] {
        			"%" + keyword + "%", 
        			"%" + keyword + "%", 
        			new Integer(lastpg), new Integer(firstPg) };
        }else {
        	obj = new Object[] { 
        			"%" + keyword + "%",
        			new Integer(lastpg), new Integer(firstPg) };
        }
        
        return (List) this.getJdbcTemplate().query(query.toString(), obj, new RowMapper() {

            public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
            	Organization organization = new Organization();
                
            	organization.setNum(StringUtils.isBlank(rs.getString("num")) ? null: new Integer(rs.getString("num")));
                organization.setId(StringUtils.isBlank(rs.getString("id")) ? null: new Integer(rs.getString("id")));
                organization.setName(StringUtils.isBlank(rs.getString("name")) ? null: rs.getString("name"));
                organization.setAddress(StringUtils.isBlank(rs.getString("address")) ? null: rs.getString("address"));                
                organization.setZipcode(StringUtils.isBlank(rs.getString("zipcode_id")) ? null: new Integer(rs.getString("zipcode_id")));
                organization.setIs_domestic(StringUtils.isBlank(rs.getString("is_domestic")) ? null: rs.getString("is_domestic"));
                organization.setIs_activate(StringUtils.isBlank(rs.getString("is_activate")) ? null: rs.getString("is_activate"));
                organization.setIs_link_oai(StringUtils.isBlank(rs.getString("is_link_oai")) ? null: rs.getString("is_link_oai"));
                organization.setIs_link_sqi(StringUtils.isBlank(rs.getString("is_link_sqi")) ? null: rs.getString("is_link_sqi"));
        		organization.setIs_link_value((StringUtils.nullCheck(rs.getString("is_link_oai")) + StringUtils.nullCheck( rs.getString("is_link_sqi"))));
        		
                return organization;
            }
        });
    }
	
    
    //enable action and disable action
    public Integer enableByIds(String[] ids, String enable) {
        // For each id in turn, sets the activation flag on ORGANIZATION and on the matching
        // SQI_ORGANIZATION row. The ORGANIZATION update binds the id string as given, but
        // modifySqiOrganizationForIsActivateById parses it with new Integer, so a non-numeric id
        // throws after its ORGANIZATION update. An empty array does nothing, and the result is
        // always null.
        for (int i = 0; i < ids.length; i++) {
        	//ORGANIZATION
        	getJdbcTemplate().update(SQL_MODIFY_ORGANIZATION_FOR_ENABLED, new Object[] { 
        			enable,
        			ids[i]
        			});

        	//SQI_ORGANIZATION
        	modifySqiOrganizationForIsActivateById(ids[i], enable);
        }
        return null;
    }
    
	/** 
	 * 기관수정 - SQI_ORGANIZATION 의 IS_ACTIVATE
	 * @param id, enable
	 * @return Integer
	 */
	public Integer modifySqiOrganizationForIsActivateById(String id, String enable) {
		// An organization without an SQI row is left unchanged, because the update matches 0 rows.
		// The id string must parse as an integer, and the method always returns null.
		getJdbcTemplate().update(SQL_UPDATE_SQI_ORGANIZATION_FOR_IS_ACTIVATE_BY_ORGANIZATION_ID, new Object[] { 
    			enable,new Integer(id)});
		return null;		
	}
	
	/** 
	 * 주소 검색
	 * @param address
	 * @return List
	 */
    public List zipcode(String address) {
        // When the lowercased keyword is empty, no WHERE clause is added and every ZIPCODE row is
        // returned, ordered by ADDR.
        String keyword = StringUtils.nullCheck(address).toLowerCase();
        StringBuffer query = new StringBuffer();
        Object[] obj = new Object[0];
        query.append("SELECT * FROM ZIPCODE");
        
        if (!keyword.equals("")) {
        	query.append(" WHERE ADDR LIKE ?");
        	obj = new Object[] {"%"+keyword+"%"};
        }
        query.append(" ORDER BY ADDR ASC");
        
    	return (List) this.getJdbcTemplate().query(query.toString(), 
    			obj,
    			new RowMapper() {

            public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
                ZipcodeInfo zipcodeInfo = new ZipcodeInfo();
                
                // A six-character code gets a hyphen after the third character, so 135080 becomes
                // 135-080; a blank code or one of any other length becomes an empty string.
                if (StringUtils.isBlank(rs.getString("zipcode")) || rs.getString("zipcode").length()!=6 ){
                	zipcodeInfo.setZipcode("");
                }else {
                	zipcodeInfo.setZipcode(rs.getString("zipcode").substring(0, 3)+"-"+rs.getString("zipcode").substring(3,6));
                }
                
                zipcodeInfo.setAddr(rs.getString("addr"));
                return zipcodeInfo;
            }
    	});
    }	

	/** 
	 * 기관수정 - id 검색
	 * @param id
	 * @return Organization
	 */
	public Organization findById(Integer id) {
		Organization organization = new Organization();
		logger.debug("SQL : "+ SQL_SELECT_ORGANIZATION_BY_ID );
		// One query reads the organization together with its SQI session key and its ins_code
		// through scalar subqueries. Each side table must hold at most one row per organization id
		// or the query fails, and a missing side row yields null. queryForObject throws when no
		// organization has the id; the exception is not caught here.
		return (Organization) getJdbcTemplate().queryForObject(SQL_SELECT_ORGANIZATION_BY_ID, new Object[] {id }, new RowMapper() { 
			public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
				Organization organization = new Organization();
				organization.setName(StringUtils.isBlank(rs.getString("name")) ? null : rs.getString("name"));
				organization.setDescription(StringUtils.isBlank(rs.getString("description")) ? null : rs.getString("description"));
				organization.setParent_id(StringUtils.isBlank(rs.getString("parent_id")) ? null : new Integer(rs.getString("parent_id")));
				organization.setId(StringUtils.isBlank(rs.getString("id")) ? null : new Integer(rs.getString("id")));
				organization.setIs_activate(StringUtils.isBlank(rs.getString("is_activate")) ? null : rs.getString("is_activate"));
				organization.setAddress(StringUtils.isBlank(rs.getString("address")) ? null : rs.getString("address"));
				organization.setIs_domestic(StringUtils.isBlank(rs.getString("is_domestic")) ? null : rs.getString("is_domestic"));
				organization.setZipcode(StringUtils.isBlank(rs.getString("zipcode_id")) ? null : new Integer(rs.getString("zipcode_id")));
				organization.setType_code(StringUtils.isBlank(rs.getString("type_code")) ? null : new Integer(rs.getString("type_code")));
                organization.setImage_file_path(StringUtils.isBlank(rs.getString("image_file_path")) ? null: rs.getString("image_file_path"));

                organization.setIs_link_oai(StringUtils.isBlank(rs.getString("is_link_oai")) ? null: rs.getString("is_link_oai"));
                organization.setIs_link_sqi(StringUtils.isBlank(rs.getString("is_link_sqi")) ? null: rs.getString("is_link_sqi"));
				organization.setIns_code(StringUtils.isBlank(rs.getString("ins_code")) ? null : rs.getString("ins_code"));
				organization.setSqi_code(StringUtils.isBlank(rs.getString("sqi_code")) ? null : rs.getString("sqi_code"));
				
                organization.setCatalog_name(StringUtils.isBlank(rs.getString("catalog_name")) ? null: rs.getString("catalog_name"));

				// zipcode_id is split into zipcode1 (the first three characters) and zipcode2
				// (characters four to six), so 135080 gives 135 and 080. Values shorter than six
				// characters give two empty strings, and characters past the sixth are dropped.
				if( StringUtils.isBlank(rs.getString("zipcode_id")) || rs.getString("zipcode_id").length() < 6 ) {
					organization.setZipcode1("");
					organization.setZipcode2("");
				}else {
					organization.setZipcode1(StringUtils.isBlank(rs.getString("zipcode_id")) ? "" : rs.getString("zipcode_id").substring(0,3) );						
					organization.setZipcode2(StringUtils.isBlank(rs.getString("zipcode_id")) ? "" : rs.getString("zipcode_id").substring(3,6) );						
				}
				
				return organization;
			}
		});
	}


    /**
     * Maps by column position. It only fits a SELECT that lists id, name, description, parent_id,
     * created_date, is_activate, address, is_domestic, updated_date, zipcode_id and type_code in
     * that order, as findByDcollectionId does.
     */
    public static class OrganizationRowMapper implements RowMapper {

        public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
            Organization organization = new Organization();
            // getInt returns 0 for SQL NULL, so a null id, parent_id, zipcode_id or type_code
            // arrives here as 0. The string-based mappers elsewhere in this class produce null
            // instead.
            organization.setId(new Integer(rs.getInt(1)));
            organization.setName(rs.getString(2));
            organization.setDescription(rs.getString(3));
            organization.setParent_id(new Integer(rs.getInt(4)));      
            organization.setCreated_date(rs.getTimestamp(5));
            organization.setIs_activate(rs.getString(6));
            organization.setAddress(rs.getString(7));
            organization.setIs_domestic(rs.getString(8));
            organization.setUpdated_date(rs.getTimestamp(9));
            organization.setZipcode(new Integer(rs.getInt(10)));        
            organization.setType_code(new Integer(rs.getInt(11)));        

            return organization;
        }
    }

	/** 
	 * Name 중복 체크
	 * @param name
	 * @return Integer
	 */
	public Integer overlapCheckByName(String name) {
		// LOWER(name) is compared to the argument unchanged, so the caller must pass the name
		// already lowercased for the check to ignore case. A result above 0 means some
		// organization already has that name.
		return new Integer(getJdbcTemplate().queryForInt(SQL_SELECT_ORGANIZATION_FOR_NAME_OVERLAP_CHECK_BY_NAME, new Object[] {name} ));
	}
	
	/** 
	 * 파일명 검색
	 * @param id
	 * @return String
	 */
    public String findForFileNameById(Integer id){
    	// queryForObject throws when no organization has the id. A null path goes through
    	// StringUtils.nullCheck before it is returned.
    	Organization organization = (Organization) getJdbcTemplate().queryForObject(SQL_SELECT_ORGANIZATION_FOR_FILENAME_BY_ID, new Object[] {id}, new RowMapper() { 
			public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
				Organization organization = new Organization();
				organization.setImage_file_path(rs.getString("image_file_path"));
				return organization;
			}
		}); 
    	
    	return new String(StringUtils.nullCheck(organization.getImage_file_path()));
    }

	/** 
	 * 목록 카운트
	 * @param search, keyword
	 * @return Integer
	 */
    public Integer findTotalCount(String search, String keyword) {
        // Counts the rows that findByKeyword pages through, using the same name, address or
        // two-column LIKE filter on the lowercased keyword. A blank keyword counts every
        // organization.
        StringBuffer query = new StringBuffer();
        query.append("SELECT COUNT(id) FROM ORGANIZATION WHERE 1=1 ");
        
		if (!StringUtils.isBlank(keyword)) {
			keyword = StringUtils.nullCheck(keyword).toLowerCase();

			if (search.equals("name")){
                query.append(" AND LOWER(name) LIKE ? ");
			} else if (search.equals("address")) {
				query.append(" AND LOWER(address) LIKE ? ");
			} else {			
				query.append(" AND(");
				query.append(" LOWER(name) LIKE ? ");
				query.append(" OR LOWER(address) LIKE ? ");
				query.append(" ) ");
			}

			Object[] obj = null;
	        // As in findByKeyword, search "all" takes two LIKE values and any other search takes
	        // one; this choice must agree with the SQL branches above.
	        if (search.equals("all")){
	        	obj = new Object[] {
	        			"%" + keyword + "%", 
	        			"%" + keyword + "%"
	        						};
	        }else{
	        	obj = new Object[] {
	        			"%" + keyword + "%"
	        						};
	        }
	        
	        return new Integer(getJdbcTemplate().queryForInt(query.toString(), obj));
		}
		return new Integer(getJdbcTemplate().queryForInt(query.toString()));
	}

	/** 
	 * 기관수정 - SQI_ORGANIZATION 조회
	 * @param id
	 * @return Integer
	 */
	public Integer findSqiOrganizationById(Integer id) {
		// Counts the SQI rows for the id. modifyOrganizationById2 inserts when this is 0 and
		// updates otherwise.
		return new Integer(getJdbcTemplate().queryForInt(SQL_SELECT_SQI_ORGANIZATION_FOR_COUNT, new Object[] {id}));		
	}
	
}
