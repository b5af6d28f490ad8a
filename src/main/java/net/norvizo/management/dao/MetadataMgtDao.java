package net.norvizo.management.dao;

import java.util.List;

import net.norvizo.management.MetadataMgt;
import net.norvizo.management.Technical;

public interface MetadataMgtDao {
	public List findByKeyword(String dataType,String category1,String category2, String category3, String category4,
			String category5,String category6,int pgno, int pgnum, int total, 
			String str_course_id, String end_course_id, String strState, String endState);
	
	public int findTotalCount(String dataType,String category1,String category2, String category3, String category4,
			String category5,String category6,String str_course_id, String end_course_id, String strState, String endState);
	
	public List findTaxonLevel1();
	
	/**
     * <pre>
     * 등록대기 및 등록본에서 보여지지 않도록  변경
     * </pre>
     * @param id
     * @param sessionCode
     * @return
     */
    public boolean checkServiceState(String id, String sessionCode);
    
    /**
     * <pre>
     * 교수자료들 가져옴.
     * </pre>
     * @param parentCodeId
     * @param field
     * @return
     */
    public List findCommonCode(int parentCodeId, boolean field);
    
    /**
     * <pre>
     * 강좌삭제
     * </pre>
     * @param id
     * @return
     */
    public Integer deleteById(String id);
    
    /**
     * 목록
     * @param id
     * @return
     */
    public List findForLectureList(String id);
    
    /**
     * <pre>
     * 메타등록에 처리를 위해 확인테이블에  LOM 등록을 변경.
     * </pre>
     * @param id
     * @param comment
     * @return
     */
    public boolean updateForStatusCode(String id,  String comment);
    
    /**
     * <pre>
     * 강좌를 승인.
     * </pre>
     * @param ids
     * @param statusCode
     * @return
     */
     public boolean agreeRequest(String[] ids, String statusCode);
    
    
    /**
     * <pre>
     * 수정관리의 삭제하기 
     * </pre>
     * @param ids
     * @return
     */
    public boolean deleteRequest(String[] ids);
    
    /**
     * <pre>
     * 상세페이지
     * </pre>
     * @param id
     * @return
     */
    public List findForLecturId(String id);
    
    /**
     * <pre>
     * 체크 항목값을 가져옴.
     * </pre>
     * @param ids
     * @return
     */
    public List findByIds(String[] ids);
    
    /**
     * <pre>
     * 로그인한 사람의 기관에 대한 데이타 조회
     * </pre>
     * @param id
     * @param pgno
     * @param pgnum
     * @return
     */
	public List findCuntributeById(String id, int pgno, int pgnum);
	
	/**
	 * <pre>
	 * 메타데이타  기본정보
	 * </pre>
	 * @param kemId
	 * @return
	 */
	public Technical findTecnicalByKemId(String kemId);
	
	
	public MetadataMgt findParentIdByKemId(String id);
	
	public List findMetadataXmlById(String[] ids);
	
	/**
	 * <pre>
	 * 주차 id값을 가져옴
	 * </pre>
	 * @param id
	 * @return
	 */
	public List findForRelationList(String id);
	
	/**
	 * <pre>
	 * 이동.
	 * </pre>
	 * @param id
	 * @param targetId
	 * @param parentId
	 * @param targetStep
	 * @return
	 */
	public int moveLectureStep1(int id,int targetId,int parentId,int targetStep);
	
	/**
	 * 
	 * @param id
	 * @param targetId
	 * @param targetParentId
	 * @param targetStep
	 * @return
	 */
	public int moveLectureStep2(int id,int targetId, int targetParentId, int targetStep);
}
