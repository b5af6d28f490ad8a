/*
 * Implements QuestionService by passing each call and its arguments unchanged to an injected
 * QuestionDao and returning the DAO's result, so every rule on ids, types and delete levels lives
 * in the DAO. The DAO must be set through setQuestionDao before any other method runs. findAll and
 * countAll receive the same parameter map, so a page and its total can be built from one set of
 * filters.
 */
package net.norvizo.management.service;

import java.util.List;
import java.util.Map;

import net.norvizo.management.Question;
import net.norvizo.management.QuestionAttach;
import net.norvizo.management.dao.QuestionDao;

public class QuestionServiceImpl implements QuestionService {
	/**
	 * Null until setQuestionDao runs; each method dereferences it, so an early call throws
	 * NullPointerException.
	 */
	private QuestionDao questionDao;

	public void setQuestionDao(QuestionDao questionDao) {
		this.questionDao = questionDao;
	}

	public boolean checkPassword(int id, String password,String type) {
		return this.questionDao.checkPassword(id, password ,type);
	}

	public int countAll(Map param) {
		return this.questionDao.countAll(param);
	}

	public int create(Question question) {
		return this.questionDao.create(question);
	}

	public int createAnswer(int id, Question answer) {
		return this.questionDao.createAnswer(id, answer);
	}

	public int delete(int id, int dellevel) {
		return this.questionDao.delete(id, dellevel);
	}

	public List findAll(int beginNo, int size, Map param) {
		return this.questionDao.findAll(beginNo, size, param);
	}

	public Question findById(int id,String type) {
		return this.questionDao.findById(id ,type);
	}

	public int update(Question question) {
		return this.questionDao.update(question);
	}

	public int updateHits(int id) {
		return this.questionDao.updateHits(id);
	}

	public int createAttach(QuestionAttach questionAttach) {
		return this.questionDao.createAttach(questionAttach);
	}

	public List findAttachByQuestionId(int questionId) {
		return this.questionDao.findAttachByQuestionId(questionId);
	}

	/**
	 * The attachment ids arrive as strings and go to the DAO unconverted, along with the question
	 * id.
	 */
	public int[] updateQuestionIdById(int questionId, String[] attachId) {
		return this.questionDao.updateQuestionIdById(questionId, attachId);
	}

	public int[] deleteAttachById(String[] attachId) {
		return this.questionDao.deleteAttachById(attachId);
	}

	public QuestionAttach findAttachById(int id) {
		return this.questionDao.findAttachById(id);
	}

	public boolean checkUserId(int id, String userid,String type) {
		return this.questionDao.checkUserId(id, userid,type);
	}

}
