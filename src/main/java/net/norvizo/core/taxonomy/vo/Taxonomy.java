/*
 * Represents one node of a classification tree as a mutable Serializable bean. A node links upward
 * only through parentId and keeps no list of children.
 */
package net.norvizo.core.taxonomy.vo;

import java.io.Serializable;

/**
 * A node of a classification tree (taxonomy table).
 */
public class Taxonomy implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	/**
	 * This is an int, so a node whose parent was never set reads as 0; there is no null to mark a
	 * root.
	 */
	private int parentId;
	/**
	 * The level is stored apart from parentId, and nothing here keeps it one more than the
	 * parent's level.
	 */
	private int level;
	private int sourceCode;
	private String koName;
	private String enName;
	private String originCode;
	/**
	 * This is a String flag with no checking, and any value a caller sets is returned unchanged.
	 */
	private String dispYn;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getParentId() {
		return parentId;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getSourceCode() {
		return sourceCode;
	}

	public void setSourceCode(int sourceCode) {
		this.sourceCode = sourceCode;
	}

	public String getKoName() {
		return koName;
	}

	public void setKoName(String koName) {
		this.koName = koName;
	}

	public String getEnName() {
		return enName;
	}

	public void setEnName(String enName) {
		this.enName = enName;
	}

	public String getOriginCode() {
		return originCode;
	}

	public void setOriginCode(String originCode) {
		this.originCode = originCode;
	}

	public String getDispYn() {
		return dispYn;
	}

	public void setDispYn(String dispYn) {
		this.dispYn = dispYn;
	}
}
