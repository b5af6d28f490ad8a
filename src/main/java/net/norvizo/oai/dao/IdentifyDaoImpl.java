/*
 * Reads and writes repository identity rows through Spring's JdbcTemplate. Both finders share one
 * column list that IdentifyRowMapper reads by position, so the SELECT order and the mapper indexes
 * must change together. Write methods catch every exception and return -1 rather than throwing,
 * while the finders let errors other than wrong row counts escape.
 */
package net.norvizo.oai.dao;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import net.norvizo.oai.Identify;

import org.springframework.dao.IncorrectResultSizeDataAccessException;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.support.JdbcDaoSupport;

public class IdentifyDaoImpl extends JdbcDaoSupport implements IdentifyDao {
	
	/**
	 * queryForObject throws IncorrectResultSizeDataAccessException for zero rows or more than one
	 * row, and both cases return null here. The Identify created first is replaced on success.
	 */
	public Identify findById(Integer id) {
		long startTime = System.currentTimeMillis();
		Identify identify = new Identify();
		StringBuffer query = new StringBuffer();

		query.append(" SELECT ");
		query.append("dp_id,\t\t\t\trepository_name, \trequest_url, \tprotocol_version,\tearliest_date_stamp, deleted_record, \tgranularity, \t\tscheme, \t\tdelimiter, \t\t\tsample_identifier, compression, \t\tdescription, \t\tcreate_date, \tuse_yn, \t\t\trepository_identifier, max_record_size,\tip_limit ");

		query.append(" FROM ");
		query.append(" kocw_dp ");
		query.append(" WHERE ");
		query.append(" dp_id = ? ");

		try {
			identify = (Identify)getJdbcTemplate().queryForObject(query.toString(), new Object[] { id }, new IdentifyRowMapper());
		} catch (IncorrectResultSizeDataAccessException e) {
			return null;
		}

		// Reached only on success, so a null result is never timed.
		logger.debug("[Elapsed Time] " +  (System.currentTimeMillis() - startTime) + " ms [SQL Statement] " + query);
		return identify;
	}

	/**
	 * Same as findById but keyed on repository_name. Two rows sharing a name also return null.
	 */
	public Identify findByName(String name) {
		long startTime = System.currentTimeMillis();
		Identify identify = new Identify();
		StringBuffer query = new StringBuffer();

		query.append(" SELECT ");
		query.append("dp_id,\t\t\t\trepository_name, \trequest_url, \tprotocol_version,\tearliest_date_stamp, deleted_record, \tgranularity, \t\tscheme, \t\tdelimiter, \t\t\tsample_identifier, compression, \t\tdescription, \t\tcreate_date, \tuse_yn, \t\t\trepository_identifier, max_record_size,\tip_limit ");
		query.append(" FROM ");
		query.append(" kocw_dp ");
		query.append(" WHERE ");
		query.append(" repository_name = ? ");

		try {
			identify = (Identify)getJdbcTemplate().queryForObject(query.toString(), new Object[] { name }, new IdentifyRowMapper());
		} catch (IncorrectResultSizeDataAccessException e) {
			return null;
		}

		logger.debug("[Elapsed Time] " +  (System.currentTimeMillis() - startTime) + " ms [SQL Statement] " + query);
		return identify;
	}
	
	/**
	 * Returns one string per mapped row from the first column; JdbcTemplate gives an empty list
	 * when none match.
	 */
	public List findAdminEmailsById(Integer id) {
		long startTime = System.currentTimeMillis();
		List emails = null;
		StringBuffer query = new StringBuffer();

		query.append(" SELECT ");
		query.append("EMAIL");
		query.append(" FROM ");
		query.append(" userinfo_kocwdp_map ");
		query.append(" WHERE ");
		query.append(" dp_id = ? ");

		emails = getJdbcTemplate().query(query.toString(), new Object[] { id }, new RowMapper()
		{
			public Object mapRow(ResultSet rs, int rowNum) throws SQLException
			{
				String admin_email = rs.getString(1);
				return admin_email;
			}
		});

		logger.debug("[Elapsed Time] " +  (System.currentTimeMillis() - startTime) + " ms [SQL Statement] " + query);
		return emails;
	}
	
	/**
	 * The id comes from the sequence and create_date from SYSDATE, so the 14 bound values skip
	 * both, in the same order as the column list. ip_limit is not set here. Returns the update
	 * count, normally 1, or -1 on any error, and never the new id.
	 */
	public int create(Identify identify) {
		long startTime = System.currentTimeMillis();
		
		StringBuffer query = new StringBuffer();
		int check= -1;
		
		query.append(" INSERT INTO kocw_dp (DP_ID,  ");
		query.append("         \t\t\tREPOSITORY_NAME,  ");
		query.append("        \t\t\t\tREQUEST_URL,  ");
		query.append("         \t\t\tPROTOCOL_VERSION, ");
		query.append("         \t\t\tEARLIEST_DATE_STAMP,  ");
		query.append("         \t\t\tDELETED_RECORD,  ");
		query.append("         \t\t\tGRANULARITY,  ");
		query.append("         \t\t\tSCHEME,  ");
		query.append("         \t\t\tDELIMITER,  ");
		query.append("        \t\t\t\tSAMPLE_IDENTIFIER, ");
		query.append("         \t\t\tCOMPRESSION,  ");
		query.append("         \t\t\tDESCRIPTION,  ");
		query.append("         \t\t\tCREATE_DATE,  ");
		query.append("         \t\t\tUSE_YN,  ");
		query.append("         \t\t\tREPOSITORY_IDENTIFIER, ");
		query.append("         \t\t\tMAX_RECORD_SIZE )  ");
		query.append(" VALUES (KOCWDP_DPID_SEQ.NEXTVAL,  ");
		query.append("    \t\t?, ");
		query.append("    \t\t?,  ");
		query.append("    \t\t?, ");
		query.append("    \t\t?,  ");
		query.append("    \t\t?,  ");
		query.append("    \t\t?,  ");
		query.append("    \t\t?,  ");
		query.append("    \t\t?,  ");
		query.append("    \t\t?, ");
		query.append("    \t\t?,  ");
		query.append("    \t\t?,  ");
		query.append("    \t\tSYSDATE,  ");
		query.append("    \t\t?,  ");
		query.append("    \t\t?, ");
		query.append("    \t\t?) ");
		
		try {
			check = getJdbcTemplate().update(query.toString(), new Object[] {
						identify.getRepository_name(), 
						identify.getRequest_url(), 
						identify.getProtocol_version(), 
						identify.getEarliest_date_stamp(), 
						identify.getDeleted_record(), 
						identify.getGranularity(), 
						identify.getScheme(), 
						identify.getDelimiter(),
						identify.getSample_identifier(),
						identify.getCompression(), 
						identify.getDescription(), 
						identify.getUse_yn(), 
						identify.getRepository_identifier(), 
						identify.getMax_record_size()
					});
				
		} catch (Exception e){
			return -1;
		}
		
		logger.debug("[Elapsed Time] " +  (System.currentTimeMillis() - startTime) + " ms [SQL Statement] " + query);

		return check;
	}

	/**
	 * protocol_version, granularity, scheme, delimiter and ip_limit are left unchanged. Returns 0
	 * even when no row has that id, and -1 on error.
	 */
	public int modify(Identify identify) {
		StringBuffer query = new StringBuffer();
		
		query.append(" UPDATE kocw_dp  ");
		query.append("    SET repository_name = ?,  ");
		query.append("        request_url = ?,  ");
		query.append("        earliest_date_stamp = ?,  ");
		query.append("        deleted_record = ?,  ");
		query.append("        sample_identifier = ?,  ");
		query.append("        compression = ?,  ");
		query.append("        description = ?,  ");
		query.append("        use_yn = ?,  ");
		query.append("        repository_identifier = ?,  ");
		query.append("        max_record_size = ?  ");
		query.append("  WHERE dp_id = ? ");

		try {
			getJdbcTemplate().update(query.toString(), new Object[] {
						identify.getRepository_name(),
						identify.getRequest_url(),
						identify.getEarliest_date_stamp(),
						identify.getDeleted_record(),
						identify.getSample_identifier(),
						identify.getCompression(),
						identify.getDescription(),
						identify.getUse_yn(),
						identify.getRepository_identifier(),
						identify.getMax_record_size(), 
						identify.getId()
					});
		} catch (Exception e){
			return -1;
		}
		return 0;
	}

	/**
	 * Returns the row count: 1 when the id exists, 0 when it does not, and -1 on error. The
	 * controller reads an ip_limit of "A" as allowing all IPs.
	 */
	public int modifyIpLimitById(int dpId, String state) {
		StringBuffer query = new StringBuffer();
		int cnt = -1;
		
		query.append(" UPDATE kocw_dp  ");
		query.append("    SET ip_limit = ?  ");
		query.append("  WHERE dp_id = ? ");

		try {
			cnt = getJdbcTemplate().update(query.toString(), new Object[] {
						state,
						new Integer(dpId)
					});
		} catch (Exception e){
			cnt = -1;
		}
		return cnt;
	}
	
	
	/**
	 * Reads columns 1 to 17 by position. getInt returns 0 for SQL NULL, so a NULL id or
	 * max_record_size becomes 0 rather than null.
	 */
	public static class IdentifyRowMapper implements RowMapper {
	    public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
	    	
	    	Identify identify = new Identify();

	    	identify.setId(new Integer(rs.getInt(1)));
	    	identify.setRepository_name(rs.getString(2));
	    	identify.setRequest_url(rs.getString(3));
	    	identify.setProtocol_version(rs.getString(4));
	    	identify.setEarliest_date_stamp(rs.getString(5));
	    	identify.setDeleted_record(rs.getString(6));
	    	identify.setGranularity(rs.getString(7));
	    	identify.setScheme(rs.getString(8));
	    	identify.setDelimiter(rs.getString(9));
	    	identify.setSample_identifier(rs.getString(10));
	    	identify.setCompression(rs.getString(11));
	    	identify.setDescription(rs.getString(12));
	    	identify.setCreate_date(rs.getTimestamp(13));
	    	identify.setUse_yn(rs.getString(14));
	    	identify.setRepository_identifier(rs.getString(15));
	    	identify.setMax_record_size(new Integer(rs.getInt(16)));
	    	identify.setIp_Limit(rs.getString(17));

	    	return identify;
	    }
	}
}
