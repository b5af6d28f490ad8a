package net.norvizo.management.service;

import java.util.List;

import net.norvizo.core.metadata.dao.DaoException;
import net.norvizo.management.University;

/**
 * Lookup and maintenance of university records. findTotalCount takes the same three filters as
 * findByKeyword, so its result can be passed as total when paging with pgno and pgnum.
 * findUniversityCount takes the same key array as deleteUniversityById and reports the related
 * records for those keys.
 */
public interface UniversityService {
    /**
     * 이름 : findByBelongCityCode()<br>
     * 설명 : 대학 정보를 조회한다.
     *
     * @param belongCityCode 대학 도시 코드
     * @return 대학 정보 리스트
     * @throws DaoException Dao Exception
     */
    List findByBelongCityCode(String belongCityCode) throws DaoException;

    /**
     * 이름 : findByBelongAreaCode()<br>
     * 설명 : 대학 정보를 조회한다.
     *
     * @param belongAreaCode 대학 지역 코드
     * @return 대학 정보 리스트
     * @throws DaoException Dao Exception
     */
    List findByBelongAreaCode(String belongAreaCode) throws DaoException;

    /**
     * 이름 : findByBelongUnivCode()<br>
     * 설명 : 대학 정보를 조회한다.
     *
     * @param belongUnivCode 대학 코드
     * @return 대학 정보 리스트
     * @throws DaoException Dao Exception
     */
    List findByBelongUnivCode(String belongUnivCode) throws DaoException;

    /**
     * 설명: 대학 정보를 검색한다.
     *
     * @param sAreacd  검색구분-지역
     * @param sCitycd  검색구분-도시
     * @param sKeyword 검색키워드
     * @param pgno     출력 페이지 번호
     * @param pgnum    페이지당 출력 수
     * @param total    전체 게시물
     * @return 검색된 대학 정보목록
     */
    List findByKeyword(String sAreacd, String sCitycd, String sKeyword, int pgno, int pgnum, int total);

    /**
     * 설명: 대학 정보를 검색한다.
     *
     * @param sAreacd  검색구분-지역
     * @param sCitycd  검색구분-도시
     * @param sKeyword 검색키워드
     * @return 검색된 대학 정보목록 합계
     */
    int findTotalCount(String sAreacd, String sCitycd, String sKeyword);

    /**
     * 이름 : createUniversity()<br>
     * 설명 : 대학 정보를 저장한다.
     *
     * @param unv 대학 정보
     * @return 관련된 정보 갯수
     */
    int createUniversity(University unv);

    /**
     * 이름 : modifyUniversityById()<br>
     * 설명 : 대학 정보를 업데이트한다.
     *
     * @param unv 대학 정보
     * @return 관련된 정보 갯수
     */
    int modifyUniversityById(University unv);

    /**
     * 설명: id로 대학 정보를 조회한다.
     *
     * @param vo 학교 VO
     * @return 검색된 대학 정보
     */
    University findById(University vo);

    /**
     * 설명 : id로 대학 정보를 삭제한다.
     *
     * @param delKey 삭제하는 Key의값.
     * @return 관련된 정보 갯수
     */
    int deleteUniversityById(String[] delKey);

    /**
     * 설명 : id로 대학정보를 삭제하는 관련 정보의 갯수를 가져온다.
     *
     * @param delKey 체크하는 Key의 값.
     * @return 관련된 정보 갯수
     */
    int findUniversityCount(String[] delKey);
}
