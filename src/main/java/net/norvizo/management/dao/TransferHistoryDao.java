/*
 * Declares the record of transfer runs: one row per run with failure and success counts and a log,
 * plus a total count and a page lookup. The constants name the table, sequence and column list
 * that the implementation builds its SQL from.
 */
package net.norvizo.management.dao;

import java.util.List;

import net.norvizo.management.TransferHistory;

public interface TransferHistoryDao {
	public static final String SEQUENCE = "OAITRANSFERHISTORY_ID_SEQ";

	public static final String TABLE = "OAI_TRANSFER_HISTORY";

	/**
	 * The order of COLUMNS is relied on by the insert, which supplies ID, FAILURE_COUNT,
	 * SUCCESS_COUNT, LOG, CREATE_DATE positionally, and by the row mapper, which reads them by
	 * index.
	 */
	public static final String COLUMNS = "ID, FAILURE_COUNT, SUCCESS_COUNT, " +
			"LOG, CREATE_DATE";


	public Integer create(TransferHistory history);

	public Integer countAll();

	public List findByPage(int page);

}
