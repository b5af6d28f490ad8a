/*
 * Manages service organisations for a data provider across three tables: service_org holds the
 * organisation, kocwdp_serviceorg_map links it to a dp_id, and service_org_ip holds its allowed IP
 * ranges. Creation takes an id from serviceorg_serviceorgid_seq, then inserts the organisation,
 * the mapping and the ranges in that order. Modification updates the organisation and, when start
 * IPs are given, replaces all of its ranges. Deletion removes mapping and ranges before the
 * organisation row. IP ranges travel as parallel '|'-separated start and end lists paired by
 * position, and most statements log their SQL and elapsed time at debug level.
 */
package net.norvizo.oai.dao;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import net.norvizo.oai.ServiceOrg;

import org.apache.commons.lang.StringUtils;
import org.springframework.dao.IncorrectResultSizeDataAccessException;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.support.JdbcDaoSupport;

public class ServiceOrgDaoImpl extends JdbcDaoSupport implements ServiceOrgDao {

	public ServiceOrg findById(Integer id) {
		long startTime = System.currentTimeMillis();
		ServiceOrg org = new ServiceOrg();
		StringBuffer query = new StringBuffer();
		query.append(" SELECT ");
		query
				.append(" service_org_id, \torganiaztion_name, \tremark,  use_yn, \tcreate_date ");
		query.append(" FROM ");
		query.append(" service_org ");
		query.append(" WHERE ");
		query.append(" service_org_id = ? ");

		try {
			// When no row matches, queryForObject throws and the result becomes null. The returned
			// object carries no IP ranges; those come from findServiceOrgIpById.
			org = (ServiceOrg) getJdbcTemplate().queryForObject(query.toString(),
					new Object[] { id }, new ServiceOrgRowMapper());
			
			 logger.debug("[Elapsed Time] " + (System.currentTimeMillis() - startTime) + " ms"
						+ " [SQL Statement] " + query);
		} catch (IncorrectResultSizeDataAccessException e) {
			org = null;
		}
		return org;
	}

	
	
	public List findALLByDpidAndUseYN(Integer dpId, String use_yn) {
		long startTime = System.currentTimeMillis();
		
		List orgs = null;		
		StringBuffer query = new StringBuffer();
		query.append(" SELECT ");		
        query.append(" i.START_IP, i.END_IP ");
		query.append(" FROM ");
		query.append(" service_org s, kocwdp_serviceorg_map m, service_org_ip i");		
		query.append(" WHERE ");
		// Because the three tables are joined on equality, an organisation mapped to dpId but with
		// no service_org_ip row contributes nothing. No exception is caught here.
		query.append(" m.dp_id = ? ");
		query.append(" AND m.service_org_id = s.service_org_id ");
		query.append(" AND s.service_org_id = i.service_org_id ");
		query.append(" AND s.use_yn = ? ");
		
		// "시작IP|끝IP" 형태의 문자열 목록, 값이 없으면 전체 범위로 채움
		orgs =getJdbcTemplate().query(query.toString(), new Object[]{dpId,use_yn},
					new RowMapper(){
					public Object mapRow(ResultSet rs, int rowNum) throws SQLException 
					{						
						return new String(StringUtils.defaultString(rs.getString(1), "0.0.0.0") + "|" +
								StringUtils.defaultString(rs.getString(2), "255.255.255.255"));
					}
			
		});
		logger.debug("[Elapsed Time] " + (System.currentTimeMillis() - startTime) + " ms"
				+ " [SQL Statement] " + query);
		return orgs;
	}

	public List findServiceOrgIpById(Integer id){		
		long startTime = System.currentTimeMillis();
		List ipList = new ArrayList();
		StringBuffer query = new StringBuffer();
		query.append(" SELECT start_ip, ");
		query.append(" end_ip  ");
		query.append(" FROM service_org_ip ");
		query.append(" WHERE service_org_id = ? ");
		try {
			 // Each element is a Map keyed by the start_ip and end_ip column names, and an
			 // organisation without ranges gives an empty list.
			 ipList = getJdbcTemplate().queryForList(query.toString(),new Object [] {id});
			 
			 logger.debug("[Elapsed Time] " + (System.currentTimeMillis() - startTime) + " ms"
						+ " [SQL Statement] " + query);
		} catch (IncorrectResultSizeDataAccessException e) {
			return null;
		}
		return ipList;
	}

	public List findServiceOrgById(Integer dpId) {
		List serviceOrg = null;
		StringBuffer query = new StringBuffer();
		query.append(" SELECT ");
		query
				.append(" s.service_org_id, \ts.organiaztion_name, \ts.remark,  s.use_yn, \ts.create_date ");
		query.append(" FROM ");
		query
				.append(" service_org s, kocwdp_serviceorg_map map ");
		query.append(" WHERE ");
		query.append(" map.dp_id = ? ");
		query.append(" AND map.service_org_id  = s.service_org_id ");
		// Returns a ServiceOrg for every organisation mapped to dpId regardless of use_yn, without
		// IP ranges; an unknown dpId gives an empty list.
		serviceOrg =getJdbcTemplate().query(query.toString(), new Object[]{dpId},
				new ServiceOrgRowMapper());
		
		return serviceOrg;
	}
	
	public int nextServiceOrgIdSeq() {
		int id = -1;
		try {
			StringBuffer query = new StringBuffer();
			query.append("SELECT serviceorg_serviceorgid_seq.nextval FROM dual");
			// Each call consumes one sequence value; on failure -1 is returned, which createByDpId
			// treats as a reason to stop.
			id = getJdbcTemplate().queryForInt(query.toString());
			
		} catch (Exception e) {
			return id;
		}
		
		return id;
	}

	public int createByDpId(Integer dpId, ServiceOrg ser) {
		int id = -1;
		int check = -1;
		int[] types = {Types.INTEGER,Types.VARCHAR,Types.VARCHAR,Types.CHAR};		
		// The id is fetched first because the same value goes into service_org, the mapping row
		// and every IP row.
		id = nextServiceOrgIdSeq();
		if (id < 0) {
			return id;
		}
			
		long startTime = System.currentTimeMillis();
		StringBuffer query1 = new StringBuffer();
		query1.append(" INSERT INTO service_org (service_org_id,    ");
		query1.append("organiaztion_name, "); 
		query1.append("remark,   "); 
		query1.append("use_yn,  ");
		query1.append("create_date )  ");
		query1.append(" VALUES ( ?, ");
		query1.append("?, ");
		query1.append("?, ");
		query1.append("?, ");
		query1.append("SYSDATE )");
		
		try {			
			// Binds the prefetched id as INTEGER and use_yn as CHAR; a failure here returns -1
			// before any mapping row is written.
			check = getJdbcTemplate().update(query1.toString(), new Object [] {new Integer(id),
					ser.getOrganiaztion_Name(),
					ser.getRemark(),
					ser.getUse_yn()					
			},types);				
			
			 logger.debug("[Elapsed Time] " + (System.currentTimeMillis() - startTime) + " ms"
						+ " [SQL Statement] " + query1);
		} catch (Exception e) {
			return -1;
		}
		
		startTime = System.currentTimeMillis();
		StringBuffer query2 = new StringBuffer();
		
		types = new int[]{
				Types.INTEGER,
				Types.INTEGER
		};
		query2.append(" INSERT INTO kocwdp_serviceorg_map (dp_id,  ");
		query2.append("service_org_id )  ");
		query2.append(" VALUES ( ?, ");
		query2.append("? ) ");		
		
		try {
			// Links the new organisation to dpId; a failure returns -1 after the service_org
			// insert has already run.
			check = getJdbcTemplate().update(query2.toString(), new Object [] {dpId,
					new Integer(id)},types);
			
			 logger.debug("[Elapsed Time] " + (System.currentTimeMillis() - startTime) + " ms"
						+ " [SQL Statement] " + query2);
		} catch (Exception e) {
			return -1;
		}
		// IP ranges are optional: without a start list the result is the mapping insert's count,
		// 1; with one it is createIPbyId's result.
		if (ser.getStart_Ip() != null && !ser.getStart_Ip().equals("")) {
			check = createIPbyId(new Integer(id),ser.getStart_Ip(),ser.getEnd_Ip());
		}
		return check;
	}

	public int modifyByDpId(ServiceOrg ser) {
		
		int check = -1;
		
		int[] types = {
				Types.VARCHAR,
				Types.VARCHAR,
				Types.CHAR,
				Types.INTEGER
				};
		long startTime = System.currentTimeMillis();
		StringBuffer query = new StringBuffer();
		query.append(" UPDATE service_org SET ");
		query.append(" organiaztion_name = ? ");
		query.append(" , remark = ? ");
		query.append(" , use_yn = ? ");		
		query.append(" WHERE ");
		query.append(" service_org_id = ? ");
		try {
			check = getJdbcTemplate().update(query.toString(), new Object []{
					ser.getOrganiaztion_Name(),
					ser.getRemark(),
					ser.getUse_yn(),
					ser.getId()					
			},types);
			
			logger.debug("[Elapsed Time] " + (System.currentTimeMillis() - startTime) + " ms"
					+ " [SQL Statement] " + query);
		} catch (Exception e) {
			System.out.println(e);
			return -1;
		}
		// Ranges are replaced only when start IPs are supplied; otherwise the stored ranges stay
		// and the result is the service_org update count.
		if (ser.getStart_Ip() != null && !ser.getStart_Ip().equals("")) {
			StringBuffer query2 = new StringBuffer();
			
			startTime = System.currentTimeMillis();
			query2.append(" DELETE FROM service_org_ip ");
			query2.append(" WHERE ");
			query2.append(" service_org_id = ? ");
			
			// Checked before the delete, so a start list longer than the end list leaves the
			// stored ranges untouched, though the service_org update above has already run.
			if (!hasEndIps(ser.getStart_Ip(), ser.getEnd_Ip())) {
				return -1;
			}
			// Clears every existing range of the organisation so that the new lists replace them
			// instead of adding to them.
			check = getJdbcTemplate().update(query2.toString(), new Object [] {ser.getId()});
			
			logger.debug("[Elapsed Time] " + (System.currentTimeMillis() - startTime) + " ms"
					+ " [SQL Statement] " + query2.toString());
			
			check = createIPbyId(ser.getId(),ser.getStart_Ip(),ser.getEnd_Ip());
		}
		return check;
	}

	/**
	 * True when every start IP of the '|' list has an end IP at the same place.
	 */
	private static boolean hasEndIps(String startIp, String endIp) {
		// Compares piece counts after String.split, which drops trailing empty pieces. Start "a|b"
		// with end "x|y" passes (2 >= 2), end "x" fails (1 < 2), and end "x|y|z" passes with the
		// extra end ignored.
		return endIp != null && endIp.split("[|]").length >= startIp.split("[|]").length;
	}

	/**
	 * '|' 로 구분된 시작/끝 IP 목록을 순서대로 짝지어 등록
	 */
	private int createIPbyId(Integer id, String startIp, String endIp) {
		int check = -1;		
		StringBuffer query = new StringBuffer();
		if (!hasEndIps(startIp, endIp)) {
			return -1;
		}
		String[] sIp= startIp.split("[|]");
		String[] eIp= endIp.split("[|]");
		
		int[] types = {
				Types.INTEGER,
				Types.VARCHAR,
				Types.VARCHAR
				};
		
		// Pairs sIp[i] with eIp[i]. A start list of only "|" splits into zero pieces, so nothing
		// is inserted and -1 is returned.
		for(int i= 0; i< sIp.length;i++){						
			long startTime = System.currentTimeMillis();
			
			query.append(" INSERT INTO service_org_ip ( id,  ");
			query.append(" service_org_id,  ");
			query.append(" start_ip,  ");
			query.append(" end_ip )  ");
			query.append(" VALUES ( serviceorgip_id_seq.nextval, ");
			query.append(" ?, "); 
			query.append(" ?, ");
			query.append(" ? ) ");
			logger.debug(id.toString());
			logger.debug(sIp[i]);
			logger.debug(eIp[i]);
			
			try {
				// Each pair gets its own row id from serviceorgip_id_seq; the first failure stops
				// the loop with -1, and pairs inserted before it remain.
				check = getJdbcTemplate().update(query.toString(),new Object [] {id,
						sIp[i],
						eIp[i]},types);
				logger.debug("[Elapsed Time] " + (System.currentTimeMillis() - startTime) + " ms"
						+ " [SQL Statement] " + query);
			} catch (Exception e) {
				System.out.println(e);
				return -1;
			}finally{
				// The buffer is shared across iterations, so clearing it after each statement
				// keeps the next INSERT from being appended to the previous one.
				query.setLength(0);
			}			
		}
		return check;
	}

	public int deleteById(int id) {
		
		int check = -1;
		StringBuffer query1 = new StringBuffer();
		StringBuffer query2 = new StringBuffer();
		StringBuffer query3 = new StringBuffer();
		try {
			long startTime = System.currentTimeMillis();
			query1.append(" DELETE FROM kocwdp_serviceorg_map ");
			query1.append(" WHERE ");
			query1.append(" service_org_id = ? ");
			
			// Removes the mapping rows, then the IP ranges, then the organisation, so no map or IP
			// row is left pointing at a deleted service_org_id.
			check = getJdbcTemplate().update(query1.toString(),new Object [] {new Integer(id)});
			
			logger.debug("[Elapsed Time] " + (System.currentTimeMillis() - startTime) + " ms"
					+ " [SQL Statement] " + query1.toString());		
			startTime = System.currentTimeMillis();
			query2.append(" DELETE FROM service_org_ip ");
			query2.append(" WHERE ");
			query2.append(" service_org_id = ? ");
			
			check = getJdbcTemplate().update(query2.toString(),new Object [] {new Integer(id)});
			
			logger.debug("[Elapsed Time] " + (System.currentTimeMillis() - startTime) + " ms"
					+ " [SQL Statement] " + query2.toString());			
			startTime = System.currentTimeMillis();
			query3.append(" DELETE FROM service_org ");
			query3.append(" WHERE ");
			query3.append(" service_org_id = ? ");

			// The method returns this last delete's count, so 0 means no organisation had that id,
			// even if map or IP rows were removed.
			check = getJdbcTemplate().update(query3.toString(),new Object [] {new Integer(id)});
			
			logger.debug("[Elapsed Time] " + (System.currentTimeMillis() - startTime) + " ms"
					+ " [SQL Statement] " + query3.toString());
		} catch (Exception e) {
			System.out.println(e);
			return -1;
		}
		return check;
	}
	
	 /**
	  * Maps by column position in the order service_org_id, organiaztion_name, remark, use_yn,
	  * create_date, matching the SELECT lists of findById and findServiceOrgById; start and end
	  * IPs are left unset.
	  */
	 public static class ServiceOrgRowMapper implements RowMapper {
	        
	        public Object mapRow(ResultSet rs, int rowNum)
	                throws SQLException {
	        	ServiceOrg ser = new ServiceOrg();
	        	ser.setId(new Integer(rs.getInt(1)));
	        	ser.setOrganiaztion_Name(rs.getString(2));
	        	ser.setRemark(rs.getString(3));
	        	ser.setUse_yn(rs.getString(4));
	 	        ser.setCreate_date(rs.getTimestamp(5));
	            return ser;
	        }
	    }
}
