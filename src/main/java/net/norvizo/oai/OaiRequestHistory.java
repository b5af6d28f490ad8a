/*
 * Records one logged request: a string id, the log text, the request URL, the client IP, a state
 * and a timestamp. It does not extend BaseObject, so the id is a String and there is no use flag
 * with a "Y" default.
 */
package net.norvizo.oai;

import java.io.Serializable;
import java.sql.Timestamp;

public class OaiRequestHistory implements Serializable{
	private static final long serialVersionUID = -3201522883806567474L;
	
	private String id;
	private String log;
	private String request_url;
	private String user_ip;
	private String state;
	private Timestamp create_date;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getLog() {
		return log;
	}
	public void setLog(String log) {
		this.log = log;
	}
	public String getRequest_url() {
		return request_url;
	}
	public void setRequest_url(String request_url) {
		this.request_url = request_url;
	}
	public String getUser_ip() {
		return user_ip;
	}
	public void setUser_ip(String user_ip) {
		this.user_ip = user_ip;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public Timestamp getCreate_date() {
		return create_date;
	}
	public void setCreate_date(Timestamp create_date) {
		this.create_date = create_date;
	}

	public String toString() {
		StringBuffer temp = new StringBuffer();
		temp.append("id : " + id + "\n");
		temp.append("log : " + log + "\n");
		temp.append("request_url : " + request_url + "\n");
		temp.append("user_ip : " + user_ip + "\n");
		temp.append("state : " + state + "\n");
		// Prints the raw fields, so unset values show as "null" and create_date uses Timestamp's
		// own text form.
		temp.append("create_date : " + create_date + "\n");

		return temp.toString();
	}
}
