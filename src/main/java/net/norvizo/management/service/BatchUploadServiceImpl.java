/*
 * Implements the batch-upload service by passing each call straight to BatchUploadDao. Any
 * DaoException is logged with its stack trace and then rethrown unchanged, so callers still see
 * the failure. The DAO must be set through the setter before any method is used.
 */
package net.norvizo.management.service;

import java.util.List;

import net.norvizo.core.metadata.dao.DaoException;
import net.norvizo.management.BatchUploadHistory;
import net.norvizo.management.dao.BatchUploadDao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BatchUploadServiceImpl implements BatchUploadService {

	private Log logger = LogFactory.getLog(getClass());
	private BatchUploadDao batchUploadDao;
	
    /**
     * @param batchUploadDao the batchUploadDao to set
     */
    public void setBatchUploadDao(BatchUploadDao batchUploadDao) {
        this.batchUploadDao = batchUploadDao;
    }
	
	/**
	 * Only DaoException is caught, so any other runtime exception from the DAO passes through
	 * without being logged here.
	 */
	public int sizeByBatchFileType( int batchFileType, String usrId ) throws DaoException{
		try{
			return batchUploadDao.sizeByBatchFileType(batchFileType, usrId);
		}catch(DaoException e){
			logger.error("", e);
			throw e;
		}
	}
	/**
	 * beginNo and size are forwarded as they are, so the DAO decides whether they mean an offset
	 * or a page number.
	 */
	public List findByBatchFileType( int beginNo, int size, int batchFileType, String usrId ) throws DaoException{
		try{
			return batchUploadDao.findByBatchFileType(beginNo, size, batchFileType, usrId);
		}catch(DaoException e){
			logger.error("", e);
			throw e;
		}
	}
	public int createBatchFileUpload( String email, String isSuccess, String message, String filePath, String fileName, int fileType )throws DaoException{
		try{
			return batchUploadDao.createBatchFileUpload(email, isSuccess, message, filePath, fileName, fileType);
		}catch(DaoException e){
			logger.error("", e);
			throw e;
		}		
	}
	public BatchUploadHistory findById( int buId ) throws DaoException{
		try{
			return batchUploadDao.findById(buId);
		}catch(DaoException e){
			logger.error("", e);
			throw e;
		}
	}
}
