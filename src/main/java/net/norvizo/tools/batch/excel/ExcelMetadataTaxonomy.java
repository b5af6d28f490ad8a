/*
 * Holds one taxonomy path of a course sheet as four names, the root and then levels one to three,
 * each set and read through plain accessors with no checks.
 */
package net.norvizo.tools.batch.excel;

/**
 * One taxonomy row of a course sheet: the root and three level names.
 */
public class ExcelMetadataTaxonomy {

	/**
	 * Any of the four may stay null; nothing here requires a full path.
	 */
	private String rootName;
	private String lvl1Name;
	private String lvl2Name;
	private String lvl3Name;

	public String getRootName() {
		return rootName;
	}

	public void setRootName(String rootName) {
		this.rootName = rootName;
	}

	public String getLvl1Name() {
		return lvl1Name;
	}

	public void setLvl1Name(String lvl1Name) {
		this.lvl1Name = lvl1Name;
	}

	public String getLvl2Name() {
		return lvl2Name;
	}

	public void setLvl2Name(String lvl2Name) {
		this.lvl2Name = lvl2Name;
	}

	public String getLvl3Name() {
		return lvl3Name;
	}

	public void setLvl3Name(String lvl3Name) {
		this.lvl3Name = lvl3Name;
	}
}
