/*
 * Data access for metadata formats: create one linked to a provider, allocate ids, modify, delete,
 * and list all, by id, by provider or by use flag.
 */
package net.norvizo.oai.dao;

import java.util.List;

import net.norvizo.oai.MetadataFormat;

public interface MetadataFormatDao {
	public int create(int dpId, String metadataPrefix, String schemaUrl, String namespaceUrl, String useYn, String remark);
	
	public int nextMetadataFormatIdSeq();
	public int modify(int id, String metadataPrefix, String schemaUrl, String NamespaceUrl, String UseYn, String remark); 
	public int delete(int id);
	public List findAll();
	public MetadataFormat findById(Integer id);
	public List findMetadataFormatsByDpId(Integer id);
	
	public List findByUseyn(String useYn);
}
