/*
 * Contract for question-board operations: creating questions, answers and attachments, updating,
 * deleting by id and level, paged listing and counting with one parameter map, hit counts, and
 * password or user-id checks by type.
 */
package net.norvizo.management.service;

import java.util.List;
import java.util.Map;

import net.norvizo.management.Question;
import net.norvizo.management.QuestionAttach;

public interface QuestionService {

	int create(Question question);
	int createAttach(QuestionAttach questionAttach);
	int createAnswer(int id,Question answer);
	int update(Question question);
	int delete(int id,int dellevel);

	Question findById(int id,String type);
	List findAll(int beginNo, int size, Map param );
	boolean checkPassword(int id, String password,String type);
	boolean checkUserId(int id, String userid,String type);
	int updateHits(int id);

	int countAll(Map param);

	List findAttachByQuestionId(int questionId);
	int[] updateQuestionIdById(int questionId,String[] attachId);
	int[] deleteAttachById(String[] attachId);
	QuestionAttach findAttachById(int id);
}
