/*
 * Declares data-quality operations in two parallel groups, one for metadata and one for contents.
 * Each group records an upload history entry, stores a list of DataQuality rows, and lists past
 * uploads with paging. Each group also counts and pages rows by search or by id within an upload,
 * and returns statistics for a date range.
 */
package net.norvizo.management.service;

import java.util.List;
import java.util.Map;

import net.norvizo.core.metadata.dao.DaoException;
import net.norvizo.management.DataQuality;

public interface DataQualityService {

	/**
	 * Counts and lists come in pairs, so a caller can work out the number of pages; beginNo and
	 * size select the slice of rows.
	 */
	public int getMetadataExcelCount() throws DaoException;
	public List getMetadataExcelList(int beginNo, int size) throws DaoException;
	public int createMetaUploadHistory(String email, String isSuccess, String message) throws DaoException;
	public int createMetadataExcel(List<DataQuality> list) throws DaoException;
	public List getMetadataExcel(int id) throws DaoException;
	public int getMetadataCount(String searchKind, String sValue, String date_str, String date_end) throws DaoException;
	public int getMetadataCountById(String id, int excelId) throws DaoException;
	public List getMetadataList(String searchKind, String textStr, String date_str, String date_end, int beginNo, int size) throws DaoException;
	public List getMetadataListById(String id, int excelId, int beginNo, int size) throws DaoException;
	/**
	 * Only the metadata group has an update method, and it takes rows as name-to-value maps rather
	 * than DataQuality objects.
	 */
	public int updateMetadata(List<Map<String, Object>> list) throws DaoException;
	public List getMetadataStatistics1(String date_str, String date_end, String eventName) throws DaoException;
	public List getMetadataStatistics2(String date_str, String date_end, String eventName) throws DaoException;
	
	public int getContentsExcelCount() throws DaoException;
	public List getContentsExcelList(int beginNo, int size) throws DaoException;
	public int createContentsUploadHistory(String email, String isSuccess, String message) throws DaoException;
	public int createContentsExcel(List<DataQuality> list) throws DaoException;
	public List getContentsxcel(int id) throws DaoException;
	/**
	 * Unlike getMetadataCount, the contents search takes no date range, so contents counting and
	 * listing filter by search terms only.
	 */
	public int getContentsCount(String searchKind, String sValue) throws DaoException;
	public int getContentsCountById(String id, int excelId) throws DaoException;
	public List getContentsList(String searchKind, String textStr, int beginNo, int size) throws DaoException;
	public List getContentsListById(String id, int excelId, int beginNo, int size) throws DaoException;
	public List getContentsStatistics(String date_str, String date_end) throws DaoException;
}
