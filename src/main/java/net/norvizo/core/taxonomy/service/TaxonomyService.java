/*
 * Exposes the same taxonomy lookups, tree walks and writes as the DAO interface, with matching
 * names and return types, as the contract used at the service layer. The checked DaoException is
 * again declared only on the first six lookups, so callers of isUsed, isChilds, the writes and the
 * remaining lists have no checked exception to handle.
 */
package net.norvizo.core.taxonomy.service;

import java.util.List;

import net.norvizo.core.metadata.dao.DaoException;
import net.norvizo.core.taxonomy.vo.Taxonomy;

public interface TaxonomyService {

	public Taxonomy findById(String id) throws DaoException;
	public Taxonomy findByName(String rootName, String koName, String enName) throws DaoException;
	public Taxonomy findByOriginCode(String originCode) throws DaoException;
	public List findParentsById(String id, boolean includeRoot) throws DaoException;
	public List findChildsById(String id) throws DaoException;
	public List findByLevel(String level) throws DaoException;
	public List findRootByParentId();
	public int modifyByID(Taxonomy param);
	public int modifyParentIdByID(Taxonomy param);
	public int insertByParentId(Taxonomy param, String parentTaxonomyId);
	public int deleteByID(Taxonomy param);
	public List findChildsById(String id, String language);
	public List findAllsById(String id);
	public Taxonomy findMaxOriginCodeByParentId(String root, String id);
	public boolean isUsed(String id);
	public boolean isChilds(String id);
	public List findAllsByIdForAll(String id);
	public List findAllsByParentid(int parentId);
	public List findRootByParentId(String dispYn);
	public List<Taxonomy> findAllsByKonameForAll(String koname);
}
