/*
 * Reads and writes rows of batch_upload_history through the JdbcTemplate that JdbcDaoSupport
 * supplies. Counting and paged listing share one filter on batch file type and uploader, where the
 * uploader value 'all' disables the uploader match. Creating a record first draws a new id from a
 * database sequence, then inserts the row and returns that id. One row can also be read back by
 * id. Each method times its query, logs it at debug level and wraps any exception in DaoException
 * with the original as cause.
 */
package net.norvizo.management.dao;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;

import net.norvizo.core.metadata.dao.DaoException;
import net.norvizo.management.BatchUploadHistory;
import net.norvizo.util.SqlUtils;

import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.support.JdbcDaoSupport;

/**
 *
 * Batch File Upload History Crud
 *
 */

public class BatchUploadDaoImpl extends JdbcDaoSupport implements BatchUploadDao {
	/** Batch File Upload History 갯수 구하기 */
	public final static String SQL_SELECT_BATCH_UPLOAD_HISTORY_SIZE_BY_BATCHFILE_TYPE =
			"\r\n" + "SELECT count(*)" +
					"\r\n" + "  FROM batch_upload_history" +
					"\r\n" + " WHERE batchfile_type = ?" +
					"\r\n" + "   AND uploader_id = DECODE(?, 'all', uploader_id, ?)";

    /**
     * This is the unpaged list query, which findByBatchFileType wraps for paging. ORDER BY id DESC
     * puts the highest sequence ids, which are the latest inserts, first. Its second and third
     * placeholders both take the uploader id for the DECODE.
     */
    public final static String SQL_SELECT_BATCH_UPLOAD_HISTORY_BY_BATCHFILE_TYPE =
			"\r\n" + "SELECT id, uploader_id, upload_date, is_success, validation_message, batchfile_location, batchfile_type, batchfile_name"
			+ "\r\n" + "  FROM batch_upload_history"
			+ "\r\n" + " WHERE batchfile_type = ?"
			+ "\r\n" + "   AND uploader_id = DECODE(?, 'all', uploader_id, ?)"
			+ "\r\n" + " ORDER BY id DESC";

	/** batch upload History 생성 */
	public static final String SQL_INSERT_BATCH_UPLOAD_HISTORY =
			"\r\n"     + "INSERT INTO batch_upload_history ("
			+ "\r\n" + "    id,"
			+ "\r\n" + "    uploader_id,"
			+ "\r\n" + "    upload_date,"
			+ "\r\n" + "    is_success,"
			+ "\r\n" + "    validation_message,"
			+ "\r\n" + "    batchfile_location,"
			+ "\r\n" + "    batchfile_name,"
			+ "\r\n" + "    batchfile_type"
			+ "\r\n" + ") VALUES ("
			+ "\r\n" + "    ?,"
			+ "\r\n" + "    ?,"
			+ "\r\n" + "    sysdate,"
			+ "\r\n" + "    ?,"
			+ "\r\n" + "    ?,"
			+ "\r\n" + "    ?,"
			+ "\r\n" + "    ?,"
			+ "\r\n" + "    ?"
			+ "\r\n" + ")";

	/** SQL Statement to select one batch upload history */
	public final static String SQL_SELECT_BATCH_UPLOAD_HISTORY_BY_ID =
			"\r\n" + "SELECT id, uploader_id, upload_date, is_success, validation_message, batchfile_location, batchfile_type, batchfile_name"
			+ "\r\n" + "  FROM batch_upload_history"
			+ "\r\n" + " WHERE id = ?";

	/* (non-Javadoc)
	 * @see net.norvizo.management.dao.BatchUploadDao#sizeByBatchFileType(int, String)
	 */
	public int sizeByBatchFileType(int batchFileType, String usrId) throws DaoException {
		long startTime = System.currentTimeMillis();
		int size = 0;
		try {
			 // The uploader id is bound twice because DECODE compares it with 'all' and otherwise
			 // uses it as the value to match. Passing 'all' gives uploader_id = uploader_id, which
			 // matches every row whose uploader_id is not null.
			 size = getJdbcTemplate().queryForInt(
					SQL_SELECT_BATCH_UPLOAD_HISTORY_SIZE_BY_BATCHFILE_TYPE,
					new Object[] { new Integer(batchFileType), usrId, usrId },
					new int[] { Types.INTEGER, Types.VARCHAR, Types.VARCHAR });

			logger.debug("[Elapsed Time] " + (System.currentTimeMillis() - startTime) + " ms " + "[SQL Statement] "
					+ SQL_SELECT_BATCH_UPLOAD_HISTORY_SIZE_BY_BATCHFILE_TYPE);
		}
		catch (Exception e) {
			// Every failure, whether from SQL or the data source, leaves as DaoException, so
			// callers get no partial count.
			throw new DaoException(e.getMessage(), e);
		}

		return size;
	}
	/**
	 * Batch File Upload 리스트
	 * <p>
	 * 	- 페이징 처리
	 * </p>
	 */
	public List findByBatchFileType(int begin, int size, int batchFileType, String usrId) throws DaoException {

		long startTime = System.currentTimeMillis();
		List batchUploadHistorys = null;
		StringBuffer query = null;
		try {

			// begin and size are handed to SqlUtils.createQueryForPaging. The mapper below reads
			// an rn column that the base query does not select, so the mapper depends on that
			// wrapper adding it.
			query = new StringBuffer(SqlUtils.createQueryForPaging(SQL_SELECT_BATCH_UPLOAD_HISTORY_BY_BATCHFILE_TYPE,
					begin, size));

			// The list uses the same three binds as sizeByBatchFileType, so the count and the
			// pages stay consistent for the same filter.
			batchUploadHistorys = getJdbcTemplate().query(query.toString(),
					new Object[] { new Integer(batchFileType), usrId, usrId },
					new int[] { Types.INTEGER, Types.VARCHAR, Types.VARCHAR }, new RowMapper() {

						public Object mapRow(ResultSet rs, int i) throws SQLException {
							BatchUploadHistory batchUploadHistory = new BatchUploadHistory();
							batchUploadHistory.setRownum(rs.getInt("rn"));
							batchUploadHistory.setId(rs.getInt("id"));
							batchUploadHistory.setUploaderId(rs.getString("uploader_id"));
							batchUploadHistory.setUploadDate(rs.getTimestamp("upload_date"));
							batchUploadHistory.setIsSuccess(rs.getString("is_success"));
							batchUploadHistory.setValidationMessage(rs.getString("validation_message"));
							batchUploadHistory.setBatchfileName(rs.getString("batchfile_name"));
							batchUploadHistory.setBatchfileLocation(rs.getString("batchfile_location"));
							// batchfile_type is read back as a string even though the insert binds
							// it as an INTEGER.
							batchUploadHistory.setBatchfileType(rs.getString("batchfile_type"));

							return batchUploadHistory;
						}
					});

			logger.debug("[Elapsed Time] " + (System.currentTimeMillis() - startTime) + " ms " + "[SQL Statement] "
					+ query.toString());

		}
		catch (Exception e) {
			throw new DaoException(e.getMessage(), e);
		}
		// JdbcTemplate.query returns an empty list, not null, when no row matches.
		return (List)batchUploadHistorys;
	}
	/**
	 * Batch File Upload Create
	 */
	public int createBatchFileUpload(String uploderId, String isSuccess, String validationMessage, String batchFileLocation, String batchFileName, int batchFileType) throws DaoException {
		long startTime = System.currentTimeMillis();
		int historyId = -1;

		try {
			// The id is taken from the sequence before the insert so the same value can be both
			// stored and returned. If the insert fails, that sequence value is still used up and
			// the DaoException replaces the return.
			historyId = nextBatchUploadHistoryIdSeq();
			// The bind order follows the INSERT column list: id, uploader, is_success, message,
			// location, name, type. upload_date is filled by sysdate on the database side.
			getJdbcTemplate().update(
					SQL_INSERT_BATCH_UPLOAD_HISTORY,
					new Object[] {
							new Integer(historyId),
							uploderId,
							isSuccess,
							validationMessage,
							batchFileLocation,
							batchFileName,
							new Integer(batchFileType) },
					new int[] { 	Types.INTEGER,
										Types.VARCHAR,
											Types.VARCHAR,
												Types.VARCHAR,
													Types.VARCHAR,
														Types.VARCHAR,
															Types.INTEGER});

			logger.debug("[Elapsed Time] " + (System.currentTimeMillis() - startTime) + " ms " +
							"[SQL Statement] createBatchFileUpload()");

		}
		catch (Exception e) {
			throw new DaoException(e.getMessage(), e);
		}
		return historyId;
	}


	    /**
	     * 	BatchFileupload Select
	     * */
	public BatchUploadHistory findById(int historyid) throws DaoException {
        BatchUploadHistory batchUploadHistory = null;
        long startTime = System.currentTimeMillis();
        StringBuffer query = null;
        try {
            query = new StringBuffer(SQL_SELECT_BATCH_UPLOAD_HISTORY_BY_ID);
            		// queryForObject expects exactly one row. A missing id raises a Spring
            		// exception, which the catch turns into DaoException instead of returning
            		// null.
            		batchUploadHistory = (BatchUploadHistory)getJdbcTemplate().queryForObject(
                query.toString(),
                new Object[] { new Integer(historyid) },
                new int[] { Types.INTEGER },
                new RowMapper()
                {

                    public Object mapRow(ResultSet rs, int i)
                        throws SQLException
                    {
                    	// Unlike the list mapper, this mapper leaves rownum unset because this
                    	// query has no rn column.
                    	BatchUploadHistory batchUploadHistory = new BatchUploadHistory();
                        batchUploadHistory.setId(rs.getInt("id"));
                        batchUploadHistory.setUploaderId(rs.getString("uploader_id"));
                        batchUploadHistory.setUploadDate(rs.getTimestamp("upload_date"));
                        batchUploadHistory.setIsSuccess(rs.getString("is_success"));
                        batchUploadHistory.setValidationMessage(rs.getString("validation_message"));
                        batchUploadHistory.setBatchfileName(rs.getString("batchfile_name"));
                        batchUploadHistory.setBatchfileLocation(rs.getString("batchfile_location"));
                        batchUploadHistory.setBatchfileType(rs.getString("batchfile_type"));
                        return batchUploadHistory;
                    }
                });


            logger.debug("[Elapsed Time] " + (System.currentTimeMillis() - startTime) + " ms " + "[SQL Statement] " +
                query.toString());
        }
        catch(Exception e) {
            throw new DaoException(e.getMessage(), e);
        }

        return batchUploadHistory;
    }


	/**
	 * batch_upload_history_id 시퀀스
	 *
	 * @return 시퀀스의 다음 값
	 * @throws DaoException
	 */
	private int nextBatchUploadHistoryIdSeq() throws DaoException {
		try {
			int id = -1;
			StringBuffer query = new StringBuffer();

			// The next value is read from dual, and each call advances the sequence whether or not
			// the caller's insert later succeeds.
			query.append("SELECT batch_upload_history_id_seq.nextval FROM dual");

			id = getJdbcTemplate().queryForInt(query.toString());
			return id;
		}
		catch (Exception e) {
			throw new DaoException(e.getMessage(), e);
		}

	}


}
