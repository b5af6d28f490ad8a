/*
 * Writes and pages through OAI_TRANSFER_HISTORY using the table, sequence and column constants
 * from TransferHistoryDao. create stamps the sequence id and SYSDATE itself. countAll and
 * findByPage support a listing of ten rows per page, newest first.
 */
package net.norvizo.management.dao;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;

import net.norvizo.management.TransferHistory;

import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.support.JdbcDaoSupport;

public class TransferHistoryDaoImpl extends JdbcDaoSupport implements TransferHistoryDao {

	public Integer create(TransferHistory history) {
		StringBuffer query = new StringBuffer();
		query.append(" INSERT INTO ");
		query.append(TABLE);
		query.append(" ( ");
		query.append(COLUMNS);
		query.append(" ) ");
		query.append(" VALUES ");
		query.append(" ( ");
		// The sequence fills ID and SYSDATE fills CREATE_DATE, so only the three middle columns
		// are bound.
		query.append(SEQUENCE);
		query.append(".NEXTVAL, ?, ?, ?, SYSDATE");
		query.append(" ) ");

		Object[] args = { history.getFailure_count(),
				history.getSuccess_count(), history.getLog() };
		
		int[] types = { Types.INTEGER, Types.INTEGER, Types.VARCHAR };

		return new Integer(getJdbcTemplate().update(query.toString(), args, types));
	}

	public Integer countAll() {
		StringBuffer query = new StringBuffer();
		query.append(" SELECT ");
		query.append("count(*)");
		query.append(" FROM ");
		query.append(TABLE);

		return new Integer(getJdbcTemplate().queryForInt(query.toString()));
	}

	/**
	 * Pages are 1-based with a fixed size of 10: page 3 binds 30 and 20 and returns rows 21 to 30
	 * by create_date descending. Page 0 or below binds an upper limit of 0 or less and returns an
	 * empty list.
	 */
	public List findByPage(int page) {
		StringBuffer query = new StringBuffer();

		query.append(" SELECT * FROM ");
		query.append(" ( ");
		query.append(" SELECT temp.*, ROWNUM rn FROM ");
		query.append(" ( ");
		query.append(" SELECT ");
		query.append(COLUMNS);
		query.append(" FROM ");
		query.append(TABLE);
		query.append(" ORDER BY create_date DESC ");
		query.append(" ) temp WHERE ROWNUM <= ? ");
		query.append(" ) where rn > ?");

		Object[] args = { new Integer(page * 10), new Integer((page - 1) * 10) };
		
		int[] types = { Types.INTEGER, Types.INTEGER };

		List transfers = (List) getJdbcTemplate().query(query.toString(), args, types,
				new TransferHistoryRowMapper());
		
		return transfers;
	}

	class TransferHistoryRowMapper implements RowMapper {

		/**
		 * Reads columns in the COLUMNS order. rs.getInt turns a SQL NULL into 0 for the id and
		 * both counts.
		 */
		public Object mapRow(ResultSet rs, int rowNum) throws SQLException {

			TransferHistory history = new TransferHistory();
			history.setId(new Integer(rs.getInt(1)));
			history.setFailure_count(new Integer(rs.getInt(2)));
			history.setSuccess_count(new Integer(rs.getInt(3)));
			history.setLog(rs.getString(4));
			history.setCreate_date(rs.getTimestamp(5));

			return history;
		}
	}
}
