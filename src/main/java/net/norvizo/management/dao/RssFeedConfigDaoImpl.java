/*
 * Reads and writes rows of RSS_GENERATOR_CONFIG, keyed by feed_type_code, and appends to
 * FEED_HISTORY, all through the inherited JdbcTemplate. The read methods share the column list
 * from query() and append their own ordering or filter. Create and update take a loosely typed Map
 * whose keys are translated to column values and bound with explicit SQL types. Failures from
 * JdbcTemplate reach callers as Spring's unchecked DataAccessException, alongside the declared
 * DaoException.
 */
package net.norvizo.management.dao;

import java.sql.Types;
import java.util.List;
import java.util.Map;

import net.norvizo.core.metadata.dao.DaoException;

import org.springframework.jdbc.core.support.JdbcDaoSupport;
import org.springframework.transaction.support.TransactionTemplate;

public class RssFeedConfigDaoImpl extends JdbcDaoSupport implements RssFeedConfigDao {
	private TransactionTemplate transactionTemplate;

	/**
	 * Setter used to inject the TransactionTemplate held by this DAO.
	 */
	public void setTransactionTemplate(TransactionTemplate transactionTemplate) {
		this.transactionTemplate = transactionTemplate;
	}

	public TransactionTemplate getTransactionTemplate() {
		return this.transactionTemplate;
	}

	/**
	 * Wraps a query in two ROWNUM layers for paging. The first bind value is the inclusive upper
	 * row number and the second is the exclusive lower one: binding 20 then 10 yields rows 11 to
	 * 20 of the inner ordering.
	 */
	private StringBuffer getPageNavigationQuery(StringBuffer query) {
		StringBuffer newQuery = new StringBuffer();
		newQuery.append("SELECT * FROM	");
		newQuery.append("(");
		newQuery.append("SELECT temp.*, ROWNUM rn FROM");
		newQuery.append("(");
		newQuery.append(query);
		newQuery.append(") temp WHERE ROWNUM <= ? ");
		newQuery.append(") where rn > ? ");

		return newQuery;
	}

	/**
	 * Returns every configuration row as column-name maps, ordered by feed_type_code.
	 */
	public List findAllRssFeeds() throws DaoException {
		long startTime = System.currentTimeMillis();
		List feedsList = null;
		StringBuffer query = query();
		query.append(" ORDER BY 	feed_type_code		");

		feedsList = getJdbcTemplate().queryForList(query.toString());
		if (logger.isDebugEnabled()) {
			logger.debug("[Elapsed Time] " + (System.currentTimeMillis() - startTime) + " ms [SQL Statement] " + query);
		}
		return feedsList;
	}
	public Map findRssFeedByCode(int feed_type_code) throws DaoException {
		long startTime = System.currentTimeMillis();
		Map feedmap = null;
		StringBuffer query = query();
		// The code is concatenated into the SQL text rather than bound; being an int, it can only
		// contribute digits and a sign.
		query.append(" where feed_type_code =").append(feed_type_code);

		// queryForMap expects exactly one row; Spring throws
		// IncorrectResultSizeDataAccessException when the code matches none or several.
		feedmap = getJdbcTemplate().queryForMap(query.toString());
		if (logger.isDebugEnabled()) {
			logger.debug("[Elapsed Time] " + (System.currentTimeMillis() - startTime) + " ms [SQL Statement] " + query);
		}
		return feedmap;
	}

	/**
	 * Counts rows for a code, so callers can tell whether a configuration exists without risking
	 * the one-row exception of findRssFeedByCode.
	 */
	public int findCountByCode(int feed_type_code)throws DaoException{
		long startTime = System.currentTimeMillis();
		int cnt=0 ; 
		StringBuffer query = new StringBuffer();
		query.append(" select count(*) from RSS_GENERATOR_CONFIG \n");
		query.append(" where feed_type_code = ? ");
		
		cnt=getJdbcTemplate().queryForInt(query.toString(), new Object[]{new Integer(feed_type_code)});
		
		if (logger.isDebugEnabled()) {
			logger.debug("[Elapsed Time] " + (System.currentTimeMillis() - startTime) + " ms [SQL Statement] " + query);
		}
		return cnt;
	}
	/**
	 * Builds the shared SELECT. Each line ends with whitespace, so callers can append ORDER BY or
	 * WHERE directly. published_date is read here, but it is set only by updatePublish and
	 * updateIsActive.
	 */
	private StringBuffer query() {
		StringBuffer query = new StringBuffer();
		query.append(" SELECT feed_type_code,  \n")
				.append(" name,		\n")
				.append(" en_name,		\n")
				.append(" cron_string,		\n")
				.append(" item_count,		\n")
				.append(" description,		\n")
				.append(" en_description,		\n")
				.append(" channel_link,		\n")
				.append(" feed_url,		\n")
				.append(" published_date,		\n")
				.append(" is_active				\n")
				.append(" FROM RSS_GENERATOR_CONFIG  	\n");
		return query;
	}
	/**
	 * Inserts one configuration. The map keys cfg_name and en_cfg_name feed the name and en_name
	 * columns. feed_type_code and item_count go through toString and Integer.parseInt, so an
	 * Integer or a numeric String both work. A missing key throws NullPointerException and
	 * non-numeric text throws NumberFormatException, before any SQL runs.
	 */
	public int createRssGenConfig(Map map)throws DaoException{
		long startTime = System.currentTimeMillis();
		StringBuffer query = new StringBuffer();
		query.append(" INSERT INTO RSS_GENERATOR_CONFIG ");
		query.append(" ( ");
		query.append(" feed_type_code,		\n");
		query.append(" name,		\n");
		query.append(" en_name,		\n");
		query.append(" cron_string,		\n");
		query.append(" item_count,		\n");
		query.append(" description,		\n");
		query.append(" en_description,		\n");
		query.append(" channel_link,		\n");
		query.append(" feed_url,		\n");
		query.append(" is_active				\n");
		query.append(" )");
		query.append(" VALUES ");
		query.append(" ( ");
		query.append(" ?, \n");
		query.append(" ?, \n");
		query.append(" ?, \n");
		query.append(" ?, \n");
		query.append(" ?, \n");
		query.append(" ?, \n");
		query.append(" ?, \n");
		query.append(" ?, \n");
		query.append(" ?, \n");
		query.append(" ?  \n");
		query.append(" ) ");
		

		Object args [] = new Object[]{ 
				new Integer(Integer.parseInt(map.get("feed_type_code").toString())),
				(String)map.get("cfg_name"),
				(String)map.get("en_cfg_name"),
				(String)map.get("cron_string"),
				new Integer(Integer.parseInt(map.get("item_count").toString())),
				(String)map.get("description"),
				(String)map.get("en_description"),
				(String)map.get("channel_link"),
				(String)map.get("feed_url"),
				(String)map.get("is_active")	
		}; 
		// The types array parallels args position by position; is_active is bound as CHAR while
		// the other strings are VARCHAR.
		int types[] = new int[]{ Types.INTEGER,Types.VARCHAR,Types.VARCHAR,Types.VARCHAR,Types.INTEGER,Types.VARCHAR,Types.VARCHAR,
				Types.VARCHAR,Types.VARCHAR,Types.CHAR,};
		int result = getJdbcTemplate().update(query.toString(),args,types );
		if (logger.isDebugEnabled()) {
			logger.debug("[Elapsed Time] " + (System.currentTimeMillis() - startTime) + " ms [SQL Statement] " + query);
		}
		return result;
	}
	/**
	 * Updates every editable column of one configuration, using the same map keys and parsing as
	 * createRssGenConfig.
	 */
	public int updateRssGenConfig(Map map)throws DaoException{
		if(logger.isDebugEnabled())
			logger.debug(map);
			
		long startTime = System.currentTimeMillis();
		StringBuffer query = new StringBuffer();
		query.append(" update RSS_GENERATOR_CONFIG ");
		query.append(" set ");
		query.append(" name	= ?,		\n");
		query.append(" en_name	= ?,		\n");
		query.append(" cron_string =?,		\n");
		query.append(" item_count =?,		\n");
		query.append(" description =?,		\n");
		query.append(" en_description =?,		\n");
		query.append(" channel_link =?,		\n");
		query.append(" feed_url =?,		\n");
		query.append(" is_active =?				\n");
		query.append(" where feed_type_code   = ?  ");
		
		// feed_type_code is the last argument because it fills the WHERE placeholder after the
		// nine SET values.
		Object args [] = new Object[]{ 
				(String)map.get("cfg_name"),
				(String)map.get("en_cfg_name"),
				(String)map.get("cron_string"),
				new Integer(Integer.parseInt(map.get("item_count").toString())),
				(String)map.get("description"),
				(String)map.get("en_description"),
				(String)map.get("channel_link"),
				(String)map.get("feed_url"),
				(String)map.get("is_active"),
				new Integer(Integer.parseInt(map.get("feed_type_code").toString()))
		}; 
		
		int types[] = new int[]{Types.VARCHAR,Types.VARCHAR,Types.VARCHAR,Types.INTEGER,Types.VARCHAR,Types.VARCHAR,
				Types.VARCHAR,Types.VARCHAR,Types.CHAR,Types.INTEGER,};
		int result = getJdbcTemplate().update(query.toString(),args,types );
		if (logger.isDebugEnabled()) {
			logger.debug("[Elapsed Time] " + (System.currentTimeMillis() - startTime) + " ms [SQL Statement] " + query);
		}
		return result;
	}
	/**
	 * Removes one configuration by code and returns the affected row count, 0 when the code does
	 * not exist.
	 */
	public int deleteRssGenConfig(int feed_type_code)throws DaoException{
		
		long startTime = System.currentTimeMillis();
		StringBuffer query = new StringBuffer();
		query.append(" delete RSS_GENERATOR_CONFIG ");
		query.append(" where feed_type_code   = ?  ");
		
		int result = getJdbcTemplate().update(query.toString(),new Object[]{new Integer(feed_type_code)});
		
		if (logger.isDebugEnabled()) {
			logger.debug("[Elapsed Time] " + (System.currentTimeMillis() - startTime) + " ms [SQL Statement] " + query);
		}
		return result;
	}
	/**
	 * Stamps published_date with the database time, but only for an active ('Y') configuration.
	 * The result is 0 when the feed is inactive or absent, so callers can tell whether a publish
	 * was recorded.
	 */
	public int updatePublish(int feed_type_code)throws DaoException{
		StringBuffer query = new StringBuffer();
		query.append(" update RSS_GENERATOR_CONFIG ");
		query.append(" set published_date = sysdate	\n");
		query.append(" where is_active ='Y'  		");
		query.append(" and feed_type_code =?  		");
		int result = getJdbcTemplate().update(query.toString(),new Object[]{new Integer(feed_type_code)},new int[]{Types.INTEGER});
		return result;
	}
	
	/**
	 * Sets is_active to the given value and also resets published_date to now, whatever value is
	 * passed.
	 */
	public int updateIsActive(int feed_type_code,String isActive)throws DaoException{
		StringBuffer query = new StringBuffer();
		query.append(" update RSS_GENERATOR_CONFIG ");
		query.append(" set published_date = sysdate	\n");
		query.append(" , is_active    =?  		\n");
		query.append(" where feed_type_code  =?  \n");
		int result = getJdbcTemplate().update(query.toString(),new Object[]{isActive,new Integer(feed_type_code)},new int[]{Types.CHAR,Types.INTEGER});
		return result;
	}
	
	/**
	 * Appends one history row. The id comes from FEED_HISTORY_ID_SEQ and the timestamp from
	 * sysdate, so the caller supplies only the code, the success flag (bound as CHAR) and the
	 * contents text.
	 */
	public int insertFeedHistory(int feed_type_code, String is_success, String content)throws DaoException{
		StringBuffer query2 = new StringBuffer();
		query2.append(" insert into FEED_HISTORY ");
		query2.append(" (id,  \n");
		query2.append("  feed_type_code,  \n");
		query2.append("  published_date,  \n");
		query2.append("  is_success,		 \n");
		query2.append("  contents )  \n");
		query2.append(" values (			   \n");
		query2.append(" FEED_HISTORY_ID_SEQ.NEXTVAL,	\n");
		query2.append(" ?,			\n");
		query2.append(" sysdate,	\n");
		query2.append(" ?,			\n");
		query2.append(" ?	)	");
		int result2 = getJdbcTemplate().update(query2.toString(),
				new Object[]{new Integer(feed_type_code),is_success,content},new int[]{Types.INTEGER,Types.CHAR,Types.VARCHAR});
		if (logger.isDebugEnabled()) {
			logger.debug(query2.toString());
		}
		return result2;
	}
	

}
