/*
 * Declares manager account operations: create and modify by email with organization and
 * institution ids, paged listing and keyword search with a total count, bulk enabling by an email
 * array, an email duplicate check, and keyword lookups of organizations and universities.
 */
package net.norvizo.management.service;

import java.util.List;

import net.norvizo.management.Manager;

public interface ManagerService {
	public List search();
	public Integer create(Manager manager,String orgId,String insId);
	public void modify();
	public List findAll(int page,int pagesize,int total);
	public List findByKeyword(String search, String keyword, int page,int pagesize,int total);
	public Manager findByEmail(String email);
	public Integer modifyByEmail(Manager manager,String orgId,String insId);
	public Integer enableByEmails(String[] emails,String enable);
	public Integer overlapCheckById(String email, String flag);
	public Integer findTotalCount(String search, String keyword);
	public Manager findByEmailAddr(String email);
	public List findOrganization(String keyword);
	public List findUniversity(String keyword);
}
