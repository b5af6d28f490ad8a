package net.norvizo.management.service;

import java.util.List;
import java.util.Map;

import net.norvizo.management.dao.DeadlinkDao;
import net.norvizo.management.schedule.DeadlinkCheckHistory;
import net.norvizo.management.schedule.DeadlinkCheckerConfig;

/**
 * Delegates to DeadlinkDao. The only method with its own logic is updateKemUrlValid, which loops
 * over ids.
 */
public class DeadlinkServiceImpl implements DeadlinkService {
	private DeadlinkDao deadlinkDao;
	
	/**
	 * LinkChecker 설정 정보 수정
	 */
	public int updateConfig(DeadlinkCheckerConfig config) {
		return deadlinkDao.updateConfig(config);
	}
	
	/**
	 * LinkChecker 설정 정보 가져오기
	 */
	public DeadlinkCheckerConfig findConfig() {
		return deadlinkDao.findConfig();
	}
	
	/**
	 * LinkChecker 검사대상 Organization 리스트
	 */
	public List findCheckOrg() {
		return deadlinkDao.findCheckOrg();
	}
	
	/**
	 * LinkChecker 검사 히스토리 생성
	 */
	public int createHistory(DeadlinkCheckHistory history) {
		return deadlinkDao.createHistory(history);
	}
	
	/**
	 * LinkChecker 검사 히스토리 가져오기
	 */
	public List findHistory(int page,int size,Map param) {
		return deadlinkDao.findHistory(page,size,param);
	}
	
	/**
	 * 링크체커 검사 결과 업데이트 하기
	 */
	public int updateHistory(int kemId,String is_valid) {
		return deadlinkDao.updateHistory(kemId,is_valid);
	}
	
	/**
	 * 링크체커 상태값에 따른 Kem is_valid_url 업데이트 하기
	 */
	public int updateKemUrlValid(String[] kemIds,String is_valid_url) {
		// Holds the sum of the per-id DAO counts. For example, ids {"12","34"} with each call
		// returning 1 give 2.
		int result = 0;
		// A null array returns 0 without calling the DAO.
		if(null != kemIds){
			for(int i=0;i<kemIds.length;i++){
				// A non-numeric id makes Integer.parseInt throw NumberFormatException. Updates
				// already made for earlier ids are not undone in this method.
				result += deadlinkDao.updateKemUrlValid(Integer.parseInt(kemIds[i]),is_valid_url);
			}
		}
		return result;
	}

	/* dao */
	public void setDeadlinkDao(DeadlinkDao deadlinkDao) {
		this.deadlinkDao = deadlinkDao;
	}

	/**
	 * 검색 조건에 맞는 전체 수 얻기
	 */
	public int countAll(Map param) {
		return deadlinkDao.countAll(param);
	}

	/**
	 * 링크체커 상태값에 따른 Kem 건수
	 */
	public int countDeadlinkByIsValid(String is_valid, String cp) {
		return deadlinkDao.countDeadlinkByIsValid(is_valid,cp);
	}

	/**
	 * 링크체커 상태값에 따른 Kem 리스트
	 */
	public List findKemByIsValidUrl(String is_valid, int page,int size,String cp) {
		return deadlinkDao.findKemByIsValidUrl(is_valid, page,size,cp);
	}
}
