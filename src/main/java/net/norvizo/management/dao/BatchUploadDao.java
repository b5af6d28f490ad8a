package net.norvizo.management.dao;

import java.util.List;

import net.norvizo.core.metadata.dao.DaoException;
import net.norvizo.management.BatchUploadHistory;

/**
 * BatchUploadDao 선언
 *
 */
public interface BatchUploadDao {

	/** Batch File Upload History 전체 갯수 */
	int sizeByBatchFileType(int batchFiletype, String usrId) throws DaoException;


	/** Batch File Upload History 리스트 */
	List findByBatchFileType(int begin, int size, int batchFiletype, String usrId ) throws DaoException;


	/** Batch File Upload History Create */
	int createBatchFileUpload(String uploderId, String isSuccess, String validationMessage, String batchFileLocation, String batchFileName, int batchFileType) throws DaoException;


	/** Batch File Upload History View */
	BatchUploadHistory findById(int historyId) throws DaoException;
}
