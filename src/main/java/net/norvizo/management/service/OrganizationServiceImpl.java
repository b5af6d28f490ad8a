/*
 * Service layer for organization records in which each public method except the setter forwards
 * its arguments unchanged to an injected OrganizationDao and returns the DAO's result. The DAO
 * must be set through setOrganizationDao before any other call. The calls cover listing by state,
 * paged and keyword searches with a separate total count, enabling by an id array, creating and
 * modifying organizations and their institution maps, name overlap checks and zipcode lookup.
 */
package net.norvizo.management.service;

import java.util.ArrayList;
import java.util.List;

import net.norvizo.management.Organization;
import net.norvizo.management.dao.OrganizationDao;

public class OrganizationServiceImpl implements OrganizationService {

	/**
	 * Null until setOrganizationDao runs, and every method dereferences it, so a call before
	 * injection throws NullPointerException.
	 */
	private OrganizationDao organizationDao;

	public void setOrganizationDao(OrganizationDao organizationDao) {
		this.organizationDao = organizationDao;
	}

	public List findOrganizations(String state){
		// The ArrayList cast here and in findEleanings and findAll needs the DAO to return an
		// ArrayList; any other List type throws ClassCastException at this line.
		return (ArrayList )this.organizationDao.findOrganizations(state);
	}

	public List findEleanings(String type, String id){
		return (ArrayList )this.organizationDao.findEleanings(type, id);
	}

	public List findAll(int pgno,int pgnum,int total){
		return (ArrayList )this.organizationDao.findAll(pgno,pgnum,total);
	}

	/**
	 * findTotalCount takes the same search and keyword pair, while the paging numbers go to the
	 * DAO as given.
	 */
	public List findByKeyword(String search,String keyword,int pgno,int pgnum,int total){
		return this.organizationDao.findByKeyword(search,keyword,pgno,pgnum,total);
	}

	public Integer enableByIds(String[] ids, String enable)  {
		return this.organizationDao.enableByIds(ids,enable);
	}

	public List zipcode(String keyword) {
		return this.organizationDao.zipcode(keyword);
	}
	public Integer createOrganizationInstitutionMap(
			Integer organization_seq_no, String institution_inc_cd) {
		return this.organizationDao.createOrganizationInstitutionMap(organization_seq_no,institution_inc_cd);
	}

	public Integer createOrganization(Organization organization) {
		return this.organizationDao.createOrganization(organization);
	}

	public Integer findForMaxid() {
		return this.organizationDao.findForMaxid();
	}

	public Integer createOrganization2(Organization organization) {
		return this.organizationDao.createOrganization2(organization);
	}

	public Organization findById(Integer id){
		return this.organizationDao.findById(id);
	}

	public Integer modifyOrganizationById(Organization organization){
		return this.organizationDao.modifyOrganizationById(organization);
	}

	public Integer modifyOrgInstitutionMapById(Organization organization){
		return this.organizationDao.modifyOrgInstitutionMapById(organization);
	}

	public Integer modifyOrganizationById2(Organization organization){
		return this.organizationDao.modifyOrganizationById2(organization);
	}

	public Integer findInstitutionMapById(Integer id){
		return this.organizationDao.findInstitutionMapById(id);
	}

	public Integer overlapCheckByName(String name){
		return this.organizationDao.overlapCheckByName(name);
	}

	public String findForFileNameById(Integer id){
		return this.organizationDao.findForFileNameById(id);
	}

	public Integer findTotalCount(String search,String keyword){
		return this.organizationDao.findTotalCount(search,keyword);
	}

}
