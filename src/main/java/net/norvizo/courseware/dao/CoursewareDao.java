/*
 * Reads courseware rows as column-keyed maps: a parameterised list, or one row by id.
 */
package net.norvizo.courseware.dao;

import java.util.List;
import java.util.Map;

public interface CoursewareDao {
	public List<Map<String, Object>> getCoursewareList(Map<String, Object> paramMap);
	public Map<String, Object> getCoursewareListById(int kemId);
}
