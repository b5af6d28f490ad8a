/*
 * Declares the comment storage operations: create a comment, list comments by kemId, delete one or
 * many, look up by id and password, and count or page comments by kemId and user. Only create and
 * deleteById declare DaoException, so the other methods report failures only through unchecked
 * exceptions.
 */
package net.norvizo.management.dao;

import java.util.List;

import net.norvizo.core.metadata.dao.DaoException;
import net.norvizo.management.Comment;

/**
 *
 * CommentDao
 *
 */

public interface CommentDao {
	int create(Comment comment) throws DaoException;
	List findByKemId(String kemId);
	int deleteById(String id) throws DaoException;
	int findPasswordById(String id, String password);
	int findTotalCount(String kemId,String userId);
	List findCommentList(String kemId,String userId, int beginNo, int size);
	int deleteComment(String[] ids);
}
