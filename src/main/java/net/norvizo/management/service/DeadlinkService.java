/*
 * Declares the operations for a dead-link checker: reading and saving its configuration, listing
 * organizations to check, recording and querying check history, and marking content URL validity
 * by id, with paged and counted lookups.
 */
package net.norvizo.management.service;

import java.util.List;
import java.util.Map;

import net.norvizo.management.schedule.DeadlinkCheckHistory;
import net.norvizo.management.schedule.DeadlinkCheckerConfig;

public interface DeadlinkService {
	public int updateConfig(DeadlinkCheckerConfig config); 
	public DeadlinkCheckerConfig findConfig();
	public List findCheckOrg();
	public int createHistory(DeadlinkCheckHistory history);
	public int updateHistory(int kemId,String is_valid);
	public int updateKemUrlValid(String[] kemIds,String is_valid_url);
	public List findHistory(int page,int size,Map param);
	public int countAll(Map param);
	public int countDeadlinkByIsValid(String is_valid,String cp);
	public List findKemByIsValidUrl(String is_valid,int page,int size,String cp);
}
