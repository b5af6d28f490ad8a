/*
 * Declares the storage operations for taxonomy nodes: lookups by id, names, origin code and level,
 * walks to parents, children and roots, and writes that modify, re-parent, insert and delete a
 * node. Only the first six lookups declare the checked DaoException. Every list result except
 * findAllsByKonameForAll is a raw List, whose element type the interface leaves open.
 */
package net.norvizo.core.taxonomy.dao;

import java.util.List;

import net.norvizo.core.metadata.dao.DaoException;
import net.norvizo.core.taxonomy.vo.Taxonomy;

public interface TaxonomyDao {
	
	public Taxonomy findById(String id) throws DaoException;
	public Taxonomy findByName(String rootName, String koName, String enName) throws DaoException;
	public Taxonomy findByOriginCode(String originCode) throws DaoException;
	public List findParentsById(String id, boolean includeSelf) throws DaoException;
	public List findChildsById(String id) throws DaoException;
	public List findByLevel(String level) throws DaoException;
	public List findRootByParentId();
	
	public List findRootByParentId(String dispYn);
	public int modifyByID(Taxonomy t);
	public int modifyParentIdByID(Taxonomy t);
	public int insertByParentId(Taxonomy t, String insertTaxonId);
	public int deleteByID(Taxonomy t);

	public List findChildsById(String level, String parentId);
	public List findAllsById(String parentId);
	public Taxonomy findMaxOriginCodeByParentId(String rootName, String parentId);

	public boolean isUsed(String id);
	
	public boolean isChilds(String id);
	
	public List findAllsByIdForAll(String id);

	// 상위 자식의 모든 리스트를 반환 
	public List findAllsByParentid(int parentId);
	public List<Taxonomy> findAllsByKonameForAll(String koname);
}
