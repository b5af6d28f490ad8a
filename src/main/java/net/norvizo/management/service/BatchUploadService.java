/*
 * Declares the batch-upload history operations: counting and paging a user's uploads by file type,
 * recording one upload's outcome, and loading a single record by id. Every method can throw
 * DaoException.
 */
package net.norvizo.management.service;

import java.util.List;

import net.norvizo.core.metadata.dao.DaoException;
import net.norvizo.management.BatchUploadHistory;

public interface BatchUploadService {

	public int sizeByBatchFileType( int batchFileType, String usrId ) throws DaoException;
	public List findByBatchFileType( int beginNo, int size, int batchFileType, String usrId ) throws DaoException;	
	public int createBatchFileUpload( String email, String isSuccess, String message, String filePath, String fileName, int fileType )throws DaoException;
	public BatchUploadHistory findById( int buId ) throws DaoException;
}
