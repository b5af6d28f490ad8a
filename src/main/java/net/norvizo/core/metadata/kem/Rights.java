package net.norvizo.core.metadata.kem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.norvizo.core.metadata.kem.types.LangString;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;

public class Rights {
	public static final String ELEMENT_NAME = "rights";
	
	private Cost cost = null;
	private CopyrightAndOtherRestrictions copyright = null;
	/**
	 * Rights holders, kept in the order they are added; setRightsHolders appends to this list
	 * rather than replacing it.
	 */
	private List rightsHolders = new ArrayList();
	/**
	 * Grants, kept in the order they are added; like the holders list, setGrants only appends.
	 */
	private List grants = new ArrayList();
	private ExpiryDate expiryDate;
	private Description description;
	
	public Rights() {
		super();
	}
	
	public Rights(String costSrc, String costVal, String copyrightSrc, String copyrightVal) {
		this();
		
		this.cost = new Cost(costSrc, costVal);
		this.copyright = new CopyrightAndOtherRestrictions(copyrightSrc, copyrightVal);
	}
	
	public Rights(Node node) {
		this();

		Node costNode = node.selectSingleNode("cost");
		if(costNode != null)
			setCost(costNode);
		
		Node copyrightNode = node.selectSingleNode("copyrightAndOtherRestrictions");
		if(copyrightNode != null)
			setCopyright(copyrightNode);
		
		List rightsHolderNodes = node.selectNodes(RightsHolder.ELEMENT_NAME);
		if(rightsHolderNodes != null)
			setRightsHolders(rightsHolderNodes);

		List grantNodes = node.selectNodes("grant");
		if(grantNodes != null)
			setGrants(grantNodes);
		
		Node expiryDateNode = node.selectSingleNode("expiryDate");
		if(expiryDateNode != null)
			setExpiryDate(expiryDateNode);

		Node descriptionNode = node.selectSingleNode("description");
		if(descriptionNode != null)
			setDescription(descriptionNode);
		
	}
	
	public void setCost(Cost cost) {
		this.cost = cost;
	}

	public void setCost(String source, String value) {
		this.cost = new Cost(source, value);
	}

	public void setCost(Node node) {
		this.cost = new Cost(node);
	}

	public Cost getCost() {
		return cost;
	}

	public void setCopyright(CopyrightAndOtherRestrictions copyright) {
		this.copyright = copyright;
	}

	public void setCopyright(String source, String value) {
		this.copyright = new CopyrightAndOtherRestrictions(source, value);
	}

	public void setCopyright(Node node) {
		this.copyright = new CopyrightAndOtherRestrictions(node);
	}

	public CopyrightAndOtherRestrictions getCopyright() {
		return copyright;
	}

	public void addRightsHolder(RightsHolder rightsHolder) {
		this.rightsHolders.add(rightsHolder);
	}

	/**
	 * Each node is wrapped in a new RightsHolder and appended after any existing holders; nodes
	 * must not be null, because its size is read without a check.
	 */
	public void setRightsHolders(List nodes) {
		for(int i=0; i < nodes.size(); i++) {
			Node node = (Node) nodes.get(i);
			RightsHolder rightsHolder = new RightsHolder(node);
			addRightsHolder(rightsHolder);
		}
	}
	
	public List getRightsHolders() {
		return this.rightsHolders;
	}
	
	public void addGrant(Grant grant) {
		this.grants.add(grant);
	}

	/**
	 * Appends one Grant per node after any existing grants; nodes must not be null.
	 */
	public void setGrants(List nodes) {
		for(int i=0; i < nodes.size(); i++) {
			Node node = (Node) nodes.get(i);
			Grant grant = new Grant(node);
			addGrant(grant);
		}
	}
	
	public List getGrants() {
		return this.grants;
	}

	public void setExpiryDate(ExpiryDate expiryDate) {
		this.expiryDate = expiryDate;
	}
	
	public void setExpiryDate(String text) {
		this.expiryDate = new ExpiryDate(text);
	}
	
	public void setExpiryDate(Node node) {
		this.expiryDate = new ExpiryDate(node);
	}

	public ExpiryDate getExpiryDate() {
		return expiryDate;
	}

	public void setDescription(Description description) {
		this.description = description;
	}

	/**
	 * Replaces any existing description with a new one holding only this language string, unlike
	 * putDescription, which adds to the current one.
	 */
	public void setDescription(String lang, String text) {
		LangString langString = new LangString(lang, text);
		this.description = new Description();
		this.description.put(langString);
	}
	
	public void setDescription(Node node) {
		this.description = new Description(node);
	}

	/**
	 * Creates the description on first use and then adds the string; what a repeated language does
	 * is up to Description.put.
	 */
	public void putDescription(String lang, String text) {
		LangString langString = new LangString(lang, text);

		if(this.description == null)
			this.description = new Description();

		this.description.put(langString);
	}

	public Description getDescription() {
		return description;
	}

	public Element toElement() {
		Element rights = DocumentHelper.createElement(ELEMENT_NAME);
		
		if(this.cost != null && this.cost.toElement() != null)
			rights.add(this.cost.toElement());
		
		if(this.copyright != null && this.copyright.toElement() != null)
			rights.add(this.copyright.toElement());

		for(Iterator itr = this.grants.iterator(); itr.hasNext();) {
			Grant grant = (Grant) itr.next();
			rights.add(grant.toElement());
		}

		for(Iterator itr = this.rightsHolders.iterator(); itr.hasNext();) {
			RightsHolder rightsHolder = (RightsHolder) itr.next();
			rights.add(rightsHolder.toElement());
		}

		if(this.expiryDate != null && this.expiryDate.toElement() != null)
			rights.add(this.expiryDate.toElement());
		
		if(this.description != null && this.description.toElement() != null)
			rights.add(this.description.toElement());
		
		return rights;
	}
	
}
