/*
 * Models a classification block of Kem metadata and converts it to and from dom4j XML. The Node
 * constructor reads an optional purpose child, every taxonPath and keyword child, and an optional
 * description child, and builds Purpose, TaxonPath, Description and Keyword objects from them.
 * Setters can also build these parts from plain strings. toElement writes them back in a fixed
 * order of purpose, taxon paths, description and keywords, whatever order they were read or set
 * in.
 */
package net.norvizo.core.metadata.kem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.norvizo.core.metadata.kem.types.LangString;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;

public class Classification {

	public static final String ELEMENT_NAME = "classification";
	
	/**
	 * Purpose and description stay null until they are set; the two lists start empty, so the add
	 * methods and toElement never meet a null list.
	 */
	private Purpose purpose = null;
	private List taxonPaths = new ArrayList();
	private Description description = null;
	private List keywords = new ArrayList();
	
	public Classification() {
		
	}
	
	public Classification(Node node) {
		
		this();
		
		Node purpose = node.selectSingleNode("purpose");
		if (purpose != null) {
			setPurpose(purpose);
		}
		
		// The null check guards the call, and setTaxonPaths also stops on a null list through its
		// loop test.
		List taxonPaths = node.selectNodes("taxonPath");
		if (taxonPaths != null) {
			setTaxonPaths(taxonPaths);
		}
		
		// The description child is found through Description.ELEMENT_NAME, while the other
		// children are found by literal names.
		Node annotation = node.selectSingleNode(Description.ELEMENT_NAME);
		if (annotation != null) {
			setDescription(annotation);
		}
		
		List keywords = node.selectNodes("keyword");
		if (keywords != null) {
			setKeywords(keywords);
		}
	}

	public void setPurpose(Purpose purpose) {
		
		this.purpose = purpose;
	}

	public void setPurpose(String source, String value) {
		
		this.purpose = new Purpose(source, value);
	}

	public void setPurpose(Node node) {
		
		purpose = new Purpose(node);
	}

	public Purpose getPurpose() {
		
		return purpose;
	}

	public void addTaxonPath(TaxonPath taxonPath) {
		
		taxonPaths.add(taxonPath);
	}
	
	/**
	 * Appends rather than replaces: taxonPaths is never cleared, so calling this twice with the
	 * same nodes doubles the taxon paths.
	 */
	public void setTaxonPaths(List nodes) {
		
		for (int i = 0; nodes != null && i < nodes.size(); i++) {
			Node node = (Node) nodes.get(i);
			TaxonPath taxonPath = new TaxonPath(node);
			addTaxonPath(taxonPath);
		}
	}
	
	public List getTaxonPaths() {
		
		return taxonPaths;
	}
	
	/**
	 * Only the first taxon path counts: with paths A and B, A's taxon id is returned, and an empty
	 * list gives null.
	 */
	public TaxonId getTaxonId() {
		
		Iterator itr = taxonPaths.iterator();
		if (itr.hasNext()) {
			TaxonPath taxonPath = (TaxonPath) itr.next();
			return taxonPath.getTaxonId();
		}
		
		return null;
	}
	
	public void setDescription(Description description) {
		
		this.description = description;
	}
	
	/**
	 * Replaces any current description with a new one that holds a single language string, while
	 * putDescription adds to the current one.
	 */
	public void setDescription(String lang, String value) {
		
		LangString langString = new LangString(lang, value);
		
		description = new Description();
		description.put(langString);
	}
	
	public void setDescription(Node node) {
		
		description = new Description(node);
	}
	
	public void putDescription(String lang, String value) {
		
		LangString langString = new LangString(lang, value);
		
		if (description == null) {
			description = new Description();
		}
		description.put(langString);
	}
	
	/**
	 * The lang argument is not used: the whole Description is returned whatever language is asked
	 * for, and it may be null.
	 */
	public Description getDescription(String lang) {
		
		return description;
	}
		
	public void addKeyword(Keyword keyword) {
		
		keywords.add(keyword);
	}
	
	public void addKeyword(String lang, String value) {

		LangString langString = new LangString(lang, value);
		
		Keyword keyword = new Keyword();
		keyword.put(langString);
		addKeyword(keyword);
	}

	/**
	 * Like setTaxonPaths, this appends to the existing keywords rather than replacing them.
	 */
	public void setKeywords(List nodes) {
		
		for (int i = 0; nodes != null && i < nodes.size(); i++) {
			
			Node node = (Node) nodes.get(i);
			Keyword keyword = new Keyword(node);
			addKeyword(keyword);
		}
	}
	
	public List getKeywords() {
		
		return keywords;
	}

	public Element toElement() {
		
		Element classification = DocumentHelper.createElement(ELEMENT_NAME);
		
		// purpose.toElement() runs twice, once for the test and once for the add, so each call
		// builds a new element.
		if (purpose != null && purpose.toElement() != null) {
			classification.add(purpose.toElement());
		}
		
		for (Iterator it = taxonPaths.iterator(); it.hasNext();) {
			TaxonPath taxonPath = (TaxonPath) it.next();
			classification.add(taxonPath.toElement());
		}
		
		// Description.toElement returns null when it holds no strings, so an empty description is
		// left out rather than added as an empty element.
		if (description != null && description.toElement() != null) {
			classification.add(description.toElement());
		}
		
		for (Iterator it = keywords.iterator(); it.hasNext();) {
			Keyword keyword = (Keyword) it.next();
			classification.add(keyword.toElement());
		}
		return classification;
	}
}
