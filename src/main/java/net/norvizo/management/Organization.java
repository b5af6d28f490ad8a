/*
 * Carries one organization record: identity, name, address and postal code, type and parent links,
 * domestic and active flags, creation and update timestamps, plus collection-link settings and a
 * logo path. Besides the instance getters and setters, the class exposes its Y/N flag values as
 * static fields that static setters can reassign, so such a change is seen by every caller that
 * uses the class.
 */
package net.norvizo.management;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * Dto 조직정보
 * 
 */
public class Organization implements Serializable {

	private static final long serialVersionUID = 8395070141934129838L;
	
	/**
	 * These are non-final statics, so they hold Y and N only until one of the static setters below
	 * replaces them.
	 */
	public static String IS_DOMESTIC_YES = "Y";
	public static String IS_DOMESTIC_NO = "N";
	public static String IS_ACTIVATE_YES = "Y";
	public static String IS_ACTIVATE_NO = "N";
	
	/* fields */

	private Integer id; 			/* id (DB sequence) */
	private String name; 			/* 조직명 */
	/**
	 * The postal code is held twice: here as one Integer, and below as the two strings zipcode1
	 * and zipcode2; nothing in this class keeps them in step.
	 */
	private Integer zipcode; 		/* 우편번호 */
	private String address; 		/* 주소 */
	private String description; 	/* 학교 URL */
	private Integer type_code; 		/* 조직유형코드 */
	/**
	 * Holds the id of the parent organization; this class does not check that the id exists or
	 * that no cycle forms.
	 */
	private Integer parent_id; 		/* 상위조직ID */
	private String is_domestic; 	/* 국가여부 */
	private String is_activate; 	/* 활성여부 */
	private Timestamp created_date; /* 생성일자 */
	private Timestamp updated_date; /* 업데이트일 */
	
	/**
	 * The link flags are Strings, so nothing in this class restricts them to Y/N or any other set
	 * of values.
	 */
	private String is_link_oai; 	/* OAI서버 수집 여부 */
	private String is_link_sqi; 	/* SQI서버 수집 여부 */
	private String image_file_path; /* 기관로고 이미지 */
	private String is_link_value; 	/* 연계방법(wsdl / saveXml) */
	private String ins_code; 		/* 기관 DataProviderID */
	private String zipcode1; 		/* 우편번호1 */
	private String zipcode2; 		/* 우편번호2 */
	
	/**
	 * Not part of the organization's own data; it carries a count attached to the record for list
	 * display.
	 */
	private Integer num; 			/* 게시물 수 */
	private String sqi_code; 		/* OER2연계용 */
	private String catalog_name;

	public String getSqi_code() {
		return sqi_code;
	}

	public void setSqi_code(String sqi_code) {
		this.sqi_code = sqi_code;
	}

	public Integer getNum() {
		return num;
	}

	public void setNum(Integer num) {
		this.num = num;
	}

	public static String getIS_DOMESTIC_YES() {
		return IS_DOMESTIC_YES;
	}

	/**
	 * Replaces the shared static value, which changes what getIS_DOMESTIC_YES returns for every
	 * later caller, not just for one object.
	 */
	public static void setIS_DOMESTIC_YES(String is_domestic_yes) {
		IS_DOMESTIC_YES = is_domestic_yes;
	}

	public static String getIS_DOMESTIC_NO() {
		return IS_DOMESTIC_NO;
	}

	public static void setIS_DOMESTIC_NO(String is_domestic_no) {
		IS_DOMESTIC_NO = is_domestic_no;
	}

	public static String getIS_ACTIVATE_YES() {
		return IS_ACTIVATE_YES;
	}

	public static void setIS_ACTIVATE_YES(String is_activate_yes) {
		IS_ACTIVATE_YES = is_activate_yes;
	}

	public static String getIS_ACTIVATE_NO() {
		return IS_ACTIVATE_NO;
	}

	public static void setIS_ACTIVATE_NO(String is_activate_no) {
		IS_ACTIVATE_NO = is_activate_no;
	}

	public String getIs_link_oai() {
		return is_link_oai;
	}

	public void setIs_link_oai(String is_link_oai) {
		this.is_link_oai = is_link_oai;
	}

	public String getIs_link_sqi() {
		return is_link_sqi;
	}

	public void setIs_link_sqi(String is_link_sqi) {
		this.is_link_sqi = is_link_sqi;
	}

	public String getImage_file_path() {
		return image_file_path;
	}

	public void setImage_file_path(String image_file_path) {
		this.image_file_path = image_file_path;
	}

	public String getIs_link_value() {
		return is_link_value;
	}

	public void setIs_link_value(String is_link_value) {
		this.is_link_value = is_link_value;
	}

	public String getIns_code() {
		return ins_code;
	}

	public void setIns_code(String ins_code) {
		this.ins_code = ins_code;
	}

	public String getZipcode1() {
		return zipcode1;
	}

	public void setZipcode1(String zipcode1) {
		this.zipcode1 = zipcode1;
	}

	public String getZipcode2() {
		return zipcode2;
	}

	public void setZipcode2(String zipcode2) {
		this.zipcode2 = zipcode2;
	}

	/**
	 * Returns the class's serialization version constant; being static, it needs no instance.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	/**
	 * default constructor
	 */
	public Organization() {
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Integer getType_code() {
		return type_code;
	}

	public void setType_code(Integer type_code) {
		this.type_code = type_code;
	}

	public Integer getParent_id() {
		return parent_id;
	}

	public void setParent_id(Integer parent_id) {
		this.parent_id = parent_id;
	}

	public String getIs_domestic() {
		return is_domestic;
	}

	public void setIs_domestic(String is_domestic) {
		this.is_domestic = is_domestic;
	}

	public String getIs_activate() {
		return is_activate;
	}

	public void setIs_activate(String is_activate) {
		this.is_activate = is_activate;
	}

	/**
	 * The getters return the stored Timestamp object itself, so a caller that mutates the returned
	 * value changes this record.
	 */
	public Timestamp getCreated_date() {
		return created_date;
	}

	public void setCreated_date(Timestamp created_date) {
		this.created_date = created_date;
	}

	public Timestamp getUpdated_date() {
		return updated_date;
	}

	public void setUpdated_date(Timestamp updated_date) {
		this.updated_date = updated_date;
	}

	public Integer getZipcode() {
		return zipcode;
	}

	public void setZipcode(Integer zipcode) {
		this.zipcode = zipcode;
	}

	public String getCatalog_name() {
		return catalog_name;
	}

	public void setCatalog_name(String catalog_name) {
		this.catalog_name = catalog_name;
	}
}
