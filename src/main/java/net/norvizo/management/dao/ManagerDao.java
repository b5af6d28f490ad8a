/*
 * Declares manager account persistence: creating and editing managers, paged listing and keyword
 * search within an organization, lookups by email, bulk enabling by email, duplicate-id checks,
 * counts, and organization and university lookups.
 */
package net.norvizo.management.dao;

import java.util.List;

import net.norvizo.management.Manager;

public interface ManagerDao {
	public Integer create(Manager manager, String name, String organization_id);
	/**
	 * Organization ids are int here and in findByKeyword but String in create, overlapCheckById
	 * and findTotalCount.
	 */
	public List findAll(int page, int size, int organization_id);
	public List findByKeyword(String keyword, String type, int organization_id, int page, int size);
	public Integer modifyByEmail(Manager manager, String name, String email);
	public Manager findByEmail(String email);
	public Integer enableByEmails(String[] emails, String updater);
	public Integer overlapCheckById(String id, String organization_id);
	public Integer findTotalCount(String organization_id, String date);
	public Manager findByEmailAddr(String emailAddr);
	public List   findOrganization(final String univCd);
	public List   findUniversity(String inscode);
}
