/*
 * One taxon: an optional id and an optional multilingual entry, read from the "id" and "entry"
 * children of a node, or set directly.
 */
package net.norvizo.core.metadata.kem;

import net.norvizo.core.metadata.kem.types.LangString;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;

public class Taxon {
	public static final String ELEMENT_NAME = "taxon";
	
	private TaxonId id = null;
	private TaxonEntry entry = null;
	
	public Taxon() {
		super();
	}
	
	public Taxon(Node node) {
		this();

		Node idNode = node.selectSingleNode(TaxonId.ELEMENT_NAME);
		if(idNode != null)
			setId(idNode);
		
		Node entryNode = node.selectSingleNode(TaxonEntry.ELEMENT_NAME);
		if(entryNode != null)
			setEntry(entryNode);
	}

	public void setId(TaxonId id) {
		this.id = id;
	}

	public void setId(String text) {
		this.id = new TaxonId(text);
	}

	public void setId(Node node) {
		this.id = new TaxonId(node);
	}

	public TaxonId getId() {
		return id;
	}

	public void setEntry(TaxonEntry entry) {
		this.entry = entry;
	}

	/**
	 * Replaces any existing entry with one holding just this language string; putEntry instead
	 * adds to the current entry.
	 */
	public void setEntry(String lang, String text) {
		LangString langString = new LangString(lang, text);
		this.entry = new TaxonEntry();
		this.entry.put(langString);
	}

	public void setEntry(Node node) {
		this.entry = new TaxonEntry(node);
	}

	/**
	 * Creates the entry on first use, so it can be called on a fresh Taxon; TaxonPath.addTaxon
	 * relies on this.
	 */
	public void putEntry(String lang, String text) {
		LangString langString = new LangString(lang, text);

		if(this.entry == null)
			this.entry = new TaxonEntry();

		this.entry.put(langString);
	}

	public TaxonEntry getEntry() {
		return entry;
	}
	
	/**
	 * Always returns an element, even an empty "taxon", because only its children are optional. An
	 * entry with no strings gives null from TaxonEntry.toElement, so it is left out.
	 */
	public Element toElement() {
		Element taxon = DocumentHelper.createElement(ELEMENT_NAME);
		
		if(this.id != null && this.id.toElement() != null)
			taxon.add(this.id.toElement());

		if(this.entry != null && this.entry.toElement() != null)
			taxon.add(this.entry.toElement());
		
		return taxon;
	}
	
}
