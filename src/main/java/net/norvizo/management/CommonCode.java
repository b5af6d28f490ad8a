/*
 * Holds one common-code row: a numeric code, Korean and English names, a parent type, an enabled
 * flag and extra descriptive fields, with plain getters and setters. Four lookup helpers search a
 * caller-supplied list of CommonCode objects and return the Korean or English name of the entry
 * that matches a given code or the other-language name.
 */
package net.norvizo.management;

import java.io.Serializable;
import java.util.List;

/**
 * Dto - 공통코드 
 * 
 * 
 */
public class CommonCode implements Serializable
{
	private static final long serialVersionUID = -4719993343448997209L;
	
	private Integer code; 				/* 코드 */
	private String koName; 				/* 한글명 */
	private String enName; 				/* 영문명 */
	private Integer type; 				/* TYPE(최상위) */
	private String enabled; 			/* 사용여부 */
	private Integer sourceCode; 		/* OER 추가항목 */
	private String isKemVocabulary; 	/* OER 추가항목 */
	private String description; 		/* OER 추가항목 */
	private String sourceCodeName; 		/* OER 추가항목 */	
	private Integer num; 				/* 게시물 수 */
	private CommonCode codes;			/* common code code */
	private String name;				/* common code name */

	public Integer getCode() {
		return code;
	}

	public void setCode(Integer code) {
		this.code = code;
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

	public  Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	/**
	 * Scans the whole list without stopping, so when several entries share the code, the last
	 * one's Korean name wins; with no match or an empty list it returns the empty string. The code
	 * argument is parsed on every pass, so a non-numeric string throws NumberFormatException, and
	 * an entry whose code is null or an element that is not a CommonCode also throws. Example: for
	 * entries with codes 1 and 2 and code "2", the second entry's Korean name is returned.
	 */
	public String getKoNameByCode(List roles, String code){
		String name = "";
		for(int i=0; i<roles.size(); i++){
			CommonCode codes = (CommonCode)roles.get(i);
			if(codes.getCode().intValue() == Integer.parseInt(code)){
				name = codes.getKoName();
			}
		}
		return name;
	}
	/**
	 * Same scan as getKoNameByCode, returning the English name of the last matching entry or the
	 * empty string.
	 */
	public String getEnNameByCode(List roles, String code){
		String name = "";
		for(int i=0; i<roles.size(); i++){
			CommonCode codes = (CommonCode)roles.get(i);
			if(codes.getCode().intValue() == Integer.parseInt(code)){
				name = codes.getEnName();
			}
		}
		return name;
	}
	
	/**
	 * Matching is exact and case-sensitive through equals on each entry's English name, so an
	 * entry whose English name is null throws; the last match wins.
	 */
	public String getKoNameByEnName(List roles, String enname){
		String name = "";
		for(int i=0; i<roles.size(); i++){
			CommonCode codes = (CommonCode)roles.get(i);
			if(codes.getEnName().equals(enname)){
				name = codes.getKoName();
			}
		}
		return name;
	}	
	public String getEnNameByKoName(List roles, String koname){
		String name = "";
		for(int i=0; i<roles.size(); i++){
			CommonCode codes = (CommonCode)roles.get(i);
			if(codes.getKoName().equals(koname)){
				name = codes.getEnName();
			}
		}
		return name;
	}	

	public void CommonCode() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIsKemVocabulary() {
		return isKemVocabulary;
	}

	public void setIsKemVocabulary(String isKemVocabulary) {
		this.isKemVocabulary = isKemVocabulary;
	}

	public Integer getNum() {
		return num;
	}

	public void setNum(Integer num) {
		this.num = num;
	}

	public String getEnabled() {
		return enabled;
	}

	public void setEnabled(String enabled) {
		this.enabled = enabled;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Integer getSourceCode() {
		return sourceCode;
	}

	public void setSourceCode(Integer sourceCode) {
		this.sourceCode = sourceCode;
	}

	public String getSourceCodeName() {
		return sourceCodeName;
	}

	public void setSourceCodeName(String sourceCodeName) {
		this.sourceCodeName = sourceCodeName;
	}
}
