/*
 * Pairs a requirement item's type with an optional name and converts them to and from an
 * orComposite element. Either part may be missing. toElement writes only the parts that produce an
 * element and returns null when neither does.
 */
package net.norvizo.core.metadata.kem;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;

/**
 * 요구사항 항목의 분류 및 이름
 * 
 */
public class OrComposite {

	public final static String ELEMENT_NAME = "orComposite";

	private Type type;

	private Name name;

	public OrComposite() {
		super();
	}

	public OrComposite(Type type) {
		this.type = type;
	}

	public OrComposite(Type type, Name name) {
		this.type = type;
		this.name = name;
	}

	/**
	 * Each of the type and name children is read only if present, so a node with just a type
	 * leaves name null.
	 */
	public OrComposite(Node node) {

		this();

		Node typeNode = node.selectSingleNode("type");
		if (typeNode != null) {
			this.setType(typeNode);
		}

		Node nameNode = node.selectSingleNode(Name.ELEMENT_NAME);
		if (nameNode != null) {
			this.setName(nameNode);
		}
	}

	public void setType(Type type) {
		this.type = type;
	}

	public void setType(Node node) {
		this.type = new Type(node);
	}

	public Type getType() {
		return this.type;
	}

	public void setName(Name name) {
		this.name = name;
	}

	public void setName(Node node) {
		this.name = new Name(node);
	}

	public Name getName() {
		return this.name;
	}

	public Element toElement() {

		Element orComposite = DocumentHelper.createElement(OrComposite.ELEMENT_NAME);

		// type.toElement() is called once for the null check and again for the element actually
		// added.
		if (type != null && type.toElement() != null) {
			orComposite.add(type.toElement());
		}

		if (name != null && name.toElement() != null) {
			orComposite.add(name.toElement());
		}

		// Returns null instead of an empty orComposite; a Requirement built with new OrComposite()
		// contributes such a null.
		return (orComposite.nodeCount() > 0) ? orComposite : null;
	}

}
