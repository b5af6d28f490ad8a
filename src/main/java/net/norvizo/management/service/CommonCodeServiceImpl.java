/*
 * Implements the common-code service by forwarding each call unchanged to CommonCodeDao. There is
 * no validation, caching or error handling here, so DAO exceptions and null results reach callers
 * as they are.
 */
package net.norvizo.management.service;

import java.util.List;

import net.norvizo.core.metadata.dao.DaoException;
import net.norvizo.management.CommonCode;
import net.norvizo.management.dao.CommonCodeDao;

public class CommonCodeServiceImpl implements CommonCodeService {

	private CommonCodeDao commonCodeDao;
	/**
	 * Sets the DAO, which must be in place before any other method runs.
	 */
	public void setCommonCodeDao(CommonCodeDao commonCodeDao) {
		this.commonCodeDao = commonCodeDao;
	}
	
	public List findByType(String type) throws DaoException {
		return commonCodeDao.findByType(type);
	}

	/**
	 * The caller supplies the total, which findTotalCount can provide for the same type; this
	 * method does not compute it.
	 */
	public List findByType(String type, int pgno, int pgnum, int total) {
		return commonCodeDao.findByType(type, pgno, pgnum ,total);
	}
	
	public int findTotalCount(String type) {
		return commonCodeDao.findTotalCount(type);
	}
	
	public List getCommonTypes() {
		return commonCodeDao.getCommonTypes();
	}
	
	/**
	 * Returns the DAO's Integer without unboxing, so a null from the DAO reaches the caller
	 * instead of failing here.
	 */
	public Integer enabledByTypeAndCode(String[] chk, String enable) {
		return commonCodeDao.enabledByTypeAndCode(chk, enable);
	}
	
	public int createCommonCode(CommonCode commonCode) {
		return commonCodeDao.createCommonCode(commonCode);
	}

	public int createCommonType(CommonCode commonCode) {
		return commonCodeDao.createCommonType(commonCode);
	}	
	
	public int modifyCommonCode(CommonCode commonCode) {
		return commonCodeDao.modifyCommonCode(commonCode);
	}

	public int modifyCommonType(CommonCode commonCode) {
		return commonCodeDao.modifyCommonType(commonCode);
	}
	
	public CommonCode findByCodeAndType(CommonCode commonCode) {
		return commonCodeDao.findByCodeAndType(commonCode);
	}
	
	public CommonCode findByType(CommonCode commonCode) {
		return commonCodeDao.findByType(commonCode);
	}
	
	public CommonCode findByTypeForFirstCode(String type) {
		return commonCodeDao.findByTypeForFirstCode(type);
	}
	
	public List findByTypeForCodes(String type) {
		return commonCodeDao.findByTypeForCodes(type);
	}
	
	/**
	 * Takes a boxed type, so a null argument is passed through to the DAO.
	 */
	public CommonCode getMaxCode(Integer totalType) {
		return commonCodeDao.getMaxCode(totalType);
	}

	public CommonCode getMaxType() {
		return commonCodeDao.getMaxType();
	}
}
