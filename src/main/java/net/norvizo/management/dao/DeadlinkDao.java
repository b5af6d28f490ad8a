/*
 * Declares the storage operations for the dead-link checker: reading and writing one checker
 * configuration, recording and paging check history filtered by a params map, marking a KEM
 * record's URL validity, and counting or listing KEM records by validity and type.
 */
package net.norvizo.management.dao;

import java.util.List;
import java.util.Map;

import net.norvizo.management.schedule.DeadlinkCheckHistory;
import net.norvizo.management.schedule.DeadlinkCheckerConfig;

public interface DeadlinkDao {
	
	int createConfig(DeadlinkCheckerConfig config);
	int updateConfig(DeadlinkCheckerConfig config);
	DeadlinkCheckerConfig findConfig();
	List findCheckOrg();
	
	int createHistory(DeadlinkCheckHistory history);
	int updateHistory(int deadLinkId, String brokenDesc);
	int updateKemUrlValid(int kemId, String isvalid);
	List findHistory(int limit, int page, Map params);
	int countAll(Map params);
	int countDeadlinkByIsValid(String isValid, String kemType);
	List findKemByIsValidUrl(String isValid, int i, int rowsPerPage, String kemType);

}
