/*
 * Declares lookups of an organization's collection id and an institution's DP info.
 */
package net.norvizo.management.service;

import java.util.List;

public interface GetRecordService {	
	public String findDcollIdByOrgId(String orgId);
	public List findDcollDpInfo(String institutionId);
}
