/*
 * Declares lookup, removal and creation of email mappings keyed by dp id.
 */
package net.norvizo.management.dao;

import java.util.List;

public interface UserinfoKocwdpMapDao {

	public List findByDpId(int id);

	public int deleteById(int id);
	
	public int createById(int id, String email);
}
