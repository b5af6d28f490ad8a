/*
 * Stores and reads visitor comments in the COMMENTS table through Spring's JdbcTemplate, each
 * comment linked to a KEM record by kem_id. create and findPasswordById both pass the password
 * through Helper.encodeMd5Password, so a check only matches when the same call produced the stored
 * value. findTotalCount and findCommentList build the same optional date filter, so the total used
 * for paging agrees with the rows a page returns. Single deletes go through deleteById and batch
 * deletes through deleteComment.
 */
package net.norvizo.management.dao;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import net.norvizo.core.metadata.dao.DaoException;
import net.norvizo.management.Comment;
import net.norvizo.util.Helper;
import net.norvizo.util.StringUtils;

import org.springframework.dao.IncorrectResultSizeDataAccessException;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.support.JdbcDaoSupport;

public class CommentDaoImpl extends JdbcDaoSupport implements CommentDao {
	/**
	 * The id comes from COMMENTS_ID_SEQ and both dates from SYSDATE, so callers bind only the
	 * seven values: kem id, name, contents, email, IP address, password and type code, in that
	 * order.
	 */
	public final static String SQL_INSERT_COMMENTS_FOR_CREATE  = 
	"INSERT INTO COMMENTS (id, kem_id, name, contents, email, ip_address, password, type_code, created_date, updated_date) " +
	" VALUES(COMMENTS_ID_SEQ.NEXTVAL, ?, ?, ?, ?, ?, ?, ?, SYSDATE, SYSDATE)";
	
	/**
	 * created_date is converted to text in the query, so the mapper reads it as a ready-made
	 * string; rows come back in ascending id order.
	 */
	public final static String SQL_SELECT_COMMENTS_BY_KEM_ID 	= 
	"SELECT id, name, contents, email, password, type_code, TO_CHAR(created_date, 'YYYY/MM/DD hh24:mi:ss') created_date, updated_date FROM COMMENTS " + 
	"WHERE kem_id = ? " +
	"ORDER BY ID ASC";
	
	public final static String SQL_DELETE_COMMENTS_BY_ID		= 
	"DELETE FROM COMMENTS " +
	"WHERE ID =?";
		
	public final static String SQL_UPDATE_KEM_BY_KEM_ID 		=
	"UPDATE KEM SET STATUS_CODE=? WHERE KEM_ID=?";
	
	/**
	 * Returns the JDBC update count, which is 1 for this single-row insert; any failure, including
	 * a conversion error while building the parameters, is rethrown as a DaoException carrying the
	 * original message and cause.
	 */
	public int create(Comment comment) throws DaoException{
		logger.debug("-----------------------------");
		logger.debug("[getKemId]"+comment.getKemId());
		logger.debug("[getName]"+comment.getName());
		logger.debug("[getContents]"+comment.getContents());
		logger.debug("[getEmail]"+comment.getEmail());
		logger.debug("[getIpAddress]"+comment.getIpAddress());
		logger.debug("[getTypeCode]"+comment.getTypeCode());
		logger.debug("-----------------------------");
		try {
		    return this.getJdbcTemplate().update(
		    		SQL_INSERT_COMMENTS_FOR_CREATE, 
					new Object[] { 
							new Integer(Integer.toString(comment.getKemId())), 
							comment.getName(),
							comment.getContents(),
							comment.getEmail(),
							comment.getIpAddress(),
							Helper.encodeMd5Password(comment.getPassword()),
							new Integer(comment.getTypeCode())
					}
			);
		} catch (Exception ex) {
		    throw new DaoException(ex.getMessage(), ex);
		}
	    
	}	
	
	/**
	 * 콘텐츠에 대한 의견을 조회한다.
	 * @param kemId 
	 * @return comment
	 */
	public List findByKemId(final String kemId){
		logger.debug("[findByKemId()] kemId값: "+kemId+"--------");
		// A non-numeric kemId makes new Integer throw, and the catch below turns that or any query
		// error into a null return, while a kem with no comments yields an empty list, so callers
		// must handle both.
		try{
			List comment = this.getJdbcTemplate().query(
						SQL_SELECT_COMMENTS_BY_KEM_ID, 
						new Object[] { new Integer(kemId)},
						new RowMapper(){
							// Maps each row to a Comment; created_date arrives as the formatted
							// string aliased in the query, and updated_date is read raw with
							// getString.
							public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
								Comment comment = new Comment();
								comment.setId(rs.getInt("id"));
								comment.setName(rs.getString("name"));
								comment.setContents(rs.getString("contents"));
								comment.setEmail(rs.getString("email"));
								comment.setPassword(rs.getString("password"));
				           		comment.setTypeCode(rs.getString("type_code"));
				           		comment.setCreatedDate(rs.getString("created_date"));
								comment.setUpdatedDate(rs.getString("updated_date"));
								return comment;
							}
				}); 
			return comment;
		}catch(Exception e){
			logger.debug(""+e);
			return null;
		}
	}
	

	/**
	 * 콘텐츠에 대한 의견을 삭제한다.
	 * @param commentId 의견Id
	 * @return int 
	 * @exception DaoException
	 */
	public int deleteById(String commentId) throws DaoException {
		// Returns the number of rows removed, 0 when no comment has that id; a non-numeric id
		// fails in new Integer and is wrapped in a DaoException like any database error.
		try {
			return this.getJdbcTemplate().update(
					SQL_DELETE_COMMENTS_BY_ID, 
					new Object[] { new Integer(commentId)}
			);
		
	    } catch (Exception ex) {
	        throw new DaoException(ex.getMessage(), ex);
	    }
	}
	
	/**
	 * id 별 비밀번호 조회
	 * @param id 의견아이디
	 * @param commentPwd 비밀번호
	 * @return 일치하는 건수
	 */
	public int findPasswordById(String id, String commentPwd){
		
		StringBuffer query = new StringBuffer();
		
		query.append("SELECT COUNT(id) FROM COMMENTS WHERE id=? AND password=?");
		logger.debug("[비밀번호query]"+query);
		logger.debug("[비밀번호id]"+id);
		// The password is hashed with the same helper create uses before binding, and the id is
		// bound as the given string, so a positive count means the id and password matched.
		int result= this.getJdbcTemplate().queryForInt(query.toString(), new Object[]{id, Helper.encodeMd5Password(commentPwd)});
		logger.debug("[결과]"+result);
		return result;
	}
	
	/**
	 * 리스트  totalcount
	 * @param date 조회시작일
	 * @param year 조회종료일
	 * @return 개수
	 */
	public int findTotalCount(String date, String year){
		long startTimes = System.currentTimeMillis();
		StringBuffer query = new StringBuffer();
		List params = new ArrayList();
		
		int totalCount = 0;
		
		query.append("SELECT COUNT(*) FROM COMMENTS ");
		query.append(" WHERE 1=1 ");
	
		// Each non-blank bound appends one clause and one parameter in the same order, so the
		// placeholders line up; with both bounds blank every comment is counted. Dates are
		// compared as 'yyyy-mm-dd' text and both ends are inclusive.
		if (!StringUtils.isBlank(date)) {
			query.append(" AND to_char(created_date, 'yyyy-mm-dd') >= ? ");
			params.add(date);
        }
        if (!StringUtils.isBlank(year)) {
			query.append(" AND to_char(created_date, 'yyyy-mm-dd') <= ? ");
			params.add(year);
        }
		try {
			totalCount+= this.getJdbcTemplate().queryForInt(query.toString(), params.toArray());	
			logger.debug(
				"[Elapsed Time] " + (System.currentTimeMillis() - startTimes) + " ms [SQL Statement] " + query
			);
		} catch (IncorrectResultSizeDataAccessException e) {
			return 0;	
		}
		
		return totalCount;
	}
	/**
	 * 댓글 리스트 
	 * @param date 조회시작일
	 * @param year 조회종료일
	 * @param page 현재페이지
	 * @param size 페이지당 row수
	 * @return 리스트(Map)
	 */
	public List findCommentList(String date, String year, int page, int size) {
		long startTimes = System.currentTimeMillis();
		StringBuffer query = new StringBuffer();
		List params = new ArrayList();
		List commentList = null;
		// A page or size of 0 falls back to page 1 and 10 rows. For example, page 3 with size 10
		// gives startRowNum 21 and endRowNum 30.
		if(page==0) page=1;
		if(size==0) size=10;
		
		int startRowNum = ((page-1)*size)+1;
		int endRowNum = page*size;
		
		logger.debug("//[page]"+page+
					"//[size]"+size+
					"//[startRowNum]"+startRowNum+
					"[endRowNum]"+endRowNum+
					"----------");
		
		// Three nested queries: the innermost filters and sorts newest first, the middle numbers
		// the sorted rows with ROWNUM, and the outer keeps one page by that number. ROWNUM must be
		// applied outside the ORDER BY so the numbers follow the sort; sub_contents holds up to
		// the first 40 characters of contents.
		query.append("SELECT c.num,c.id,c.kem_id,c.name,c.sub_contents,c.contents      \n")
			 .append(",c.email,c.ip_address,c.type_code,c.created_date,c.updated_date FROM( \n")
			 .append(" SELECT  ROWNUM num        \n")
			 .append("            ,id            \n")
			 .append("            ,kem_id        \n")
			 .append("            ,name          \n")
			 .append("            ,sub_contents  \n")
			 .append("            ,contents      \n")
			 .append("            ,email         \n")
			 .append("            ,ip_address    \n")
			 .append("            ,type_code     \n")
			 .append("            ,created_date  \n")
			 .append("            ,updated_date  \n")
			 .append("             FROM (                     \n")
			 .append("                       SELECT id        \n")
			 .append(" \t\t\t\t\t\t   ,kem_id        \n")
			 .append("      \t\t\t\t   ,name          \n")
			 .append("                         ,substr(contents,0,40) as sub_contents      \n")
			 .append("                         ,contents      \n")
			 .append("                         ,email         \n")
			 .append("                         ,ip_address    \n")
			 .append("                         ,type_code     \n")
			 .append("                         ,created_date  \n")
			 .append("                         ,updated_date  \n")
			 .append("                   FROM comments        \n");
		// The date filter sits inside the innermost query, before numbering, so row numbers count
		// only matching comments, as findTotalCount does.
		query.append(" WHERE 1=1 ");
		if(!StringUtils.isBlank(date)) {
			query.append(" AND to_char(created_date, 'yyyy-mm-dd') >= ? \n");
			params.add(date);
		}
		if(!StringUtils.isBlank(year)) {
			query.append(" AND to_char(created_date, 'yyyy-mm-dd') <= ? \n");
			params.add(year);
	    } 
	    query.append("                   ORDER BY created_date desc       \n")
			 .append("                )                                   \n")
			 .append("                  ) c                               \n");
		query.append(" WHERE 1=1  \n");
		// The page bounds are written into the SQL text rather than bound, so params holds only
		// the date values added above.
		query.append("AND c.num BETWEEN \'" + startRowNum + "\'" + " AND \'" + endRowNum + "\' \n");
		
		
		try{
			
			// Each element of the result is a Map from column name to value, not a Comment.
			commentList = this.getJdbcTemplate().queryForList(query.toString(), params.toArray());
		} catch(IncorrectResultSizeDataAccessException e) {
			return null;
		}
		logger.debug(
			"[Elapsed Time] " + (System.currentTimeMillis() - startTimes) + " ms [SQL Statement---] " + query
		);
		return commentList;
	}
	
	
	 
	/**
	 * 댓글 삭제
	 * @param commentId 삭제할 의견Id 목록
	 * @return 삭제된 건수
	 */
	public int deleteComment(String[] commentId){
		// Each id is deleted in its own statement, and result is incremented after each iteration
		// in which cnt is positive; an empty array returns 0.
		long startTimes = System.currentTimeMillis();
		int result = 0;
		int cnt = 0;

		StringBuffer query = new StringBuffer();
		
		query.append("DELETE comments       ")
			.append("WHERE id =?           ");
		for(int i=0; i < commentId.length; i++){
			// Parsing happens outside the try, so a non-numeric id throws out of the method and
			// leaves the remaining ids unprocessed, while earlier deletions stay in effect.
			int cid = Integer.parseInt(commentId[i]);
			try{
				cnt = this.getJdbcTemplate().update(
						query.toString(),
						new Object[] {
							new Integer(cid) 
							
						}
					); 
			}catch(Exception e){
				e.printStackTrace();
			}
			logger.debug(
					"[Elapsed Time] " + (System.currentTimeMillis() - startTimes) + " ms [SQL Statement] " + query
				);
				if (cnt > 0) {
					result++;  
				}
		}
		return result;
	}
}
