/*
 * Pairs an institution code with its name as a mutable Serializable bean; both Strings are set and
 * returned unchanged.
 */
package net.norvizo.management;

import java.io.Serializable;

/**
 * 기관 코드 model class
 */
public class InstitutionInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String ins_code;
	private String ins_name;

	public String getIns_code() {
		return ins_code;
	}

	public void setIns_code(String ins_code) {
		this.ins_code = ins_code;
	}

	public String getIns_name() {
		return ins_name;
	}

	public void setIns_name(String ins_name) {
		this.ins_name = ins_name;
	}
}
