package net.norvizo.oai.dao;

import java.util.List;

import net.norvizo.oai.ServiceOrg;

/**
 * The lists hold different element types per method: IP range strings, column maps, or ServiceOrg
 * objects.
 */
public interface ServiceOrgDao {
	
	/**
	 * ServiceOrg findById
	 */
	public ServiceOrg findById(Integer id);	
	
	/**
	 * ServiceOrg findALLByDpidAndUseYN
	 */
	public List findALLByDpidAndUseYN(Integer dpId,String useYn);
	
	/**
	 * ServiceOrgIp findServiceOrgIpById
	 */
	public List findServiceOrgIpById(Integer id);
		
	/**
	 * ServiceOrgID findServiceOrgById
	 */
	public List findServiceOrgById(Integer dpId);
	
	/**
	 * ServiceOrg createByDpId
	 */
	public int createByDpId(Integer dpId,ServiceOrg ser);
	
	/**
	 * ServiceOrg modifyByDpId
	 */
	public int modifyByDpId(ServiceOrg ser);
	
	/**
	 * ServiceOrg 아이디 SEQ 반환
	 */
	public int nextServiceOrgIdSeq();
	
	/**
	 * ServiceOrg 삭제 (매핑, IP 포함)
	 */
	public int deleteById(int id);
}
