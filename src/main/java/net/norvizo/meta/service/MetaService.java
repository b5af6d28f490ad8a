package net.norvizo.meta.service;

import java.util.List;

import net.norvizo.meta.dao.DaoException;

/**
 * 메타정보 조회 서비스의 인터페이스.
 */
public interface MetaService {

	/**
	 * 지정한 과목 아이디와 관련된 주차들을 조회.
	 * @param kemID 과목 아이디
	 * @return Lecture 객체들의 List
	 */
	public List findLecturesByCourseId(int kemID) throws DaoException;
}
