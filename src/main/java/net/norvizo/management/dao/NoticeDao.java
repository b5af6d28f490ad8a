package net.norvizo.management.dao;

import java.util.List;
import java.util.Map;

import net.norvizo.management.Notice;

/**
 * <p>Interface for Notice DAO.</p>
 * @associates <{net.norvizo.management.Notice}>
 *
 */
public interface NoticeDao {

	/**
	 * 공지사항을 생성한다.
	 * @param notice 생성할 Notice
	 * @return
	 */
	int create(Notice notice);
	
	/**
	 * 공지사항을 수정한다.
	 * @param notice 수정할 Notice
	 * @return
	 */
	int update(Notice notice);
	
	/**
	 * 공지사항을 삭제한다.
	 * @param id 삭제할 Notice의 Primary Key
	 * @return
	 */
	int delete(int id);
	
	/**
	 * Id로 공지사항을 조회한다.
	 * @param id 조회할 Notice의 Primary Key
	 * @return
	 */
	Notice findById(int id);
	
	/**
	 * 검색조건에 따른 공지사항 목록을 조회한다.
	 * @param page 조회할 페이지 번호
	 * @param size 한 페이지에 뿌려질 목록의 크기
	 * @param searchParam 검색 조건들
	 * @return
	 */
	List findAll(int page, int size, Map searchParam);
	
	/**
	 * 공지사항 전체 개수를 조회한다.
	 * @param searchParam 검색 조건들
	 * @return
	 */
	int countAll(Map searchParam);
    
	/**
	 * 공지사항 조회 건수를 증가시킨다.
	 * @param id 증가시킬 Notice의 Primary Key
	 * @return
	 */
    int updateHits(int id);
}
