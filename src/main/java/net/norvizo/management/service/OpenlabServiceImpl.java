/*
 * Implements the open lab queries by forwarding each call to an OpenlabDao, with its arguments in
 * the same order. Spring injects the DAO into a field rather than through a setter. Results and
 * exceptions from the DAO pass back unchanged.
 */
package net.norvizo.management.service;

import java.util.List;

import net.norvizo.management.dao.OpenlabDao;

import org.springframework.beans.factory.annotation.Autowired;

public class OpenlabServiceImpl implements OpenlabService {	
	
	/**
	 * Field injection needs Spring's annotation processing to be active for this bean. Without it
	 * the field stays null and every method throws NullPointerException.
	 */
	@Autowired
	private OpenlabDao openlabDao;
	
	/**
	 * 오픈랩 노드 목록
	 */
	public List nodeList(String email, String search, int state,int cPage,int pageSize) throws Exception {
		return openlabDao.nodeList(email, search,state,cPage,pageSize);
	}
	
	/**
	 * 오픈랩 연구실 목록
	 */
	public List labList(String email, String search, int state,int cPage,int pageSize) throws Exception {
		return openlabDao.labList(email, search,state,cPage,pageSize);
	}
	
	/**
	 * 오픈랩 출판물 목록
	 */
	public List pubList(String email, String search, int state,int cPage,int pageSize) throws Exception {
		return openlabDao.pubList(email, search,state,cPage,pageSize);
	}
	
	/**
	 * 오픈랩 세미나 목록
	 */
	public List seminarList(String email, String search, int state,int cPage,int pageSize) throws Exception {
		return openlabDao.seminarList(email, search,state,cPage,pageSize);
	}
	
	/**
	 * 오픈랩 토픽 목록
	 */
	public List topicList(String email, String search, int state,int cPage,int pageSize) throws Exception {
		return openlabDao.topicList(email, search,state,cPage,pageSize);
	}
	
	/**
	 * 오픈랩 콘텐츠 현황 통계
	 */
	public List getOpenlabContentsStatistics(String dateStr, String dateEnd, String gubun) {
		return openlabDao.getOpenlabContentsStatistics(dateStr, dateEnd,gubun);
	}
	
	/**
	 * 오픈랩 연구실 현황 통계
	 */
	public List getOpenlabLabStatistics(String dateStr, String dateEnd, String gubun) {
		return openlabDao.getOpenlabLabStatistics(dateStr, dateEnd,gubun);
	}
	
	/**
	 * 오픈랩 파일 현황 통계
	 */
	public List getOpenlabFileStatistics(String dateStr, String dateEnd, String gubun) {
		return openlabDao.getOpenlabFileStatistics(dateStr, dateEnd,gubun);
	}
	
	/**
	 * 오픈랩 콘텐츠 조회 현황
	 */
	public List getContentsView(String id, int startIndex, int pageSize){
		return openlabDao.getContentsView(id,startIndex, pageSize);
	}

	/**
	 * 오픈랩 연구실 방문자 리스트
	 */
	public List getLabVisit(String id, int startIndex, int pageSize){
		return openlabDao.getLabVisit(id,startIndex, pageSize);
	}
}
