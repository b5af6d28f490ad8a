package net.norvizo.oai.dao;

import java.util.List;

import net.norvizo.oai.SchemaTransfer;

/**
 * The int-returning methods report affected row counts, or -1 when the implementation catches a
 * database error.
 */
public interface SchemaTransferDao {
	/**
	 * SchemaTransfer findByAll
	 */
	public List findByAll(); 
	
	/**
	 * SchemaTransfer findById
	 */
	public SchemaTransfer findById(int id); 
	
	/**
	 * SchemaTransfer createById
	 */
	public int createById(SchemaTransfer schema);
	
	/**
	 * SchemaTransfer modifyById
	 */
	public int modifyById(SchemaTransfer schema);
	
	/**
	 * SchemaTransfer 아이디 SEQ 반환
	 */
	public int nextSchemaTransferIdSeq();
	
	/**
	 * SchemaTransfer 삭제
	 */
	public int deleteById(int id);
}
