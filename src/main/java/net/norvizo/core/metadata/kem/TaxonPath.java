/*
 * A classification path: an optional multilingual source and an ordered list of taxa. It is read
 * from a node's "source" and "taxon" children, or built up through the addTaxon overloads.
 * toElement writes the source first, then each taxon in list order.
 */
package net.norvizo.core.metadata.kem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.norvizo.core.metadata.kem.types.LangString;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;

public class TaxonPath {
	public static final String ELEMENT_NAME = "taxonPath";
	
	private TaxonPathSource source = null;
	/**
	 * Taxa in path order; every addTaxon overload and setTaxons append here, and getTaxons returns
	 * this same list.
	 */
	private List taxons = new ArrayList();
	
	public TaxonPath() {
		super();
	}
	
	public TaxonPath(Node node) {
		this();

		Node sourceNode = node.selectSingleNode(TaxonPathSource.ELEMENT_NAME);
		if(sourceNode != null)
			setSource(sourceNode);
		
		List taxonNodes = node.selectNodes(Taxon.ELEMENT_NAME);
		if(taxonNodes != null)
			setTaxons(taxonNodes);
		
	}

	public void setSource(TaxonPathSource source) {
		this.source = source;
	}

	/**
	 * Replaces any existing source with one holding only this language string; putSource adds to
	 * it instead.
	 */
	public void setSource(String lang, String text) {
		LangString langString = new LangString(lang, text);
		this.source = new TaxonPathSource();
		this.source.put(langString);
	}

	public void setSource(Node node) {
		this.source = new TaxonPathSource(node);
	}

	public void putSource(String lang, String text) {
		LangString langString = new LangString(lang, text);

		if(this.source == null)
			this.source = new TaxonPathSource();

		this.source.put(langString);
	}

	public TaxonPathSource getSource() {
		return source;
	}

	public void addTaxon(Taxon taxon) {
		this.taxons.add(taxon);
	}
	
	/**
	 * Adds a taxon that has an id but no entry.
	 */
	public void addTaxon(String id) {
		Taxon taxon = new Taxon();
		taxon.setId(id);
		
		this.taxons.add(taxon);
	}

	/**
	 * Both arguments describe the entry, not the id: a taxon with no id and a single language
	 * string.
	 */
	public void addTaxon(String entryLang, String entryText) {
		Taxon taxon = new Taxon();
		taxon.putEntry(entryLang, entryText);
		
		this.taxons.add(taxon);
	}

	public void addTaxon(String id, String entryLang, String entryText) {
		Taxon taxon = new Taxon();
		taxon.setId(id);
		taxon.putEntry(entryLang, entryText);
		
		this.taxons.add(taxon);
	}
	
	public void setTaxons(List nodes) {
		// A null list adds nothing; each node is parsed as a Taxon and appended in document order.
		for(int i=0; (nodes != null) && (i < nodes.size()); i++) {
			Node node = (Node) nodes.get(i);
			Taxon taxon = new Taxon(node);
			addTaxon(taxon);
		}
	}
	
	public List getTaxons() {
		return this.taxons;
	}

	/**
	 * Looks only at the first taxon, because the loop returns on its first pass. The result is
	 * null when there are no taxa, or when the first taxon has no id.
	 */
	public TaxonId getTaxonId() {
		for(Iterator itr = this.taxons.iterator(); itr.hasNext();) {
			Taxon taxon = (Taxon) itr.next();
			
			return taxon.getId();
		}
		
		return null;
	}
	
	/**
	 * Source is added only when present and non-empty; every taxon is added without a check,
	 * because Taxon.toElement never returns null.
	 */
	public Element toElement() {
		Element taxonPath = DocumentHelper.createElement(ELEMENT_NAME);
		
		if(this.source != null && this.source.toElement() != null)
			taxonPath.add(this.source.toElement());
		
		for(Iterator itr = this.taxons.iterator(); itr.hasNext();) {
			Taxon taxon = (Taxon) itr.next();
			taxonPath.add(taxon.toElement());
		}
		
		return taxonPath;
	}

}
