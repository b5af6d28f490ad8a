/*
 * Implements the record lookups by handing each one to one of two setter-injected DAOs. The
 * institution DAO answers the DP info query and the organization DAO answers the collection id
 * query. Both setters must run before either method is used.
 */
package net.norvizo.management.service;

import java.util.List;

import net.norvizo.management.dao.InstitutionDao;
import net.norvizo.management.dao.OrganizationDao;

public class GetRecordServiceImpl implements GetRecordService{
	
	private InstitutionDao institutionDao;
	private OrganizationDao organizationDao;
	
	public void setInstitutionDao(InstitutionDao institutionDao) {
		this.institutionDao = institutionDao;
	}
	
	public void setOrganizationDao(OrganizationDao organizationDao) {
		this.organizationDao = organizationDao;
	}
	
	/**
	 * Institution 의 Dcoll DP 정보를 가져온다.
	 */
	public List findDcollDpInfo(String institutionId){		
		return institutionDao.findDcollDpInfo(institutionId);		
	}
	
	/**
	 * OrgId 컬렉션 아이디를 가져온다.
	 */
	public String findDcollIdByOrgId(String orgId){
		return organizationDao.findDcollIdByOrgId(orgId);
	}
}
