package net.norvizo.management.service;

import java.util.List;

import net.norvizo.management.dao.UserinfoKocwdpMapDao;

/**
 * Pure delegation to the DAO, whose method names differ: findByDpId, createById and deleteById.
 */
public class UserinfoKocwdpMapServiceImpl implements UserinfoKocwdpMapService {

    /**
     * Must be set through the setter before any call.
     */
    private UserinfoKocwdpMapDao userinfoKocwdpMapDao;

    /**
     * @param userinfoKocwdpMapDao userinfoKocwdpMapDao를 셋팅한다.
     */
    public void setUserinfoKocwdpMapDao(UserinfoKocwdpMapDao userinfoKocwdpMapDao) {
        this.userinfoKocwdpMapDao = userinfoKocwdpMapDao;
    }

    /**
     * 이름 : getUserinfoKocwdpMapByDpId()<br>
     * 설명 : 데이터 프로바이더에 따라 진행관리팀 사용자 정보를 가져온다.
     *
     * @param id 데이터 프로바이더 Identification
     * @return 진행관리팀 사용자 정보 리스트
     */
    public List getUserinfoKocwdpMapByDpId(int id) {
        // Returns whatever list the DAO gives for the provider id.
        return userinfoKocwdpMapDao.findByDpId(id);
    }

    /**
     * 이름 : createUserinfoKocwdpMapById()<br>
     * 설명 : 진행관리팀 사용자 정보를 저장한다.
     *
     * @param dpId    데이터 프로바이더 Identification
     * @param userId  사용자 Identification
     * @return 관련된 정보 갯수
     */
    public int createUserinfoKocwdpMapById(int dpId, String userId) {
        return userinfoKocwdpMapDao.createById(dpId, userId);
    }

    /**
     * 이름 : deleteUserinfoKocwdpMapById()<br>
     * 설명 : 데이터 프로바이더에 따라 진행관리팀 사용자 정보를 삭제한다.
     *
     * @param dpId 데이터 프로바이더 Identification
     * @return 관련된 정보 갯수
     */
    public int deleteUserinfoKocwdpMapById(int dpId) {
        return userinfoKocwdpMapDao.deleteById(dpId);
    }
}
