package net.norvizo.core.metadata.kem;

import net.norvizo.core.metadata.kem.types.LangString;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;

/**
 * <p>
 * Grant 클래스는 Rights 항목 중 Grant에 대한 요소를 가지고 있는 클래스이다.
 * </p>
 * <ul>
 * <li>User</li>
 * <li>Permission</li>
 * </ul>
 * 
 */
public class Grant {
	
	public static final String ELEMENT_NAME = "grant";

	private User user = null;

	private Permission permission = null;

	public Grant() {
		user = null;
		permission = null;
	}
	
	/**
	 * Pairs the user with a new empty Permission, so toElement() has a permission to write.
	 */
	public Grant(User user) {
		this.user = user;
		this.permission = new Permission(); // 권한
	}
	
	public Grant(Node node) {
		this();
		
		Node userNode = node.selectSingleNode("user");
		if( userNode != null ) {
			setUser(userNode);
		}
		
		// userGroup is read after user, so it replaces the user when both children are present.
		Node userGroupNode = node.selectSingleNode("userGroup");
		if( userGroupNode != null ) {
			setUser(new UserGroup(userGroupNode));
		}
		
		Node permissionNode = node.selectSingleNode("permission");
		if( permissionNode != null ) {
			setPermission(permissionNode);
		}
	}

	/**
	 * Grant 항목 중 User 항목을 등록하는 메소드이다.
	 * 
	 * @param user
	 *            User 항목 정보.
	 */
	public void setUser(User user) {
		this.user = user;
	}

	/**
	 * Grant 항목 중 User 항목을 등록하는 메소드이다.
	 * 
	 * @param lang
	 *            User 항목 lang 속성 값.
	 * @param text
	 *            User 항목 사용자명 값.
	 */
	public void setUser(String lang, String text) {
		LangString langString = new LangString(lang, text);
		// Adds the language to an existing user and creates one only when none is set yet.
		if( user == null ) {
			user = new User();
		}
		user.put(langString);
	}
	
	public void setUserGroup(String lang, String text) {
		LangString langString = new LangString(lang, text);
		// A UserGroup is created only when no user exists. Otherwise the text is added to the
		// current user.
		if( user == null ) {
			user = new UserGroup();
		}
		user.put(langString);
	}
	
	public void setUser(Node node) {
		user = new User(node);
	}

	/**
	 * User 항목을 반환하는 메소드이다.
	 * 
	 * @return User 항목을 반환한다.
	 */
	public User getUser() {
		return user;
	}

	/**
	 * Grant 항목 중 Permission 항목을 등록하는 메소드이다.
	 * 
	 * @param permission
	 *            Permission 항목 정보.
	 */
	public void setPermission(Permission permission) {
		this.permission = permission;
	}
	
	public void setPermission(Node node) {
		this.permission =  new Permission(node);
	}

	/**
	 * Permission 항목을 반환하는 메소드이다.
	 * 
	 * @return Permission 항목을 반환한다.
	 */
	public Permission getPermission() {
		return permission;
	}

	/**
	 * Grant 항목을 Element 객체로 반환하는 메소드이다.
	 * 
	 * @return Grant 항목 Element 객체를 반환한다.
	 */
	public Element toElement() {
		Element grant = DocumentHelper.createElement(ELEMENT_NAME);
		// Both user and permission must be set before this call. The no-arg and Node constructors
		// can leave either one null.
		grant.add(user.toElement());
		grant.add(permission.toElement());
		return grant;
	}
}
