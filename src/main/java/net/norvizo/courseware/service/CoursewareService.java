package net.norvizo.courseware.service;

import java.util.List;
import java.util.Map;

/**
 * Admin 화면에서 사용하는 기능을 제공하는 Service 인터페이스
 * 
 */
public interface CoursewareService {

	// 전체 강의 목록 select
	public List<Map<String, Object>> getCoursewareList(Map<String, Object> params);
	
	 // 강의자료 가져오기
	 public Map<String, Object> getCoursewareListById(int kemId);
}
