/*
 * Data access for repository identity rows: lookups, admin e-mail list, insert and updates.
 */
package net.norvizo.oai.dao;

import java.util.List;

import net.norvizo.oai.Identify;

public interface IdentifyDao {
	public Identify findById(Integer id);
	public Identify findByName(String name);
	public List findAdminEmailsById(Integer id);
	public int create(Identify identify);
	public int modify(Identify identify);
	public int modifyIpLimitById(int dpId, String state);
}
