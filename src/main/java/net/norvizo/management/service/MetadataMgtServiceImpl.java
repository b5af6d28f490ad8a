/*
 * Implements metadata management mostly by passing each call straight to a setter-injected
 * management DAO. Approving loops over identifiers and sets each one's status code. Disabling
 * first looks up a course's lecture identifiers through the core metadata DAO, sets each lecture's
 * status and then the course's, and turns failures into unchecked Spring data access exceptions.
 * Moving a lecture runs two DAO steps in a fixed order.
 */
package net.norvizo.management.service;

import java.util.List;

import net.norvizo.core.metadata.dao.DaoException;
import net.norvizo.core.metadata.dao.MetadataDao;
import net.norvizo.management.MetadataMgt;
import net.norvizo.management.Technical;
import net.norvizo.management.dao.MetadataMgtDao;

import org.springframework.dao.DataAccessResourceFailureException;
import org.springframework.dao.IncorrectUpdateSemanticsDataAccessException;

public class MetadataMgtServiceImpl implements MetadataMgtService {
	private MetadataMgtDao metadataMgtDao;
	private MetadataDao metadataDao;
	
	public void setMetadataMgtDao(MetadataMgtDao metadataMgtDao) {
		this.metadataMgtDao = metadataMgtDao;
	}
	
	public void setMetadataDao(MetadataDao metadataDao) {
		this.metadataDao = metadataDao;
	}
	
	/**
	 * Arguments are forwarded by position, so the value a caller passes as the interface's id
	 * arrives here in the parameter named tosql and goes on in that same slot.
	 */
	public List findByKeyword(String searchDomestic,String searchType, String searchState, String searchTaxon, String search, String order, String keyword,
			int page, int pagesize, int total, String tosql,String id,String tosql2,String exception) {
		return metadataMgtDao.findByKeyword(searchDomestic,searchType,searchState,searchTaxon,search, order,keyword,page,pagesize,total,tosql,id,tosql2,exception);
	}
	
	public int findTotalCount(String searchDomestic,String searchType, String searchState, String searchTaxon, String search, String order, String keyword,String tosql,String id,String tosql2,String exception){
		return metadataMgtDao.findTotalCount(searchDomestic,searchType,searchState,searchTaxon,search,order,keyword,tosql,id,tosql2,exception);
	}

	public List findTaxonLevel1() {
		return metadataMgtDao.findTaxonLevel1();
	}
	
	public List findCommonCode(int type,boolean checked){
		return metadataMgtDao.findCommonCode(type,checked);
	}
	
	public boolean checkServiceState(String id,String newState){
		return metadataMgtDao.checkServiceState(id,newState);
	}
	
	public Integer deleteById(String id){
		return metadataMgtDao.deleteById(id);
	}
	
	public List findForLectureList(String id){
		return metadataMgtDao.findForLectureList(id);
	}
	
	public boolean updateForStatusCode(String id, String string){
		return metadataMgtDao.updateForStatusCode(id, string);
	}
	
	public boolean agreeRequest(String[] ids, String flag){
		return metadataMgtDao.agreeRequest(ids,flag);
	}
	
	public boolean deleteRequest(String[] ids){
		return metadataMgtDao.deleteRequest(ids);
	}
	
	public List findForLecturId(String id){
		return metadataMgtDao.findForLecturId(id);
	}
	
	public List findByIds(String[] ids){
		return metadataMgtDao.findByIds(ids);
	}
	
	public List findCuntributeById(String kemId, int parseInt,int num){
		return metadataMgtDao.findCuntributeById(kemId, parseInt,num);
	}
	
	public Technical findTecnicalByKemId(String string){
		return metadataMgtDao.findTecnicalByKemId(string);
	}

	public MetadataMgt findParentIdByKemId(String string){
		return metadataMgtDao.findParentIdByKemId(string);
	}
	
	public List findMetadataXmlById(String[] ids){
		return metadataMgtDao.findMetadataXmlById(ids);
	}
	
	public List findForRelationList(String kem_id){
		return metadataMgtDao.findForRelationList(kem_id);
	}

	/**
	 * Sets status code "6" on each identifier in array order and ignores each boolean result. A
	 * null array throws NullPointerException, and an empty one does nothing.
	 */
	public void approveMetadata(String[] identifiers){
		for (int i = 0; i < identifiers.length; i++) {	
			metadataMgtDao.updateForStatusCode(identifiers[i],"6");
		}
	}
	
	public void disableMetadata(String[] identifiers){
		for (int i = 0; i < identifiers.length; i++) {
			try {
				// Each identifier must parse as an int course id, and the lookup must return the
				// course's lecture identifiers as Integer values for the cast below.
				List lectureIdentifiers = metadataDao.findLectureIdentifiersByCourseId(Integer.parseInt(identifiers[i]));
				for (int j = 0; j < lectureIdentifiers.size(); j++) {
					metadataMgtDao.updateForStatusCode(((Integer)lectureIdentifiers.get(j)).toString(),"9");
				}
				// The course is updated only after all its lectures. For "12" with lectures 30 and
				// 31, the order is 30, 31, then 12.
				metadataMgtDao.updateForStatusCode(identifiers[i],"9");
			} catch (NumberFormatException e) {
				// A non-numeric identifier ends the loop with an unchecked Spring exception, so
				// identifiers after it are not processed.
				throw new IncorrectUpdateSemanticsDataAccessException(e.getMessage(), e);
			} catch (DaoException e) {
				// A DaoException is rethrown as an unchecked Spring exception with the same
				// message and cause.
				throw new DataAccessResourceFailureException(e.getMessage(), e);
			}
		}		
	}
	
	/**
	 * Step one runs before step two with identical arguments, and the DAO takes the lecture id
	 * before the course id.
	 */
	public void moveLecture(int courseid, int lectureid, int beforeNum, int afterNum) {
		metadataMgtDao.moveLectureStep1(lectureid, courseid, beforeNum, afterNum);
		metadataMgtDao.moveLectureStep2(lectureid, courseid, beforeNum, afterNum);
	}	
}
