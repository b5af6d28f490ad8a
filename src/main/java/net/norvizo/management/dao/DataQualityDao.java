package net.norvizo.management.dao;

import java.util.List;
import java.util.Map;

import net.norvizo.core.metadata.dao.DaoException;
import net.norvizo.management.DataQuality;

/**
 * 데이터품질관리 기능을 DB에 매핑해주는 DAO 인터페이스   
 */

public interface DataQualityDao {
	
	/**
	 * 메타데이터 현황 엑셀등록목록 갯수를 조회한다.
	 * @return int
	 * @exception DaoException
	 */	
	public int getMetadataExcelCount() throws DaoException;
	
	/**
	 * 메타데이터 현황 엑셀등록목록을 조회한다.
	 * @param page 현재페이지
	 * @param rowsPerPage 페이지당 row수
	 * @return java.util.List
	 * @exception DaoException
	 */	
	public List getMetadataExcelList(int page, int rowsPerPage) throws DaoException;
	
	/**
	 * 기존 메타데이터 EXCEL 업로드 이력을 등록한다.
	 * @param excelName 엑셀명
	 * @param realFileName 실제파일명
	 * @param userId 회원 아이디
	 * @return int 엑셀테이블 ID
	 * @exception DaoException
	 */	
	public int createMetaUploadHistory(String excelName, String realFileName, String userId) throws DaoException;
	
	/**
	 * 기존 메타데이터 EXCEL 내용을 등록한다.
	 * @param dataList java.util.List
	 * @return int
	 * @exception DaoException
	 */	
	public int createMetadataExcel(List<DataQuality> dataList) throws DaoException;
	
	/**
	 * 기존 메타데이터 EXCEL 내용을 조회한다.
	 * @param excelId 엑셀테이블 ID
 	 * @return java.util.List
	 * @exception DaoException
	 */	
	public List getMetadataExcel(int excelId) throws DaoException;
	
	
	/**
	 * 메타데이터 갯수를 조회한다.
	 * @param startDate 조회시작일
	 * @param endDate 조회종료일
	 * @param keyword 키워드
	 * @param searchGubun 검색구분
	 * @return int
	 * @exception DaoException
	 */	
	public int getMetadataCount(String startDate, String endDate, String keyword, String searchGubun) throws DaoException;
	
	
	public int getMetadataCountById(String keyValue, int detail) throws DaoException;
	
	/**
	 * 메타데이터를 조회한다.
	 * @param startDate 조회시작일
	 * @param endDate 조회종료일
	 * @param keyword 키워드
	 * @param searchGubun 검색구분
	 * @param page 현재페이지
	 * @param rowsPerPage 페이지당 row수
	 * @return java.util.List
	 * @exception DaoException
	 */	
	public List getMetadataList(String startDate,  String endDate, String keyword, String searchGubun, int page, int rowsPerPage) throws DaoException;

	
	/**
	 * 메타데이터를 조회한다.(상세페이지용)
	 * @param keyValue 조회 키
	 * @param detail 상세구분
	 * @param page 현재페이지
	 * @param rowsPerPage 페이지당 row수
	 * @return java.util.List
	 * @exception DaoException
	 */	
	public List getMetadataListById(String keyValue,  int detail,  int page, int rowsPerPage) throws DaoException;
	
	/**
	 * 메타데이터를 수정한다.
	 * @param dataList java.util.List
	 * @return int
	 * @exception DaoException
	 */	
	public int updateMetadata(List<Map<String, Object>> dataList) throws DaoException;
	
	
	/**
	 * 메타데이터 현황 일별리스트를 조회한다.
	 * @param startDate 조회시작일
	 * @param endDate 조회종료일
	 * @param gubun 구분
	 * @return java.util.List
	 * @exception DaoException
	 */	
	public List getMetadataStatistics1(String startDate, String endDate, String gubun) throws DaoException;

	
	/**
	 * 메타데이터 통계를 조회한다.
	 * @param startDate 조회시작일
	 * @param endDate 조회종료일
	 * @param gubun 구분
	 * @return java.util.List
	 * @exception DaoException
	 */	
	public List getMetadataStatistics2(String startDate, String endDate, String gubun) throws DaoException;
	
	
	/**
	 * 콘텐츠 현황 엑셀등록목록 갯수를 조회한다.
	 * @return int
	 * @exception DaoException
	 */	
	public int getContentsExcelCount() throws DaoException;
	
	/**
	 * 콘텐츠 현황 엑셀등록목록을 조회한다.
	 * @param page 현재페이지
	 * @param rowsPerPage 페이지당 row수
	 * @return java.util.List
	 * @exception DaoException
	 */	
	public List getContentsExcelList(int page, int rowsPerPage) throws DaoException;
	
	/**
	 * 콘텐츠 EXCEL 업로드 이력을 등록한다.
	 * @param excelName 엑셀명
	 * @param realFileName 실제파일명
	 * @param userId 회원 아이디
	 * @return int
	 * @exception DaoException
	 */	
	public int createContentsUploadHistory(String excelName, String realFileName, String userId) throws DaoException;
	
	/**
	 * 콘텐츠 EXCEL 내용을 등록한다.
	 * @param dataList java.util.List
	 * @return int
	 * @exception DaoException
	 */	
	public int createContentsExcel(List<DataQuality> dataList) throws DaoException;
	
	/**
	 * 업로드 된 콘텐츠 EXCEL 내용을 조회한다.
	 * @param excelId 엑셀테이블 ID
 	 * @return java.util.List
	 * @exception DaoException
	 */	
	public List getContentsxcel(int excelId) throws DaoException;
	
	
	/**
	 * 콘텐츠 현황COUNT를 조회한다.
	 * @param startDate 조회시작일
	 * @param endDate 조회종료일
	 * @return int
	 * @exception DaoException
	 */	
	public int getContentsCount(String startDate, String endDate) throws DaoException;
	
	/**
	 * 콘텐츠 현황리스트를 조회한다.
	 * @param keyword 키워드
	 * @param searchKeyword 검색구분
	 * @param page 현재페이지
	 * @param rowsPerPage 페이지당 row수
	 * @return java.util.List
	 * @exception DaoException
	 */	
	public List getContentsList(String keyword, String searchKeyword, int page, int rowsPerPage) throws DaoException;

	public int getContentsCountById(String keyValue, int i);
	
	public List getContentsListById(String keyValue, int detail, int page, int rowsPerPage) throws DaoException;
	
	/**
	 * 콘텐츠 현황 통계를 조회한다.
	 * @param startDate 조회시작일
	 * @param endDate 조회종료일
	 * @return java.util.List
	 * @exception DaoException
	 */	
	public List getContentsStatistics(String startDate, String endDate) throws DaoException;
	
	

}
