/*
 * Declares the data-access contract for Kem records: counts and paged listings filtered by a
 * created-date range and a set spec, several create variants that take a Kem, a source id and type
 * codes, and single-column updates keyed by kem id. Every method except setOracleLobHandler
 * declares DaoException, so callers handle one checked failure type for all storage errors. The
 * setter takes Spring's OracleLobHandler, which ties implementations to that helper for
 * large-object columns.
 */
package net.norvizo.core.metadata.dao;

import java.util.List;

import net.norvizo.core.metadata.kem.Kem;

import org.springframework.jdbc.support.lob.OracleLobHandler;

public interface KemDao {

	/**
	 * Takes the Spring LOB handler for Oracle; it is the only method in this interface that
	 * declares no DaoException.
	 */
	public void setOracleLobHandler(OracleLobHandler lobHandler);
	
	
	public int size() throws DaoException;
	
	/**
	 * The date range is passed as two plain strings, so the format they must follow is set by the
	 * implementation, not by this signature.
	 */
	public int sizeByCreatedDate(String startDate, String endDate)
			throws DaoException;
	
	/**
	 * Adds a set spec string to the same date-range filter that sizeByCreatedDate uses.
	 */
	public int sizeByCreatedDateSetSpec(String startDate, String endDate,
			String setSpec) throws DaoException;
	

	@SuppressWarnings("unchecked")
	public List findAllSrcIds(int offset, int size) throws DaoException;

	@SuppressWarnings("unchecked")
	public List findSrcIdsByCreatedDate(int offset, int size, String startDate,
			String endDate) throws DaoException;
	
	@SuppressWarnings("unchecked")
	public List findBySrcId(String srcId) throws DaoException;
	
	@SuppressWarnings("unchecked")
	public List findAll(int offset, int size) throws DaoException;

	@SuppressWarnings("unchecked")
	public List findByCreatedDate(int offset, int size, String startDate,
			String endDate) throws DaoException;
	
	@SuppressWarnings("unchecked")
	public List findByCreatedDateSetSpec(int offset, int size, String startDate,
			String endDate, String setSpec) throws DaoException;


	/**
	 * Each create variant pairs a Kem and a srcId with the codes that its input path needs; the
	 * lecture variants also take the owning courseKemId.
	 */
	public int createForXml(Kem kem, String srcId, int kemStatusCode,
			int collecteTypeCode) throws DaoException;

	public int createForExcel(Kem kem, String srcId,
			int kemStatusCode, String domestic, String userDelimitedString,
			int collecteTypeCode, String immutablePrefixPath)
			throws DaoException;

	public int createLectureForExcel(Kem kem, String srcId,
			int courseKemId, int collecteTypeCode, String domestic,
			String userDelimitedString, int kemStatusCode,
			String immutablePrefixPath) throws DaoException;
	
	public int createForTrans(Kem kem, String srcId,
			int kemStatusCode, int collecteTypeCode) throws DaoException;

	public int createLectureForTrans(Kem kem, String srcId,
			int courseKemId, int collecteTypeCode) throws DaoException;
	
	/**
	 * createForSp is overloaded, and the next form only adds a userNo, so a call site picks the
	 * overload by its argument count.
	 */
	public int createForSp(Kem kem, String srcId,
			int collecteTypeCode) throws DaoException;
	
	public int createForSp(Kem kem, String srcId,
			int collecteTypeCode, int userNo) throws DaoException;
	
	public int createLectureForSp(Kem kem, String srcId,
			int courseKemId, int collecteTypeCode) throws DaoException;
	
	public int createUesrKemForXml(Kem kem, String srcId, int kemStatusCode,
			int collecteTypeCode, int curUser, int masterKemId)
			throws DaoException;
	
	
	public List findAllMimeMaintype() throws DaoException;
	
	public List findMimeSubtype(String mime) throws DaoException;
	
	/**
	 * Takes every updatable value for one kemId in a single call, together with a rowVersion.
	 */
	public int updateByMeta(int kemId, Kem kem, int statusCode,
			int setSpecId, int modelOfCreation, int recordOrigin, String location,
			int userId, int rowVersion) throws DaoException;
	
	public int updateCollecteTypeCode(int collecteTypeCode, int kemId)
			throws DaoException;
	
	public int updateStatusCode(int statusCode, int kemId) throws DaoException;
	
	public int updateDomestic(int courseKemId, String domestic)
			throws DaoException;
	
	public int updateLocation(int kemId, String location) throws DaoException;
	
	/**
	 * checkDuplicate is overloaded: this form takes a whole Kem, and the next one takes only a
	 * section id and location pair.
	 */
	public int checkDuplicate(Kem kem) throws DaoException;
	
	public int checkDuplicate(String sectionId, String location)
			throws DaoException;
}
