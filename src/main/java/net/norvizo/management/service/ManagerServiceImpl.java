package net.norvizo.management.service;

import java.util.ArrayList;
import java.util.List;

import net.norvizo.management.Manager;
import net.norvizo.management.dao.ManagerDao;

public class ManagerServiceImpl implements ManagerService {
	/**
	 * Set through setManagerDao. Every DAO-backed method needs it.
	 */
	private ManagerDao managerDao;
	
	public void setManagerDao(ManagerDao managerDao) {
		this.managerDao = managerDao;
	}

	/**
	 * 운영자 검색
	 */
	public List search()
	{
		ArrayList list = new ArrayList();
		return list;
	}
	
	/**
	 * 운영자 등록
	 */
	public Integer create(Manager manager,String orgId,String insId)
	{
		// orgId and insId are passed alongside the Manager and reach the DAO unchanged.
		return managerDao.create(manager,orgId,insId);
	}
	
	/**
	 * 운영자 수정	
	 */
	public void modify()
	{
	}
	
	/**
	 * 운영자 전체 목록 검색
	 */
	public List findAll(int page,int pagesize,int total) {
		// total is forwarded together with page and pagesize. For keyword searches it should come
		// from findTotalCount with the same search and keyword.
		return managerDao.findAll(page,pagesize,total);		
	}
	
	/**
	 * 운영자 키워드 검색
	 */
	public List findByKeyword(String search, String keyword,int page,int pagesize,int total) {
		return managerDao.findByKeyword(search, keyword,page,pagesize,total);	
	}

	/**
	 * 운영자 이메일 검색
	 */
	public Manager findByEmail(String email) {		
		return managerDao.findByEmail(email);
	}

	/**
	 * 운영자 정보 수정
	 */
	public Integer modifyByEmail(Manager manager,String orgId,String insId){
		return managerDao.modifyByEmail(manager,orgId,insId);
	}

	/**
	 * 운영자 사용여부 변경
	 */
	public Integer enableByEmails(String[] emails, String enable) {		
		// The whole email array goes to the DAO in one call, with the same enable value for all.
		return managerDao.enableByEmails(emails,enable);
	}

	/**
	 * 운영자 이메일 중복체크
	 */
	public Integer overlapCheckById(String email, String flag) {		
		// flag is passed to the DAO together with the email.
		return managerDao.overlapCheckById(email,flag);				
	}

	/**
	 * 운영자 전체 카운트 (페이징 처리)
	 */
	public Integer findTotalCount(String search, String keyword) {		
		return managerDao.findTotalCount(search,keyword);			
	}

	/**
	 * 운영자 이메일 주소 검색
	 */
	public Manager findByEmailAddr(String email) {		
		// This and findByEmail both take an email but call different DAO methods, so check the DAO
		// before swapping one for the other.
		return managerDao.findByEmailAddr(email);
	}
	
	/**
	 * 키워드에 따른 소속/기관 리스트 
	 */
	public List findOrganization(String keyword) {
		return managerDao.findOrganization(keyword);
	}
	
	/**
	 * 키워드에 따른 학교 리스트
	 */
	public List findUniversity(String keyword) {
		return managerDao.findUniversity(keyword);
	}
}
