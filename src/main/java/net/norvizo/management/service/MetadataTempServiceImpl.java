/*
 * Serves the temp-store queries by passing the caller's parameter map unchanged to the temp DAO
 * for both the list and its count, so paging stays consistent only if both get the same map.
 * Provider lists also come from that DAO, while institution codes come from the institution DAO.
 * Both DAOs are set through setters.
 */
package net.norvizo.management.service;

import java.util.List;
import java.util.Map;

import net.norvizo.management.dao.InstitutionDao;
import net.norvizo.management.dao.MetadataTempDao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MetadataTempServiceImpl implements MetadataTempService{
	private final Log logger = LogFactory.getLog(getClass());
	
	private MetadataTempDao metadataTempDao;
	private InstitutionDao institutionDao;
	
	public void setInstitutionDao(InstitutionDao institutionDao) {
		this.institutionDao = institutionDao;
	}
	
	public void setMetadataTempDao(MetadataTempDao metadataTempDao) {
		this.metadataTempDao = metadataTempDao;
	}
	
	/**
	 * 메타데이터 임시 저장소 조회
	 */
	public List getMetadataTemps(Map map){
		
		return metadataTempDao.findMetadataTemps(map);
	}
	
	/**
	 * 메타데이터 임시 저장소 전체 카운트 Map params
	 */
	public Integer getCountMetadataTemps(Map map){
		return metadataTempDao.countMetadataTemps(map);
	}
	
	/**
	 * 데이터제공자 리스트 불러오기
	 */
	public List getDataProviderLists(){
		return metadataTempDao.findDataProviderLists();
	}
	
	/**
	 * Organization 생성을 위한 Institution 코드 리스트 가져오기
	 */
	public List findInscodeForOrganizationCreate(){
		return institutionDao.findInscodeForOrganizationCreate();
	}
}
