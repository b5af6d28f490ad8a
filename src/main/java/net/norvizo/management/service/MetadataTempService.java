/*
 * Declares metadata temp-store queries driven by a parameter map, plus data provider and
 * institution code lists.
 */
package net.norvizo.management.service;

import java.util.List;
import java.util.Map;

public interface MetadataTempService {
	public List getMetadataTemps(Map param);
	public Integer getCountMetadataTemps(Map param);
	public List getDataProviderLists();
	public List findInscodeForOrganizationCreate();
}
