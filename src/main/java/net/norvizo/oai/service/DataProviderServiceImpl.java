package net.norvizo.oai.service;

import java.util.List;

import net.norvizo.core.metadata.dao.DaoException;
import net.norvizo.core.metadata.dao.KemDao;
import net.norvizo.core.metadata.kem.Kem;
import net.norvizo.management.dao.TransferDao;
import net.norvizo.oai.Identify;
import net.norvizo.oai.MetadataFormat;
import net.norvizo.oai.OaiRequestHistory;
import net.norvizo.oai.SchemaTransfer;
import net.norvizo.oai.ServiceOrg;
import net.norvizo.oai.Set;
import net.norvizo.oai.dao.IdentifyDao;
import net.norvizo.oai.dao.MetadataFormatDao;
import net.norvizo.oai.dao.OaiRequestHistoryDao;
import net.norvizo.oai.dao.SchemaTransferDao;
import net.norvizo.oai.dao.ServiceOrgDao;
import net.norvizo.oai.dao.SetDao;

/**
 * Each method passes straight through to one DAO. The DAOs are injected through the setters and
 * never checked, so a DAO that was not set causes a NullPointerException on its first use.
 */
public class DataProviderServiceImpl implements DataProviderService
{
	private IdentifyDao identifyDao;

	private SetDao setDao;

	private KemDao kemDao;

	private TransferDao transferDao;
	private MetadataFormatDao metadataFormatDao;

	private ServiceOrgDao serviceOrgDao;

	private OaiRequestHistoryDao oaiRequestHistoryDao;

	private SchemaTransferDao schemaTransferDao;

	public void setKemDao(KemDao kemDao)
	{
		this.kemDao = kemDao;
	}

	public void setIdentifyDao(IdentifyDao identifyDao)
	{
		this.identifyDao = identifyDao;
	}

	public void setSetDao(SetDao setDao)
	{
		this.setDao = setDao;
	}

	public void setTransferDao(TransferDao transferDao)
	{
		this.transferDao = transferDao;
	}

	public void setMetadataFormatDao(MetadataFormatDao metadataFormatDao)
	{
		this.metadataFormatDao = metadataFormatDao;
	}

	public void setServiceOrgDao(ServiceOrgDao serviceOrgDao)
	{
		this.serviceOrgDao = serviceOrgDao;
	}

	public void setOaiRequestHistoryDao(OaiRequestHistoryDao oaiRequestHistoryDao)
	{
		this.oaiRequestHistoryDao = oaiRequestHistoryDao;
	}

	public void setSchemaTransferDao(SchemaTransferDao schemaTransferDao)
	{
		this.schemaTransferDao = schemaTransferDao;
	}

	/**
	 * Returns the repository-specific <tt>Identify</tt>
	 * 
	 * @return The custom Identify service information as <tt>Identify</tt>.
	 */
	public Identify getIdentifyById(Integer dpid)
	{
		return identifyDao.findById(dpid);
	}

	public Identify getIdentifyByName(String repositoryName)
	{
		return identifyDao.findByName(repositoryName);
	}

	public List getAdminEmailsById(Integer dpId)
	{
		return identifyDao.findAdminEmailsById(dpId);
	}

	public MetadataFormat getMetadataFormatByFormatId(Integer formatId)
	{
		return metadataFormatDao.findById(formatId);
	}

	public List getMetadataFormatsByDpId(Integer dpId)
	{
		return metadataFormatDao.findMetadataFormatsByDpId(dpId);
	}

	/**
	 * Returns null both when no set has this id and when several do.
	 */
	public Set getSetById(Integer setId)
	{
		return setDao.findById(setId);
	}

	public List getSetsByDpId(Integer dpId)
	{
		return setDao.findSetsByDpId(dpId);
	}

	public List getSetsByPageCount(Integer dpId, Integer pageCount, Integer maxRecordSize)
	{
		return setDao.findSetsByPageCount(dpId, pageCount, maxRecordSize);
	}

	public ServiceOrg getServiceOrgById(Integer serviceOrgId)
	{
		return serviceOrgDao.findById(serviceOrgId);
	}

	/**
	 * Looks up the service orgs through findServiceOrgById, passing the data provider id.
	 */
	public List getServiceOrgByDpId(Integer dpId)
	{
		return serviceOrgDao.findServiceOrgById(dpId);
	}

	/**
	 * Counts by data provider through countById, which filters on the map's dp_id.
	 */
	public Integer getCountSetsByDpId(Integer dpId)
	{
		return setDao.countById(dpId);
	}

	public Integer getCountSetsBySetSpec(String setSpec)
	{
		return setDao.countBySetSpec(setSpec);
	}

	/**
	 * The first record whose source id is srcId, or null when there is none or the lookup fails.
	 */
	public Kem getKemByIdentifier(String srcId)
	{
		try
		{
			// Only a published record (status 6) is served, as in the lists.
			List kems = kemDao.findBySrcId(srcId);
			for (int i = 0; i < kems.size(); i++)
			{
				if (((Kem) kems.get(i)).getStatusCode() == 6)
				{
					return (Kem) kems.get(i);
				}
			}
			return null;
		} catch (DaoException e)
		{
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * @return The number of Kems between <code>from</code> and
	 *         <code> until</code>, or -1 in case there was an internal error
	 */
	public int countKemsByDate(String fromDate, String toDate)
	{
		// A DaoException is printed and turned into -1. Other runtime exceptions still propagate.
		try
		{
			return kemDao.sizeByCreatedDate(fromDate, toDate);
		} catch (DaoException e)
		{
			e.printStackTrace();
		}
		return -1;

	}

	/**
	 * @return The number of Kems between <code>from</code> and
	 *         <code> until</code>, or -1 in case there was an internal error
	 */
	public int countKemsByDateAndSet(String fromDate, String toDate, String set)
	{
		try
		{
			return kemDao.sizeByCreatedDateSetSpec(fromDate, toDate, set);
		} catch (DaoException e)
		{
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * Returns a list of available Kems indicated by <tt>beginNo</tt> and
	 * <tt>size</tt> params.
	 * 
	 * @param beginNo
	 *            must be a valid index (<tt>0</tt> is the first element).
	 * @param size
	 *            must be greater than zero
	 * @return A <tt>List</tt> of <tt>Kem</tt>s, or <tt>null</tt> in case
	 *         there was an internal error.
	 */
	public List getKems(int beginNo, int size)
	{
		// Null, not an empty list, marks a DAO failure, so callers must check for null before
		// iterating. The same rule holds for the list methods below.
		try
		{
			return kemDao.findAll(beginNo, size);
		} catch (DaoException e)
		{
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns a list of corresponding Kems indicated by
	 * <tt>beginNo</tt> and <tt>size</tt> and datestamp from <code>from</code>
	 * , <code>until</code>.
	 * 
	 * @param beginNo
	 *            must be a valid index (<tt>0</tt> is the first element).
	 * @param size
	 *            must be greater than zero.
	 * @return A <tt>List</tt> of <tt>Kem</tt>s, or <tt>null</tt> in case
	 *         there was an internal error.
	 */
	@SuppressWarnings("unchecked")
	public List getKemsByDate(int beginNo, int size, String fromDate, String toDate)
	{
		try
		{
			return kemDao.findByCreatedDate(beginNo, size, fromDate, toDate);
		} catch (DaoException e)
		{
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns a <tt>List</tt> of corresponding <tt>Kem</tt>s indicated by
	 * <tt>beginNo</tt> and <tt>size</tt> parameters, and
	 * <tt>from</tt>,<tt>until</tt> and <tt>setSpec</tt> params.
	 * 
	 * @param beginNo
	 *            must be a valid index (<tt>0</tt> is the first element).
	 * @param size
	 *            must be greater than zero.
	 * @return A <tt>List</tt> of <tt>Kem</tt>s, or <tt>null</tt> in case
	 *         there was an internal error.
	 */
	@SuppressWarnings("unchecked")
	public List getKemsByDateAndSet(int beginNo, int size, String fromDate, String toDate, String set)
	{
		try
		{
			return kemDao.findByCreatedDateSetSpec(beginNo, size, fromDate, toDate, set);
		} catch (DaoException e)
		{
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns a <tt>List</tt> of Kem identifiers corresponding to a particular
	 * selection.
	 * 
	 * @param beginNo
	 *            must be a valid index (<tt>0</tt> is the first element).
	 * @param size
	 *            must be greater than zero
	 * @return A <tt>List</tt> of Kem identifiers, or <tt>null</tt> in case
	 *         there was an internal error.
	 */
	public List getIdentifiers(int beginNo, int size)
	{
		try
		{
			return kemDao.findAllSrcIds(beginNo, size);
		} catch (DaoException e)
		{
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns a list of Kem identifiers corresponding to a particular
	 * selection.
	 * 
	 * @param beginNo
	 *            a valid index (<tt>0</tt> is the first element).
	 * @param size
	 *            must be greater than zero
	 * @return A list of Kem identifiers, or <tt>null</tt> in case there was
	 *         an internal error.
	 */
	public List getIdentifiersByDate(int beginNo, int size, String fromDate, String toDate)
	{
		try
		{
			return kemDao.findSrcIdsByCreatedDate(beginNo, size, fromDate, toDate);
		} catch (DaoException e)
		{
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The argument order matters: the first value is the source schema and the second is the
	 * target.
	 */
	public List getTransfers(String from, String to)
	{
		return transferDao.findBySchema(from, to);
	}

	public List getMetadataFormatsAll()
	{
		return metadataFormatDao.findAll();
	}

	public int createMetadataFormat(int dpId, String metadataPrefix, String schemaUrl, String NamespaceUrl, String UseYn, String remark)
	{
		return metadataFormatDao.create(dpId, metadataPrefix, schemaUrl, NamespaceUrl, UseYn, remark);
	}

	public int deleteMetadataFormat(int id)
	{
		return metadataFormatDao.delete(id);
	}

	public int modifyMetadataFormat(int id, String metadataPrefix, String schemaUrl, String NamespaceUrl, String UseYn, String remark)
	{
		return metadataFormatDao.modify(id, metadataPrefix, schemaUrl, NamespaceUrl, UseYn, remark);
	}

	public int createIdentify(Identify identity)
	{
		return identifyDao.create(identity);
	}

	public List getMetadataFormatsByUseyn(String useYn)
	{
		return metadataFormatDao.findByUseyn(useYn);
	}

	/**
	 * Delegates to the same DAO call as getSetsByPageCount, so only sets with use_yn 'Y' are
	 * returned.
	 */
	public List getSetsByDpId(Integer dpId, Integer pageCount, Integer maxRecordSize)
	{
		return setDao.findSetsByPageCount(dpId, pageCount, maxRecordSize);
	}

	/**
	 * Lists every set regardless of data provider or use_yn. A null argument makes the DAO return
	 * all rows unpaged.
	 */
	public List getSets(Integer pageCount, Integer maxRecordSize)
	{
		return setDao.findSetsAll(pageCount, maxRecordSize);
	}

	public int createSet(Integer dpid, Set set)
	{
		// Returns 0 when the sequence gives no id and -1 when either insert throws. Otherwise it
		// returns the number of listsets rows inserted.
		return setDao.create(dpid, set);
	}

	public int modifySet(Set set)
	{
		return setDao.modify(set);
	}

	public int deleteSet(Integer id)
	{
		// The DAO removes the map rows before the set row. A failure while deleting the map rows
		// propagates as an exception rather than returning -1.
		return setDao.delete(id);
	}

	public int modifyIdentify(Identify identity)
	{
		return identifyDao.modify(identity);
	}

	public int deleteServiceOrgById(int id)
	{
		return serviceOrgDao.deleteById(id);
	}

	public int createServiceOrgByDpId(Integer dpId, ServiceOrg org)
	{
		return serviceOrgDao.createByDpId(dpId, org);
	}

	public int modifyServiceOrgById(ServiceOrg org)
	{
		// Delegates to modifyByDpId.
		return serviceOrgDao.modifyByDpId(org);
	}

	public int createOaiRequestHistory(OaiRequestHistory history)
	{
		return oaiRequestHistoryDao.create(history);
	}

	public int createSchemaTransferById(SchemaTransfer schema)
	{
		return schemaTransferDao.createById(schema);
	}

	public int deleteSchemaTransferById(int id)
	{
		return schemaTransferDao.deleteById(id);
	}

	public List getSchemaTransferByAll()
	{
		return schemaTransferDao.findByAll();
	}

	public SchemaTransfer getSchemaTransferById(int id)
	{
		return schemaTransferDao.findById(id);
	}

	public int modifySchemaTransferById(SchemaTransfer schema)
	{
		return schemaTransferDao.modifyById(schema);
	}



	public int modifyIpLimitByDpId(int dpId, String State)
	{
		return identifyDao.modifyIpLimitById(dpId, State);
	}

    public List getServiceOrgIpById(Integer id)
    {
        return serviceOrgDao.findServiceOrgIpById(id);
    }

	public List getServiceOrgsByUseYN(Integer dpid,  String use_yn)
	{
		return serviceOrgDao.findALLByDpidAndUseYN(dpid, use_yn);
	}
}
