/*
 * Declares university lookups by city, area or university code, plus a filtered, paged keyword
 * search with a matching count. It also covers create, modify, lookup from a University argument,
 * and bulk delete or count by an array of ids.
 */
package net.norvizo.management.dao;

import java.util.List;

import net.norvizo.core.metadata.dao.DaoException;
import net.norvizo.management.University;

public interface UniversityDao {

	public List findByBelongCityCode(String city_code) throws DaoException;

	public List findByBelongAreaCode(String area_code) throws DaoException;

	public List findByBelongUnivCode(String univ_code) throws DaoException;

	/**
	 * findByKeyword and findTotalCount take the same searchBy, keyword and univtype, so one page
	 * and its total can come from the same criteria.
	 */
	public List findByKeyword(String searchBy, String keyword, String univtype, int page, int pageSize,int filter);

	public int createUniversity(University university);

	public int modifyUniversityById(University university);

	public University findById(University university);

	public int deleteUniversityById(String[] ids);

	public int findTotalCount(String searchBy, String keyword, String univtype);
	
	/**
	 * Takes the same id array as deleteUniversityById.
	 */
	public int findUniversityCount(String[] ids);

}
