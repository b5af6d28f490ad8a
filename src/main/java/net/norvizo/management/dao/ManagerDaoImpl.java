/*
 * Reads and writes user accounts in USER_INFO, with their role row in USER_AUTHORITIES, and
 * searches organizations and universities, all through the JdbcTemplate inherited from
 * JdbcDaoSupport. Paged lists expect the caller to get a total from findTotalCount, using the same
 * search and keyword, and pass it to findByKeyword or findAll, which turn the page number into a
 * ROWNUM range. create and modifyByEmail run their two writes inside the injected
 * TransactionTemplate, so setTransactionTemplate must be called before either is used. Each other
 * method runs its statements without that template, and row mappers build Manager, Organization or
 * University objects.
 */
package net.norvizo.management.dao;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import net.norvizo.management.Manager;
import net.norvizo.management.Organization;
import net.norvizo.management.University;
import net.norvizo.util.Helper;
import net.norvizo.util.StringUtils;

import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.support.JdbcDaoSupport;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * ManagerDaoImpl.java
 * 관리자계정관련 DaoImpl 
 */
public class ManagerDaoImpl  extends JdbcDaoSupport implements ManagerDao{
	/**********************************************************************************
	 * 필드 정의 
	 **********************************************************************************
	 */
	public static final String SQL_SELECT_USER_INFO_BY_EMAIL =
		"SELECT email, email_addr, name, organization_id, user_role_id, password, enabled, phone, cell " +
		" FROM USER_INFO WHERE email = ?";
	
	/**
	 * Same column list as the lookup by email, but matched on email_addr; findByEmailAddr depends
	 * on the column names here matching its row mapper.
	 */
	public static final String SQL_SELECT_USER_INFO_BY_EMAIL_ADDR =
		"SELECT email, email_addr, name, organization_id, user_role_id, password, enabled, phone, cell " +
		" FROM USER_INFO WHERE email_addr = ?";
	
	/**
	 * Bound as (enabled value, email) by enableByEmails; the update time is set by the database
	 * clock, not by Java.
	 */
	public static final String SQL_MODIFY_USER_INFO_FOR_ENABLED =
		"UPDATE USER_INFO " +
		"SET enabled=?, " +
		"UPDATED_DATE=SYSDATE " +
		"WHERE email = ? "; 
	
	/**
	 * Counts rows whose email_addr equals the single bound value.
	 */
	public static final String SQL_SELECT_USER_INFO_FOR_ID_OVERLAP_CHECK_BY_ID = 
		"SELECT COUNT(email_addr) " +
		"FROM USER_INFO " +
		"WHERE email_addr =?";
	
	/**
	 * Bound as (email, authority, description); create passes enName as the authority and koName
	 * as the description.
	 */
	public static final String SQL_INSERT_USER_AUTHORITIES_BY_ID = 
		"INSERT INTO USER_AUTHORITIES " +
		"(email, authority, description) " +
		"VALUES(?, ?, ?)";
			
	/**
	 * The parameter order differs from the insert: authority and description come first and the
	 * email key comes last.
	 */
	public static final String SQL_UPDATE_USER_AUTHORITIES_BY_ID =
		"UPDATE USER_AUTHORITIES SET " +
		"authority=?, description=?  " +
		"WHERE email=?";
	
	/**
	 * Used only by create and modifyByEmail; if it is not set, those calls fail when
	 * getTransactionTemplate() returns null.
	 */
	private TransactionTemplate transactionTemplate; 
	
	/**
	 * Transaction Setter
	 * @param transactionTemplate
	 */
	public void setTransactionTemplate(TransactionTemplate transactionTemplate) {
		this.transactionTemplate = transactionTemplate;
	}
	
	/**
	 * Transaction Getter
	 * @return
	 */
	public TransactionTemplate getTransactionTemplate() {
		return transactionTemplate;
	}
	
	
	/**********************************************************************************
	 * 사용자계정관리
	 **********************************************************************************
	 */
	/**
	 * 사용자 리스트
	 * @param pgno
	 * @param pgnum
	 * @param total
	 * @return
	 */
	public List findAll(int pgno, int pgnum, int total)
	{
		/* ---------------------------------------------------------------- 
		 * 검색(사용자목록 페이징)
		 * ---------------------------------------------------------------- 
		 */
		int firstPg = 0;
		int lastpg = 0;
		
		// Rows are numbered oldest first, so page 1 holds the highest numbers; firstPg is the top
		// of the range, e.g. total=25, pgno=1, pgnum=10 gives 25.
		firstPg = total-((pgno-1)*pgnum);
		// By precedence this is total-(pgnum*pgno-1), the bottom of the range; with 25, 1 and 10
		// it is 25-9=16, so page 1 covers rows 16 to 25.
		lastpg = total-((pgnum)*pgno-1);
		// Clamping to 1 keeps the last partial page valid, e.g. total=25, pgno=3, pgnum=10 gives
		// firstPg 5 and lastpg -4, which becomes 1, so the range is 1 to 5.
		firstPg = (firstPg <= 0) ? 1 : firstPg;
		lastpg = (lastpg <= 0) ? 1 : lastpg;
		
		List result = null;
		StringBuffer query = new StringBuffer();
		query.append("SELECT num, email, email_addr, name, organization_name, user_role_name, enabled FROM (");
		// ROWNUM is taken in the middle query, after the inner ORDER BY has run, so num follows
		// creation order rather than the physical order of the rows.
		query.append("SELECT ROWNUM as num, USERS.* FROM (");
		query.append("SELECT email, email_addr, name ");
		// Scalar subqueries fill in the organization name and the role description for each user
		// row; a user with no match gets null in that column.
		query.append(", (SELECT name FROM ORGANIZATION WHERE id=A.organization_id) organization_name");
		query.append(", (SELECT description FROM USER_AUTHORITIES WHERE email=A.email) user_role_name, enabled");
		query.append(" FROM USER_INFO A ORDER BY CREATED_DATE ASC");
		// The outer ORDER BY num DESC lists the newest account in the page first.
		query.append(") USERS ) WHERE  num BETWEEN ? AND ? ORDER BY num DESC ");
		// The smaller bound, lastpg, is bound first because BETWEEN expects the low value before
		// the high one.
		result = getJdbcTemplate().query(query.toString(), 
				new Object[]{new Integer(lastpg), new Integer(firstPg)},		
				new RowMapper(){
					public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
						Manager manager = new Manager();				
						// num arrives as text and is turned into an Integer here.
						manager.setNum(new Integer(rs.getString("num")));
						manager.setEmail(rs.getString("email"));				
						manager.setEmailAddr(rs.getString("email_addr"));
						manager.setName(rs.getString("name"));
						manager.setOrganization_name(rs.getString("organization_name"));
						manager.setUser_role_name(rs.getString("user_role_name"));
						manager.setEnabled(rs.getString("enabled"));
						return manager;
					}
				});
		return result;
	}
	/**
	 * 사용자 리스트(조건)
	 * @param search
	 * @param keyword
	 * @param pgno
	 * @param pgnum
	 * @param total
	 * @return
	 */
	public List findByKeyword(String search, String keyword, int pgno, int pgnum, int total)
	{
		/* ---------------------------------------------------------------- 
		 * 검색(사용자목록 페이징
		 * ---------------------------------------------------------------- 
		 */
		int firstPg = 0;
		int lastpg = 0;
		// Same page-range arithmetic as findAll, applied to a total that should come from
		// findTotalCount with the same filters.
		firstPg = total-((pgno-1)*pgnum);
		lastpg = total-((pgnum)*pgno-1);
		firstPg = (firstPg <= 0) ? 1 : firstPg;
		lastpg = (lastpg <= 0) ? 1 : lastpg;
		
		/* ---------------------------------------------------------------- 
		 * SQL STATEMENT
		 * ---------------------------------------------------------------- 
		 */
		List result = null;
		
		StringBuffer query = new StringBuffer();
		// Paging
		query.append("SELECT num, email, email_addr, name, organization_name, user_role_name, enabled FROM (");
		query.append("SELECT ROWNUM as num, USERS.* FROM (");
		// list
		query.append("SELECT email, email_addr, name");
		query.append(", (SELECT name FROM ORGANIZATION WHERE id=A.organization_id) organization_name");
		query.append(", (SELECT description FROM USER_AUTHORITIES WHERE email=A.email) user_role_name, enabled");
		query.append(" FROM USER_INFO A WHERE 1=1 ");
		
		// The keyword is lowercased so it can be compared with the LOWER(...) columns in the LIKE
		// clauses.
		keyword = StringUtils.nullCheck(keyword).toLowerCase();
		if(!keyword.equals("")){
			// Each known search value adds one LIKE placeholder and its own sort order, and that
			// sort order decides how ROWNUM numbers the matching rows.
			if(search.equals("name")){
				query.append(" AND LOWER(A.name) LIKE ? ");
				query.append(" ORDER BY name DESC");
			}else if(search.equals("email")){
				query.append(" AND LOWER(A.email_addr) LIKE ? ");
				query.append(" ORDER BY email_addr DESC");
			}
			else if(search.equals("organization")){
				query.append(" AND A.organization_id ");
				query.append(" IN(SELECT id FROM ORGANIZATION WHERE LOWER(name) LIKE ?) ");
				query.append(" ORDER BY email_addr DESC");
			}
			else{
				// Any other search value matches the keyword against the name, the email address
				// or the organization name, which needs three placeholders.
				query.append(" AND(");
				query.append(" LOWER(A.name) LIKE ? ");
				query.append(" OR LOWER(A.email_addr) LIKE ? ");
				query.append(" OR A.organization_id IN(SELECT id FROM ORGANIZATION WHERE LOWER(name) LIKE ?)) ");
				query.append(" ORDER BY created_date ASC");
			}
		}
		else{
			// With no keyword the filter is just 1=1, so the query returns the same rows as
			// findAll.
			query.append(" ORDER BY created_date ASC");
		}
		
		// The paging wrapper is closed only after the filter and ORDER BY have been added, so
		// ROWNUM numbers the filtered rows only.
		query.append(") USERS ) WHERE  num BETWEEN ? AND ? ORDER BY num DESC ");
		
		Object[] obj = (Object[]) null;
			// The bound values must follow the order of the placeholders: keyword patterns first,
			// then lastpg and firstPg; "all" binds the %keyword% pattern three times and other
			// search values bind it once.
			if(keyword.equals(""))
				obj = new Object[] {new Integer(lastpg), new Integer(firstPg)};
			else if(search.equals("all"))
				obj = new Object[] {"%"+keyword+"%","%"+keyword+"%","%"+keyword+"%", new Integer(lastpg), new Integer(firstPg)};
			else
				obj = new Object[] {"%"+keyword+"%", new Integer(lastpg), new Integer(firstPg)};
		
		// The row mapper matches findAll's, so both methods return lists of Manager with the same
		// fields filled in.
		result = getJdbcTemplate().query(query.toString(), obj, new RowMapper(){
					public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
						Manager manager = new Manager();
			
						manager.setNum(new Integer(rs.getString("num")));
						manager.setEmail(rs.getString("email"));				
						manager.setEmailAddr(rs.getString("email_addr"));
						manager.setName(rs.getString("name"));
						manager.setOrganization_name(rs.getString("organization_name"));
						manager.setUser_role_name(rs.getString("user_role_name"));
						manager.setEnabled(rs.getString("enabled"));
						
						return manager;
					}
				});
		return result;
	}
	
	/**
	 * 사용자 추가.
	 * @param manager
	 * @param koName
	 * @param enName
	 * @return
	 */
	public Integer create(Manager manager,String koName, String enName) 
	{
		logger.debug("***************************");
		logger.debug("[enName]"+enName);
		logger.debug("[koName]"+koName);
		logger.debug("[email]"+manager.getEmail());
		logger.debug("[emailAddr]"+manager.getEmail());
		logger.debug("name[]"+manager.getName());
		logger.debug("[user_role_id]"+new Integer(manager.getUser_role_id().intValue()));
		logger.debug("[enabled]"+manager.getEnabled());
		logger.debug("[organizationId]"+new Integer(manager.getOrganization_id().intValue()));
		logger.debug("[phone]"+manager.getPhone());
		logger.debug("[cell]"+manager.getCell());
		logger.debug("***************************");
		// Both inserts run inside one callback, so a user row is never committed without its
		// authority row.
		TransactionCallback callback = new TransactionCallback() {
			public Object doInTransaction(TransactionStatus status)
			{
				try{
					StringBuffer query = new StringBuffer(); 					
					query.append("INSERT INTO USER_INFO (");
					query.append(" email");
					query.append(", email_addr");
					query.append(", name");
					query.append(", password");
					query.append(", user_role_id");
					query.append(", enabled");
					query.append(", created_date");
					query.append(", updated_date");
					query.append(", organization_id");
					// Phone and cell columns are added only when the value is non-null; the
					// matching placeholders and parameters below follow the same checks, so their
					// counts stay equal.
					query.append(manager.getPhone() == null ? "" : ", phone");
					query.append(manager.getCell() == null ? "" : ", cell ");
					query.append(")");
					// The two SYSDATE values fill created_date and updated_date; the seven
					// placeholders before the optional ones bind email, email_addr, name,
					// password, role, enabled and organization.
					query.append(" VALUES(?, ?, ?, ?, ?, ?, SYSDATE, SYSDATE, ?");
					query.append(manager.getPhone() == null ? "" : ", ? ");
					query.append(manager.getCell() == null ? "" : ", ? " );
					query.append(")");
					logger.debug("[사용자입력 쿼리1]"+ query.toString());
					logger.debug("[사용자입력 쿼리2]"+SQL_INSERT_USER_AUTHORITIES_BY_ID);
					int result = 0;
					int result1 = 0;
					
					List params = new ArrayList();
					params.add(manager.getEmail());
					// getEmail() is bound twice, filling both the email and email_addr columns
					// with the same value.
					params.add(manager.getEmail());
					params.add(manager.getName());
					// The password is stored as the result of Helper.encodeMd5Password, not as
					// entered.
					params.add(Helper.encodeMd5Password(manager.getPassword()));
					params.add(new Integer(manager.getUser_role_id().intValue()));
					params.add(manager.getEnabled());
					params.add(new Integer(manager.getOrganization_id().intValue()));
					if(manager.getPhone() != null) params.add(manager.getPhone());
					if(manager.getCell() != null) params.add(manager.getCell());
					
					//insert into user_info
					result = getJdbcTemplate().update(query.toString(), params.toArray());
					
					/* ----------------------------------------------
					 * authorities table에 USER ROLE정보 저장	
					 * ----------------------------------------------
					 */			 
					result1 = getJdbcTemplate().update(SQL_INSERT_USER_AUTHORITIES_BY_ID,	
							new Object[]{
							manager.getEmail(),				
							enName,
							koName});
					
					// An update count of zero from either insert is treated as a failure, so the
					// transaction is rolled back.
					if(result==0 || result1 == 0)
					{
						throw new Exception("사용자추가 실패");
					}
				} catch (Exception e) {
					logger.error("생성_QUERY() is rollbacked****************",e);
					 // Marking the transaction rollback-only and rethrowing as RuntimeException
					 // makes TransactionTemplate roll back both inserts and passes the error to
					 // the caller.
					 status.setRollbackOnly();
					 throw new RuntimeException(e);
				}
				return status;
			}
        }; 
        getTransactionTemplate().execute(callback);
		// The method returns null in every case; success is shown by the absence of an exception.
		return null;
	}
	
	/**
	 * 사용자 수정. 
	 * @param manager
	 * @param koName
	 * @param enName
	 * @return
	 */
	public Integer modifyByEmail(Manager manager,String koName, String enName){
		
		logger.debug("//////////////////////////////////////////////////////////");
		logger.debug("[getEmailAddr]"+manager.getEmailAddr());
		logger.debug("[getName]"+manager.getName());
		logger.debug("[getOrganization_id]"+new Integer(manager.getOrganization_id().intValue()));
		logger.debug("[getUser_role_id]"+new Integer(manager.getUser_role_id().intValue()));
		logger.debug("[getEnabled]"+manager.getEnabled());
		logger.debug("[getPhone]"+manager.getPhone());
		logger.debug("[getCell]"+manager.getCell());
		logger.debug("[getEmail]"+manager.getEmail());
		logger.debug("//////////////////////////////////////////////////////////");
		
		TransactionCallback callback = new TransactionCallback() {
			public Object doInTransaction(TransactionStatus status) 
			{
				try{
					int result = 0;
					int result1 = 0;
					
					StringBuffer query = new StringBuffer();
					query.append("UPDATE USER_INFO SET");
					query.append(" UPDATED_DATE = SYSDATE");
					query.append(", EMAIL_ADDR=? ");
					query.append(", NAME=?");
					query.append(", ORGANIZATION_ID=?");
					query.append(", USER_ROLE_ID=?");
					query.append(", ENABLED=? ");
					// A null phone or cell is written as a literal NULL with no placeholder, so an
					// existing value is cleared and no parameter is added for it.
					query.append(", PHONE="+(manager.getPhone() == null ? "NULL" : " ? "));
					query.append(", CELL="+(manager.getCell() == null ? "NULL" : " ? "));
					
					List params = new ArrayList();
					params.add(manager.getEmailAddr());
					params.add(manager.getName());
					params.add(new Integer(manager.getOrganization_id().intValue()));
					params.add(new Integer(manager.getUser_role_id().intValue()));
					params.add(manager.getEnabled());
					if(manager.getPhone() != null) params.add(manager.getPhone());
					if(manager.getCell() != null) params.add(manager.getCell());
					// The password is changed only when a non-blank one is supplied, so editing
					// other fields keeps the stored hash.
					if(!StringUtils.isBlank(manager.getPassword())){
						query.append(", PASSWORD=? ");
						params.add(Helper.encodeMd5Password(manager.getPassword()));
					}
					// The email key is added last because WHERE EMAIL=? is the final placeholder;
					// e.g. with phone, no cell and a password the order is addr, name, org, role,
					// enabled, phone, password, email.
					params.add(manager.getEmail());
					query.append(" WHERE EMAIL=?");
					
					result = getJdbcTemplate().update(query.toString(), params.toArray());
					
					// The authority row is updated in the same transaction, so if no row matches
					// the email the user update is rolled back too.
					result1 = getJdbcTemplate().update(SQL_UPDATE_USER_AUTHORITIES_BY_ID, 
							new Object[]{
							enName,
							koName,
							manager.getEmail()
					});
					logger.debug("[사용자수정 쿼리1]"+query);
					logger.debug("[사용자수정 쿼리2]"+SQL_UPDATE_USER_AUTHORITIES_BY_ID);
					if(result==0 || result1==0)
					{
						throw new Exception("사용자 수정 실패");
					}
				} catch (Exception e) {
					logger.error("수정_QUERY() is rollbacked****************",e);
					 status.setRollbackOnly();
					 // As in create, rollback-only plus a rethrow undoes both updates and reports
					 // the failure to the caller.
					 throw new RuntimeException(e);
				}
				return status;
			}
        }; 
        getTransactionTemplate().execute(callback);
		return null;
	}
	
	/**
	 * 사용자(ID)정보
	 * @param email
	 * @return
	 */
	public Manager findByEmail(String email){
		
		try {
			// Binding the email explicitly as VARCHAR; queryForObject throws when there is no row,
			// and the catch below turns that into null.
			return (Manager) getJdbcTemplate().queryForObject(SQL_SELECT_USER_INFO_BY_EMAIL, new Object[]{email}, new int[] {Types.VARCHAR}, new RowMapper() {
				public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
					Manager manager = new Manager();
					// The IDs are read as strings so that a SQL NULL stays null instead of
					// becoming 0.
					String orgId = rs.getString("organization_id");
					String roleId = rs.getString("user_role_id");					
					
					manager.setEmail(rs.getString("email"));
					manager.setEmailAddr(rs.getString("email_addr"));
					manager.setName(rs.getString("name"));
					manager.setOrganization_id( (orgId == null) ? null : new Integer(orgId) );
					manager.setUser_role_id( (roleId == null) ? null : new Integer(roleId) );
					manager.setPassword(rs.getString("password"));					
					manager.setEnabled(rs.getString("enabled"));
					manager.setPhone(rs.getString("phone"));
					manager.setCell(rs.getString("cell"));
					return manager;
				}
			});
		} catch (EmptyResultDataAccessException e) {
			// A missing user returns null rather than an exception, so callers must check for
			// null.
			return null;
		}
	}
	
	/**
	 * 사용자 정보 활성화 관리. 
	 * 관리자 활성화 여부 관리.  
	 * @param emails
	 * @param enable
	 * @return
	 */
	public Integer enableByEmails(String[] emails, String enable){		
		Integer result = null;
		
	    // Each email is updated on its own; a failed update stops the loop and leaves earlier rows
	    // changed, and an empty array does nothing.
	    for(int i=0; i < emails.length; i++)
		{
	    	 getJdbcTemplate().update(SQL_MODIFY_USER_INFO_FOR_ENABLED, new Object[]{enable, emails[i]});
		}
		// result is never assigned, so the method always returns null.
		return result;
	}
	
	/**
	 * 사용자계정관리 ID중복체크를 위한 정보 조회
	 * @param id
	 * @param mode
	 * @return
	 */
	public Integer overlapCheckById(String id, String mode){
		
		/* ---------------------------------------------------------------- 
		 * SQL STATEMENT
		 * ----------------------------------------------------------------
		 */ 
		StringBuffer query = new StringBuffer();
		Object[] obj = (Object[]) null;
		query.append("SELECT COUNT(email_addr) FROM USER_INFO WHERE");
		
		// In "create" mode an ID counts as taken if it matches either email or email_addr; any
		// other mode checks email_addr only.
		if(mode.equals("create"))
		{
			query.append(" email=? OR email_addr=?");
			obj = new Object[]{id, id};
		}
		else
		{
			query.append(" email_addr = ?");
			obj = new Object[]{id};
		}
		
		// Returns the match count; 0 means the ID is not in use.
		return new Integer(getJdbcTemplate().queryForInt(query.toString(), obj));
	}
	
	/**
	 * 사용자관리리스트 총개수
	 * @param search
	 * @param keyword
	 * @return
	 */
	public Integer findTotalCount(String search, String keyword) {
		
		/* ---------------------------------------------------------------- 
		 * SQL STATEMENT
		 * ---------------------------------------------------------------- 
		 */
		StringBuffer query = new StringBuffer();
		query.append("SELECT COUNT(email) FROM USER_INFO A WHERE 1=1 ");
		
		// The filters mirror findByKeyword's but have no ORDER BY or paging, so the count matches
		// the rows that findByKeyword pages through.
		if(!StringUtils.isBlank(keyword))
		{
			keyword = StringUtils.nullCheck(keyword).toLowerCase();			
			if(search.equals("name")){				
				query.append(" AND LOWER(A.name) LIKE ? ");
			}
			else if(search.equals("email"))
			{
				query.append("AND LOWER(A.email_addr) LIKE ? ");
			}
			else if(search.equals("organization"))
			{
				query.append(" AND A.organization_id ");
				query.append(" IN(SELECT id FROM ORGANIZATION WHERE LOWER(name) LIKE ?) ");
			}
			else{
				query.append(" AND(");
				query.append(" LOWER(A.name) LIKE ? ");
				query.append(" OR LOWER(A.email_addr) LIKE ? ");
				query.append(" OR A.organization_id IN(SELECT id FROM ORGANIZATION WHERE LOWER(name) LIKE ?)) ");
			}
			Object[] obj = (Object[]) null;
			// "all" binds the pattern three times to match the three LIKE clauses of the combined
			// branch.
			if(search.equals("all")){
				obj = new Object[] {"%"+keyword+"%","%"+keyword+"%","%"+keyword+"%"};
			}else{
				obj = new Object[] {"%"+keyword+"%"};
			}
			return new Integer(getJdbcTemplate().queryForInt(query.toString(), obj));
		}
		// With a blank keyword every row in USER_INFO is counted.
		return new Integer(getJdbcTemplate().queryForInt(query.toString()));
	}
	/**
	 * 사용자(이메일주소)정보
	 * @param emailAddr
	 * @return
	 */
	public Manager findByEmailAddr(String emailAddr)
	{
		long startTime =  System.currentTimeMillis();
		try {
			// Same lookup as findByEmail but keyed on email_addr; a missing row also returns null.
			return (Manager) getJdbcTemplate().queryForObject(SQL_SELECT_USER_INFO_BY_EMAIL_ADDR, new Object[]{emailAddr}, new int[] {Types.VARCHAR}, new RowMapper() {
				public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
					Manager manager = new Manager();
					String orgId = rs.getString("organization_id");
					String roleId = rs.getString("user_role_id");
					
					
					manager.setEmail(rs.getString("email"));
					manager.setEmailAddr(rs.getString("email_addr"));
					logger.debug ("[DAO_EMAILADDR]"  +rs.getString("email_addr"));
					manager.setName(rs.getString("name"));
					manager.setOrganization_id( (orgId == null) ? null : new Integer(orgId) );
					manager.setUser_role_id( (roleId == null) ? null : new Integer(roleId) );
					manager.setPassword(rs.getString("password"));					
					manager.setEnabled(rs.getString("enabled"));
					manager.setPhone(rs.getString("phone"));
					manager.setCell(rs.getString("cell"));
					
					return manager;
				}
			});
		} catch (EmptyResultDataAccessException e) {
			// EmptyResultDataAccessException from queryForObject means no row matched; the method
			// returns null instead.
			return null;
		}
	}

	/**
	 * <pre>
	 * 기관리스트
	 * 기관이름으로 검색
	 * </pre>
	 * @param keyword
	 * @return
	 */
	public List findOrganization(String keyword) {
		long startTime = System.currentTimeMillis();
		List result = null;
		StringBuffer query = new StringBuffer();
		// Unlike the user searches, this LIKE is not lowercased, so the match follows the
		// database's case rules.
		query.append("SELECT id, name, type_code FROM ORGANIZATION WHERE name LIKE ? ");
		
		// The keyword is wrapped in % on both sides, so any name containing it matches.
		result = getJdbcTemplate().query(query.toString(), new Object[]{"%"+keyword+"%"}, new RowMapper(){
			public Object mapRow(ResultSet rs, int rowNum) throws SQLException {				
				Organization organization = new Organization();				
				organization.setId(new Integer(rs.getInt("id")));
				organization.setName(rs.getString("name"));
				// type_code is read as text and turned into an Integer.
				organization.setType_code(new Integer(rs.getString("type_code")));
				return organization;
			}
		});
		
		logger.debug("[query]"+query);
		logger.debug("[Elapsed Time] "+(System.currentTimeMillis()-startTime)+
				" ms [SQL Statement] "
				+query.toString());
		return result;		
	}
	
	/**
	 * <pre>
	 * 대학리스트
	 * 대학이름 또는 영문이름으로 검색
	 * </pre>
	 * @param keyword
	 * @return
	 */
	public List findUniversity(String keyword)
	{
		long startTime = System.currentTimeMillis();
		List result = null;
		StringBuffer query = new StringBuffer();
		query.append("SELECT id, name, en_name FROM university ");
		// A row matches when either the local name or the English name contains the keyword, and
		// results are sorted by the local name.
		query.append("WHERE (name LIKE ?) ");
		query.append("or (en_name LIKE ?) ");
		query.append("ORDER BY name ");
		
		// The same %keyword% pattern is bound twice, once for each LIKE.
		result = getJdbcTemplate().query(query.toString(), new Object[]{"%"+keyword+"%", "%"+keyword+"%"}, new RowMapper(){
			public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
				University university = new University();
				university.setId(rs.getInt("id"));
				university.setName(rs.getString("name"));
				university.setEnName(rs.getString("en_name"));
				return university;
			}
		});		
		
		logger.debug("[query]"+query);
		logger.debug("[Elapsed Time] "+(System.currentTimeMillis()-startTime)+
				" ms [SQL Statement] "
				+query.toString());
		
		return result;
	}
}
