/*
 * Declares comment operations keyed by item and comment id: creating, looking up, matching a
 * password, counting and paging within a date range, and deleting one comment or many.
 */
package net.norvizo.management.service;

import java.util.List;

import net.norvizo.core.metadata.dao.DaoException;
import net.norvizo.management.Comment;

public interface CommentService {

	public int create(Comment c) throws DaoException;
	public List findByKemId(String kemId);
	public int deleteById(String aId) throws DaoException;
	public int findPasswordById(String aId, String passwd);
	public int findTotalCount(String date_str, String date_end);
	public List findCommentList(String date_str, String date_end, int page, int hit);
	public int deleteComment(String[] a_id);
}
