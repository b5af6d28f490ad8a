/*
 * Holds the parameters of one OAI-PMH request as plain strings: verb, metadataPrefix, from, until,
 * set, identifier and resumptionToken. checkVerb accepts only the six protocol verbs. No other
 * field is checked or parsed here.
 */
package net.norvizo.oai;

import java.io.Serializable;

public class OaiProtocol implements Serializable {
	
	private static final long serialVersionUID = -854577739571138793L;

	/**
	 * 요청된 OAI verb.
	 */
	private String verb;

	/**
	 * Oai verb 선택항목 중 record를 가져와야할 메타정보의 prefix.
	 */
	private String metadataPrefix;

	/**
	 * from and until stay exactly as received. No date format or ordering check happens in this
	 * class.
	 */
	private String from;
	private String until;
	private String set;
	private String identifier;
	private String resumptionToken;

	public OaiProtocol() {
	
	}

	public String getVerb() {
		return verb;
	}

	public void setVerb(String verb) {
		this.verb = verb;
	}

	public String getMetadataPrefix() {
		return metadataPrefix;
	}

	public void setMetadataPrefix(String metadataPrefix) {
		this.metadataPrefix = metadataPrefix;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getUntil() {
		return until;
	}

	public void setUntil(String until) {
		this.until = until;
	}

	public String getSet() {
		return set;
	}

	public void setSet(String set) {
		this.set = set;
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public String getResumptionToken() {
		return resumptionToken;
	}

	public void setResumptionToken(String resumptionToken) {
		this.resumptionToken = resumptionToken;
	}
	
	/**
	 * verb 항목 값 체크.
	 * @return 지원하는 verb이면 true
	 */
	public boolean checkVerb(){
		// A null or empty verb is rejected before any comparison, so equals never runs on null.
		if(verb ==null || verb.length() <1) {
			return false;
		} else if(verb.equals("Identify") || verb.equals("GetRecord") ||
					verb.equals("ListIdentifiers") || verb.equals("ListMetadataFormats") ||
					verb.equals("ListRecords")|| verb.equals("ListSets")) {
			return true;
		} else {
			return false;
		}
	}
	
	public String toString() { 
		// Unset fields print as "null". The start and end banner lines make one request's
		// parameters easy to find in a log.
		StringBuffer sToken = new StringBuffer();
		sToken.append("=========== OaiProtocol Start ===============\n");
		sToken.append("verb : ").append(verb).append("\n");
		sToken.append("metadataPrefix : ").append(metadataPrefix).append("\n");
		sToken.append("from : ").append(from).append("\n");
		sToken.append("until : ").append(until).append("\n");
		sToken.append("set : ").append(set).append("\n");
		sToken.append("identifier : ").append(identifier).append("\n");
		sToken.append("resumptionToken : ").append(resumptionToken).append("\n");
		sToken.append("=========== OaiProtocol End ================");
		return sToken.toString();
	}

}
