package net.norvizo.management.dao;

import java.util.List;
import java.util.Map;

import net.norvizo.core.metadata.dao.DaoException;

/**
 * Reads and writes RSS generator settings keyed by feed_type_code, and adds a history row for each
 * publish attempt.
 */
public interface RssFeedConfigDao {

	public List findAllRssFeeds () throws DaoException;
	public Map findRssFeedByCode (int feed_type_code) throws DaoException;
	public int updateRssGenConfig (Map map) throws DaoException;
	public int createRssGenConfig (Map map) throws DaoException;
	public int deleteRssGenConfig (int feed_type_code) throws DaoException;
	public int updatePublish (int feed_type_code) throws DaoException;
	
	/**
	 * updatePublish only changes rows whose is_active is 'Y'. isActive is bound as CHAR.
	 */
	public int updateIsActive (int feed_type_code,String isActive) throws DaoException;
	
	public int insertFeedHistory (int feed_type_code,String is_success, String contents) throws DaoException;
	public int findCountByCode (int feed_type_code) throws DaoException;
}
