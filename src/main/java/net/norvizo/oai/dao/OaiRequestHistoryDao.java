package net.norvizo.oai.dao;

import net.norvizo.oai.OaiRequestHistory;

/**
 * Logging of OAI requests; create reports the inserted row count.
 */
public interface OaiRequestHistoryDao {
	
	/**
	 * Oai 요청 이력 등록
	 * @param history : OaiRequestHistory 엔티티 객체
	 */
	public int create(OaiRequestHistory history);
	
	/**
	 * 로깅 id SEQ 반환
	 */
	public int nextOaiRequestHistoryIdSeq();
}
