package net.norvizo.management.service;

import java.util.List;
import java.util.Map;

import net.norvizo.core.metadata.dao.DaoException;
import net.norvizo.management.dao.RssFeedConfigDao;

import org.springframework.dao.DataAccessException;

/**
 * Only findCountByCode adds behaviour of its own. Every other method forwards straight to
 * RssFeedConfigDao.
 */
public class RssFeedConfigServiceImpl implements RssFeedConfigService {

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
     * This capitalised interface method maps to the DAO's createRssGenConfig.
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

    public int updateIsActive(int feed_type_code, String isActive) throws DaoException{
        return this.rssFeedConfigDao.updateIsActive(feed_type_code,isActive);
    }
    /**
     * A result of 0 means either no match or a DataAccessException from the DAO, and callers
     * cannot tell which. Other runtime exceptions still propagate.
     */
    public int findCountByCode(int feed_type_code) throws DaoException{
        // The count starts at zero so that the catch path returns 0.
        int cnt = 0;
        try{
            cnt =  this.rssFeedConfigDao.findCountByCode(feed_type_code);
        }catch (DataAccessException e){
            // a failed lookup counts as zero
        }

        return cnt;
    }
}
