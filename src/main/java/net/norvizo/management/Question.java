/*
 * Represents one post on a question-and-answer board, where a question and its answers are linked
 * through the group id field. The static strings give a fixed name for each field, all prefixed
 * QUESTION_ except BOARD_NAME, and the Y/N constants give values for the answer and deletion
 * flags. Instances are plain mutable beans whose toString writes out most fields, one per line.
 */
package net.norvizo.management;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * Dto - Q&A 게시판(질문 게시판)
 * 
 * 
 */
public class Question implements Serializable {

	private static final long serialVersionUID = -7310017714734233558L;
	
	/**
	 * Numeric kind codes, 1 for a question and 2 for an answer; no field in this class stores
	 * them, so callers apply them.
	 */
	public static final int TYPE_QUESTION = 1;
	public static final int TYPE_ANSWER = 2;

	/**
	 * Fixed, distinct key strings, one per field plus ALL; because no two are equal, they can
	 * share one map without colliding.
	 */
	public static final String ID = "QUESTION_ID";
	public static final String ALL = "QUESTION_ALL";
	public static final String GROUP_ID = "QUESTION_GROUP_ID";
	public static final String GROUP_SEQ = "QUESTION_GROUP_SEQ";
	public static final String TITLE = "QUESTION_TITLE";
	public static final String CONTENTS = "QUESTION_CONTENTS";
	public static final String HITS = "QUESTION_HITS";
	public static final String QUER_NAME = "QUESTION_QUER_NAME";
	public static final String QUER_EMAIL = "QUESTION_QUER_EMAIL";
	public static final String QUER_PASSWORD = "QUESTION_QUER_PASSWORD";
	public static final String IS_ANSWER = "QUESTION_IS_ANSWER";
	public static final String IS_DELETED = "QUESTION_IS_DELETED";
	public static final String DELETED_DATE = "QUESTION_DELETED_DATE";
	public static final String CREATED_DATE = "QUESTION_CREATED_DATE";
	public static final String UPDATED_DATE = "QUESTION_UPDATED_DATE";
	public static final String BOARD_NAME = "BOARD_NAME";
	
	/**
	 * is_answer and is_deleted are plain Strings, so nothing here forces them to these Y/N values.
	 */
	public static final String ANSWER_YES = "Y";
	public static final String ANSWER_NO = "N";
	
	public static final String DELETE_YES = "Y";
	public static final String DELETE_NO = "N";

	/* fields */
	private int id; /** 게시물 아이디 */
	/**
	 * Like every int field here, it reads 0 until set, so a stored 0 cannot be told apart from an
	 * unset value.
	 */
	private int group_id; /** 문의 질문의 게시물 아이디. 즉, 질문-답변 형식의 관계설정을 위한 field */
	private int group_seq; /** 문의 질문 Valcode */
	private String title; /** 게시물 제목 */
	private String contents; /** 게시물 내용 */

	private int hits; /** 게시물 조회 */
	private String quer_name; /** 게시물 작성자명 */
	private String quer_email; /** 게시물 작성자 email */
	private String quer_password; /** 게시물 비밀번호 */
	private String is_answer; /** 답변글 여부 */
	private String is_deleted; /** 삭제여부 */

	/**
	 * The three dates are Timestamp references returned as stored, so mutating a returned value
	 * changes this object.
	 */
	private Timestamp deleted_date; /** 삭제된 날짜 */
	private Timestamp created_date; /** 생성날짜 */
	private Timestamp updated_date; /** 수정된 날짜 */

	private String board_name; /** 게시판 명 */
	private String quer_id; /** 글 작성자의 id 값 */
	/**
	 * lead is an int id and leadKoName a separate string; setting one does not update the other.
	 */
	private int lead; /** lead 아이디 */
	private String leadKoName; /** lead 한글명 */
	private String client_ip; /** client 의 IP 값 */
	
	private int attach_count; /* 질문에 등록된 파일 갯수 */
	
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getGroup_id() {
		return group_id;
	}

	public void setGroup_id(int group_id) {
		this.group_id = group_id;
	}
	
	public int getGroup_seq() {
		return group_seq;
	}

	public void setGroup_seq(int group_seq) {
		this.group_seq = group_seq;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContents() {
		return contents;
	}

	public void setContents(String contents) {
		this.contents = contents;
	}

	public int getHits() {
		return hits;
	}

	public void setHits(int hits) {
		this.hits = hits;
	}

	public String getQuer_name() {
		return quer_name;
	}

	public void setQuer_name(String quer_name) {
		this.quer_name = quer_name;
	}

	public String getQuer_email() {
		return quer_email;
	}

	public void setQuer_email(String quer_email) {
		this.quer_email = quer_email;
	}

	public String getQuer_password() {
		return quer_password;
	}

	public void setQuer_password(String quer_password) {
		this.quer_password = quer_password;
	}

	public String getIs_answer() {
		return is_answer;
	}

	public void setIs_answer(String is_answer) {
		this.is_answer = is_answer;
	}

	public String getIs_deleted() {
		return is_deleted;
	}

	public void setIs_deleted(String is_deleted) {
		this.is_deleted = is_deleted;
	}

	public Timestamp getDeleted_date() {
		return deleted_date;
	}

	public void setDeleted_date(Timestamp deleted_date) {
		this.deleted_date = deleted_date;
	}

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

	public String getBoard_name() {
		return board_name;
	}

	public void setBoard_name(String board_name) {
		this.board_name = board_name;
	}

	public int getAttach_count() {
		return attach_count;
	}

	public void setAttach_count(int attach_count) {
		this.attach_count = attach_count;
	}

	public String getQuer_id() {
		return quer_id;
	}

	public void setQuer_id(String quer_id) {
		this.quer_id = quer_id;
	}

	public String getClient_ip() {
		return client_ip;
	}

	public void setClient_ip(String client_ip) {
		this.client_ip = client_ip;
	}

	public int getLead() {
		return lead;
	}

	public void setLead(int lead) {
		this.lead = lead;
	}

	public String getLeadKoName() {
		return leadKoName;
	}

	public void setLeadKoName(String leadKoName) {
		this.leadKoName = leadKoName;
	}

	/**
	 * Builds the text in a StringBuffer, one "name : value" line per field, in an order that
	 * differs from the declarations; leadKoName is left out, and null fields print as the word
	 * null through string concatenation. Example: a fresh instance prints "id : 0" and "title :
	 * null".
	 */
	public String toString(){
		StringBuffer result = new StringBuffer();
		
		// Values are read through the getters rather than the fields, so a subclass that overrides
		// a getter changes what appears here.
		result.append("board_name : " + getBoard_name() + "\n");
		result.append("id : " + getId() + "\n");
		result.append("group_id : " + getGroup_id() + "\n");
		result.append("group_seq : " + getGroup_seq() + "\n");
		result.append("lead: " + getLead() + "\n");
		result.append("title : " + getTitle() + "\n");
		result.append("contents : " + getContents() + "\n");
		result.append("hits : " + getHits() + "\n");
		result.append("quer_name : " + getQuer_name() + "\n");
		result.append("quer_email : " + getQuer_email() + "\n");
		result.append("quer_password : " + getQuer_password() + "\n");
		result.append("is_answer : " + getIs_answer() + "\n");
		result.append("is_deleted : " + getIs_deleted() + "\n");
		result.append("deleted_date : " + getDeleted_date() + "\n");
		result.append("created_date : " + getCreated_date() + "\n");
		result.append("updated_date : " + getUpdated_date() + "\n");
		result.append("attach_count : " + getAttach_count() + "\n");
		result.append("quer_id : " + getQuer_id() + "\n");
		result.append("client_ip: " +getClient_ip() + "\n");
		
		
		return result.toString();
	}
}
