/*
 * Holds one affiliated institution: its id, an ordering number, a name and an English name, area
 * and city codes with their display names, and an establishment division string. Two lookup
 * helpers scan a caller-supplied list for an id and return the matching name. They never read the
 * instance's own fields, so any instance can serve as the caller.
 */
package net.norvizo.management;

import java.io.Serializable;
import java.util.List;

/**
 *
 * 소속기관 model class
 *
 */
public class University implements Serializable {


	private static final long serialVersionUID = 7153101318465948195L;
	private int id;
	private Integer num;
    private String name;
	private Integer belongAreaCode;
	private String belongAreaCodeName;
	private Integer belongCityCode;
	private String belongCityCodeName;
    private String enName;
    private String estDiv;



	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public Integer getBelongAreaCode() {
		return belongAreaCode;
	}
	public void setBelongAreaCode(Integer belongAreaCode) {
		this.belongAreaCode = belongAreaCode;
	}
	public Integer getBelongCityCode() {
		return belongCityCode;
	}
	public void setBelongCityCode(Integer belongCityCode) {
		this.belongCityCode = belongCityCode;
	}
	public String getEnName() {
		return enName;
	}
	public void setEnName(String enName) {
		this.enName = enName;
	}
	/**
	 * Walks the whole list without stopping at a match, so when several entries share the id the
	 * last one wins. For example, ids [3, 5, 3] searched for 3 give the third entry's name. A miss
	 * returns an empty string, and any element that is not a University throws ClassCastException.
	 */
	public String getKoNameById(List universities, int id){
		String name = "";
		for(int i=0; i < universities.size(); i++) {
			University unv = (University) universities.get(i);
			if(unv.getId() == id) {
				name = unv.getName();
			}
		}
		return name;
	}
	/**
	 * Uses the same full scan as getKoNameById but returns getEnName(). A matching entry with no
	 * English name therefore yields null, while a miss yields an empty string.
	 */
	public String getEnNameById(List universities, int id){
		String name = "";
		for(int i=0; i < universities.size(); i++) {
			University unv = (University) universities.get(i);
			if(unv.getId() == id) {
				name = unv.getEnName();
			}
		}
		return name;
	}
	public Integer getNum() {
		return num;
	}
	public void setNum(Integer num) {
		this.num = num;
	}
	public String getBelongAreaCodeName() {
		return belongAreaCodeName;
	}
	public void setBelongAreaCodeName(String belongAreaCodeName) {
		this.belongAreaCodeName = belongAreaCodeName;
	}
	public String getBelongCityCodeName() {
		return belongCityCodeName;
	}
	public void setBelongCityCodeName(String belongCityCodeName) {
		this.belongCityCodeName = belongCityCodeName;
	}
	public String getEstDiv() {
		return estDiv;
	}
	public void setEstDiv(String estDiv) {
		this.estDiv = estDiv;
	}


}
