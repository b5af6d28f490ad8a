/*
 * Delegates transfer history creation, counting and page lookup to an injected TransferHistoryDao:
 * count calls countAll and getTransferHistorys calls findByPage, passing page unchanged. The DAO
 * must be set through setTransferHistoryDao before use.
 */
package net.norvizo.management.service;

import java.util.List;

import net.norvizo.management.TransferHistory;
import net.norvizo.management.dao.TransferHistoryDao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TransferHistoryServiceImpl implements TransferHistoryService {

	private final Log logger = LogFactory.getLog(getClass());

	private TransferHistoryDao transferHistoryDao;

	public void setTransferHistoryDao(TransferHistoryDao transferHistoryDao) {
		this.transferHistoryDao = transferHistoryDao;
	}

	public Integer count() {
		return this.transferHistoryDao.countAll();
	}

	public Integer create(TransferHistory transferHistory) {
		return this.transferHistoryDao.create(transferHistory);
	}


	public List getTransferHistorys(int page) {
		return this.transferHistoryDao.findByPage(page);
	}

}
