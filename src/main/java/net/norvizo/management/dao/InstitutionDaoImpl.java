/*
 * Reads institution codes and each institution's data-provider settings through Spring's
 * JdbcTemplate, mapping rows into InstitutionInfo beans or plain maps.
 */
package net.norvizo.management.dao;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.norvizo.management.InstitutionInfo;

import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.support.JdbcDaoSupport;

public class InstitutionDaoImpl extends JdbcDaoSupport implements InstitutionDao {
	/**
	 * Lists all institutions sorted by name; the mapper reads by column label, which JDBC matches
	 * without regard to case, so Ins_code here and ins_code in the mapper agree.
	 */
	public static final String SQL_SELECT_OA_INSTITUTION_FOR_FINT_INS_CODE =
		"SELECT Ins_code, ins_name FROM oa_institution ORDER BY ins_name ASC";


	/**
	 * 기관코드를 관리하고 있는 테이블에서 ins_code와 ins_name을 가져온다.
	 * @return List
	 * */
	public List findInscodeForOrganizationCreate() {
		return getJdbcTemplate().query(SQL_SELECT_OA_INSTITUTION_FOR_FINT_INS_CODE, new RowMapper(){
			public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
				InstitutionInfo institutionInfo = new InstitutionInfo();
				institutionInfo.setIns_code(rs.getString("ins_code"));
				institutionInfo.setIns_name(rs.getString("ins_name"));
				return institutionInfo;
			}
		});
	}


	/**
	 * Returns one map per oa_data_provider row for the given ins_code, keyed dp_seq, dp_url and
	 * metadata_prefix, all read as strings; an unknown code gives an empty list.
	 */
	public List findDcollDpInfo(String institutionId){
		StringBuffer query = new StringBuffer();
		query.append(" SELECT ");
		query.append(" dp_seq, dp_url, metadata_prefix");
		query.append(" FROM ");
		query.append(" oa_data_provider ");
		query.append(" WHERE ");
		query.append(" ins_code = ?");

		// The code is bound as a parameter rather than concatenated into the SQL text.
		return getJdbcTemplate().query(query.toString(), new Object[] { institutionId }, new RowMapper(){
			
			public Object mapRow(ResultSet rs, int rowNum) throws SQLException{
				Map dp = new HashMap();
				dp.put("dp_seq", rs.getString("dp_seq"));
				dp.put("dp_url", rs.getString("dp_url"));
				dp.put("metadata_prefix", rs.getString("metadata_prefix"));
				return dp;
			}
		});
	}
	
	
	
}
