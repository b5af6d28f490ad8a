/*
 * Sends course-id lecture lookups straight to the injected MetaDao, with no checks or caching.
 * setMetaDao must be called before the first lookup.
 */
package net.norvizo.meta.service;

import java.util.List;

import net.norvizo.meta.dao.DaoException;
import net.norvizo.meta.dao.MetaDao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 메타 정보 서비스 구현 클래스.
 */
public class MetaServiceImpl implements MetaService {

	/**
	 * Logger.
	 */
	private final Log logger = LogFactory.getLog(getClass());
	
	/**
	 * 메타정보 Dao.
	 */
	private MetaDao metaDao;

	/**
	 * Dao 주입.
	 * @param metaDao
	 */
	public void setMetaDao(MetaDao metaDao) {
		this.metaDao = metaDao;
	}
	

	public List findLecturesByCourseId(int kemID) throws DaoException {
		
		// A DaoException from the DAO reaches the caller unchanged.
		return metaDao.findLecturesByCourseId(kemID);
	}
}
