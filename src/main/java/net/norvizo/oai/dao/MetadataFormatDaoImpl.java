/*
 * Manages metadata format rows and their links to providers. create draws an id from a sequence,
 * inserts the format and then the link row; delete removes the links before the format. Every
 * SELECT lists the same seven columns in the order MetadataFormatRowMapper reads by position.
 * Write methods return 0 or -1 instead of throwing.
 */
package net.norvizo.oai.dao;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import net.norvizo.oai.MetadataFormat;

import org.springframework.dao.IncorrectResultSizeDataAccessException;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.support.JdbcDaoSupport;

public class MetadataFormatDaoImpl extends JdbcDaoSupport implements MetadataFormatDao {
	
	/**
	 * Returns null when no row, or more than one row, has this id.
	 */
	public MetadataFormat findById(Integer id) {
		StringBuffer query = new StringBuffer();
		query.append(" SELECT ");
		query.append(" id, metadata_prefix, schema_url, metadata_namespace_url, use_yn, remark, create_date ");
		query.append(" FROM ");
		query.append(" metadata_formats ");
		query.append(" WHERE ");
		query.append(" id = ? ");

		
		try {
			return (MetadataFormat)getJdbcTemplate().queryForObject(query.toString(), new Object[] { id },	new MetadataFormatRowMapper());
		}catch (IncorrectResultSizeDataAccessException e) {
			return null;
		}
	}
	
	/**
	 * Joins through the map table, so only formats linked to the given provider are returned; with
	 * none the list is empty.
	 */
	public List findMetadataFormatsByDpId(Integer id) {

		List listSets = null;
		StringBuffer query = new StringBuffer();

		query.append(" SELECT ");
		query.append(" f.id, f.metadata_prefix, f.schema_url, f.metadata_namespace_url, f.use_yn, f.remark, f.create_date");
		query.append(" FROM ");
		query.append(" metadata_formats f, kocwdp_metadataformats_map map ");
		query.append(" WHERE ");
		query.append(" map.dp_id = ? ");
		query.append(" AND map.metadata_formats_id = f.id  ");

		listSets = getJdbcTemplate().query(query.toString(), new Object[] { id }, new MetadataFormatRowMapper());
		return listSets;
	}
	
	/**
	 * Newest formats come first.
	 */
	public List findAll() {
		List listSets = null;
		StringBuffer query = new StringBuffer();

		query.append(" SELECT ");
		query.append(" id, metadata_prefix, schema_url, metadata_namespace_url, use_yn, remark, create_date ");
		query.append(" FROM ");
		query.append(" metadata_formats ");
		query.append(" ORDER BY create_date DESC");
		
		listSets = getJdbcTemplate().query(query.toString(), new Object[] {}, new MetadataFormatRowMapper());
		return listSets;
		
	}
	
	/**
	 * Returns -1 on any error, which create checks before it inserts anything.
	 */
	public int nextMetadataFormatIdSeq(){
		int id = -1;

		try {
			StringBuffer query = new StringBuffer();

			query.append("SELECT metadataformats_id_seq.nextval FROM dual");
			id = getJdbcTemplate().queryForInt(query.toString());

			return id;
		} catch (Exception e) {
			return id;
		}
	}
	
	/**
	 * Returns 0 on success and -1 if the id or either insert fails; the code does not say which
	 * step failed. dpId is used only for the link row.
	 */
	public int create(int dpId, String metadataPrefix, String schemaUrl, String NamespaceUrl, String UseYn, String remark) {
		int idSeq = -1;
		
		idSeq = this.nextMetadataFormatIdSeq();
		if (idSeq < 0) return idSeq;
		
		StringBuffer query = new StringBuffer();
		StringBuffer query2 = new StringBuffer();
		
		query.append(" INSERT INTO metadata_formats (id,  ");
		query.append("                              metadata_prefix,  ");
		query.append("                              schema_url,  ");
		query.append("                              metadata_namespace_url,  ");
		query.append("                              use_yn,  ");
		query.append("                              remark,  ");
		query.append("                              create_date)  ");
		query.append("VALUES (?,  ");
		query.append("        ?,  ");
		query.append("        ?,  ");
		query.append("        ?,  ");
		query.append("        ?,  ");
		query.append("        ?,  ");
		query.append("        SYSDATE) ");
		System.out.println(query);	
		try {
			getJdbcTemplate().update(query.toString(), new Object[] {
					new Integer(idSeq),
					metadataPrefix,
					schemaUrl,
					NamespaceUrl,
					UseYn,
					remark
				});				
		} catch (Exception e){
			return -1;
		}
		
		query2.append(" INSERT INTO kocwdp_metadataformats_map ( dp_id,  ");
		query2.append("                              \t\t\tmetadata_formats_id )  ");
		query2.append(" VALUES (?,  ");
		query2.append("        ?)  ");
		

		try {
			getJdbcTemplate().update(query2.toString(), new Object[] {
					new Integer(dpId),
					new Integer(idSeq)
				});				
		} catch (Exception e){
			return -1;
		}
		
		return 0;
	}
	
	/**
	 * Link rows are deleted first so that none remains pointing at the removed format id. Returns
	 * 0 even when no row had this id.
	 */
	public int delete(int id){

		StringBuffer query1 = new StringBuffer();
		StringBuffer query2 = new StringBuffer();

		query2.append(" DELETE");
		query2.append("\t\tFROM kocwdp_metadataformats_map ");
		query2.append(" WHERE metadata_formats_id = ? ");
		
		try {
			getJdbcTemplate().update(query2.toString(), new Object[] {new Integer(id)});				
		}catch (Exception e){
			return -1;
		}
		
		query1.append(" DELETE");
		query1.append("\t\tFROM metadata_formats ");
		query1.append(" WHERE id = ? ");
		
		try {
			getJdbcTemplate().update(query1.toString(), new Object[] {new Integer(id)});				
		}catch (Exception e){
			return -1;
		}
		return 0;
	}
	
	/**
	 * Returns 0 whether or not a row matched, and -1 on error; links to providers are unchanged.
	 */
	public int modify(int id, String metadataPrefix, String schemaUrl, String NamespaceUrl, String UseYn, String remark){
		
		StringBuffer query = new StringBuffer();

		query.append(" UPDATE metadata_formats ");
		query.append("   SET metadata_prefix = ?, ");
		query.append("       schema_url = ?, ");
		query.append("       metadata_namespace_url = ?, ");
		query.append("       use_yn = ?, ");
		query.append("       remark = ? ");
		query.append(" WHERE id = ?");
		try {
			getJdbcTemplate().update(query.toString(), new Object[] {
					metadataPrefix,
					schemaUrl,
					NamespaceUrl,
					UseYn,
					remark,
					new Integer(id)
				});				
		} catch (Exception e){
			return -1;
		}
		return 0;
	}
	
	/**
	 * Columns 1 to 7 are read by position. A NULL id becomes 0 through getInt.
	 */
	public static class MetadataFormatRowMapper implements RowMapper {
	    public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
	    	
	    	MetadataFormat metadataFormat = new MetadataFormat();

	    	metadataFormat.setId(new Integer(rs.getInt(1)));
	    	metadataFormat.setMetadata_prefix(rs.getString(2));
	    	metadataFormat.setSchema_url(rs.getString(3));
	    	metadataFormat.setMetadata_namespace_url(rs.getString(4));
	    	metadataFormat.setUse_yn(rs.getString(5));
	    	metadataFormat.setRemark(rs.getString(6));
	    	metadataFormat.setCreate_date(rs.getTimestamp(7));

	    	return metadataFormat;
	    }
	}
	


	@Override
	public List findByUseyn(String useYn) {
		List listSets = null;
		StringBuffer query = new StringBuffer();

		query.append(" SELECT ");
		query.append(" id, metadata_prefix, schema_url, metadata_namespace_url, use_yn, remark, create_date ");
		query.append(" FROM ");
		query.append(" metadata_formats ");
		query.append(" WHERE ");
		query.append(" use_yn = ?");
		query.append(" ORDER BY create_date DESC");
		
		listSets = getJdbcTemplate().query(query.toString(), new Object[] { useYn }, new MetadataFormatRowMapper());
		return listSets;
		
	}


}
