package net.norvizo.meta.dao;

import java.util.List;

/**
 * DB에서 데이터 조회를 수행하는 Dao 인터페이스.
 */
public interface MetaDao {

	/**
	 * 지정한 과목 아이디와 관련된 모든 주차들을 조회한다.
	 * @param kemID 과목 아이디
	 * @return Lecture(네임스페이스로 구분) 객체들의 List
	 */
	public List findLecturesByCourseId(int kemID) throws DaoException;
}
