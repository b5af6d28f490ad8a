/*
 * Holds the parts of an OAI-PMH resumption token as strings: a head, the metadata prefix, the from
 * and until bounds, the set, a page count and a creation time.
 */
package net.norvizo.oai;

import java.io.Serializable;

/**
 * The parts of an OAI-PMH resumption token.
 */
public class ResumptionToken implements Serializable {

	private static final long serialVersionUID = 1L;

	private String head;
	private String metadataPrefix;
	private String from;
	private String until;
	private String set;
	/**
	 * The page count is text, so a reader has to parse it before using it as a number.
	 */
	private String pageCount;
	private String createTime;

	public String getHead() {
		return head;
	}

	public void setHead(String head) {
		this.head = head;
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

	public String getPageCount() {
		return pageCount;
	}

	public void setPageCount(String pageCount) {
		this.pageCount = pageCount;
	}

	/**
	 * createTime has a setter but no getter, so it can be stored but not read back through this
	 * class.
	 */
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
