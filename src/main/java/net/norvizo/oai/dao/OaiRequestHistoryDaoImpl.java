/*
 * Writes OAI request log rows into oai_request_history through Spring's JdbcTemplate and reads the
 * next value of that table's id sequence, turning any exception into a return of -1.
 */
package net.norvizo.oai.dao;

import java.sql.Types;

import net.norvizo.oai.OaiRequestHistory;

import org.springframework.jdbc.core.support.JdbcDaoSupport;

public class OaiRequestHistoryDaoImpl extends JdbcDaoSupport implements
		OaiRequestHistoryDao {
	public int create(OaiRequestHistory history) {
		int state = -1;
		StringBuffer query = new StringBuffer();

		query.append(" INSERT INTO oai_request_history (id, ");
		query.append(" log,  ");
		query.append(" request_url, ");
		query.append(" user_ip,  ");
		query.append(" state,  ");
		query.append(" create_date) ");
		query
				.append(" VALUES (oairequesthistory_id_seq.nextval,  ");
		query.append(" ?, ");
		query.append(" ?, ");
		query.append(" ?, ");
		query.append(" ?, ");
		query.append(" SYSDATE) ");
		
		try {			 
			int [] types = {Types.VARCHAR,Types.VARCHAR,
					Types.VARCHAR,Types.VARCHAR};
			// Returns the affected row count, 1 on success; all four values bind as VARCHAR in
			// placeholder order.
			state = getJdbcTemplate().update(query.toString(), new Object [] {				
					history.getLog(),
					history.getRequest_url(),
					history.getUser_ip(),
					history.getState()
			},types);
		} catch (Exception e) {
			return -1;
		}
		return state;
	}

	@Override
	public int nextOaiRequestHistoryIdSeq() {
		int id = -1;
		try {
			StringBuffer query = new StringBuffer();
			query.append("SELECT oairequesthistory_id_seq.nextval FROM dual");
			id = getJdbcTemplate().queryForInt(query.toString());
		} catch (Exception e) {
			return id;
		}
		return id;
	}
}
