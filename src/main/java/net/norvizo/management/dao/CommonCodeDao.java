/*
 * Declares the operations for common codes grouped under types: lookups of codes by type or by
 * code and type, paged type listing with a matching total count, creation and modification of both
 * codes and types, an enable operation taking a params array, and retrieval of the highest code
 * within a type and the highest type.
 */
package net.norvizo.management.dao;

import java.util.List;

import net.norvizo.core.metadata.dao.DaoException;
import net.norvizo.management.CommonCode;

public interface CommonCodeDao {

	List findByType(String typeCode) throws DaoException;
	
	List findByType(String params, int page, int startRow, int rowsPerPage);
	
	int findTotalCount(String params);
	
	List getCommonTypes();

	Integer enabledByTypeAndCode(String[] params, String param);
	
	int createCommonCode(CommonCode code);
	
	int createCommonType(CommonCode type);

	int modifyCommonCode(CommonCode code);
	
	int modifyCommonType(CommonCode type);
	
	CommonCode findByCodeAndType(CommonCode code);
	
	CommonCode findByType(CommonCode type);

	CommonCode findByTypeForFirstCode(String typeCode);
	
	List findByTypeForCodes(String typeCode);
	
	CommonCode getMaxCode(Integer typeCode);
	
	CommonCode getMaxType();
}
