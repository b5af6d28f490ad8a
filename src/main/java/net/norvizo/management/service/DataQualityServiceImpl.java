package net.norvizo.management.service;

import java.util.List;
import java.util.Map;

import net.norvizo.core.metadata.dao.DaoException;
import net.norvizo.management.DataQuality;
import net.norvizo.management.dao.DataQualityDao;

/**
 * Service for metadata and content quality monitoring. Every method hands its arguments to the DAO
 * unchanged and lets any DaoException propagate.
 */
public class DataQualityServiceImpl implements DataQualityService {
	/**
	 * This field is set only by the setter. Every method dereferences it, so calling one before
	 * injection throws NullPointerException.
	 */
	private DataQualityDao dataQualityDao;
	
	/* dataQualityDao */
	public void setDataQualityDao(DataQualityDao dataQualityDao) {
		this.dataQualityDao = dataQualityDao;
	}
	
	/**
	 * 메타데이터 품질 모니터링 엑셀양식 전체 건수
	 */
	public int getMetadataExcelCount() throws DaoException {
		return dataQualityDao.getMetadataExcelCount();
	}

	/**
	 * 메타데이터 품질 모니터링 엑셀양식 전체 리스트
	 */
	public List getMetadataExcelList(int page, int pagesize) throws DaoException {
		return dataQualityDao.getMetadataExcelList(page,pagesize);
	}
	
	/**
	 * 메타데이터 품질 모니터링 엑셀양식 업로드 이력 등록
	 */
	public int createMetaUploadHistory(String fileName,String fileLocation,String email) throws DaoException {
		return dataQualityDao.createMetaUploadHistory(fileName,fileLocation,email);
	}
	
	/**
	 * 메타데이터 품질 모니터링 엑셀양식 업로드
	 */
	public int createMetadataExcel(List<DataQuality> metadataExcels) throws DaoException {
		return dataQualityDao.createMetadataExcel(metadataExcels);
	}
	
	/**
	 * 메타데이터 품질 모니터링 엑셀양식 데이타 값 얻기
	 */
	public List getMetadataExcel(int id) throws DaoException {
		return dataQualityDao.getMetadataExcel(id);
	}

	/**
	 * 메타데이터 오류보고 전체 건수
	 */
	public int getMetadataCount(String rdTermVal,String dateStr,String dateEnd,String rdStatusVal) throws DaoException {
		return dataQualityDao.getMetadataCount(rdTermVal,dateStr,dateEnd,rdStatusVal);
	}

	/**
	 * 메타데이터 오류보고 ID 검색 전체 건수
	 */
	public int getMetadataCountById(String selCourseTypeVal,int txtKemId) throws DaoException {
		return dataQualityDao.getMetadataCountById(selCourseTypeVal,txtKemId);
	}
	
	/**
	 * 메타데이터 오류보고 전체 리스트
	 */
	public List getMetadataList(String rdTermVal,String dateStr,String dateEnd,String rdStatusVal,int page, int pagesize) throws DaoException {
		return dataQualityDao.getMetadataList(rdTermVal,dateStr,dateEnd,rdStatusVal,page,pagesize);
	}
	
	/**
	 * 메타데이터 오류보고 ID 검색 전체 리스트
	 */
	public List getMetadataListById(String selCourseTypeVal,int txtKemId, int page, int pagesize) throws DaoException {
		return dataQualityDao.getMetadataListById(selCourseTypeVal,txtKemId,page,pagesize);
	}
	
	/**
	 * 메타데이터 오류보고 업데이트
	 */
	public int updateMetadata(List<Map<String, Object>> list) throws DaoException {
		return dataQualityDao.updateMetadata(list);
	}
	
	/**
	 * 메타데이터 품질통계 현황 분류별
	 */
	public List getMetadataStatistics1(String rdTermVal,String dateStr, String dateEnd) throws DaoException {
		return dataQualityDao.getMetadataStatistics1(rdTermVal,dateStr, dateEnd);
	}
	
	/**
	 * 메타데이터 품질통계 현황 날짜별
	 */
	public List getMetadataStatistics2(String rdTermVal,String dateStr, String dateEnd) throws DaoException {
		return dataQualityDao.getMetadataStatistics2(rdTermVal,dateStr, dateEnd);
	}
	
	/**
	 * 콘텐츠 품질 모니터링 엑셀양식 전체 건수
	 */
	public int getContentsExcelCount() throws DaoException {
		return dataQualityDao.getContentsExcelCount();
	}

	/**
	 * 콘텐츠 품질 모니터링 엑셀양식 전체 리스트
	 */
	public List getContentsExcelList(int page, int pagesize) throws DaoException {
		return dataQualityDao.getContentsExcelList(page,pagesize);
	}
	
	/**
	 * 콘텐츠 품질 모니터링 엑셀양식 업로드 이력 등록
	 */
	public int createContentsUploadHistory(String fileName,String fileLocation,String email) throws DaoException {
		return dataQualityDao.createContentsUploadHistory(fileName,fileLocation,email);
	}
	
	/**
	 * 콘텐츠 품질 모니터링 엑셀양식 업로드
	 */
	public int createContentsExcel(List<DataQuality> contentsExcels) throws DaoException {
		return dataQualityDao.createContentsExcel(contentsExcels);
	}
	
	/**
	 * 콘텐츠 품질 모니터링 엑셀양식 데이타 값 얻기
	 */
	public List getContentsxcel(int id) throws DaoException {
		return dataQualityDao.getContentsxcel(id);
	}

	/**
	 * 콘텐츠 품질 신고 전체 건수
	 */
	public int getContentsCount(String dateStr,String dateEnd) throws DaoException {
		return dataQualityDao.getContentsCount(dateStr,dateEnd);
	}
	
	/**
	 * 콘텐츠 품질 신고 ID 검색 전체 건수
	 */
	public int getContentsCountById(String selCourseTypeVal,int txtKemId) throws DaoException {
		return dataQualityDao.getContentsCountById(selCourseTypeVal,txtKemId);
	}
	
	/**
	 * 콘텐츠 품질 신고 리스트
	 */
	public List getContentsList(String dateStr,String dateEnd,int page, int pagesize) throws DaoException {
		return dataQualityDao.getContentsList(dateStr,dateEnd,page, pagesize);
	}
	
	/**
	 * 콘텐츠 품질 신고 ID 검색 리스트
	 */
	public List getContentsListById(String selCourseTypeVal,int txtKemId,int page, int pagesize) throws DaoException {
		return dataQualityDao.getContentsListById(selCourseTypeVal,txtKemId,page, pagesize);
	}
	
	/**
	 * 콘텐츠 품질통계 현황 날짜별
	 */
	public List getContentsStatistics(String dateStr, String dateEnd) throws DaoException {
		return dataQualityDao.getContentsStatistics(dateStr, dateEnd);
	}
}
