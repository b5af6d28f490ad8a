/*
 * Declares notice create, update and delete, a hit-count update by id, and paged listing filtered
 * by a parameter map with a matching count.
 */
package net.norvizo.management.service;

import java.util.List;
import java.util.Map;

import net.norvizo.management.Notice;

public interface NoticeService {
	public int create(Notice notice);
	public int update(Notice notice);
	public int delete(int id);
	public int updateHits(int id);
	public Notice findById(int id);
	public List findAll(int page,int size,Map param);
	public int countAll(Map param);
}
