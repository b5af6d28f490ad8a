/*
 * Contract for RSS feed generation configurations keyed by an int feed type code: listing, lookup,
 * create, update, delete, publish and active flags, history entries and counts, with every method
 * able to throw DaoException.
 */
package net.norvizo.management.service;

import java.util.List;
import java.util.Map;

import net.norvizo.core.metadata.dao.DaoException;

public interface RssFeedConfigService {


    public List findAllRssFeeds() throws DaoException;


    public Map findRssFeedByCode(int feed_type_code) throws DaoException;


    public int updateRssGenConfig(Map map) throws DaoException;

    public int updatePublish(int feed_type_code) throws DaoException;

    public int CreateRssGenConfig(Map map) throws DaoException;

    public int deleteRssGenConfig(int feed_type_code) throws DaoException;

    public int updateIsActive(int feed_type_code, String isActive) throws DaoException;

    public int insertFeedHistory(int feed_type_code, String is_success, String content) throws DaoException;

    public int findCountByCode(int feed_type_code) throws DaoException;
}
