/*
 * Holds one rights holder: identifiers keyed by catalog, plus an optional entity and date. It
 * reads these from a dom4j node or takes them through setters, and toElement writes them back into
 * a "rightsHolder" element.
 */
package net.norvizo.core.metadata.kem;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;

public class RightsHolder {
	public static final String ELEMENT_NAME = "rightsHolder";
	
	/**
	 * Keyed by catalog text, so a later identifier with the same catalog replaces the earlier one.
	 * HashMap keeps no order, so toElement may write identifiers in any order.
	 */
	private Map identifiers = new HashMap();
	private Entity entity = null;
	private Date date = null;
		
	public RightsHolder() {
		super();
	}
	
	public RightsHolder(Node node) {
		this();

		List identifierNodes = node.selectNodes("identifier");
		if(identifierNodes != null)
			setIdentifiers(identifierNodes);
		
		Node entityNode = node.selectSingleNode("entity");
		if(entityNode != null)
			setEntity(entityNode);
		
		Node dateNode = node.selectSingleNode("date");
		if(dateNode != null)
			setDate(dateNode);
		
	}
	
	public void addIdentifier(Identifier identifier) {
		// The identifier must have a catalog, because its text is read to form the map key.
		this.identifiers.put(identifier.getCatalog().getText(), identifier);
	}
	
	public void addIdentifier(String catalog, String entry) {
		Identifier identifier = new Identifier(catalog, entry);
		addIdentifier(identifier);
	}
	
	public void setIdentifiers(List nodes) {
		// A null list adds nothing; otherwise each "identifier" node becomes an Identifier, merged
		// into the map by catalog.
		for(int i=0; (nodes != null) && (i < nodes.size()); i++) {
			Node node = (Node) nodes.get(i);
			Identifier identifier = new Identifier(node);
			addIdentifier(identifier);
		}
	}
	
	public Map getIdentifiers() {
		return identifiers;
	}

	public void setEntity(Entity entity) {
		this.entity = entity;
	}
	
	public void setEntity(String text) {
		this.entity = new Entity(text);
	}
	
	public void setEntity(Node node) {
		this.entity = new Entity(node);
	}

	public Entity getEntity() {
		return entity;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public void setDate(String value) {
		this.date = new Date(value);
	}

	public void setDate(Node node) {
		this.date = new Date(node);
	}

	public Date getDate() {
		return date;
	}

	
	/**
	 * Identifiers come first, in map iteration order, followed by entity and date; each of these
	 * two is added only when set and its toElement gives non-null.
	 */
	public Element toElement() {
		Element rightsHolder = DocumentHelper.createElement(ELEMENT_NAME);

		for(Iterator ids = this.identifiers.values().iterator(); ids.hasNext();) {
			Identifier identifier = (Identifier) ids.next();
			rightsHolder.add(identifier.toElement());
		}

		if(this.entity != null && this.entity.toElement() != null)
			rightsHolder.add(this.entity.toElement());

		if(this.date != null && this.date.toElement() != null)
			rightsHolder.add(this.date.toElement());
		
		return rightsHolder;
	}
	
}
