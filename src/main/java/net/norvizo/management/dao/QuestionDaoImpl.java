/*
 * Stores and reads question-board posts and their file attachments in an Oracle database through
 * Spring's JdbcTemplate. New ids come from two sequences, fetched before each insert so the id can
 * be returned to the caller. Posts form threads: a new post is the head of its own group (group_id
 * equal to its id, group_seq 1), and an answer joins the parent's group with group_seq 2 and flags
 * the parent's is_answer column. Deleting a post only marks it and then recomputes the group
 * head's is_answer. Listing and counting build the same search filter, listing adds ROWNUM paging,
 * and both row mappers read columns by position, so every SELECT must keep its column order in
 * step with them.
 */
package net.norvizo.management.dao;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.norvizo.management.Question;
import net.norvizo.management.QuestionAttach;

import org.apache.commons.lang.StringUtils;
import org.springframework.dao.IncorrectResultSizeDataAccessException;
import org.springframework.jdbc.core.BatchPreparedStatementSetter;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.support.JdbcDaoSupport;

/**
 * Extends JdbcDaoSupport, which supplies the getJdbcTemplate() and logger used by every method; no
 * state of its own is held between calls.
 */
public class QuestionDaoImpl extends JdbcDaoSupport implements QuestionDao {

	/**
	 * Each call advances the Oracle sequence by reading NEXTVAL from DUAL, so a value taken but
	 * never inserted is simply skipped.
	 */
	public int nextSeq() {
		return getJdbcTemplate().queryForInt(" SELECT \tQUESTION_ID_SEQ.NEXTVAL FROM DUAL");
	}

	/**
	 * Same as nextSeq but draws from the attachment sequence, so attachment ids are numbered apart
	 * from question ids.
	 */
	public int nextAttachSeq() {
		return getJdbcTemplate().queryForInt( " SELECT \tQUESTIONATTACH_ID_SEQ.NEXTVAL FROM DUAL");
	}

	/**
	 * Loads the row with findById and compares the stored password with a plain equals; returns
	 * false when no row matches the id and board or when the given password is null.
	 */
	public boolean checkPassword(int id, String password, String boardName){

		// 기존 데이터를 읽어온다.
		Question question = findById(id, boardName);


		// 입력된 패스워드와 데이터베이스의
		// 패스워드와 같은지 확인한다.
		if ( question != null &&
					password != null   && password.equals(question.getQuer_password()) ){
			return true;
		}else{
			return false;
		}


	}

	/**
	 * Same pattern as checkPassword but compares the owner id stored in quer_id; false when the
	 * row is missing or userId is null.
	 */
	public boolean checkUserId(int id, String userId, String boardName){

		// 기존 데이터를 읽어온다.
		Question question = findById(id, boardName);


		// 입력된 ID와 데이터베이스의 ID가 같은지 확인한다.
		if ( question != null &&
					userId != null   && userId.equals(question.getQuer_id()) ){
			return true;
		}else{
			return false;
		}


	}




	/**
	 * Inserts a new thread head and returns its new id, or -1 when nothing was inserted (blank
	 * quer_id, a failed update or an exception).
	 */
	public int create(Question question) {

		long startTime = System.currentTimeMillis();

		StringBuffer query = new StringBuffer();
		// The id is fetched before the insert because it fills both id and group_id and is the
		// value returned; a failed insert still uses up this sequence value.
		int seq = nextSeq();
		    query.append(" INSERT INTO question "); 
		    query.append(" ( "); 
		    query.append(" id, group_id, group_seq, "); 
		    query.append(" title, contents, hits, "); 
		    query.append(" quer_name, quer_email, quer_password, "); 
		    query.append(" is_answer, is_deleted, "); 
		    query.append(" created_date, updated_date, board_name, "); 
		    query.append(" client_ip, quer_id, lead ");
		    query.append(" )"); 
		    query.append(" VALUES "); 
		    query.append(" ( "); 
		    query.append(" ?, ?, ?, "); 
		    query.append(" ?, ?, ?, "); 
		    query.append(" ?, ?, ?, "); 
		    query.append(" ?, ?, "); 
		    query.append(" SYSDATE, SYSDATE, ?, ?, ? , ?"); 
		    query.append(" ) "); 

		
		// Order must match the placeholders: id and group_id both take seq so the post heads its
		// own group, group_seq is 1, hits start at 0, and is_answer and is_deleted start as N; the
		// dates come from SYSDATE, not from args.
		Object[] args = { new Integer(seq), new Integer(seq), new Integer(1),
				          question.getTitle(), question.getContents(), new Integer(0),
				          question.getQuer_name(), question.getQuer_email(), question.getQuer_password(),
				           "N", "N",  question.getBoard_name(),
                                                      question.getClient_ip(), question.getQuer_id(), new Integer(question.getLead()) 
				               };

		// One SQL type per element of args, 15 in all; adding a column means changing the
		// placeholders, args and this array together.
		int[] types = { Types.INTEGER, Types.INTEGER, Types.INTEGER,
				          Types.VARCHAR, Types.VARCHAR, Types.INTEGER,
				          Types.VARCHAR, Types.VARCHAR, Types.VARCHAR,
				          Types.CHAR, Types.CHAR,
				          Types.VARCHAR, Types.VARCHAR, Types.VARCHAR,
                                     Types.INTEGER };
		if( logger.isDebugEnabled() ) {
			logger.debug( "[Elapsed Time] " + ( System.currentTimeMillis() - startTime ) +
						" ms [SQL Statement] " + query + "\nparam : " + question.toString() );
		}
		
		int result = -1;
		// With a null or empty quer_id the insert is never run and result stays -1, so the method
		// returns -1.
		if( question.getQuer_id() != null && question.getQuer_id().length() > 0 ) {
			try {
				// Any exception is logged at debug level only and turned into -1, so callers must
				// check for a negative id rather than catch errors.
				result = getJdbcTemplate().update(query.toString(), args, types);
			}catch(Exception e) {
				logger.debug( e.getMessage() );
				result= -1;
			}
		}
		
		
		// update returns the affected row count; anything below 1, including the initial -1, means
		// no row was written.
		if( result < 1 ) {
			seq = -1;
		}
		
		return seq;
	}

	/**
	 * Inserts one attachment row and returns its new id, or -1 if the insert threw; question_id is
	 * taken from the QuestionAttach and can later be changed by updateQuestionIdById.
	 */
	public int createAttach(QuestionAttach questionAttach ){

		long startTime = System.currentTimeMillis();

		StringBuffer query = new StringBuffer();
		int seq = nextAttachSeq();
		query.append(" INSERT INTO question_attach (question_id,  ");                    
		query.append("                             id,  ");                             
		query.append("                             save_path,  ");                      
		query.append("                             file_name,  ");                      
		query.append("                             org_file_name,  ");                  
		query.append("                             file_size,  ");                      
		query.append("                             file_type,  ");                      
		query.append("                             created_date,  ");                   
		query.append("                             url)  ");                            
		query.append("VALUES (?,  ");                                                   
		query.append("        ?,  ");                                                   
		query.append("        ?,  ");                                                    
		query.append("        ?,  ");                                                    
		query.append("        ?,  ");                                                    
		query.append("        ?,  ");                                                    
		query.append("        ?,  ");                                                    
		query.append("        SYSDATE, ");                                                 
		query.append("        ? ) ");               


		// The first two values are question_id and then the attachment's own id, matching the
		// column list order; created_date is filled by SYSDATE, leaving eight bound values.
		Object[] args = { new Integer( questionAttach.getQuestionId()),
		                          new Integer( seq ), questionAttach.getSavePath(), questionAttach.getFileName(),
		                          questionAttach.getOrgFileName(), new Integer(questionAttach.getFileSize()),
		                          questionAttach.getFileType(), questionAttach.getUrl() };

		int[] types = { Types.INTEGER, Types.INTEGER, Types.VARCHAR,
				             Types.VARCHAR, Types.VARCHAR, Types.INTEGER,
				             Types.VARCHAR,Types.VARCHAR};

		if( logger.isDebugEnabled() ) {
			logger.debug( "[Elapsed Time] " + ( System.currentTimeMillis() - startTime ) +
			              " ms [SQL Statement] " + query + "\nparam : " + questionAttach.toString() );
		}

		// The update's row count is not checked; only an exception leads to the -1 return.
		try{
		getJdbcTemplate().update(query.toString(), args, types);
		}catch(Exception e){
			logger.debug(  "[Elapsed Time] " + ( System.currentTimeMillis() - startTime ) + e.getMessage());
			seq = -1;
		}

		return seq;

	}



	/**
	 * Inserts an answer to post id and, if that succeeds, sets the parent's is_answer to Y;
	 * returns the answer's new id, or 0 when the insert affected no rows. Exceptions are not
	 * caught here.
	 */
	public int createAnswer(int id, Question question) {

		long startTime = System.currentTimeMillis();

		// 글 등록 작업하기.
		int seq = nextSeq();

		StringBuffer query = new StringBuffer();
		    query.append(" INSERT INTO question "); 
		    query.append(" ( "); 
		    query.append(" id, group_id, group_seq, "); 
		    query.append(" title, contents, hits, "); 
		    query.append(" is_answer, is_deleted, "); 
		    query.append(" created_date, updated_date, board_name, quer_name, quer_email, quer_id, client_ip, lead "); 
		    query.append(" )"); 
		    query.append(" VALUES "); 
		    query.append(" ( "); 
		    query.append("?, ?, ?, "); 
		    query.append(" ?, ?, ?, "); 
		    query.append(" ?, ?, "); 
		    query.append(" SYSDATE, SYSDATE, ?, ?, ?, ?, ?, ? "); 
		    query.append(" )"); 
		
		// group_id is the parent id, so the answer sorts within the parent's thread, and group_seq
		// 2 places it after the head, which has 1; unlike create, no password is stored.
		Object[] args = { new Integer(seq), new Integer( id ), new Integer( 2 ),
				          question.getTitle(), question.getContents(), new Integer(0),
				           "N", "N",  question.getBoard_name(),
				          		 question.getQuer_name(), question.getQuer_email(), question.getQuer_id(),
							 question.getClient_ip(), new Integer(question.getLead())
				               };

		int[] types = { Types.INTEGER, Types.INTEGER, Types.INTEGER,
				          Types.VARCHAR, Types.VARCHAR, Types.INTEGER,
				          Types.CHAR, Types.CHAR,
				          Types.VARCHAR,Types.VARCHAR,Types.VARCHAR,
                                      Types.VARCHAR,Types.VARCHAR,Types.INTEGER
   			             };

		// Runs before the debug log, so a database error propagates to the caller without being
		// logged here.
		int result = getJdbcTemplate().update(query.toString(), args, types);

		if( logger.isDebugEnabled() ) {
			logger.debug( "[Elapsed Time] " + ( System.currentTimeMillis() - startTime ) +
						" ms [SQL Statement] " + query );
		}

		// 답변 등록 성공.
		if( result > 0 ) {

			startTime = System.currentTimeMillis();

			query = new StringBuffer();
			query.append(" UPDATE question SET "); 
			query.append(" is_answer = ? "); 
			query.append(" WHERE ");
			query.append(" id = ? ");
			
			// Marks the row with the given id as answered; that id is assumed to be the thread
			// head, since setIsAnswer later recomputes the flag only on the head row.
			args = new Object[] { "Y", new Integer( id ) };
			types = new int[] { Types.CHAR, Types.INTEGER };

			result = getJdbcTemplate().update(query.toString(), args, types);

			if( logger.isDebugEnabled() ) {
				logger.debug( "[Elapsed Time] " + ( System.currentTimeMillis() - startTime ) +
							" ms [SQL Statement] " + query );
			}

			// The row count of the parent update is discarded, so the new answer id is returned
			// even if no parent row was changed.
			result = seq;

		}

		return result;

	}


	/**
	 * Soft delete: the row stays in the table with is_deleted Y and a deleted_date, so findAll and
	 * countAll exclude it but findById can still load it.
	 */
	public int delete(int id, int type) {

		long startTime = System.currentTimeMillis();

		StringBuffer query = new StringBuffer();
		query.append(" UPDATE question SET "); 
		query.append(" is_deleted = ?, "); 
		query.append(" deleted_date = SYSDATE ");
		query.append(" WHERE ");
		query.append(" id = ? ");
		
		Object[] args = new Object[] { "Y", new Integer( id ) };
		int[] types = new int[] { Types.CHAR, Types.INTEGER };

		// Returns the number of rows marked; the is_answer recomputation below runs whether or not
		// a row matched.
		int result = getJdbcTemplate().update(query.toString(), args, types);

		if( logger.isDebugEnabled() ) {
			logger.debug( "[Elapsed Time] " + ( System.currentTimeMillis() - startTime ) +
						" ms [SQL Statement] " + query );
		}
		// 원글의 답변 여부를 다시 계산한다.
		setIsAnswer(id);





		return result;

	}


	/**
	 * Recomputes is_answer for the head of the group that post id belongs to, counting only rows
	 * not deleted; returns how many head rows were updated (0 or 1).
	 */
	private int setIsAnswer( int id ) {

		long startTime = System.currentTimeMillis();

		StringBuffer query = new StringBuffer();
		    query.append(" UPDATE question "); 
		    query.append("   SET is_answer = "); 
		    // DECODE maps the count of live rows in the group: 0 or 1 gives N, anything else gives
		    // Y. Example: a head with two answers, one deleted, counts 2 and stays Y; after the
		    // second answer is deleted the count is 1 and becomes N.
		    query.append("          DECODE ((SELECT COUNT (*) "); 
		    query.append("                     FROM question "); 
		    query.append("                    WHERE GROUP_ID = (SELECT GROUP_ID "); 
		    query.append("                                        FROM question "); 
		    query.append("                                       WHERE ID = ? ) AND is_deleted = 'N'), "); 
		    query.append("                  0, 'N', "); 
		    query.append("                  1, 'N', "); 
		    query.append("                  'Y' "); 
		    query.append("                 ) "); 
		    // ID = GROUP_ID limits the update to the thread head, so calling this with an answer's
		    // id updates its parent.
		    query.append(" WHERE ID = GROUP_ID AND ID = (SELECT GROUP_ID "); 
		    query.append("                                 FROM question "); 
		    query.append("                                WHERE ID = ? ) "); 

		
		// The same id is bound twice, once for each subquery that looks up the group_id of post
		// id.
		Object[] args = new Object[] { new Integer( id ), new Integer( id )  };
		int[] types = new int[] { Types.INTEGER, Types.INTEGER };

		int result = getJdbcTemplate().update(query.toString(), args, types);

		if( logger.isDebugEnabled() ) {
			logger.debug( "[Elapsed Time] " + ( System.currentTimeMillis() - startTime ) +
						" ms [SQL Statement] " + query );
		}

		return result;

	}


	/**
	 * Returns one page of live posts on a board, optionally filtered by searchType and searchText
	 * from param; the page and size rules are in getPageNavigationQuery.
	 */
	public List findAll(int page, int size, Map param) {

		long startTime = System.currentTimeMillis();

		// param must hold an Integer under searchType (a missing entry throws NullPointerException
		// on intValue) and a non-null searchText whenever searchType is not 0.
		int searchType = ((Integer)param.get("searchType")).intValue();
		String searchText = (String)param.get("searchText");
		String boardName = (String)param.get("boardName");

		List args = new ArrayList();

		StringBuffer query = new StringBuffer();
		    query.append(" SELECT "); 
		    query.append(" q.id, q.group_id, q.group_seq, "); 
		    query.append(" q.title, q.contents, q.hits, "); 
		    query.append(" q.quer_name, q.quer_email, q.quer_password, "); 
		    query.append(" q.is_answer, q.is_deleted, "); 
		    query.append(" q.deleted_date, q.created_date, q.updated_date, "); 
		    query.append(" (select count(*) from QUESTION_ATTACH where question_id = q.id) as attach_count, ");
		    query.append(" client_ip, quer_id, q.lead, c.ko_name ");
		    query.append(" FROM "); 
		    query.append(" question q, COMMON_CODE c"); 
		    query.append(" WHERE "); 
		    query.append(" q.is_deleted = 'N'"); 

		// boardName is added to args first because its placeholder comes before any search
		// placeholders; args must follow placeholder order since plain positional binding is used.
		query.append(" AND q.board_name = ?");
		args.add( boardName );
		    // Inner join to code type 44 supplies ko_name for the lead value; a post whose lead
		    // has no such code is left out of the list.
		    query.append(" AND q.lead = c.code"); 
		    query.append(" AND c.type = '44'"); 

		
		// searchType 0 or an empty searchText means no filter; -1 searches title, contents and
		// name together, and 1, 2 and 3 search each alone.
		if( searchType != 0 && searchText.length() > 0 ) {
			// Three placeholders are appended, so searchText is added three times to keep args
			// aligned.
			if( searchType == -1 ) {
				query.append(" AND ( ");
				query.append(" q.title LIKE '%' || ? || '%' ");
				query.append(" OR q.contents LIKE '%' || ? || '%' ");
				// For a head post (group_seq 1) the name searched is quer_name; for answers it is
				// the name in user_info whose email equals quer_id.
				query.append(" OR decode( q.group_seq, 1, q.quer_name, (SELECT name FROM user_info WHERE email = q.quer_id)) LIKE '%' || ? || '%' " );
				query.append(" ) ");
				args.add( searchText );
				args.add( searchText );
				args.add( searchText );
				
				
			}
			// A separate if, not else-if, but -1 matches none of the branches below, so only one
			// filter is ever added.
			if( searchType == 1 ) {
				query.append(" AND q.title LIKE '%' || ? || '%' ");
				args.add( searchText );
			}else if( searchType == 2 ) {
				query.append(" AND q.contents LIKE '%' || ? || '%' ");
				args.add( searchText );
			}else if( searchType == 3 ) {
				query.append(" AND decode( q.group_seq, 1, q.quer_name, (SELECT name FROM user_info WHERE email = q.quer_id)) LIKE '%' || ? || '%' " );
				args.add( searchText );
			}
		}
		// Newest thread first, and within a thread the head (group_seq 1) before its answers
		// (group_seq 2).
		query.append(" ORDER BY q.group_id DESC, q.group_seq ASC ");

		// Wrapping happens after ORDER BY so ROWNUM is taken over the sorted rows.
		query = getPageNavigationQuery( query, page, size);




		// The paged wrapper adds rn as the last column, so positions 1 to 19 seen by
		// QuestionRowMapper are unchanged.
		List questions = getJdbcTemplate().query( query.toString(), args.toArray(), new QuestionRowMapper() );

		if( logger.isDebugEnabled() ) {
			logger.debug( "[Elapsed Time] " + ( System.currentTimeMillis() - startTime ) +
						" ms [SQL Statement] " + query );
		}

		return questions;

	}

	/**
	 * Builds AND clauses for the keys present in map with non-empty values; a null value becomes
	 * an empty string and is skipped. getArgumentCondition must check the same keys in the same
	 * order so its values line up with these placeholders.
	 */
	private StringBuffer getWhereCondition(Map map){

			StringBuffer where = new StringBuffer();

	    	// Key present with an empty value adds nothing, exactly as getArgumentCondition skips
	    	// adding a value.
	    	if( map.containsKey( "QUESTION_TITLE" ) ) {
			String title = StringUtils.defaultString((String)map.get( "QUESTION_TITLE" ));
			if( title.length() > 0 ) {
				where.append(" AND q.title Like '%' || ? || '%' ");
			}
		}

		if( map.containsKey( "QUESTION_CONTENTS" ) ) {
			String contents = StringUtils.defaultString((String)map.get( "QUESTION_CONTENTS" ));
			if( contents.length() > 0 ) {
				where.append(" AND q.contents Like '%' || ? || '%' ");
			}
		}
		if( map.containsKey( "QUESTION_QUER_NAME" ) ) {
			String querName = StringUtils.defaultString((String)map.get( "QUESTION_QUER_NAME" ));
			if( querName.length() > 0 ) {
				where.append(" AND q.quer_name Like '%' || ? || '%' ");
			}
		}
		//전체 검색 조건
		if( map.containsKey( "QUESTION_ALL" ) ) {
			// One condition with three placeholders, matched by the three copies of the same value
			// added in getArgumentCondition.
			String search = StringUtils.defaultString((String)map.get( "QUESTION_ALL" ));
				if( search.length() > 0 ) {
					where.append(" AND  ( ( q.title Like '%' || ? || '%') OR  (q.contents Like '%' || ? || '%' ) OR ( q.quer_name Like '%' || ? || '%') )  ");
				}
		}



		return where;

	}

	// 조회 조건에 따라 인자 목록을 반환함.
	private List getArgumentCondition(Map map){

		// Values are added in the order title, contents, quer_name, then three copies of the
		// general search text, mirroring getWhereCondition.
		List args = new ArrayList();

	    if( map.containsKey( "QUESTION_TITLE" ) ) {
			String title = StringUtils.defaultString((String)map.get( "QUESTION_TITLE" ));
			if( title.length() > 0 ) {
				args.add( title );
			}
		}


		if( map.containsKey( "QUESTION_CONTENTS" ) ) {
			String contents = StringUtils.defaultString((String)map.get( "QUESTION_CONTENTS" ));
			if( contents.length() > 0 ) {
				args.add( contents );
			}
		}

		if( map.containsKey( "QUESTION_QUER_NAME" ) ) {
			String querName = StringUtils.defaultString((String)map.get( "QUESTION_QUER_NAME" ));
			if( querName.length() > 0 ) {
				args.add( querName );
			}
		}


		//전체 검색 조건
		if( map.containsKey( "QUESTION_ALL" ) ) {
			String search = StringUtils.defaultString((String)map.get( "QUESTION_ALL" ));
				if( search.length() > 0 ) {
					args.add( search );
					args.add( search );
					args.add( search );
				}
		}


		return args;

	}


	/**
	 * Loads one post by id and board, including deleted ones since is_deleted is not checked;
	 * returns null when no row matches, because queryForObject throws
	 * IncorrectResultSizeDataAccessException for zero or several rows and that is caught.
	 */
	public Question findById(int id, String boardName) {

		Question question = null;

		try {

			long startTime = System.currentTimeMillis();

			StringBuffer query = new StringBuffer();
			query.append(" SELECT "); 
			query.append(" q.id, q.group_id, q.group_seq, "); 
			query.append(" q.title, q.contents, q.hits, "); 
			query.append(" q.quer_name, q.quer_email, q.quer_password, "); 
			query.append(" q.is_answer, q.is_deleted, "); 
			query.append(" q.deleted_date, q.created_date, q.updated_date, "); 
			query.append(" (select count(*) from QUESTION_ATTACH where question_id = q.id) as attach_count, ");		    
			query.append(" q.client_ip, q.quer_id, q.lead, c.ko_name  ");
			query.append(" FROM "); 
			query.append(" question q, COMMON_CODE c"); 
			query.append(" WHERE "); 
			// Both id and board_name must match, so an id from another board gives null.
			query.append(" q.id = ? ");
			query.append(" AND q.board_name = ? ");
			query.append(" AND q.lead = c.code"); 
			query.append(" AND c.type = '44'"); 
			
			// The column list mirrors findAll so the same QuestionRowMapper positions apply.
			question = (Question) getJdbcTemplate().queryForObject( query.toString(),
														new Object[] {new Integer( id ), boardName }, new QuestionRowMapper() );

			if( logger.isDebugEnabled() ) {
				logger.debug( "[Elapsed Time] " + ( System.currentTimeMillis() - startTime ) +
							" ms [SQL Statement] " + query );
			}

		} catch ( IncorrectResultSizeDataAccessException ex ) {

		}

		// Null when no row was found; checkPassword and checkUserId treat null as a failed check.
		return question;

	}


	/**
	 * Returns all attachments of a question, as an empty list when there are none; the null return
	 * is reached only through the catch.
	 */
	public List findAttachByQuestionId(int questionId){

		long startTime = System.currentTimeMillis();

		StringBuffer query = new StringBuffer();	     

		query.append(" SELECT question_id,  ");                    
		query.append("       id,  ");                             
		query.append("       save_path,  ");                      
		query.append("       file_name,  ");                      
		query.append("       org_file_name,  ");                  
		query.append("       file_size,  ");                      
		query.append("       file_type,  ");                      
		query.append("       created_date,  ");                   
		query.append("       url  ");                             
		query.append("  FROM question_attach  ");                  
		query.append(" WHERE question_id = ? ");                          

       
		try{
		List atch = getJdbcTemplate().query( query.toString(),
						new Object[] {new Integer( questionId ) }, new QuestionAttachRowMapper() );

		if( logger.isDebugEnabled() ) {
			logger.debug( "[Elapsed Time] " + ( System.currentTimeMillis() - startTime ) +
						" ms [SQL Statement] " + query );
		}

		return atch;

		} catch ( IncorrectResultSizeDataAccessException ex ) {

		}


		return null;

	}


	/**
	 * Rewrites the editable fields of the post with question.getId() and sets updated_date; group,
	 * hits, flags and board are left untouched, and the row count is returned.
	 */
	public int update(Question question) {

		long startTime = System.currentTimeMillis();

		StringBuffer query = new StringBuffer();
		query.append(" UPDATE question SET "); 
		query.append(" title = ?, contents = ?, ");
		query.append(" quer_name = ?, quer_email = ?, quer_password = ?,  lead = ? ,");
		query.append(" updated_date = SYSDATE ");
		query.append(" WHERE ");
		// Matches on id alone, without board or owner checks; callers are expected to use
		// checkPassword or checkUserId first.
		query.append(" id = ? ");
		
		Object[] args = new Object[] {
				question.getTitle(), question.getContents(),
				question.getQuer_name(), question.getQuer_email(), question.getQuer_password(),
				new Integer(question.getLead()),
				new Integer( question.getId() )
		};

		int[] types = new int[] { Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR,  Types.INTEGER, Types.INTEGER };

		int result = getJdbcTemplate().update(query.toString(), args, types);

		if( logger.isDebugEnabled() ) {
			logger.debug( "[Elapsed Time] " + ( System.currentTimeMillis() - startTime ) +
						" ms [SQL Statement] " + query );
		}
		return result;

	}


	/**
	 * Counts live posts on a board with the same search rules as findAll, for computing page
	 * counts; param needs the same entries.
	 */
	public int countAll(Map param){

		long startTime = System.currentTimeMillis();

		int searchType = ((Integer)param.get("searchType")).intValue();
		String searchText = (String)param.get("searchText");
		String boardName = (String)param.get("boardName");

		List args = new ArrayList();

		StringBuffer query = new StringBuffer();

		query.append(" SELECT count(*)");
		query.append(" FROM "); 
		query.append(" question q");		    
		query.append(" WHERE ");
		query.append(" q.is_deleted = 'N'");
		// No join to the code table here, only the board and search filters.
		query.append(" AND q.board_name = ? ");
		args.add( boardName );

		
		if( searchType != 0 && searchText.length() > 0 ) {
			if( searchType == -1 ) {
				query.append(" AND ( ");
				query.append(" q.title LIKE '%' || ? || '%' ");
				query.append(" OR q.contents LIKE '%' || ? || '%' ");
				query.append(" OR decode( q.group_seq, 1, q.quer_name, (SELECT name FROM user_info WHERE email = q.quer_id)) LIKE '%' || ? || '%' " );
				query.append(" ) ");
				args.add( searchText );
				args.add( searchText );
				args.add( searchText );
				
				
			}
			if( searchType == 1 ) {
				query.append(" AND q.title LIKE '%' || ? || '%' ");
				args.add( searchText );
			}else if( searchType == 2 ) {
				query.append(" AND q.contents LIKE '%' || ? || '%' ");
				args.add( searchText );
			}else if( searchType == 3 ) {
				query.append(" AND decode( q.group_seq, 1, q.quer_name, (SELECT name FROM user_info WHERE email = q.quer_id)) LIKE '%' || ? || '%' " );
				args.add( searchText );
			}
		}


		// queryForInt expects exactly one numeric value, which count(*) always yields.
		int count = getJdbcTemplate().queryForInt( query.toString(), args.toArray() );

		if( logger.isDebugEnabled() ) {
			logger.debug( "[Elapsed Time] " + ( System.currentTimeMillis() - startTime ) +
						" ms [SQL Statement] " + query );
		}

		return count;

	}

	/**
	 * Adds one to hits in a single UPDATE, so concurrent views do not overwrite each other's
	 * increments; returns 0 when no row has that id.
	 */
	public int updateHits( int id ) {

		long startTime = System.currentTimeMillis();

		StringBuffer query = new StringBuffer();
		query.append(" UPDATE question SET "); 
		query.append(" hits = hits + 1 ");
		query.append(" WHERE ");
		query.append(" id = ? ");
		
		int result = getJdbcTemplate().update(query.toString(), new Object[] { new Integer( id ) } );

		if( logger.isDebugEnabled() ) {
			logger.debug( "[Elapsed Time] " + ( System.currentTimeMillis() - startTime ) +
						" ms [SQL Statement] " + query );
		}
		return result;

	}

	/**
	 * Maps a row by column position 1 to 19; any SELECT used with it must list columns in the
	 * order of findAll and findById.
	 */
	public class QuestionRowMapper implements RowMapper {

		public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			Question question = new Question();
			question.setId( rs.getInt( 1 ) );
			question.setGroup_id( rs.getInt( 2 ) );
			question.setGroup_seq( rs.getInt( 3 ) );
			question.setTitle( rs.getString( 4 ) );
			question.setContents( rs.getString( 5 ) );
			question.setHits( rs.getInt( 6 ) );
			question.setQuer_name( rs.getString( 7 ) );
			question.setQuer_email( rs.getString( 8 ) );
			question.setQuer_password( rs.getString( 9 ) );
			question.setIs_answer( rs.getString( 10 ) );
			question.setIs_deleted( rs.getString( 11 ) );
			question.setDeleted_date( rs.getTimestamp( 12 ) );
			question.setCreated_date( rs.getTimestamp( 13 ) );
			question.setUpdated_date( rs.getTimestamp( 14 ) );
			// Column 15 is the attach_count subquery that counts attachment rows for the post.
			question.setAttach_count( rs.getInt(15));

			question.setClient_ip( rs.getString( 16 ) );
			question.setQuer_id( rs.getString( 17 ) );
			// Column 18 is lead as a number and column 19 the ko_name taken from the joined code
			// row.
			question.setLead(  rs.getInt( 18 )  );
			question.setLeadKoName( rs.getString( 19) );


			return question;

		}

	}
	
	/**
	 * Maps the nine columns selected by findAttachByQuestionId and findAttachById, by position,
	 * into a QuestionAttach.
	 */
	public class QuestionAttachRowMapper implements RowMapper {

		public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			QuestionAttach attach = new QuestionAttach();
			attach.setQuestionId( rs.getInt( 1 ) );
			attach.setId( rs.getInt( 2 ) );
			attach.setSavePath( rs.getString( 3 ) );
			attach.setFileName( rs.getString( 4 ) );
			attach.setOrgFileName( rs.getString( 5 ) );
			attach.setFileSize( rs.getInt( 6 ) );
			attach.setFileType( rs.getString( 7 ) );
			attach.setCreateDate( rs.getTimestamp( 8 ) );
			attach.setUrl( rs.getString( 9 ) );

			return attach;

		}

	}






/**
 * Wraps an ordered query in Oracle ROWNUM paging for 1-based page numbers; page 0 is treated as 1
 * and size 0 as 10.
 */
private StringBuffer getPageNavigationQuery( StringBuffer query, int page, int size) {

	if( page == 0 ) {
		page = 1;
	}

	if( size == 0 ) {
		size = 10;
	}

	StringBuffer newQuery = new StringBuffer();
	// Example: page 3 with size 10 gives rows 21 through 30.
	int startRowNum = ( page - 1 ) * size + 1;
	int endRowNum = page * size;

	newQuery.append("SELECT * FROM");
	newQuery.append("(");
	// ROWNUM is assigned in the middle layer after the inner query has been sorted, and saved as
	// rn so the outer layer can filter on it.
	newQuery.append("SELECT temp.*, ROWNUM rn FROM");
	newQuery.append("(");
	newQuery.append( query );
	// The bounds are written into the SQL text instead of bound, which is possible because they
	// are computed ints.
	newQuery.append(") temp WHERE ROWNUM <= " + endRowNum);
	newQuery.append(") where rn >= " + startRowNum);

	return newQuery;

}
	/**
	 * Moves the listed attachments to questionId in one JDBC batch and returns the row count of
	 * each statement; an empty array sends no statements.
	 */
	public int[] updateQuestionIdById(int questionId, String[] attachIds){

		StringBuffer query = new StringBuffer();
		    query.append(" UPDATE question_attach SET "); 
		    query.append(" question_id = ? "); 
		    query.append(" WHERE ");
		    query.append(" id = ? ");
		
       // Final copies are needed because the anonymous setter reads them.
       final String[] attachIdsF = attachIds;
       final int questionIdF = questionId;

		BatchPreparedStatementSetter setter = new BatchPreparedStatementSetter(){
			public int getBatchSize(){
				return attachIdsF.length;
				}
			// Called once per index from 0 to getBatchSize() - 1; each call binds the same
			// questionId and one attachment id.
			public void setValues(PreparedStatement ps, int idx ) throws SQLException {
			int parameterIndex = 1;
			System.out.println("questionId : " + questionIdF);
			System.out.println("attachIds : " + attachIdsF[idx].toString());

			ps.setInt(parameterIndex++, ( new Integer(questionIdF)).intValue() );
			// Each id string is parsed as a decimal integer, so a non-numeric entry throws
			// NumberFormatException and the batch is not sent.
			ps.setInt(parameterIndex++, ( new Integer(attachIdsF[idx].toString())).intValue() );

		}
		};


		if( logger.isDebugEnabled() ) {
			logger.debug( "[SQL Statement] " + query +
			              "\nquestionId : " + questionId + "\nattachIds : " + attachIds);
		}

		// The result has one entry per attachment id, in array order.
		return getJdbcTemplate().batchUpdate(query.toString(),
					setter );


	}


	/**
	 * Removes attachment rows outright, unlike the soft delete of questions; returns one update
	 * count per id.
	 */
	public int[] deleteAttachById(String[] attachIds){

		StringBuffer query = new StringBuffer();

		query.append(" DELETE FROM question_attach "); 
		query.append(" WHERE ");
		query.append(" id = ? ");
		
       final String[] attachIdsF = attachIds;

		BatchPreparedStatementSetter setter = new BatchPreparedStatementSetter(){
			public int getBatchSize(){
				return attachIdsF.length;
				}
			public void setValues(PreparedStatement ps, int idx ) throws SQLException {
			int parameterIndex = 1;
			// Parses each id string as an int, failing with NumberFormatException on non-numeric
			// input.
			ps.setInt(parameterIndex++, ( new Integer(attachIdsF[idx])).intValue() );

		}
		};


		if( logger.isDebugEnabled() ) {
			logger.debug( "[SQL Statement] " + query +
			                "\nattachIds : " + attachIds);
		}

		// Nothing is done here with files on disk; only table rows are removed.
		return getJdbcTemplate().batchUpdate(query.toString(),
					setter );


	}

	/**
	 * Loads one attachment by its own id, using the same column order as findAttachByQuestionId.
	 */
	public QuestionAttach findAttachById(int id){

		QuestionAttach attach = null;

		try {
			long startTime = System.currentTimeMillis();

			StringBuffer query = new StringBuffer();	     

			query.append(" SELECT question_id,  ");                    
			query.append("       id,  ");                             
			query.append("       save_path,  ");                      
			query.append("       file_name,  ");                      
			query.append("       org_file_name,  ");                  
			query.append("       file_size,  ");                      
			query.append("       file_type,  ");                      
			query.append("       created_date,  ");                   
			query.append("       url  ");                             
			query.append("  FROM question_attach  ");                  
			query.append(" WHERE id = ? ");                          

			attach = (QuestionAttach) getJdbcTemplate().queryForObject( query.toString(),
															new Object[] {new Integer( id ) }, new QuestionAttachRowMapper() );

			if( logger.isDebugEnabled() ) {
				logger.debug( "[Elapsed Time] " + ( System.currentTimeMillis() - startTime ) +
							" ms [SQL Statement] " + query );
			}

		} catch ( IncorrectResultSizeDataAccessException ex ) {

		}

		// Null when no row or more than one row matched, since that exception is caught above.
		return attach;

	}




}
