/*
 * Declares organization management: paged listing and keyword search with a total count, enabling
 * by id arrays, zip code lookup, creating organizations and their institution mapping,
 * modification, a duplicate name check and file name lookup.
 */
package net.norvizo.management.service;

import java.util.List;

import net.norvizo.management.Organization;

public interface OrganizationService {
	public List findOrganizations(String id);
	public List findEleanings(String inscode,String keyword);
	public List findAll(int page,int size,int total);
	public List findByKeyword(String search, String keyword, int page,int pagesize,int total);
	public Integer enableByIds(String[] courseIds, String enable);
	public List zipcode(String keyword);
	public Integer createOrganization(Organization org);
	public Integer findForMaxid();
	public Integer createOrganization2(Organization org);
	public Organization findById(Integer orgid);
	/**
	 * Maps an organization id to an institution code. The id is an Integer, the same type that
	 * findForMaxid returns.
	 */
	public Integer createOrganizationInstitutionMap(Integer maxOrgid, String inscode);
	public Integer modifyOrganizationById(Organization org);
	public Integer modifyOrgInstitutionMapById(Organization org);
	public Integer modifyOrganizationById2(Organization org);
	public Integer findInstitutionMapById(Integer orgId);
	public Integer overlapCheckByName(String courseId);
	public String findForFileNameById(Integer orgId);
	public Integer findTotalCount(String search, String keyword);
}
