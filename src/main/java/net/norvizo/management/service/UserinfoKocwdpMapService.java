package net.norvizo.management.service;

import java.util.List;

/**
 * Links between data provider ids and user ids. Every method is keyed by the numeric provider id,
 * and create adds one provider and user pair.
 */
public interface UserinfoKocwdpMapService {
    /**
     * 이름 : getUserinfoKocwdpMapByDpId()<br>
     * 설명 : 데이터 프로바이더에 따라 진행관리팀 사용자 정보를 가져온다.
     *
     * @param id 데이터 프로바이더 Identification
     * @return 진행관리팀 사용자 정보 리스트
     */
    List getUserinfoKocwdpMapByDpId(int id);

    /**
     * 이름 : deleteUserinfoKocwdpMapById()<br>
     * 설명 : 데이터 프로바이더에 따라 진행관리팀 사용자 정보를 삭제한다.
     *
     * @param dpId 데이터 프로바이더 Identification
     * @return 관련된 정보 갯수
     */
    int deleteUserinfoKocwdpMapById(int dpId);

    /**
     * 이름 : createUserinfoKocwdpMapById()<br>
     * 설명 : 진행관리팀 사용자 정보를 저장한다.
     *
     * @param dpId    데이터 프로바이더 Identification
     * @param userId  사용자 Identification
     * @return 관련된 정보 갯수
     */
    int createUserinfoKocwdpMapById(int dpId, String userId);
}
