package net.norvizo.management.service;

import java.util.List;

import net.norvizo.core.metadata.dao.DaoException;
import net.norvizo.management.University;
import net.norvizo.management.dao.UniversityDao;

/**
 * Each method hands its arguments straight to UniversityDao and returns its result. Nothing is
 * checked, cached or wrapped here, so DAO exceptions reach the caller unchanged.
 */
public class UniversityServiceImpl implements UniversityService {

    /**
     * Must be set through setUniversityDao before any call, since every method dereferences it.
     */
    private UniversityDao universityDao;

    /**
     * @param universityDao 대학 Dao
     */
    public void setUniversityDao(UniversityDao universityDao) {
        this.universityDao = universityDao;
    }

    /**
     * 이름 : findByBelongCityCode()<br>
     * 설명 : 대학 정보를 조회한다.
     *
     * @param belongCityCode 대학 도시 코드
     * @return 대학 정보 리스트
     * @throws DaoException Dao Exception
     */
    public List findByBelongCityCode(String belongCityCode) throws DaoException {
        return universityDao.findByBelongCityCode(belongCityCode);
    }

    /**
     * 이름 : findByBelongAreaCode()<br>
     * 설명 : 대학 정보를 조회한다.
     *
     * @param belongAreaCode 대학 지역 코드
     * @return 대학 정보 리스트
     * @throws DaoException Dao Exception
     */
    public List findByBelongAreaCode(String belongAreaCode) throws DaoException {
        return universityDao.findByBelongAreaCode(belongAreaCode);
    }

    /**
     * 이름 : findByBelongUnivCode()<br>
     * 설명 : 대학 정보를 조회한다.
     *
     * @param univCode 대학 코드
     * @return 대학 정보 리스트
     * @throws DaoException Dao Exception
     */
    public List findByBelongUnivCode(String univCode) throws DaoException {
        // The interface calls this parameter belongUnivCode; the value is passed on unchanged.
        return universityDao.findByBelongUnivCode(univCode);
    }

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
    public List findByKeyword(String sAreacd, String sCitycd, String sKeyword, int pgno, int pgnum, int total) {
        // Page number, page size and total are not range-checked here.
        return universityDao.findByKeyword(sAreacd, sCitycd, sKeyword, pgno, pgnum, total);
    }

    /**
     * 설명: 대학 정보를 검색한다.
     *
     * @param sAreacd  검색구분-지역
     * @param sCitycd  검색구분-도시
     * @param sKeyword 검색키워드
     * @return 검색된 대학 정보목록 합계
     */
    public int findTotalCount(String sAreacd, String sCitycd, String sKeyword) {
        return universityDao.findTotalCount(sAreacd, sCitycd, sKeyword);
    }

    /**
     * 이름 : createUniversity()<br>
     * 설명 : 대학 정보를 저장한다.
     *
     * @param unv 대학 정보
     * @return 관련된 정보 갯수
     */
    public int createUniversity(University unv) {
        return universityDao.createUniversity(unv);
    }

    /**
     * 이름 : modifyUniversityById()<br>
     * 설명 : 대학 정보를 업데이트한다.
     *
     * @param unv 대학 정보
     * @return 관련된 정보 갯수
     */
    public int modifyUniversityById(University unv) {
        return universityDao.modifyUniversityById(unv);
    }

    /**
     * 설명: 대학 정보를 조회한다.
     *
     * @param vo 학교 VO
     * @return 검색된 대학 정보
     */
    public University findById(University vo) {
        return universityDao.findById(vo);
    }

    /**
     * 설명 : id로 대학 정보를 삭제한다.
     *
     * @param delKey 삭제하는 Key의값.
     * @return 관련된 정보 갯수
     */
    public int deleteUniversityById(String[] delKey) {
        // The key array is passed on as given. findUniversityCount with the same keys gives the
        // related record count beforehand.
        return universityDao.deleteUniversityById(delKey);
    }

    /**
     * 설명 : id로 대학정보를 삭제하는 관련 정보의 갯수를 가져온다.
     *
     * @param delKey 체크하는 Key의 값.
     * @return 관련된 정보 갯수
     */
    public int findUniversityCount(String[] delKey) {
        return universityDao.findUniversityCount(delKey);
    }
}
