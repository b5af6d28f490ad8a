/*
 * Declares the data access operations for organizations: lookups by numeric id or by dcollection
 * id, paged listing and keyword search, creation and modification in two variants each, bulk
 * enabling by id array, and upkeep of an organization–institution map. findByKeyword and
 * findTotalCount take the same category and keyword, so a caller can pair one page of results with
 * the total count behind it.
 */
package net.norvizo.management.dao;

import java.util.List;

import net.norvizo.management.Organization;

public interface OrganizationDao {
	public Organization findById(Integer id);

	public Organization findByDcollectionId(String dcollectionId);

	public String findDcollIdByOrgId(String orgId);

	public Integer createOrganizationInstitutionMap(Integer orgId,
			String instId);

	public List findOrganizations(String downFlag);

	public List findEleanings(String startDate, String endDate);

	/**
	 * findAll and findByKeyword share the same page, offset and address paging arguments.
	 */
	public List findAll(int page, int offset, int address);

	public List findByKeyword(String category, String keyword, int page, int offset, int address);

	public Integer enableByIds(String[] ids, String value);

	public List zipcode(String text);

	public Integer createOrganization(Organization organization);

	public Integer findForMaxid();

	public Integer createOrganization2(Organization organization);

	public Integer modifyOrganizationById(Organization organization);

	public Integer modifyOrgInstitutionMapById(Organization organization);

	public Integer modifyOrganizationById2(Organization organization);

	public Integer findInstitutionMapById(Integer id);

	public Integer overlapCheckByName(String institutionName);

	public String findForFileNameById(Integer id);

	public Integer findTotalCount(String category, String keyword);
}
