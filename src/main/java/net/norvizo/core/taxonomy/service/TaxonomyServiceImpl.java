/*
 * Implements the taxonomy service by forwarding every call unchanged to a TaxonomyDao and
 * returning its result, with no checks, caching or transactions added here. The DAO arrives
 * through setTaxonomyDao after the no-argument constructor runs, so that setter must be called
 * before any other method.
 */
package net.norvizo.core.taxonomy.service;

import java.util.List;

import net.norvizo.core.metadata.dao.DaoException;
import net.norvizo.core.taxonomy.dao.TaxonomyDao;
import net.norvizo.core.taxonomy.vo.Taxonomy;

public class TaxonomyServiceImpl implements TaxonomyService
{
	/**
	 * Null until setTaxonomyDao runs; every method dereferences it, so a call made before
	 * injection throws NullPointerException.
	 */
	private TaxonomyDao taxonomyDao ;


	public void setTaxonomyDao(TaxonomyDao taxonomyDao) {
		this.taxonomyDao = taxonomyDao ;
	}

	public TaxonomyServiceImpl()
	{
	}

	public Taxonomy findById(String id) throws DaoException {
		return taxonomyDao.findById(id) ;
	}

	public Taxonomy findByName(String rootName, String koName, String enName) throws DaoException {
		return taxonomyDao.findByName(rootName, koName, enName) ;
	}

	public Taxonomy findByOriginCode(String originCode) throws DaoException {
		return taxonomyDao.findByOriginCode(originCode) ;
	}

	/**
	 * The caller's includeRoot flag is handed straight to the DAO's includeSelf parameter; what
	 * the flag selects is decided by the DAO.
	 */
	public List findParentsById(String id, boolean includeRoot) throws DaoException {
		return taxonomyDao.findParentsById(id, includeRoot) ;
	}
	
	public List findChildsById(String id) throws DaoException {
		return taxonomyDao.findChildsById(id) ;
	}

	public List findByLevel(String level) throws DaoException {
		return taxonomyDao.findByLevel(level) ;
	}

	public List findRootByParentId() {
		return taxonomyDao.findRootByParentId() ;
	}

	public int modifyByID(Taxonomy t) {
		return taxonomyDao.modifyByID(t);
	}

	public int modifyParentIdByID(Taxonomy t) {
		return taxonomyDao.modifyParentIdByID(t);
	}

	public int insertByParentId(Taxonomy t, String insertTaxonId) {
		return taxonomyDao.insertByParentId(t, insertTaxonId);
	}

	public int deleteByID(Taxonomy t) {
		return taxonomyDao.deleteByID(t);
	}

	/**
	 * Arguments pass through in the same order, so the first one lands in the DAO's level
	 * parameter and the second in its parentId.
	 */
	public List findChildsById(String level, String id) {
		return taxonomyDao.findChildsById(level, id);
	}

	public List findAllsById(String id) {
		return taxonomyDao.findAllsById(id);
	}

	/**
	 * Likewise positional: the value named level here fills the DAO's rootName parameter.
	 */
	public Taxonomy findMaxOriginCodeByParentId(String level, String id) {
		return taxonomyDao.findMaxOriginCodeByParentId(level, id);
	}

       public boolean isUsed(String id)
       {
              return taxonomyDao.isUsed(id);
       }
       
       public boolean isChilds(String id)
       {
           return taxonomyDao.isChilds(id);
       }
       
    public List findAllsByIdForAll(String id){
        return taxonomyDao.findAllsByIdForAll(id);
    }
    
    
    /**
     * <pre>
     * 개요 :  해당 부모의 자식 리스트를 반환
     *
     * @param parentId
     * @return
     */
    public List findAllsByParentid(int parentId){
        // The int parentId goes through as an int, unlike the String ids taken by the other
        // lookups.
        return taxonomyDao.findAllsByParentid(parentId);
    }


    /*
     * (non-Javadoc)
     *
     * @see net.norvizo.core.taxonomy.service.TaxonomyService#findRootByParentId(java.lang.String)
     */
    public List findRootByParentId(String dispYn)
    {
        return taxonomyDao.findRootByParentId(dispYn);
    }
    
    public List<Taxonomy> findAllsByKonameForAll(String koname){
    return taxonomyDao.findAllsByKonameForAll(koname);
    }
}
