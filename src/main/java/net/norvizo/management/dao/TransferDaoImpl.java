/*
 * Stores and reads schema_transfer rows, each describing a named XSLT conversion from one schema
 * to another. Inserts take their id from a sequence and their creation time from SYSDATE. Both
 * reads map rows through TransferRowMapper, which relies on the column order of the SELECT lists.
 */
package net.norvizo.management.dao;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import net.norvizo.management.Transfer;

import org.springframework.dao.IncorrectResultSizeDataAccessException;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.support.JdbcDaoSupport;

public class TransferDaoImpl extends JdbcDaoSupport implements TransferDao {

	public Integer create(Transfer transfer) {
		StringBuffer query = new StringBuffer();
		query.append(" INSERT INTO schema_transfer ");
		query.append(" ( id, from_schema, to_schema, name, xslt_path, create_date, use_yn )");
		query.append(" VALUES ");
		query.append(" ( SCHEMATRANSFER_ID_SEQ.NEXTVAL, ?, ?, ?, ?, SYSDATE, ? )");

		// Argument order must match the five placeholders: from_schema, to_schema, name,
		// xslt_path, use_yn.
		Object[] args = { transfer.getFrom_schema(),
				transfer.getTo_schema(), transfer.getName(),
				transfer.getXslt_path(), transfer.getUse_yn(), };

		return new Integer(getJdbcTemplate().update(query.toString(), args));
	}

	public Transfer findById(Integer id) {
		StringBuffer query = new StringBuffer();
		query.append(" SELECT 	id, from_schema, to_schema, name, xslt_path, create_date, use_yn");
		query.append(" FROM 	schema_transfer ");
		query.append(" WHERE 	id = ?");

		// queryForObject throws IncorrectResultSizeDataAccessException, or its empty-result
		// subclass, unless exactly one row matches. Both cases are turned into null here.
		try {
			return (Transfer) getJdbcTemplate().queryForObject(
					query.toString(), new Object[] { id },
					new TransferRowMapper());
		} catch (IncorrectResultSizeDataAccessException e) {
			return null;
		}
	}

	/**
	 * Returns every transfer for the exact schema pair, as an empty list when none match.
	 */
	public List findBySchema(String from_schema, String to_schema) {
		StringBuffer query = new StringBuffer();
		query.append(" SELECT 	id, from_schema, to_schema, name, xslt_path, create_date, use_yn");
		query.append(" FROM 	schema_transfer ");
		query.append(" WHERE 	from_schema = ? AND to_schema = ? ");

		Object[] args = { from_schema, to_schema };

		List transfers = (List) getJdbcTemplate().query(query.toString(), args,
				new TransferRowMapper());

		return transfers;
	}

	public Integer update(Transfer transfer) {
		return null;
	}

	/**
	 * Maps columns by position in the order both SELECTs list them. rs.getInt returns 0 for a SQL
	 * NULL id.
	 */
	class TransferRowMapper implements RowMapper {

		public Object mapRow(ResultSet rs, int rowNum) throws SQLException {

			Transfer transfer = new Transfer();
			transfer.setId(new Integer(rs.getInt(1)));
			transfer.setFrom_schema(rs.getString(2));
			transfer.setTo_schema(rs.getString(3));
			transfer.setName(rs.getString(4));
			transfer.setXslt_path(rs.getString(5));
			transfer.setCreate_date(rs.getTimestamp(6));
			transfer.setUse_yn(rs.getString(7));

			return transfer;
		}
	}
}
