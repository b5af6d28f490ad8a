/*
 * Declares common-code operations over types and their codes. These cover listing all codes of a
 * type or one page of them with a total count, and listing the types. They also cover enabling or
 * disabling checked entries, creating and modifying codes and types, and reading single entries or
 * the highest code or type.
 */
package net.norvizo.management.service;

import java.util.List;

import net.norvizo.core.metadata.dao.DaoException;
import net.norvizo.management.CommonCode;

public interface CommonCodeService {
	public List findByType(String type) throws DaoException;

	public List findByType(String type, int pgno, int pgnum, int total);
	
	public int findTotalCount(String type);
	
	public List getCommonTypes();
	
	public Integer enabledByTypeAndCode(String[] chk, String enable);
	
	public int createCommonCode(CommonCode commonCode);

	public int createCommonType(CommonCode commonCode);
	
	public int modifyCommonCode(CommonCode commonCode);
	
	public int modifyCommonType(CommonCode commonCode);
	
	public CommonCode findByCodeAndType(CommonCode commonCode);
	
	public CommonCode findByType(CommonCode commonCode);
	
	public CommonCode findByTypeForFirstCode(String type);
	
	public List findByTypeForCodes(String type);
	
	public CommonCode getMaxCode(Integer totalType);
	
	public CommonCode getMaxType();
}
