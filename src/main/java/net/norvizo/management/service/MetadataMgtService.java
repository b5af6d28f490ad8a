/*
 * Declares the metadata management operations: filtered, paged keyword search with a matching
 * count, taxonomy and common code lookups, status changes and approval, agreeing to and deleting
 * requests by id arrays, lecture, contributor, technical, parent and relation lookups, XML
 * retrieval by ids, and reordering a lecture within a course.
 */
package net.norvizo.management.service;

import java.util.List;

import net.norvizo.management.MetadataMgt;
import net.norvizo.management.Technical;

public interface MetadataMgtService {
	/**
	 * The paged search takes page, page size and total together, while the count method below
	 * takes the same filters without paging.
	 */
	public List findByKeyword(String searchDomestic,String searchType, String searchState, String searchTaxon,String search, String order, String keyword,int page,int pagesize,int total,String id,String tosql,String tosql2,String exception);
	int findTotalCount(String searchDomestic, String searchType, String searchState, String searchTaxon,String search, String order, String keyword,String id,String tosql,String tosql2,String exception);
	public List findTaxonLevel1();
	boolean checkServiceState(String id, String state);
	public List findCommonCode(int type, boolean checked);
	public Integer deleteById(String id);
	List findForLectureList(String id);
	public void approveMetadata(String[] identifiers);
	public void disableMetadata(String[] identifiers);
	boolean updateForStatusCode(String id, String string);
	boolean agreeRequest(String[] ids, String flag);
	boolean deleteRequest(String[] ids);
	public List findForLecturId(String id);
	public List findByIds(String[] ids);
	public List findCuntributeById(String kemId, int parseInt,int num);
	public Technical findTecnicalByKemId(String string);
	public MetadataMgt findParentIdByKemId(String string);
	public List findMetadataXmlById(String[] ids);
	public List findForRelationList(String kem_id);
	public void moveLecture(int courseid, int lectureid, int before, int after);
}
