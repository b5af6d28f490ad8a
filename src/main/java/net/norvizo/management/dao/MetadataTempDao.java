package net.norvizo.management.dao;

import java.util.List;
import java.util.Map;

import net.norvizo.management.MetadataTemp;
import net.norvizo.management.Organization;

/**
 * MetadataTempDao.java
 * 메타데이타 관리 대기 다오
 */
public interface MetadataTempDao {
	
	/**
	 *  <pre>
     * 해당 강좌
     * </pre>
	 * @param id
	 * @return
	 */
	public MetadataTemp findById(String id);
	
	/**
	 * <pre>
	 * 기관 별  교과목 정보 조회
	 * </pre>
	 * @param paramMap
	 * @return
	 */
	public List findMetadataTemps(Map paramMap);
	
	/**
	 * <pre>
	 * 강좌 콘텐츠 가져오기
	 * </pre>
	 * @param id
	 * @return
	 */
	public List findImportMetadatas(String id);
	
	/**
	 * <pre>
	 * 강좌 콘텐츠 가져오기
	 * </pre>
	 * @param id
	 * @return
	 */
	public List findImportMetadatas500(String id);
	
	/**
	 * <pre>
	 * 기관 별  교과목 정보 개수 조회
	 * </pre>
	 * @param paramMap
	 * @return
	 */
	public Integer countMetadataTemps(Map paramMap);
	
	/**
	 *  <pre>
     * 대기 --> 확인 , 대기 --> 반려
     * 서비스 상태 변경, 대기 --> 승인
     * </pre>
	 * @param id
	 * @param state
	 * @param comment
	 * @return
	 */
	public Integer updateState(String id, String state, String comment);
	
	/**
	 * <pre>
	 * 기관 아이디를 가져옴
	 * </pre>
	 * @param serverId
	 * @return
	 */
	public Organization findInstitution(String serverId);
	
	/**
	 * <pre>
	 * data_provider_list 가져옴
	 * </pre>
	 * @return
	 */
	public List findDataProviderLists();
}
