/*
 * Serializable holder for a language entry: a string code paired with a text value read and
 * written through getDescritoin and setDescritoin.
 */
package net.norvizo.management;

import java.io.Serializable;

public class LanguageCode implements Serializable
{
	private static final long serialVersionUID = 5085834656312565574L;

	private String code;
	private String descritoin;
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getDescritoin() {
		return descritoin;
	}
	public void setDescritoin(String descritoin) {
		this.descritoin = descritoin;
	}
}
