package net.norvizo.management.dao;

import java.util.List;

/**
 * <p>Interface for Openlab DAO.</p>
 * 
 */

public interface OpenlabDao {

	/**
	 * Openlab 노드 목록 조회
	 * @return
	 */	
	List nodeList(String node_parent_id, String node_depth,int org_id,int page, int size) throws Exception;
	
	/**
	 * Openlab 랩 목록 조회
	 * @return
	 */	
	List labList(String org_id,String sortOrder,int page, int size,int lang_type) throws Exception;
	
	/**
	 * Openlab 토픽 목록 조회
	 * @return
	 */	
	List topicList(String site_id,String sortOrder,int page, int size,int lang_type) throws Exception;
	
	/**
	 * Openlab 세미나 목록 조회
	 * @return
	 */	
	List seminarList(String site_id,String sortOrder,int page, int size,int lang_type) throws Exception;
	
	/**
	 * Openlab 콘텐츠 별 통계 조회
	 * @return
	 */	
	List getOpenlabContentsStatistics(String site_id,String startDate,String endDate);
	

	/**
	 * Openlab 사이트 콘텐츠 건수 조회
	 * @return
	 */	
	List getOpenlabLabStatistics(String site_id,String startDate,String endDate);
	
	/**
	 * Openlab 사이트 첨부 파일 별 건수 조회
	 * @return
	 */	
	List getOpenlabFileStatistics(String site_id, String startDate, String endDate);
	
	
	/**
	* Openlab 콘텐츠 뷰 조회 로그 
	* @return
	*/
	List getContentsView(String site_id,int page, int size);

	/**
	* Openlab 랩 방문 로그 조회
	* @return
	*/
	List getLabVisit(String site_id,int page, int size);
	
	/**
	 * Openlab pubLab 조회
	 * @return
	 */	
	List pubList(String site_id,String sortOrder,int page, int size,int lang_type)throws Exception;

}
