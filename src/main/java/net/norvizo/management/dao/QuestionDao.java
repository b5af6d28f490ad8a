/*
 * Declares data access for questions and their attachments. It covers sequence values for new ids,
 * create, answer, update and delete, password and user-id checks, hit counting, and paged listing
 * with a matching count. It also covers attachment lookups and batch operations keyed by arrays of
 * string ids.
 */
package net.norvizo.management.dao;

import java.util.List;
import java.util.Map;

import net.norvizo.management.Question;
import net.norvizo.management.QuestionAttach;

public interface QuestionDao {

	public static final String SEQ = "	QUESTION_ID_SEQ";

	public static final String ATTACH_SEQ = "	QUESTIONATTACH_ID_SEQ";

	public int nextSeq();

	public int nextAttachSeq();

	public int create(Question question);

	public int createAttach(QuestionAttach attach);

	public int createAnswer(int id, Question question);

	public int update(Question question);

	public int delete(int id, int default_member_no);

	public Question findById(int id, String memberid);

	/**
	 * findAll and countAll take the same filter Map, so a page and the total it is drawn from can
	 * be built from one set of criteria.
	 */
	public List findAll(int page, int pageSize, Map question);

	public boolean checkPassword(int id, String password, String id2);

	public boolean checkUserId(int id, String password, String id2);

	public int updateHits(int id);

	public int countAll(Map question);

	public List findAttachByQuestionId(int id);

	/**
	 * Both batch methods return an int array, one entry per statement, for the ids given in
	 * checkids.
	 */
	public int[] updateQuestionIdById(int id, String[] checkids);

	public int[] deleteAttachById(String[] checkids);

	public QuestionAttach findAttachById(int id);
}
