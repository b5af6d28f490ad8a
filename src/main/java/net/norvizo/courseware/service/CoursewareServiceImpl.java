package net.norvizo.courseware.service;

import java.util.List;
import java.util.Map;

import net.norvizo.courseware.dao.CoursewareDao;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Admin 화면에서 사용하는 기능을 제공하는 Service 클래스
 * 
 */
public class CoursewareServiceImpl implements CoursewareService{
	
	/**
	 * Field injection: the DAO is set only when Spring creates this bean, so an instance built
	 * with new has a null DAO and both methods throw NullPointerException.
	 */
	@Autowired
	private CoursewareDao coursewareDao;

	// 전체 강의자료 목록 select
	@Override
	public List<Map<String, Object>> getCoursewareList(Map<String, Object> paramMap) {
		return coursewareDao.getCoursewareList(paramMap);
	}

	 // 강의자료 가져오기
	@Override
	public Map<String, Object> getCoursewareListById(int kemId) {
		return coursewareDao.getCoursewareListById(kemId);
	}
}
