/*
 * Implements RssFeedConfigService by delegating each method to an injected RssFeedConfigDao with
 * the same arguments, returning its result and letting any DaoException propagate to the caller.
 * The DAO must be set through setRssFeedConfigDao before use.
 */
package net.norvizo.management.service;

import java.util.List;
import java.util.Map;

import net.norvizo.core.metadata.dao.DaoException;
import net.norvizo.management.dao.RssFeedConfigDao;


public class RssFeedConfigServiceImpl implements RssFeedConfigService {

    /**
     * Null until setRssFeedConfigDao runs; every method dereferences it.
     */
    private RssFeedConfigDao rssFeedConfigDao;

    public void setRssFeedConfigDao(RssFeedConfigDao rssFeedConfigDao) {
        this.rssFeedConfigDao = rssFeedConfigDao;
    }

    public List findAllRssFeeds() throws DaoException {

        return this.rssFeedConfigDao.findAllRssFeeds();
    }

    public Map findRssFeedByCode(int feed_type_code) throws DaoException {
        return this.rssFeedConfigDao.findRssFeedByCode(feed_type_code);
    }

    /**
     * The service method is named CreateRssGenConfig with a capital C while the DAO method is
     * createRssGenConfig, so callers of the service must use the capitalized name.
     */
    public int CreateRssGenConfig(Map map) throws DaoException {
        return this.rssFeedConfigDao.createRssGenConfig(map);
    }

    public int updateRssGenConfig(Map map) throws DaoException {
        return this.rssFeedConfigDao.updateRssGenConfig(map);
    }

    @Override
    public int updatePublish(int feed_type_code) throws DaoException {
        return this.rssFeedConfigDao.updatePublish(feed_type_code);
    }

    public int deleteRssGenConfig(int feed_type_code) throws DaoException{
        return this.rssFeedConfigDao.deleteRssGenConfig(feed_type_code);
    }

    @Override
    public int insertFeedHistory(int feed_type_code, String is_success, String content) throws DaoException {
        return this.rssFeedConfigDao.insertFeedHistory(feed_type_code,is_success, content);
    }

    /**
     * isActive is passed as a String; which values are accepted is left to the DAO.
     */
    public int updateIsActive(int feed_type_code, String isActive) throws DaoException{
        return this.rssFeedConfigDao.updateIsActive(feed_type_code,isActive);
    }
    /**
     * A result of 0 means no match. A DataAccessException from the DAO is passed on to the
     * caller, as are other runtime exceptions.
     */
    public int findCountByCode(int feed_type_code) throws DaoException{
        return this.rssFeedConfigDao.findCountByCode(feed_type_code);
    }
}
