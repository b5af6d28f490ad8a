/*
 * Declares creating a transfer history entry, counting entries and fetching one page.
 */
package net.norvizo.management.service;

import java.util.List;

import net.norvizo.management.TransferHistory;

public interface TransferHistoryService {

	public Integer create(TransferHistory transferHistory);
	Integer count();
	List getTransferHistorys(int page);
}
