/*
 * Holds one contribution record as a serializable bean: int ids and codes next to the text labels
 * and contact strings that go with them, each read and written through its own getter and setter.
 * No setter checks, converts or links values, so a code and its matching name agree only if the
 * caller sets both.
 */
package net.norvizo.core.metadata.vo;

import java.io.Serializable;

public class Contribute implements Serializable {
	
	/**
	 * Fixed by hand so streams written before a compatible change, such as an added field, still
	 * deserialize. Changing a field's type still breaks reading older streams.
	 */
	private static final long serialVersionUID = 6277025578096197911L;
	
	/**
	 * The int fields start at 0 until set, so a stored 0 looks the same as a value that was never
	 * filled in.
	 */
	private int kemId;
	
	private int contributeType;
	
	private int roleCode;
	
	private String contributeDate;
	
	private String vcardName;
	
	private String vcardOrgName;
	
	private String vcardEmail;
	
	private String contributeName;
	private String roleName;
	
	public int getKemId() {
		return kemId;
	}
	public void setKemId(int kemId) {
		this.kemId = kemId;
	}
	public int getContributeType() {
		return contributeType;
	}
	public void setContributeType(int contributeType) {
		this.contributeType = contributeType;
	}
	public int getRoleCode() {
		return roleCode;
	}
	public void setRoleCode(int roleCode) {
		this.roleCode = roleCode;
	}
	public String getContributeDate() {
		return contributeDate;
	}
	public void setContributeDate(String contributeDate) {
		this.contributeDate = contributeDate;
	}
	public String getVcardName() {
		return vcardName;
	}
	public void setVcardName(String vcardName) {
		this.vcardName = vcardName;
	}
	public String getVcardOrgName() {
		return vcardOrgName;
	}
	public void setVcardOrgName(String vcardOrgName) {
		this.vcardOrgName = vcardOrgName;
	}
	public String getVcardEmail() {
		return vcardEmail;
	}
	public void setVcardEmail(String vcardEmail) {
		this.vcardEmail = vcardEmail;
	}
	public String getContributeName() {
		return contributeName;
	}
	public void setContributeName(String contributeName) {
		this.contributeName = contributeName;
	}
	public String getRoleName() {
		return roleName;
	}
	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}
}
