/*
 * Pairs an id with a display text for an email-domain selector, and getEmailList supplies its
 * fixed choices. Every entry but the last uses the same domain string as both id and text, and the
 * last has id "0" with a label meaning "other (direct input)".
 */
package net.norvizo.util;

import java.util.ArrayList;
import java.util.List;

public class EmailList {
	
	private String email;
	private String id;
	/**
	 * @return id를 리턴합니다.
	 */
	public String getId() {
		return id;
	}
	/**
	 * @param id 설정할 id.
	 */
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * @return email을 리턴합니다.
	 */
	public String getEmail() {
		return email;
	}
	/**
	 * @param email 설정할 email.
	 */
	public void setEmail(String email) {
		this.email = email;
	}
	
	
	/**
	 * Leaves both fields null until the setters are called.
	 */
	public EmailList() {
		super();
	}
	/**
	 * 생성자.
	 * @param id
	 * @param email
	 */
	public EmailList(String id, String email) {
		
		// The arguments come id first and email second, the reverse of the field order, so callers
		// must not swap them.
		this.email=email;
		this.id=id;
	}
	
	/**
	 * 이메일 도메인 목록을 만들어 반환한다.
	 * @return List
	 */
	public static List getEmailList(){
		
		// A new raw ArrayList of EmailList objects is built on each call, so a caller's changes to
		// it do not affect later calls.
		List list = new ArrayList();

		list.add(new EmailList("chol.com","chol.com"));
		list.add(new EmailList("hanmail.net","hanmail.net"));
		list.add(new EmailList("dreamwiz.com","dreamwiz.com"));
		list.add(new EmailList("empal.com","empal.com"));
		list.add(new EmailList("freechal.com","freechal.com"));
		list.add(new EmailList("hanafos.com","hanafos.com"));
		list.add(new EmailList("hanmir.com","hanmir.com"));
		list.add(new EmailList("hihome.com","hihome.com"));
		list.add(new EmailList("hotmail.com","hotmail.com"));
		list.add(new EmailList("intizen.com","intizen.com"));
		list.add(new EmailList("kebi.com","kebi.com"));
		list.add(new EmailList("kornet.net","kornet.net"));
		list.add(new EmailList("korea.com","korea.com"));
		list.add(new EmailList("lycos.co.kr","lycos.co.kr"));
		list.add(new EmailList("msn.com","msn.com"));
		list.add(new EmailList("nate.com","nate.com"));
		list.add(new EmailList("naver.com","naver.com"));
		list.add(new EmailList("netian.com","netian.com"));
		list.add(new EmailList("samsunglife.com","samsunglife.com"));
		list.add(new EmailList("samsung.com","samsung.com"));
		list.add(new EmailList("samsung.co.kr","samsung.co.kr"));
		list.add(new EmailList("shinbiro.com","shinbiro.com"));
		list.add(new EmailList("simmani.com","simmani.com"));
		list.add(new EmailList("unitel.co.kr","unitel.co.kr"));
		list.add(new EmailList("yahoo.co.kr","yahoo.co.kr"));
		list.add(new EmailList("orgio.net","orgio.net"));
		list.add(new EmailList("hitel.net","hitel.net"));
		list.add(new EmailList("bcline.com","bcline.com"));
		// The id "0" differs from every domain id in the list, so a caller can tell the
		// manual-entry choice apart from a listed domain.
		list.add(new EmailList("0","기타[직접입력]"));
		

		return list;
		
	}

}
