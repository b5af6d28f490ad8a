/*
 * Holds one organization's id, name and check_use setting as a serializable bean, with a getter
 * and setter for each field.
 */
package net.norvizo.management.schedule;

import java.io.Serializable;

/**
 * dead link check settings of one organization
 */
public class OrgConfig implements Serializable {

	private static final long serialVersionUID = 1L;

	private int org_id;
	private String org_name;
	/**
	 * Kept as text; this class gives its values no meaning.
	 */
	private String check_use;

	public int getOrg_id() {
		return org_id;
	}

	public void setOrg_id(int org_id) {
		this.org_id = org_id;
	}

	public String getOrg_name() {
		return org_name;
	}

	public void setOrg_name(String org_name) {
		this.org_name = org_name;
	}

	public String getCheck_use() {
		return check_use;
	}

	public void setCheck_use(String check_use) {
		this.check_use = check_use;
	}
}
