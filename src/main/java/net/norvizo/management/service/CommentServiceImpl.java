/*
 * Implements the comment service as a thin layer that forwards every call unchanged to CommentDao.
 * It adds no checks, logging or exception handling of its own.
 */
package net.norvizo.management.service;

import java.util.List;

import net.norvizo.core.metadata.dao.DaoException;
import net.norvizo.management.Comment;
import net.norvizo.management.dao.CommentDao;

public class CommentServiceImpl implements CommentService {

	private CommentDao commentDao;

    /**
     * @param commentDao the commentDao to set
     */
    public void setCommentDao(CommentDao commentDao) {
        this.commentDao = commentDao;
    }
    
	public int create(Comment c) throws DaoException {
		return commentDao.create(c);
	}
	public List findByKemId(String kemId) {
		return commentDao.findByKemId(kemId);
	}
	public int deleteById(String aId) throws DaoException {
		return commentDao.deleteById(aId);
	}
	public int findPasswordById(String aId, String passwd) {
		return commentDao.findPasswordById(aId, passwd);
	}
	public int findTotalCount(String date_str, String date_end) {
		return commentDao.findTotalCount(date_str, date_end);
	}
	public List findCommentList(String date_str, String date_end, int page, int hit) {
		return commentDao.findCommentList(date_str, date_end, page, hit);
	}
	/**
	 * The id array goes to the DAO as given, so the DAO decides how null or empty input is
	 * handled.
	 */
	public int deleteComment(String[] a_id) {
		return commentDao.deleteComment(a_id);
	}
}
