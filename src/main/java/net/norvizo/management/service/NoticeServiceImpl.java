/*
 * Implements notices by delegating each call one-to-one to the setter-injected notice DAO and
 * returning its results unchanged. The DAO must be set before any call.
 */
package net.norvizo.management.service;

import java.util.List;
import java.util.Map;

import net.norvizo.management.Notice;
import net.norvizo.management.dao.NoticeDao;

public class NoticeServiceImpl implements NoticeService{
	private NoticeDao noticeDao;
	
	public void setNoticeDao(NoticeDao noticeDao) {
		this.noticeDao = noticeDao;
	}
	
	public int create(Notice notice) {
		return noticeDao.create(notice);
	}

	public int delete(int id) {
		return noticeDao.delete(id);
	}

	public List findAll(int page,int size,Map param) {
		return noticeDao.findAll(page,size,param);
	}

	public Notice findById(int id) {
		return noticeDao.findById(id);
	}

	public int update(Notice notice) {
		return noticeDao.update(notice);
	}
	
	public int countAll(Map param) {
		return noticeDao.countAll(param);
	}

	/**
	 * Reading a notice through findById does not change its hit count here, because updateHits is
	 * a separate call.
	 */
	public int updateHits(int id) {
		return noticeDao.updateHits(id);
	}	
}
