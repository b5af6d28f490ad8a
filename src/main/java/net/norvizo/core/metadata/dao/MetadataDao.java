/*
 * Declares read and write operations for stored metadata: loading a Metadata value by kem id,
 * course and lecture lookups, taxonomy parent chains, paged course listings with matching counts,
 * lookup tables, view-count updates, deletion and course relation resources. The paged finders
 * take a start row and a page size, and each of the Recent, Recmmd and Popular orderings has a
 * size method for counting pages. Every method declares DaoException.
 */
package net.norvizo.core.metadata.dao;

import java.util.List;
import java.util.Map;

import net.norvizo.core.metadata.vo.CourseRelationResource;
import net.norvizo.core.metadata.vo.Lecture;
import net.norvizo.core.metadata.vo.Metadata;

public interface MetadataDao {


	public Metadata findMetadataByKemId(int kemId) throws DaoException;
	
	/**
	 * Returns a boxed Integer, not an int, so unboxing the result without a null check throws if
	 * an implementation returns null.
	 */
	public Integer findKemIdByMetadata(String location) throws DaoException;
	
	/**
	 * Returns a raw Map, so callers cast its keys and values themselves.
	 */
	public Map findLangStringsByKemId(int kemId, int langStringType) throws DaoException;

	@SuppressWarnings("unchecked")
	public List findContributeByKemId(int kemId, int contributeId, int entityId) throws DaoException;
	
	@SuppressWarnings("unchecked")
	public List findLecturesByCourseId(int courseId) throws DaoException;
	
	/**
	 * Has the same signature as findLecturesByCourseId, so only the implementation tells the two
	 * apart; check it before choosing one.
	 */
	@SuppressWarnings("unchecked")
	public List findLecturesByCourseId2(int courseId) throws DaoException;
	
	public Lecture findFirstLectureByCourseId(int courseId) throws DaoException;
	
	@SuppressWarnings("unchecked")
	public List findParentTaxonomyByTaxonId(int taxonId) throws DaoException;

	@SuppressWarnings("unchecked")
	public List findParentTaxonomyByKemId(int kemId) throws DaoException;

	/**
	 * Pair each paged course finder with its size method to get the page count, e.g. 45 courses at
	 * 10 per page give 5 pages.
	 */
	@SuppressWarnings("unchecked")
	public List findCourseByRecent(int startRow, int perPage) throws DaoException;
	
	@SuppressWarnings("unchecked")
	public List findCourseByRecmmd(int startRow, int perPage) throws DaoException;
	
	@SuppressWarnings("unchecked")
	public List findCourseByPopular(int startRow, int perPage) throws DaoException;
	
	/**
	 * Also takes a classId, and has no matching size method in this interface.
	 */
	@SuppressWarnings("unchecked")
	public List findCourseByWcu(int startRow, int perPage, int classId) throws DaoException;

	public int sizeCourseByRecent() throws DaoException;

	public int sizeCourseByRecmmd() throws DaoException;

	public int sizeCourseByPopular() throws DaoException;
	

	public void updateViewCount(int kemId) throws DaoException;

	
	public String findBelongCourseByLectureId(int kemId) throws DaoException;
	
	@SuppressWarnings("unchecked")
	public List findKemForForeign(int startRow, int perPage, int companyId) throws DaoException;

	public int sizeKemForForeign(int companyId) throws DaoException;
	
	@SuppressWarnings("unchecked")
	public List findAllCcl() throws DaoException;
	
	@SuppressWarnings("unchecked")
	public List findCclById(int id) throws DaoException;
	
	@SuppressWarnings("unchecked")
	public List findAllLang() throws DaoException;
	
	
	public int deleteKemById(int kemId) throws DaoException;

	@SuppressWarnings("unchecked")
	public List findLectureIdentifiersByCourseId(int courseId) throws DaoException;

	/**
	 * Returns a primitive int, so there is no null result for a lecture without a course; how that
	 * case is reported depends on the implementation.
	 */
	public int findCourseIdByLectureId(int lectureId) throws DaoException;
	

	public String findLocation(int kemId) throws DaoException;

	public int getNumLectures(int courseId) throws DaoException;

	
	@SuppressWarnings("unchecked")
	public List findRelationByKemId(int kemId) throws DaoException;

	
	@SuppressWarnings("unchecked")
	public List findAllMsgTypeCode() throws DaoException;

	/**
	 * Linking a resource to a course takes two calls; the second one receives the
	 * courseRelationResourceId and a courseId.
	 */
	public int createCourseRelationResource(CourseRelationResource vo) throws DaoException;
	
	public int createCourseRelationresourceMap(int courseRelationResourceId, int courseId) throws DaoException;
	
	@SuppressWarnings("unchecked")
	public List findAllBusinessType() throws DaoException;
}
