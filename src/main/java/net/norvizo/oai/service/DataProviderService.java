/*
 * Declares the operations the OAI data provider layer offers over repository identity, metadata
 * formats, sets, service organizations, request history, Kem records and schema transfers. The
 * implementation in this document passes each call to one DAO, and only the Kem reads add handling
 * of their own: errors become null or -1, and getKemByIdentifier keeps only a record with status
 * code 6.
 */
package net.norvizo.oai.service;

import java.util.List;

import net.norvizo.core.metadata.kem.Kem;
import net.norvizo.oai.Identify;
import net.norvizo.oai.MetadataFormat;
import net.norvizo.oai.OaiRequestHistory;
import net.norvizo.oai.SchemaTransfer;
import net.norvizo.oai.ServiceOrg;
import net.norvizo.oai.Set;

public abstract interface DataProviderService
{
	public abstract Identify getIdentifyById(Integer datapid);

	public abstract int createIdentify(Identify identity);

	public abstract Identify getIdentifyByName(String repositoryName);

	public abstract List getAdminEmailsById(Integer dpId);

	public abstract List getMetadataFormatsAll();

	public abstract int createMetadataFormat(int dpId, String metadataPrefix, String schemaUrl, String NamespaceUrl, String UseYn, String remark);

	public abstract int deleteMetadataFormat(int id);

	public abstract int modifyMetadataFormat(int id, String metadataPrefix, String schemaUrl, String NamespaceUrl, String UseYn, String remark);

	public abstract MetadataFormat getMetadataFormatByFormatId(Integer formatId);

	public abstract List getMetadataFormatsByDpId(Integer dpId);

	public abstract List getMetadataFormatsByUseyn(String useYn);

	public abstract Set getSetById(Integer setId);

	/**
	 * Returns every set linked to the provider, in use or not, unpaged.
	 */
	public abstract List getSetsByDpId(Integer dpId);

	/**
	 * Pages over the provider's in-use sets only; pageCount starts at 1 and each page holds
	 * maxRecordSize rows.
	 */
	public abstract List getSetsByPageCount(Integer dpId, Integer pageCount, Integer maxRecordSize);

	public abstract ServiceOrg getServiceOrgById(Integer serviceOrgId);

	public abstract List getServiceOrgByDpId(Integer dpId);

	/**
	 * Counts the provider's in-use sets, the same rows getSetsByPageCount pages through.
	 */
	public abstract Integer getCountSetsByDpId(Integer dpId);

	/**
	 * Counts sets with this exact setspec across all providers.
	 */
	public abstract Integer getCountSetsBySetSpec(String setSpec);

	public abstract int modifyIdentify(Identify identity);
	
	public abstract int deleteServiceOrgById(int id);

	public abstract int createServiceOrgByDpId(Integer dpId, ServiceOrg org);
	
	public abstract int modifyServiceOrgById(ServiceOrg org);
	
	public abstract int createOaiRequestHistory(OaiRequestHistory history);
	
	public abstract Kem getKemByIdentifier(String kemIdentifier);

	public abstract List getKems(int beginNo, int size);

	public abstract List getKemsByDate(int beginNo, int size, String fromDate, String endDate);

	public abstract List getKemsByDateAndSet(int beginNo, int size, String fromDate, String endDate, String setSpec);

	public abstract List getIdentifiers(int beginNo, int size);

	public abstract List getIdentifiersByDate(int beginNo, int size, String fromDate, String endDate);

	public abstract int countKemsByDate(String fromDate, String endDate);

	public abstract int countKemsByDateAndSet(String fromDate, String endDate, String setSpec);

	public abstract List getTransfers(String from_schema, String to_schema);

	/**
	 * Runs the same query and gives the same result as getSetsByPageCount in the implementation
	 * shown.
	 */
	public abstract List getSetsByDpId(Integer dpId, Integer pageCount, Integer maxRecordSize);

	public abstract List getSets(Integer pageCount, Integer maxRecordSize);

	/**
	 * Yields 1 when the set and its provider link are stored, 0 when no id could be drawn, and -1
	 * on failure.
	 */
	public abstract int createSet(Integer dpid, Set set);

	public abstract int modifySet(Set set);

	/**
	 * Removes the set's provider links before the set row itself.
	 */
	public abstract int deleteSet(Integer id);

	public abstract List getSchemaTransferByAll();

	public abstract SchemaTransfer getSchemaTransferById(int id);

	public abstract int createSchemaTransferById(SchemaTransfer schema);

	public abstract int modifySchemaTransferById(SchemaTransfer schema);

	public abstract int deleteSchemaTransferById(int id);
	
	public abstract int modifyIpLimitByDpId(int dpId, String State);
	
	public abstract List getServiceOrgIpById(Integer id);
	
    public abstract List getServiceOrgsByUseYN(Integer dpid,  String use_yn);
}
