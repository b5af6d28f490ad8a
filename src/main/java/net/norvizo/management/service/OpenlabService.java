/*
 * Declares open lab queries: paged node, publication, lab, topic and seminar lists filtered by
 * email, search text and state, plus content, lab and file statistics, a content view list and a
 * lab visit list.
 */
package net.norvizo.management.service;

import java.util.List;

public interface OpenlabService {
	/**
	 * The five list methods declare throws Exception, so callers must handle a checked exception,
	 * while the statistics and view methods do not.
	 */
	public List nodeList(String email, String search, int state,int cPage,int pageSize) throws Exception;
	public List pubList(String email, String search, int state,int cPage,int pageSize) throws Exception;
	public List labList(String email, String search, int state,int cPage,int pageSize) throws Exception;
	public List topicList(String email, String search, int state,int cPage,int pageSize) throws Exception;
	public List seminarList(String email, String search, int state,int cPage,int pageSize) throws Exception;
	public List getOpenlabContentsStatistics(String email, String selCourseTypeVal,String rdValue);
	public List getOpenlabLabStatistics(String email, String selCourseTypeVal,String rdValue);
	public List getOpenlabFileStatistics(String email, String selCourseTypeVal,String rdValue);
	public List getContentsView(String email, int ooid,int cnt);
	public List getLabVisit(String email, int ooid,int cnt);
}
