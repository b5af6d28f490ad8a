/*
 * Stores and reads pairs of dp_id and email in the userinfo_kocwdp_map table through the
 * JdbcTemplate from JdbcDaoSupport. Inserts and deletes return 0 on success and -1 on any
 * exception instead of throwing. findByDpId lets data-access exceptions reach the caller and maps
 * each row with UserinfoKocwdpMapRowMapper.
 */
package net.norvizo.management.dao;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import net.norvizo.management.UserinfoKocwdpMap;

import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.support.JdbcDaoSupport;

public class UserinfoKocwdpMapDaoImpl extends JdbcDaoSupport implements
		UserinfoKocwdpMapDao {
	private NamedParameterJdbcTemplate jdbcTemplate;

	public void setJdbcTemplate(NamedParameterJdbcTemplate jdbcTemplate) {
		this.jdbcTemplate = jdbcTemplate;
	}

	/**
	 * Reads by column position, so any query using it must select dp_id first and email second;
	 * dp_id is parsed from its string form into an Integer.
	 */
	public static class UserinfoKocwdpMapRowMapper implements RowMapper {
		public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			UserinfoKocwdpMap user = new UserinfoKocwdpMap();
			user.setDpId(new Integer(rs.getString(1)));
			user.setEmail(rs.getString(2));
			return user;
		}
	}
	
	/**
	 * Returns 0 once the insert succeeds and -1 when it throws for any reason; the exception
	 * itself is discarded.
	 */
	public int createById(int id, String email){		
		StringBuffer query = new StringBuffer();
		query.append(" INSERT INTO userinfo_kocwdp_map (dp_id, ");
		query.append("                          \t\temail) ");
	    query.append(" VALUES (?, ");	
	    query.append(" \t\t   ?) ");
    
		try {
			getJdbcTemplate().update(query.toString(),										 
											new Object[]{ new Integer(id),email
											});	
			 return 0;
		 } catch (Exception e) {
	   		return -1;
		 }
	}	

	/**
	 * Removes every mapping for the dp id and returns 0 even when no row matched; only an
	 * exception gives -1.
	 */
	public int deleteById(int id){		
		StringBuffer query = new StringBuffer();
		query.append(" DELETE FROM userinfo_kocwdp_map ");			
		query.append(" where dp_id = ? ");		
		try {
			getJdbcTemplate().update(query.toString(),										 
											new Object[]{new Integer(id)
											});	
			 return 0;
		 } catch (Exception e) {
	   		return -1;
		 }
	}
	
	/**
	 * Returns all mappings for the dp id, or an empty list when there are none.
	 */
	public List findByDpId(int id){		
		StringBuffer query = new StringBuffer();
		query.append(" SELECT ");
		query.append(" dp_id , email ");		
		query.append(" FROM ");
		query.append(" userinfo_kocwdp_map ");		
		query.append(" WHERE ");		
		query.append(" dp_id = ? ");			

		List user = getJdbcTemplate().query(query.toString(),	
									 			new Object[]{new Integer(id)},							
                                              	new UserinfoKocwdpMapRowMapper()
										   );
	  return user;
	}
}
