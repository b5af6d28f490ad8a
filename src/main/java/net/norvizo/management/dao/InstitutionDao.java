/*
 * Declares lookups of institution codes and their data-provider entries.
 */
package net.norvizo.management.dao;

import java.util.List;

public interface InstitutionDao {
	public List findInscodeForOrganizationCreate();
	public List findDcollDpInfo(String ins_code);
}
