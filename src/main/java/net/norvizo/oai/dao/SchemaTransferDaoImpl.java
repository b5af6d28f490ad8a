/*
 * Stores and reads schema transfer rows (source schema, target schema, name, XSLT path, use flag)
 * in schema_transfer with Spring's JdbcTemplate. Writes return the affected row count, or -1 when
 * the statement throws, and lookups return null instead of throwing. New rows take their id from
 * schematransfer_id_seq inside the INSERT. Single rows become SchemaTransfer objects through the
 * nested row mapper, whose column positions follow the SELECT order in findById.
 */
package net.norvizo.oai.dao;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;

import net.norvizo.oai.SchemaTransfer;

import org.springframework.dao.IncorrectResultSizeDataAccessException;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.support.JdbcDaoSupport;

public class SchemaTransferDaoImpl extends JdbcDaoSupport implements
		SchemaTransferDao {
	
	public int createById(SchemaTransfer schema) {		
		StringBuffer query = new StringBuffer();	
		int cnt = -1;
		query.append(" INSERT INTO schema_transfer (id, ");
		query.append("                 from_schema, "); 
		query.append("                 to_schema, ");
		query.append("                 name, ");
		query.append("                 xslt_path, ");
		query.append("                 use_yn, ");
		query.append("                 create_date) ");
		query
				.append(" VALUES (schematransfer_id_seq.NEXTVAL, ");
		query.append(" ?, ");
		query.append(" ?, ");
		query.append(" ?, ");
		query.append(" ?, ");
		query.append(" ?, ");
		query.append(" SYSDATE) ");
		int[] types = {Types.VARCHAR,Types.VARCHAR,Types.VARCHAR,Types.VARCHAR,Types.VARCHAR};
		try {
			cnt = getJdbcTemplate().update(query.toString(), new Object [] {
					schema.getFromSchema(),
					schema.getToSchema(),
					schema.getName(),
					schema.getXsltPath(),
					schema.getUse_yn()
			},types);
		} catch (Exception e) {
			cnt = -1;			
		}
		return cnt;
	}

	public int deleteById(int id) {
		StringBuffer query = new StringBuffer();
		int cnt = -1;
		query.append(" DELETE ");
		query.append("   FROM Schema_Transfer ");
		query.append("  WHERE id = ? ");
		try {
			// Returns how many rows matched, so 0 means no row had that id, while -1 means the
			// statement failed.
			cnt = getJdbcTemplate().update(query.toString(),new Object [] { new Integer(id) });
		} catch (Exception e) {
			cnt = -1;
		}
		return cnt;
	}

	public List findByAll() {
		StringBuffer query = new StringBuffer();
		query.append(" SELECT id, ");
		query.append("    from_schema, ");
		query.append("    to_schema, ");
		query.append("    name, ");
		query.append("    xslt_path, ");
		query.append("    create_date, ");
		query.append("    use_yn ");
		query.append(" FROM schema_transfer ");
		
		try {
			// Each element is a Map from column name to value rather than a SchemaTransfer, and
			// any exception yields null instead of an empty list.
			return getJdbcTemplate().queryForList(query.toString());
		} catch (Exception e) {
			return null;
		}
	}

	public SchemaTransfer findById(int id) {		
		StringBuffer query = new StringBuffer();
		
		query.append(" SELECT id, ");
		query.append(" from_schema, ");
		query.append(" to_schema, ");
		query.append(" name, ");
		query.append(" xslt_path, ");
		query.append(" create_date, ");
		query.append(" use_yn ");
		query.append(" FROM schema_transfer ");
		query.append(" WHERE id = ? ");
		
		try {
			// Zero rows or more than one row raise an IncorrectResultSizeDataAccessException,
			// which becomes null here; other data access exceptions still propagate to the caller.
			return (SchemaTransfer)getJdbcTemplate().queryForObject(query.toString(), new Object[] { new Integer(id) }, new SchemaTransferTempRowMapper());
		} catch (IncorrectResultSizeDataAccessException e) {
			return null;			
		}		
	}

	public int modifyById(SchemaTransfer schema) {
		StringBuffer query = new StringBuffer();
		int cnt = -1;
		query.append(" UPDATE schema_transfer SET ");
		query.append(" from_schema = ? , ");
		query.append(" to_schema = ? , ");
		query.append(" name = ? , ");
		query.append(" xslt_path = ? , ");
		query.append(" use_yn = ? ");
		query.append(" WHERE id = ? ");
		
		// The id is bound last, as INTEGER, to match the WHERE placeholder that follows the five
		// SET columns.
		int[] types = {Types.VARCHAR,Types.VARCHAR,Types.VARCHAR,Types.VARCHAR,Types.VARCHAR, Types.INTEGER};
		try {
			cnt = getJdbcTemplate().update(query.toString(), new Object []{
				schema.getFromSchema(),
				schema.getToSchema(),
				schema.getName(),
				schema.getXsltPath(),
				schema.getUse_yn(),
				schema.getId()
				},types);
		} catch (Exception e) {
			cnt = -1;			
		}
		return cnt;
	}

	public int nextSchemaTransferIdSeq() {
		
		int id = -1;
		try {
			StringBuffer query = new StringBuffer();
			query.append("SELECT schematransfer_id_seq.nextval FROM dual");
			// Each call consumes one sequence value, whether or not the caller uses it; -1 comes
			// back if the query fails.
			id = getJdbcTemplate().queryForInt(query.toString());
		} catch (Exception e) {
			return id;
		}				
		return id;
	}
	
	 /**
	  * Maps by position, so columns 1 to 7 must stay in the order id, from_schema, to_schema,
	  * name, xslt_path, create_date, use_yn.
	  */
	 public static class SchemaTransferTempRowMapper implements RowMapper {
        
        public Object mapRow(ResultSet rs, int rowNum)
                throws SQLException {
        	SchemaTransfer schemaTransfer = new SchemaTransfer();  
        	
        	schemaTransfer.setId(new Integer(rs.getInt(1)));
        	schemaTransfer.setFromSchema(rs.getString(2));
        	schemaTransfer.setToSchema(rs.getString(3));
        	schemaTransfer.setName(rs.getString(4));
        	schemaTransfer.setXsltPath(rs.getString(5));
        	schemaTransfer.setCreate_date(rs.getTimestamp(6));
        	schemaTransfer.setUse_yn(rs.getString(7));
            return schemaTransfer;
        }
	 }
}
