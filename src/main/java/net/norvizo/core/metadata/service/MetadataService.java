/*
 * Declares the metadata operations used by the rest of the program: counting and paging records,
 * creating courses and lectures from several sources, reading metadata, lectures, taxonomy and
 * reference lists, and updating or removing records. Paged lookups take a starting number and a
 * page size that are passed to the data layer unchanged. MetadataServiceImpl implements every
 * method by delegating to KemDao or MetadataDao. Some methods chain several calls, so the order in
 * which they create or delete rows matters.
 */
package net.norvizo.core.metadata.service;

import java.util.List;
import java.util.Map;

import net.norvizo.core.metadata.dao.DaoException;
import net.norvizo.core.metadata.kem.Kem;
import net.norvizo.core.metadata.vo.CourseRelationResource;
import net.norvizo.core.metadata.vo.Lecture;
import net.norvizo.core.metadata.vo.Metadata;
import net.norvizo.tools.batch.excel.CourseSet;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public interface MetadataService
{

    /**
     * In MetadataServiceImpl these three counts catch a DaoException, log it and return -1, so
     * callers must read -1 as a failure rather than as a count.
     */
    public int size() throws DaoException;

    public int sizeByCreatedDate(String fromDate, String toDate) throws DaoException;

    public int sizeByCreatedDateSetSpec(String fromDate, String toDate, String setSpec) throws DaoException;

    /**
     * In MetadataServiceImpl this method and the five lookups after it log a DaoException and
     * return null instead of throwing, so callers must check for null as well as for an empty
     * list.
     */
    public List findAllSrcIds(int beginNo, int size) throws DaoException;

    public List findSrcIdsByCreatedDate(int beginNo, int size,
                                        String fromDate, String toDate) throws DaoException;

    public List findBySrcId(String srcId) throws DaoException;

    public List findAll(int beginNo, int size) throws DaoException;

    public List findByCreatedDate(int beginNo, int size,
                                  String fromDate, String toDate) throws DaoException;

    public List findByCreatedDateSetSpec(int beginNo, int size,
                                         String fromDate, String toDate, String setSpec) throws DaoException;

    /**
     * Each create method returns the int produced by the matching KemDao call. A DaoException
     * reaches the caller unchanged.
     */
    public int createForXml(Kem kem, String usrId, int orgId, int univId) throws DaoException;

    public int createForExcel(Kem kem, String usrId, int orgId, String ccl, String term, int univId, String campusId) throws DaoException;

    /**
     * courseId is the value returned by createForExcel for the parent course, so the course must
     * be created first.
     */
    public int createLectureForExcel(Kem kem, String usrId, int orgId, int courseId, String ccl, String term, int univId, String campusId) throws DaoException;

    public int createForTrans(Kem kem, String usrId, int orgId, int learningResourceType) throws DaoException;

    public int createLectureForTrans(Kem kem, String usrId, int orgId, int courseId) throws DaoException;

    /**
     * In MetadataServiceImpl this overload calls the four-argument form with univId -1.
     */
    public int createForSp(Kem kem, String usrId, int orgId) throws DaoException;

    public int createForSp(Kem kem, String usrId, int orgId, int univId) throws DaoException;

    public int createLectureForSp(Kem kem, String usrId, int orgId, int courseId) throws DaoException;

    /**
     * Delegates to KemDao.createUesrKemForXml with the same arguments in the same order.
     */
    public int createUesrKemForXml(Kem kem, String usrId, int orgId,
                                   int univId, int courseId, int cclId) throws DaoException;

    public Metadata findMetadataByKemId(int kemId) throws DaoException;

    public Integer findKemIdByMetadata(String metadatasource) throws DaoException;

    public Map findLangStringsByKemId(int kemId, int fieldTypeCode) throws DaoException;

    public List findContributeByKemId(int kemId, int contributeType, int roleCode) throws DaoException;

    public List findLecturesByCourseId(int courseId) throws DaoException;

    public List findLecturesByCourseId2(int courseId) throws DaoException;

    public Lecture findFirstLectureByCourseId(int courseId) throws DaoException;

    public List findParentTaxonomyByTaxonId(int taxonId) throws DaoException;

    public List findParentTaxonomyByKemId(int kemId) throws DaoException;

    public List findCourseByRecent(int beginNo, int size) throws DaoException;

    public List findCourseByRecmmd(int beginNo, int size) throws DaoException;

    public List findCourseByPopular(int beginNo, int size) throws DaoException;

    public List findCourseByWcu(int univId, int beginNo, int size) throws DaoException;

    public int sizeCourseByRecent() throws DaoException;

    public int sizeCourseByRecmmd() throws DaoException;

    public int sizeCourseByPopular() throws DaoException;

    /**
     * In MetadataServiceImpl this counts a view for kemId and also, when a parent course id
     * greater than zero is found for it, counts a view for that course.
     */
    public void updateViewCount(int kemId) throws DaoException;

    public String findBelongCourseByLectureId(int lectureId) throws DaoException;

    public List findKemForForeign(int orgId, int beginNo, int size) throws DaoException;

    public int sizeKemForForeign(int orgId) throws DaoException;

    public List findAllMimeMaintype() throws DaoException;

    public List findMimeSubtype(String content_type) throws DaoException;

    public List findAllCcl() throws DaoException;

    public List findCclById(int id) throws DaoException;

    /**
     * Delegates to KemDao.updateByMeta with the same arguments in the same order and returns its
     * int result.
     */
    public int updateMeta(int kemId, Kem kem, int learningResourceTypeCode,
                          int cclId, int taxonId, int statusCode, String term, int errmsgCode, int businessTypeCode) throws DaoException;

    public List findAllLang() throws DaoException;

    /**
     * In MetadataServiceImpl every entry is parsed as an int and skipped if it is not numeric. For
     * each parsed id, the lectures are deleted first and the course last.
     */
    public void removeCourse(String[] courseId) throws DaoException;

    /**
     * In MetadataServiceImpl this creates the course through createForExcel and then each lecture
     * through createLectureForExcel, and returns the course id.
     */
    public int createForCourseSet(String CATALOG, CourseSet set, String usid, int ORGANIZATIONID) throws DaoException;

    /**
     * Backed by MetadataDao.findLocation.
     */
    public String getLocation(int kemId) throws DaoException;

    public int getNumLectures(int courseId) throws DaoException;

    public List findRelationByKemId(int kemId) throws DaoException;

    public List findAllMsgTypeCode() throws DaoException;

    public int updateCollecteTypeCode(int kemId, int collecteTypeCode) throws DaoException;

    public int updateStatusCode(int kemId, int statusCode) throws DaoException;

    public int createCourseRelationResource(CourseRelationResource courseRelationResource) throws DaoException;

    public int createCourseRelationresourceMap(int kemId, int resourceSeq) throws DaoException;

    public int updateDomestic(int kemId, String isDomestic) throws DaoException;

    public int updateLocation(int kemId, String location) throws DaoException;

    /**
     * Both overloads pass straight through to KemDao.checkDuplicate and return its int result.
     */
    public int checkDuplicate(Kem u_kem) throws DaoException;

    public int checkDuplicate(String title, String creator) throws DaoException;

    public List findAllBusinessType() throws DaoException;
}
