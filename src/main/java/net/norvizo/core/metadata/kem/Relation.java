/*
 * Describes a relation to another course as an optional kind and an optional resource, converting
 * them to and from a relation element. The setters either take ready objects, build them from
 * strings, or parse them from child nodes. toElement adds each part only when it produces an
 * element.
 */
package net.norvizo.core.metadata.kem;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;

/**
 * 연관된 교과목과의 관계
 * 
 */
public class Relation {

	public final static String ELEMENT_NAME = "relation";

	private Kind kind;
	
	private Resource resource;

	
	public Relation() {
		
		kind = null;
		resource = null;
	}
	
	/**
	 * Leaves resource null; it must be set separately.
	 */
	public Relation(String kindSrc, String kindVal) {
		
		this(); 
		
		kind = new Kind(kindSrc, kindVal);
	}
	
	/**
	 * Only direct kind and resource children are read; each one missing leaves its field null.
	 */
	public Relation(Node node) {
		
		this();
		
		Node kindNode = node.selectSingleNode("kind");
		if(kindNode != null) {
			this.setKind(kindNode);
		}
		
		Node resourceNode = node.selectSingleNode(Resource.ELEMENT_NAME);
		if(resourceNode != null) {
			this.setResource(resourceNode);
		}
	}

	public void setKind(Kind kind) {
		this.kind = kind;
	}
	
	public void setKind(String source, String value) {
		this.kind = new Kind(source, value);
	}
	
	public void setKind(Node node) {
		this.kind = new Kind(node);
	}
	
	public Kind getKind() {
		return this.kind;
	}
	
	public void setResource(Resource resource) {
		this.resource = resource;
	}
	
	/**
	 * Replaces any earlier resource with a new one holding a single identifier.
	 */
	public void setResource(String catalog, String entry) {
		this.resource = new Resource();
		this.resource.addIdentifier(catalog, entry);
	}

	/**
	 * Creates the description through putDescription, so it starts with one language entry.
	 */
	public void setResource(String catalog, String entry, String descLang, String descText) {
		this.resource = new Resource();
		this.resource.addIdentifier(catalog, entry);
		this.resource.putDescription(descLang, descText);
	}

	public void setResource(Node node) {
		this.resource = new Resource(node);
	}
	
	public Resource getResource() {
		return this.resource;
	}

	public Element toElement() {

		Element relation = DocumentHelper.createElement(Relation.ELEMENT_NAME);

		if( kind != null && kind.toElement() != null ) {
			relation.add(kind.toElement());
		}
		
		if( resource != null && resource.toElement() != null ) {
			relation.add(resource.toElement());
		} 
		
		// Returns the relation element even when neither part was added.
		return relation;
	}

}
