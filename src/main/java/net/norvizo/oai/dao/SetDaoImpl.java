/*
 * Reads and writes OAI set rows in the listsets table and their links to data providers in
 * kocwdp_listsets_map, running each hand-built SQL string through the Spring JdbcTemplate from
 * JdbcDaoSupport. Every query selects the same eight columns in the same order so the shared
 * SetRowMapper can read them by position. Paged lookups pass their query through
 * getPageNavigationQuery, which wraps it in ROWNUM bounds. Writes keep both tables in step: create
 * inserts the set and then its map row under one id from nextSeq, and delete removes map rows
 * before the set row.
 */
package net.norvizo.oai.dao;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import net.norvizo.oai.Set;

import org.springframework.dao.IncorrectResultSizeDataAccessException;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.support.JdbcDaoSupport;

/**
 * 
 * An implementation of {@link SetDao} based on items stored in a relational
 * database.
 * 
 * 
 */
public class SetDaoImpl extends JdbcDaoSupport implements SetDao {

	public Set findById(Integer id) {
		StringBuffer query = new StringBuffer();
		query.append(" SELECT ");
		query.append("id, setspec, setname, description, use_yn, remark, common_code_type, common_code_value ");
		query.append(" FROM ");
		query.append(" listsets ");
		query.append(" WHERE ");
		query.append(" id = ? ");
		// Gives null both when no row has this id and when more than one does, since
		// queryForObject reports either case with IncorrectResultSizeDataAccessException.
		try {
			return (Set) getJdbcTemplate().queryForObject(
					query.toString(), new Object[] { id },
					new SetRowMapper());
		} catch (IncorrectResultSizeDataAccessException e) {
			return null;
		}
	}

	/**
	 * Only sets linked to the provider through the map table come back, with no use_yn filter,
	 * unlike findSetsByPageCount; nothing linked gives an empty list.
	 */
	public List findSetsByDpId(Integer id) {
		List listSets = null;
		StringBuffer query = new StringBuffer();
		query.append(" SELECT ");
		query.append("s.id, s.setspec, s.setname, s.description, s.use_yn, s.remark, s.common_code_type, s.common_code_value ");
		query.append(" FROM ");
		query.append(" listsets s, kocwdp_listsets_map map ");
		query.append(" WHERE ");
		query.append(" map.dp_id = ? ");
		query.append(" AND s.id = map.listsets_id ");
		
		listSets = getJdbcTemplate().query(query.toString(),
				new Object[] { id }, new SetRowMapper());

		return listSets;
	}

	/**
	 * The second bind value "Y" fills the use_yn placeholder, so only in-use sets are paged.
	 */
	public List findSetsByPageCount(Integer dpID, Integer pageCount, Integer maxRecordSize) {
		List listSets = null;
		StringBuffer query = new StringBuffer();
		query.append(" SELECT ");
		query.append(" s.id, s.setspec, s.setname, s.description, s.use_yn, s.remark, s.common_code_type, s.common_code_value");
		query.append(" FROM ");
		query.append(" listsets s, kocwdp_listsets_map map ");
		query.append(" WHERE ");
		query.append(" map.dp_id = ? ");
		query.append(" AND s.id = map.listsets_id ");
		query.append(" AND s.use_yn = ? ");

		System.out.println(getPageNavigationQuery(query, pageCount, maxRecordSize));
		listSets = getJdbcTemplate().query(getPageNavigationQuery(query, pageCount, maxRecordSize).toString(), 
				new Object[] { dpID , "Y" }, 
				new SetRowMapper());
		return listSets;
	}

	
	/**
	 * Counts the sets in use mapped to a data provider id, not rows with this set id.
	 */
	public Integer countById(Integer id) {
		StringBuffer query = new StringBuffer();
		query.append(" SELECT ");
		query.append(" count(*) cnt ");
		query.append(" FROM ");
		query.append(" listsets s, kocwdp_listsets_map map ");
		query.append(" WHERE ");
		query.append(" map.dp_id = ? ");
		query.append(" AND s.id = map.listsets_id ");
		query.append(" AND s.use_yn = ? ");

		return new Integer(getJdbcTemplate().queryForInt(query.toString(),
				 new Object[] { id, "Y" }));
	}

	/**
	 * Matches setspec exactly across all providers, so zero means the spec is not yet taken.
	 */
	public Integer countBySetSpec(String setSpec) {
		StringBuffer query = new StringBuffer();
		query.append(" SELECT ");
		query.append(" count(*) cnt ");
		query.append(" FROM ");
		query.append(" listsets");
		query.append(" WHERE ");
		query.append(" setspec = ? ");

		return new Integer(getJdbcTemplate().queryForInt(query.toString(),
				 new Object[] { setSpec }));
	}

	/**
	 * Keeps one 1-based page: pageCount 3 with maxRecordSize 10 gives startRowNum 21 and endRowNum
	 * 30, so the inner level stops after row 30 and the outer keeps rn 21 to 30. The added rn
	 * comes ninth, which SetRowMapper does not read.
	 */
	private StringBuffer getPageNavigationQuery(StringBuffer query, Integer pageCount, Integer maxRecordSize){
		StringBuffer newQuery = new StringBuffer();
		try{
			Integer startRowNum = new Integer((pageCount.intValue() - 1)*maxRecordSize.intValue() + 1);
			Integer endRowNum = new Integer(pageCount.intValue() * maxRecordSize.intValue());
			
			newQuery.append("SELECT * FROM");
			newQuery.append("(");
			newQuery.append("SELECT temp.*, ROWNUM rn FROM");
			newQuery.append("(");
			newQuery.append(query);
			newQuery.append(") temp WHERE ROWNUM <= "+ endRowNum);
			newQuery.append(") where rn >= " + startRowNum);
			return newQuery;
		}catch (Exception e){
			// A null pageCount or maxRecordSize throws on intValue and lands here, so the query
			// runs unpaged and yields every matching row.
			return query;
		}
	}
	
	@SuppressWarnings("unchecked")
	public List findSetsAll(Integer pageCount, Integer maxRecordSize){
		List listSets = null;
		StringBuffer query = new StringBuffer();
		query.append(" SELECT ");
		query.append(" id, setspec, setname, description, use_yn, remark, common_code_type, common_code_value");
		query.append(" FROM ");
		query.append(" listsets ");
		listSets = getJdbcTemplate().query(getPageNavigationQuery(query, pageCount, maxRecordSize).toString(), 
				new Object[] {}, 
				new SetRowMapper()); 
		return listSets;
	}

	/**
	 * Returns the listsets insert count (1) on success, 0 when nextSeq gave no id and nothing was
	 * written, and -1 when either insert throws.
	 */
	public int create(Integer dpid, Set set) {
		int seq = nextSeq();
		int result = 0;
		if(seq > 0){
			StringBuffer query = new StringBuffer();
			query.append(" INSERT INTO listsets (");
			query.append(" id, setspec, setname, description, use_yn, remark, common_code_type, common_code_value )");
			query.append(" VALUES ( ?, ?, ?, ?, ?, ?, ?, ?)");
			try {
				result = getJdbcTemplate().update(
						query.toString(),
						new Object[] { new Integer(seq), set.getSetSpec(), set.getSetName(),
								set.getDescription(), set.getUse_yn(), set.getRemark(), set.getCode_type(), set.getCode_value()});
				// Uses the same seq as listsets_id so findSetsByDpId and the paged queries can
				// join the new set to dpid.
				createMap(dpid, new Integer(seq));
			} catch (Exception e) {
				e.printStackTrace();
				if (result > 0) {
					// The listsets row went in but the map insert did not, so take the row out again.
					delete(new Integer(seq));
				}
				result = -1;
			} 
		}
		return result;
	}
	
	private int createMap(Integer dpid, Integer setSeq){
		StringBuffer query = new StringBuffer();
		query.append(" INSERT INTO kocwdp_listsets_map ( ");
		query.append(" dp_id, listsets_id ) ");
		query.append(" VALUES (?,?)");
		int result = getJdbcTemplate().update(query.toString(), new Object[]{dpid, setSeq});
		return result;
	}
	
	/**
	 * Removes every map row for the set, whichever providers they belong to.
	 */
	private int deleteMap(Integer setSeq){
		int result = getJdbcTemplate().update(" DELETE FROM kocwdp_listsets_map WHERE listsets_id = ? ", new Object[]{setSeq});
		return result;
	}

	/**
	 * Returns 0 when no row has set.getId() and -1 when the update throws.
	 */
	public int modify(Set set) {
		StringBuffer query = new StringBuffer();
		int result = 0;
		
		System.out.println(set.getUse_yn());
		System.out.println(set.getUse_yn());
		System.out.println(set.getUse_yn());
		System.out.println(set.getUse_yn());
		System.out.println(set.getUse_yn());
		query.append(" UPDATE listsets  ");
		query.append(" SET setspec = ?,  ");
		query.append(" setname = ?,  ");
		query.append(" description = ?,  ");
		query.append(" use_yn = ?,  ");
		query.append(" remark = ?,  ");
		query.append(" common_code_type = ?,  ");
		query.append(" common_code_value = ?  ");
		query.append(" WHERE id = ? ");
		try {
			result = getJdbcTemplate().update(
					query.toString(),
					new Object[] { set.getSetSpec(), set.getSetName(), set.getDescription(),
							set.getUse_yn(), set.getRemark(), set.getCode_type(), set.getCode_value(), set.getId()});
		} catch (Exception e) {
			e.printStackTrace();
			result = -1;
		}
		return result;
	}
		

	public int delete(Integer id) {
		// Runs outside the try, so its exception reaches the caller; if the later listsets delete
		// fails, these map rows stay removed.
		deleteMap(id);
		StringBuffer query = new StringBuffer();
		int result = 0;
		query.append(" DELETE FROM listsets WHERE id = ?");
		try{
			result = getJdbcTemplate().update(
				query.toString(),
				new Object[] { id } );
		}catch(Exception e){
			e.printStackTrace();
			result = -1;
		}
		return result;
	}
	
	private int nextSeq() {
		try{
			// Failure yields 0, which create reads as no id available.
			int id = getJdbcTemplate().queryForInt(" SELECT metadataformats_id_seq.nextval FROM dual" );
			return id;
		}catch(Exception e){
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * Map results of a resultSet
	 */
	public static class SetRowMapper implements RowMapper {
		/**
		 * A NULL id comes back as 0 through getInt.
		 */
		public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			Set set = new Set();
			set.setId(new Integer(rs.getInt(1)));
			set.setSetSpec(rs.getString(2));
			set.setSetName(rs.getString(3));
			set.setDescription(rs.getString(4));
			set.setUse_yn(rs.getString(5));
			set.setRemark(rs.getString(6));
			set.setCode_type(rs.getString(7));
			set.setCode_value(rs.getString(8));
			return set;
		}
	}



}
