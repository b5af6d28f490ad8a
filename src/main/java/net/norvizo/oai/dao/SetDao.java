package net.norvizo.oai.dao;

import java.util.List;

import net.norvizo.oai.Set;

/**
 * Data access for Set records. create links the new set to a dp_id, while modify and delete take
 * only the set or its id.
 */
public interface SetDao {
	
	/**
	 * SetID countById
	 */
	public Integer countById(Integer id);
	
	/**
	 * SetSpec countBySetSpec
	 */
	public Integer countBySetSpec(String spec);
	
	/**
	 * findById
	 */
	public Set findById(Integer id);
	
	/**
	 * Set findSetsByDpId
	 */
	public List findSetsByDpId(Integer dpId);
	
	/**
	 * PageCount findSetsByPageCount
	 */
	public List findSetsByPageCount(Integer dpId,Integer limitStart,Integer limitSize);
	
	/**
	 * Set findSetsAll
	 */
	public List findSetsAll(Integer limitStart,Integer limitSize);

	/**
	 * Set Insert
	 */
	public int create(Integer dp_id, Set set	);
	
	/**
	 * Set Modify
	 */
	public int modify(Set set);
	
	/**
	 * Set Delete
	 */
	public int delete(Integer id);
}
