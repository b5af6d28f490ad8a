/*
 * Implements MetadataService by passing each call to one of two injected DAOs. KemDao serves
 * counts, source-id and date lookups, creation and field updates. MetadataDao serves metadata,
 * course, lecture and taxonomy reads, reference lists, view counts, relation resources and
 * deletion. The three size methods and the six find methods after them log a DaoException and
 * return -1 or null, while every other method lets it reach the caller. createForCourseSet,
 * updateViewCount and removeCourse chain several DAO calls, and their order matters.
 */
package net.norvizo.core.metadata.service;

import java.util.List;
import java.util.Map;

import net.norvizo.core.metadata.dao.DaoException;
import net.norvizo.core.metadata.dao.KemDao;
import net.norvizo.core.metadata.dao.MetadataDao;
import net.norvizo.core.metadata.kem.Kem;
import net.norvizo.core.metadata.vo.CourseRelationResource;
import net.norvizo.core.metadata.vo.Lecture;
import net.norvizo.core.metadata.vo.Metadata;
import net.norvizo.tools.batch.excel.CourseSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MetadataServiceImpl implements MetadataService
{
    /**
     * Used only by the methods that swallow a DaoException, and those log it with an empty
     * message.
     */
    private final Log logger = LogFactory.getLog(this.getClass());
    /**
     * Both DAOs are injected through the setters below and must be set before any method runs,
     * because no method checks them for null.
     */
    private KemDao kemDao;
    private MetadataDao metadataDao;

    public void setKemDao(KemDao kemDao)
    {
        this.kemDao = kemDao;
    }

    public void setMetadataDao(MetadataDao metadataDao)
    {
        this.metadataDao = metadataDao;
    }

    /**
     * Returns -1 instead of throwing when the count fails, so -1 is the failure signal for all
     * three size methods.
     */
    public int size()
    {
        try
        {
            return kemDao.size();
        }
        catch (DaoException e)
        {
            logger.error("", e);
        }
        return -1;
    }

    public int sizeByCreatedDate(String fromDate, String toDate)
    {
        try
        {
            return kemDao.sizeByCreatedDate(fromDate, toDate);
        }
        catch (DaoException e)
        {
            logger.error("", e);
        }
        return -1;
    }

    public int sizeByCreatedDateSetSpec(String fromDate, String toDate, String setSpec) throws DaoException
    {
        try
        {
            return kemDao.sizeByCreatedDateSetSpec(fromDate, toDate, setSpec);
        }
        catch (DaoException e)
        {
            logger.error("", e);
        }
        return -1;
    }

    /**
     * The throws clause is kept, but the catch turns any DaoException into a logged error and a
     * null result.
     */
    public List findAllSrcIds(int beginNo, int size) throws DaoException
    {
        try
        {

            return kemDao.findAllSrcIds(beginNo, size);
        }
        catch (DaoException e)
        {
            logger.error("", e);
        }
        return null;
    }

    public List findSrcIdsByCreatedDate(int beginNo, int size, String fromDate, String toDate) throws DaoException
    {
        try
        {
            return kemDao.findSrcIdsByCreatedDate(beginNo, size, fromDate, toDate);
        }
        catch (DaoException e)
        {
            logger.error("", e);
        }
        return null;
    }

    /**
     * Returns null on a DaoException, the same as the paged lookups around it.
     */
    public List findBySrcId(String srcId)
    {
        try
        {
            return kemDao.findBySrcId(srcId);
        }
        catch (DaoException e)
        {
            logger.error("", e);
        }
        return null;
    }

    public List findAll(int beginNo, int size) throws DaoException
    {
        try
        {
            return kemDao.findAll(beginNo, size);
        }
        catch (DaoException e)
        {
            logger.error("", e);
        }
        return null;
    }

    public List findByCreatedDate(int beginNo, int size, String fromDate, String toDate)
    {
        try
        {
            return kemDao.findByCreatedDate(beginNo, size, fromDate, toDate);
        }
        catch (DaoException e)
        {
            logger.error("", e);
        }
        return null;
    }

    public List findByCreatedDateSetSpec(int beginNo, int size, String fromDate, String toDate, String setSpec) throws DaoException
    {
        try
        {
            return kemDao.findByCreatedDateSetSpec(beginNo, size, fromDate, toDate, setSpec);
        }
        catch (DaoException e)
        {
            logger.error("", e);
        }
        return null;
    }

    /**
     * The catch rethrows the same exception, so the caller sees exactly what KemDao threw. The
     * same pattern repeats through findAllLang.
     */
    public int createForXml(Kem kem, String usrId, int orgId, int univId) throws DaoException
    {
        try
        {
            return kemDao.createForXml(kem, usrId, orgId, univId);
        }
        catch (DaoException daoe)
        {
            throw daoe;
        }
    }

    public int createForExcel(Kem kem, String usrId, int orgId, String ccl, String term, int univId, String campusId) throws DaoException
    {
        try
        {
            return kemDao.createForExcel(kem, usrId, orgId, ccl, term, univId, campusId);
        }
        catch (DaoException daoe)
        {
            throw daoe;
        }
    }

    /**
     * The course set's university id is used for the course and for every lecture, and campusId is
     * always passed as null.
     */
    public int createForCourseSet(String CATALOG, CourseSet set, String usid, int ORGANIZATIONID) throws DaoException
    {
        int univId = set.getCourse().getUniversity_id();
        // The course is created first because the id it returns becomes the parent courseId of
        // every lecture.
        int courseId = this.createForExcel(set.getCourse(), usid, ORGANIZATIONID, set.getCcl(), set.getTerm(), univId, null);
        List lectures = set.getLectures();
        // Each element of the lecture list is cast to Kem. If a lecture creation throws, the loop
        // stops and the exception propagates.
        for (int j = 0; j < lectures.size(); j++)
        {
            Kem lecture = (Kem) lectures.get(j);
            // The course's ccl and term are reused for each lecture. For example, a set with two
            // lectures results in one createForExcel call followed by two createLectureForExcel
            // calls that share the same courseId.
            this.createLectureForExcel(lecture, usid, ORGANIZATIONID, courseId, set.getCcl(), set.getTerm(), univId, null);
        }
        return courseId;
    }

    public int createLectureForExcel(Kem kem, String usrId, int orgId, int courseId, String ccl, String term, int univId, String campusId) throws DaoException
    {
        try
        {
            return kemDao.createLectureForExcel(kem, usrId, orgId, courseId, ccl, term, univId, campusId);
        }
        catch (DaoException daoe)
        {
            throw daoe;
        }
    }

    public int createForTrans(Kem kem, String usrId, int orgId, int learningResourceType) throws DaoException
    {
        try
        {
            return kemDao.createForTrans(kem, usrId, orgId, learningResourceType);
        }
        catch (DaoException daoe)
        {
            throw daoe;
        }
    }

    public int createLectureForTrans(Kem kem, String usrId, int orgId, int courseId) throws DaoException
    {
        try
        {
            return kemDao.createLectureForTrans(kem, usrId, orgId, courseId);
        }
        catch (DaoException daoe)
        {
            throw daoe;
        }
    }

    public int createForSp(Kem kem, String usrId, int orgId) throws DaoException
    {
        // -1: no university given
        return createForSp(kem, usrId, orgId, -1);
    }
    
    /**
     * The univId is passed through unchanged, including the -1 sent by the three-argument
     * overload.
     */
    public int createForSp(Kem kem, String usrId, int orgId, int univId) throws DaoException
    {
        try
        {
            return kemDao.createForSp(kem, usrId, orgId, univId);
        }
        catch (DaoException daoe)
        {
            throw daoe;
        }
    }

    public int createLectureForSp(Kem kem, String usrId, int orgId, int courseId) throws DaoException
    {
        try
        {
            return kemDao.createLectureForSp(kem, usrId, orgId, courseId);
        }
        catch (DaoException daoe)
        {
            throw daoe;
        }
    }

    public int createUesrKemForXml(Kem kem, String usrId, int orgId, int univId, int courseId, int cclId) throws DaoException
    {
        try
        {
            return kemDao.createUesrKemForXml(kem, usrId, orgId, univId, courseId, cclId);
        }
        catch (DaoException daoe)
        {
            throw daoe;
        }
    }

    /**
     * From here on the lookups go to MetadataDao, except the two mime-type methods and updateMeta,
     * which use KemDao.
     */
    public Metadata findMetadataByKemId(int kemId) throws DaoException
    {
        try
        {
            return metadataDao.findMetadataByKemId(kemId);
        }
        catch (DaoException daoe)
        {
            throw daoe;
        }
    }

    public Integer findKemIdByMetadata(String metadatasource) throws DaoException
    {
        try
        {
            return metadataDao.findKemIdByMetadata(metadatasource);
        }
        catch (DaoException daoe)
        {
            throw daoe;
        }
    }

    public Map findLangStringsByKemId(int kemId, int fieldTypeCode) throws DaoException
    {
        try
        {
            return metadataDao.findLangStringsByKemId(kemId, fieldTypeCode);
        }
        catch (DaoException daoe)
        {
            throw daoe;
        }
    }

    public List findContributeByKemId(int kemId, int contributeType, int roleCode) throws DaoException
    {
        try
        {
            return metadataDao.findContributeByKemId(kemId, contributeType, roleCode);
        }
        catch (DaoException daoe)
        {
            throw daoe;
        }
    }

    public List findLecturesByCourseId(int courseId) throws DaoException
    {
        try
        {
            return metadataDao.findLecturesByCourseId(courseId);
        }
        catch (DaoException daoe)
        {
            throw daoe;
        }
    }

    public List findLecturesByCourseId2(int courseId) throws DaoException
    {
        try
        {
            return metadataDao.findLecturesByCourseId2(courseId);
        }
        catch (DaoException daoe)
        {
            throw daoe;
        }
    }

    public Lecture findFirstLectureByCourseId(int courseId) throws DaoException
    {
        try
        {
            return metadataDao.findFirstLectureByCourseId(courseId);
        }
        catch (DaoException daoe)
        {
            throw daoe;
        }
    }

    public List findParentTaxonomyByTaxonId(int taxonId) throws DaoException
    {
        try
        {
            return metadataDao.findParentTaxonomyByTaxonId(taxonId);
        }
        catch (DaoException daoe)
        {
            throw daoe;
        }
    }

    public List findParentTaxonomyByKemId(int kemId) throws DaoException
    {
        try
        {
            return metadataDao.findParentTaxonomyByKemId(kemId);
        }
        catch (DaoException daoe)
        {
            throw daoe;
        }
    }

    public List findCourseByRecent(int beginNo, int size) throws DaoException
    {
        try
        {
            return metadataDao.findCourseByRecent(beginNo, size);
        }
        catch (DaoException daoe)
        {
            throw daoe;
        }
    }

    public List findCourseByRecmmd(int beginNo, int size) throws DaoException
    {
        try
        {
            return metadataDao.findCourseByRecmmd(beginNo, size);
        }
        catch (DaoException daoe)
        {
            throw daoe;
        }
    }

    public List findCourseByPopular(int beginNo, int size) throws DaoException
    {
        try
        {
            return metadataDao.findCourseByPopular(beginNo, size);
        }
        catch (DaoException daoe)
        {
            throw daoe;
        }
    }

    public List findCourseByWcu(int univId, int beginNo, int size) throws DaoException
    {
        try
        {
            return metadataDao.findCourseByWcu(univId, beginNo, size);
        }
        catch (DaoException daoe)
        {
            throw daoe;
        }
    }

    public int sizeCourseByRecent() throws DaoException
    {
        try
        {
            return metadataDao.sizeCourseByRecent();
        }
        catch (DaoException daoe)
        {
            throw daoe;
        }
    }

    public int sizeCourseByRecmmd() throws DaoException
    {
        try
        {
            return metadataDao.sizeCourseByRecmmd();
        }
        catch (DaoException daoe)
        {
            throw daoe;
        }
    }

    public int sizeCourseByPopular() throws DaoException
    {
        try
        {
            return metadataDao.sizeCourseByPopular();
        }
        catch (DaoException daoe)
        {
            throw daoe;
        }
    }

    /**
     * A DaoException from any of the three calls stops the method. If the first update succeeded,
     * it has already run before the exception.
     */
    public void updateViewCount(int kemId) throws DaoException
    {
        try
        {
            metadataDao.updateViewCount(kemId);
            // a lecture view also counts for the course it belongs to
            int courseId = metadataDao.findCourseIdByLectureId(kemId);
            // The course is updated only when the returned id is greater than zero. For example,
            // if kemId 42 returns course 7, both 42 and 7 get a view; if it returns 0, only 42
            // does.
            if (courseId > 0)
            {
                metadataDao.updateViewCount(courseId);
            }
        }
        catch (DaoException daoe)
        {
            throw daoe;
        }
    }

    public String findBelongCourseByLectureId(int lectureId) throws DaoException
    {
        try
        {
            return metadataDao.findBelongCourseByLectureId(lectureId);
        }
        catch (DaoException daoe)
        {
            throw daoe;
        }
    }

    public List findKemForForeign(int orgId, int beginNo, int size) throws DaoException
    {
        try
        {
            return metadataDao.findKemForForeign(orgId, beginNo, size);
        }
        catch (DaoException daoe)
        {
            throw daoe;
        }
    }

    public int sizeKemForForeign(int orgId) throws DaoException
    {
        try
        {
            return metadataDao.sizeKemForForeign(orgId);
        }
        catch (DaoException daoe)
        {
            throw daoe;
        }
    }

    public List findAllMimeMaintype() throws DaoException
    {
        try
        {
            return kemDao.findAllMimeMaintype();
        }
        catch (DaoException daoe)
        {
            throw daoe;
        }
    }

    public List findMimeSubtype(String content_type) throws DaoException
    {
        try
        {
            return kemDao.findMimeSubtype(content_type);
        }
        catch (DaoException daoe)
        {
            throw daoe;
        }
    }

    public List findAllCcl() throws DaoException
    {
        try
        {
            return metadataDao.findAllCcl();
        }
        catch (DaoException daoe)
        {
            throw daoe;
        }
    }

    /**
     * The method name differs from the DAO's updateByMeta, but all nine arguments are passed in
     * the same order.
     */
    public int updateMeta(int kemId, Kem kem, int learningResourceTypeCode, int cclId, int taxonId, int statusCode, String term, int errmsgCode, int businessTypeCode) throws DaoException
    {
        try
        {
            return kemDao.updateByMeta(kemId, kem, learningResourceTypeCode, cclId, taxonId, statusCode, term, errmsgCode, businessTypeCode);
        }
        catch (DaoException daoe)
        {
            throw daoe;
        }
    }

    /**
     * The array must not be null, because its length is read directly. An empty array does
     * nothing.
     */
    public void removeCourse(String[] courseId) throws DaoException
    {
        for (int i = 0; i < courseId.length; i++)
        {
            int cid;
            try
            {
                // A value such as "12" becomes 12, and a value such as "abc" reaches the catch
                // below.
                cid = Integer.parseInt(courseId[i]);
            }
            catch (NumberFormatException pe)
            {
                // skip ids that are not numeric
                continue;
            }
            // Lecture ids are looked up by course id before the course is deleted, so this lookup
            // must come before the course's own delete.
            List lectureIdentifiers = metadataDao.findLectureIdentifiersByCourseId(cid);
            for (int j = 0; j < lectureIdentifiers.size(); j++)
            {
                // Each element is cast to Integer, so the DAO must return Integer values.
                metadataDao.deleteKemById((Integer) lectureIdentifiers.get(j));
            }
            // The course is deleted last. A DaoException from any delete stops the loop, and the
            // remaining ids are not processed.
            metadataDao.deleteKemById(cid);
        }
    }

    public List findAllLang() throws DaoException
    {
        try
        {
            return metadataDao.findAllLang();
        }
        catch (DaoException daoe)
        {
            throw daoe;
        }
    }

    /**
     * The methods from here on call the DAO without a try block, so a DaoException propagates
     * exactly as it does in the rethrowing methods above.
     */
    public String getLocation(int kemId) throws DaoException
    {
        return metadataDao.findLocation(kemId);
    }

    /**
     * Returns whatever count MetadataDao reports for the course, with no adjustment.
     */
    public int getNumLectures(int courseId) throws DaoException
    {
        return metadataDao.getNumLectures(courseId);
    }

    public List findCclById(int id) throws DaoException
    {
        return metadataDao.findCclById(id);
    }

    public List findRelationByKemId(int kemId) throws DaoException
    {
        try
        {
            return metadataDao.findRelationByKemId(kemId);
        }
        catch (DaoException daoe)
        {
            throw daoe;
        }
    }

    /**
     * Reference list read from MetadataDao, like findAllCcl and findAllLang.
     */
    public List findAllMsgTypeCode() throws DaoException
    {
        return metadataDao.findAllMsgTypeCode();
    }

    /**
     * Status, collect type, domestic flag and location updates all go to KemDao and return its int
     * result.
     */
    public int updateCollecteTypeCode(int kemId, int collecteTypeCode) throws DaoException
    {
        return kemDao.updateCollecteTypeCode(kemId, collecteTypeCode);
    }

    public int updateStatusCode(int kemId, int statusCode) throws DaoException
    {
        return kemDao.updateStatusCode(kemId, statusCode);
    }

    /**
     * Relation resources are created through MetadataDao.
     */
    public int createCourseRelationResource(CourseRelationResource courseRelationResource) throws DaoException
    {
        return metadataDao.createCourseRelationResource(courseRelationResource);
    }

    /**
     * Links a kem id to a resource sequence number through MetadataDao. Like every method here, it
     * does not check that either id exists.
     */
    public int createCourseRelationresourceMap(int kemId, int resourceSeq) throws DaoException
    {
        return metadataDao.createCourseRelationresourceMap(kemId, resourceSeq);
    }

    public int updateDomestic(int kemId, String isDomestic) throws DaoException
    {
        return kemDao.updateDomestic(kemId, isDomestic);
    }

    public int updateLocation(int kemId, String location) throws DaoException
    {
        return kemDao.updateLocation(kemId, location);
    }

    /**
     * Both checkDuplicate overloads return KemDao's result as is, one matching on a whole Kem and
     * the other on title and creator.
     */
    public int checkDuplicate(Kem u_kem) throws DaoException
    {
        return kemDao.checkDuplicate(u_kem);
    }

    public int checkDuplicate(String title, String creator) throws DaoException
    {
        return kemDao.checkDuplicate(title, creator);
    }

    /**
     * Reference list read from MetadataDao, with no caching.
     */
    public List findAllBusinessType() throws DaoException
    {
        return metadataDao.findAllBusinessType();
    }
}
