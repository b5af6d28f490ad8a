/*
 * Pairs a postal code with its address text as a mutable Serializable bean; both Strings are set
 * and returned unchanged, with no format check.
 */
package net.norvizo.management;

import java.io.Serializable;

/**
 * 우편번호 model class
 */
public class ZipcodeInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String zipcode;
	private String addr;

	public String getZipcode() {
		return zipcode;
	}

	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}
}
