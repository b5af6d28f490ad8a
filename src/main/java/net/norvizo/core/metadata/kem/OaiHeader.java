/*
 * Carries one published record's header as a mutable Serializable bean: a source id, created and
 * updated dates, a set list and the metadata XML text. The setters store what they are given with
 * no checks or copying.
 */
package net.norvizo.core.metadata.kem;

import java.io.Serializable;
import java.util.List;

/**
 * The OAI-PMH header of a published record: its source id, dates, set specs and metadata XML.
 */
public class OaiHeader implements Serializable {

	private static final long serialVersionUID = 1L;

	private String srcId;

	private java.util.Date createdDate;

	private java.util.Date updatedDate;

	/**
	 * This is a raw List, so its element type is never checked, and the getter returns the very
	 * list object that was set.
	 */
	private List listSets;

	private String metadataXml;

	public String getSrcId() {
		return srcId;
	}

	public void setSrcId(String srcId) {
		this.srcId = srcId;
	}

	public java.util.Date getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(java.util.Date createdDate) {
		this.createdDate = createdDate;
	}

	public java.util.Date getUpdatedDate() {
		return updatedDate;
	}

	public void setUpdatedDate(java.util.Date updatedDate) {
		this.updatedDate = updatedDate;
	}

	public List getListSets() {
		return listSets;
	}

	public void setListSets(List listSets) {
		this.listSets = listSets;
	}

	public String getMetadataXml() {
		return metadataXml;
	}

	public void setMetadataXml(String metadataXml) {
		this.metadataXml = metadataXml;
	}
}
