/*
 * Stores and reads notices in the notice table through Spring's JdbcTemplate on Oracle, joining
 * user_info for the author's name. Deletion is a soft delete that sets is_deleted to Y. Every read
 * filters on is_deleted = 'N', so deleted notices drop out of listing, counting and lookup.
 * findAll and countAll build the same filter from the language and search parameters, so a count
 * matches the pages findAll returns. findAll then wraps its query in getPageNavigationQuery and
 * maps each row with NoticeRowMapper.
 */
package net.norvizo.management.dao;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.norvizo.management.Notice;

import org.springframework.dao.IncorrectResultSizeDataAccessException;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.support.JdbcDaoSupport;

/**
 * <p>Implementation of Notice DAO.</p>
 * @associates <{net.norvizo.management.Notice}>
 *
 */
public class NoticeDaoImpl extends JdbcDaoSupport implements NoticeDao {


    @Override
    public int create(Notice notice) {
    	// Inserts a live notice whose id comes from NOTICE_ID_SEQ, with zero hits and both dates
    	// set to the database clock; returns the row count from the update.
    	long startTime = System.currentTimeMillis();

    	StringBuffer query = new StringBuffer();

    	query.append(" INSERT INTO notice ");
    	query.append(" ( ");
    	query.append(" id, title, contents, hits, author_email, ");
    	query.append(" is_deleted, created_date, updated_date, lang_type ");    			
    	query.append(" )");
    	query.append(" VALUES ");
    	query.append(" ( ");
    	query.append("NOTICE_ID_SEQ.NEXTVAL," );
    	query.append(" ?, ?, ?, ");
    	query.append(" ?, ?, ");
    	query.append(" SYSDATE, ");
    	query.append(" SYSDATE, ");
    	query.append(" ?  ");
    	query.append(" ) ");

    	logger.debug(query.toString());
    	logger.debug(notice.getTitle());
    	logger.debug(notice.getContents());
    	logger.debug(notice.getAuthor_email());
    	
        // Values follow placeholder order (title, contents, hits, author_email, is_deleted,
        // lang_type), and the types array below must keep the same length and order.
        Object[] args = new Object[] {
            notice.getTitle(),
            notice.getContents(),
            new Integer(0),
            notice.getAuthor_email(), 
            "N",
            notice.getLang_type()
        };
        
        int[] types = new int[] {
			Types.VARCHAR, 
			Types.VARCHAR,
			Types.INTEGER, 
			Types.VARCHAR, 
			Types.CHAR,
			Types.VARCHAR
        };

    	int result = getJdbcTemplate().update(query.toString(), args, types);

		if (logger.isDebugEnabled()) {
			logger.debug("[Elapsed Time] " + (System.currentTimeMillis()-startTime) + " ms" + " [SQL Statement] " + query);
		}

        return result;
    }

    @Override
    public int delete(int id) {
    	// Marks the row deleted and stamps deleted_date instead of removing it; returns 0 when no
    	// notice has that id.
    	long startTime = System.currentTimeMillis();

    	StringBuffer query = new StringBuffer();

    	query.append(" UPDATE notice SET ");
    	query.append(" is_deleted = ?, ");
    	query.append(" deleted_date = SYSDATE ");    	
    	query.append(" WHERE ");
    	query.append(" id = ? ");

        Object[] args = new Object[] {
            "Y",
            new Integer(id)
        };
        
        int[] types = new int[] {
			Types.CHAR, 
			Types.INTEGER
        };

    	int result = getJdbcTemplate().update(query.toString(), args, types);

		if (logger.isDebugEnabled()) {
			logger.debug("[Elapsed Time] " + (System.currentTimeMillis()-startTime) + " ms" + " [SQL Statement] " + query);
		}

        return result;
    }

    @Override
    public List findAll(int page, int size, Map param) {
    	long startTime = System.currentTimeMillis();
    	
    	StringBuffer query = new StringBuffer();
    	List args = new ArrayList();

    	
    	// A null or empty NOTICE_LANG_TYPE selects notices with no language. Any other value is
    	// bound as the first argument, because its placeholder comes before the search
    	// placeholders.
    	String lang_type = (String)param.get("NOTICE_LANG_TYPE");
    	String lang_type_str = "";
    	if  
    	(!"".equals(lang_type) && lang_type != null){ 
    		lang_type_str = " AND n.lang_type  = ?";
    		args.add(lang_type);
    	}else{
    		lang_type_str = " AND n.lang_type is null ";
    	}
    	query.append(" SELECT n.id, ");
    	query.append(" n.title, ");
    	query.append(" n.contents,");
    	query.append(" n.hits, ");
    	query.append(" n.author_email,");
    	query.append(" u.NAME as author_name, ");
    	query.append(" n.is_deleted,");
    	query.append(" n.deleted_date,");
    	query.append(" n.created_date, ");
    	query.append(" n.updated_date ");
    	query.append(" FROM notice n, ");
        query.append("       user_info u");
    	query.append(" WHERE n.is_deleted = 'N'");
    	query.append(lang_type_str);
    	// The (+) outer join keeps notices whose author email has no user_info row; author_name is
    	// then null.
    	query.append(" AND n.AUTHOR_EMAIL = u.email (+)");
    	
        // param must hold an Integer under searchType, or the cast or unboxing fails. When
        // searchType is non-zero, searchText must be non-null. An empty searchText disables the
        // search.
        int     searchType = ((Integer)param.get("searchType")).intValue(); //0 없음, -1 전체, 1 제목, 2 내용, 3 작성자
        String  searchText = (String)param.get("searchText"); 
        
        if (searchType != 0 && searchText.length() > 0) {

        	// Type -1 matches title, contents or author name, so the same text is bound three
        	// times, once per placeholder. Values other than -1, 1, 2 and 3 add no condition.
        	if (searchType == -1) {
        		query.append(" AND ( ");
        		query.append(" n.title LIKE '%' || ? || '%' ");
        		query.append(" OR n.contents LIKE '%' || ? || '%' ");
        		query.append(" OR u.NAME LIKE '%' || ? || '%' ");
        		query.append(" ) ");
        		args.add(searchText);
        		args.add(searchText);
        		args.add(searchText);
        	}
        	if (searchType == 1) { query.append(" AND n.title LIKE '%' || ? || '%' "); args.add(searchText); }
        	else if (searchType == 2) { query.append(" AND n.contents LIKE '%' || ? || '%' "); args.add(searchText); }
        	else if (searchType == 3) { query.append(" AND u.NAME LIKE '%' || ? || '%' "); args.add(searchText); }
        }
        
    	query.append(" ORDER BY id DESC");
    	// Example: page 2 with size 10 keeps rows 11 to 20 of the id-descending order.
    	query = getPageNavigationQuery(query, page, size);
    	
        List questions = getJdbcTemplate().query(query.toString(), args.toArray(), new NoticeRowMapper());

		if (logger.isDebugEnabled()) {
			logger.debug("[Elapsed Time] " + (System.currentTimeMillis()-startTime) + " ms" + " [SQL Statement] " + query);
		}

        return questions;
    }

    @Override
    public int countAll(Map param) {
    	// Repeats findAll's language and search filters without paging; a change to one must be
    	// made to the other to keep totals and pages in step.
    	long startTime = System.currentTimeMillis();
    	
    	StringBuffer query = new StringBuffer();
    	List args = new ArrayList();
    	
    	String lang_type = (String)param.get("NOTICE_LANG_TYPE");
    	String lang_type_str = "";
    	if  
    	(!"".equals(lang_type) && lang_type != null){ 
    		lang_type_str = " AND n.lang_type  = ?";
    		args.add(lang_type);
    	}else{
    		lang_type_str = " AND n.lang_type is null ";
    	}
    	
    	query.append(" SELECT  ");
    	query.append(" count(*) ");
    	query.append(" FROM notice n, ");
        query.append("       user_info u");
    	query.append(" WHERE n.is_deleted = 'N'");
    	query.append(lang_type_str);
    	query.append("   AND n.AUTHOR_EMAIL = u.email (+)");
    	
        int     searchType = ((Integer)param.get("searchType")).intValue(); //0 없음, -1 전체, 1 제목, 2 내용, 3 작성자
        String  searchText = (String)param.get("searchText"); 
        
        if (searchType != 0 && searchText.length() > 0) {

        	if (searchType == -1) {
        		query.append(" AND ( ");
        		query.append(" n.title LIKE '%' || ? || '%' ");
        		query.append(" OR n.contents LIKE '%' || ? || '%' ");
        		query.append(" OR u.NAME LIKE '%' || ? || '%' ");
        		query.append(" ) ");
        		args.add(searchText);
        		args.add(searchText);
        		args.add(searchText);
        	}
        	if (searchType == 1) { query.append(" AND n.title LIKE '%' || ? || '%' "); args.add(searchText); }
        	else if (searchType == 2) { query.append(" AND n.contents LIKE '%' || ? || '%' "); args.add(searchText); }
        	else if (searchType == 3) { query.append(" AND u.NAME LIKE '%' || ? || '%' "); args.add(searchText); }
        }
        
    	int count = getJdbcTemplate().queryForInt(query.toString(), args.toArray());

		if (logger.isDebugEnabled()) {
			logger.debug("[Elapsed Time] " + (System.currentTimeMillis()-startTime) + " ms" + " [SQL Statement] " + query);
		}

        return count;
    }

    @Override
    public Notice findById(int id) {
        // Returns null when no live notice has the id, since queryForObject signals an empty
        // result with IncorrectResultSizeDataAccessException.
        try {
        	long startTime = System.currentTimeMillis();

        	StringBuffer query = new StringBuffer();
        	
        	query.append(" SELECT n.id, ");
        	query.append(" n.title, ");
        	query.append(" n.contents,");
        	query.append(" n.hits, ");
        	query.append(" n.author_email,");
        	query.append(" u.NAME as author_name, ");
        	query.append(" n.is_deleted,");
        	query.append(" n.deleted_date,");
        	query.append(" n.created_date, ");
        	query.append(" n.updated_date ");
        	query.append(" FROM notice n, ");
            query.append("       user_info u");
        	query.append(" WHERE n.id = ? ");
        	query.append("   AND n.is_deleted = 'N'");
        	query.append("   AND n.AUTHOR_EMAIL = u.email (+)");
        	query.append(" ORDER BY id DESC");

            Notice notice = (Notice) getJdbcTemplate().queryForObject(query.toString(), 
                new Object[] { new Integer(id) }, new NoticeRowMapper());

    		if (logger.isDebugEnabled()) {
    			logger.debug("[Elapsed Time] " + (System.currentTimeMillis()-startTime) + " ms" + " [SQL Statement] " + query);
    		}

            return notice;
        } catch (IncorrectResultSizeDataAccessException e) {
            return null;
        }
    }
    
    @Override
    public int update(Notice notice) {
    	long startTime = System.currentTimeMillis();

    	StringBuffer query = new StringBuffer();

    	query.append(" UPDATE notice SET ");
    	query.append(" title = ?, contents = ?, ");
    	query.append(" updated_date = SYSDATE, ");
    	// The language column is written as literal SQL rather than bound, so only title, contents
    	// and id are bound and the types array below has three entries.
    	if(notice.getLang_type() != null && !"".equals(notice.getLang_type())){
        	query.append(" lang_type = 'en' ");
    	}else{
    		query.append(" lang_type = null ");
    	}
    	
    	query.append(" WHERE ");
    	query.append(" id = ? ");

        Object[] args = new Object[] {
             notice.getTitle(),
             notice.getContents(),
             new Integer(notice.getId())
        };
        
        int[] types = new int[] {
             Types.VARCHAR, 
			 Types.VARCHAR,
			 Types.INTEGER
        };

    	int result = getJdbcTemplate().update(query.toString(), args, types);

		if (logger.isDebugEnabled()) {
			logger.debug("[Elapsed Time] " + (System.currentTimeMillis()-startTime) + " ms" + " [SQL Statement] " + query);
		}

        return result;
    }
    
    /**
     * 페이지처리를 위한 query 구문 작성
     * @param query 페이지 처리를 위한 쿼리
     * @param page 조회할 페이지 번호
     * @param size 한 페이지에 뿌려질 목록의 크기
     * @return
     */
	private StringBuffer getPageNavigationQuery(StringBuffer query, int page, int size) {
		
		// A zero page or size falls back to 1 and 10. Bounds are inclusive: page 3 with size 10
		// gives startRowNum 21 and endRowNum 30. They are written into the SQL text rather than
		// bound, so callers pass no extra arguments.
		if (page == 0) page = 1;
		if (size == 0) size = 10;
		
		StringBuffer newQuery = new StringBuffer();
		int startRowNum = (page-1) * size + 1;
		int endRowNum = page * size;

		newQuery.append("SELECT * FROM");
		newQuery.append("(");
		newQuery.append("SELECT temp.*, ROWNUM rn FROM");
		newQuery.append("(").append(query).append(") temp ");
		newQuery.append("WHERE ROWNUM <= " + endRowNum);
		newQuery.append(") where rn >= " + startRowNum);
		
		return newQuery;
	}

	
    /**
     * Reads ten columns by position, in the order findAll and findById select them; the rn column
     * from the page wrapper is eleventh and is ignored.
     */
    public class NoticeRowMapper implements RowMapper {
        public Object mapRow(final ResultSet rs, int rowNum) throws SQLException {
        	Notice user = new Notice();

        	user.setId(rs.getInt(1));
			user.setTitle(rs.getString(2));
			user.setContents(rs.getString(3));
			user.setHits(rs.getInt(4));
			user.setAuthor_email(rs.getString(5));
			user.setAuthor_name(rs.getString(6));
			user.setIs_deleted(rs.getString(7));
			user.setDeleted_date(rs.getTimestamp(8));
			user.setCreated_date(rs.getTimestamp(9));
			user.setUpdated_date(rs.getTimestamp(10));
			
        	return user;
        }
    }
	
    @Override
    public int updateHits(int id) {
    	long startTime = System.currentTimeMillis();

    	StringBuffer query = new StringBuffer();

    	// The increment runs inside the database in one statement, so concurrent views each add
    	// one without a read in Java; returns 0 for an unknown id.
    	query.append(" UPDATE notice SET ");
    	query.append(" hits = hits + 1 ");
    	query.append(" WHERE ");
    	query.append(" id = ? ");

        int result = getJdbcTemplate().update(query.toString(), new Object[] { new Integer(id) });

		if (logger.isDebugEnabled()) {
			logger.debug("[Elapsed Time] " + (System.currentTimeMillis()-startTime) + " ms" + " [SQL Statement] " + query);
		}

        return result;
    }
}
