/*
 * Holds a requirement on the target audience as a list of OrComposite entries and converts it to
 * and from a requirement element. Entries come from the constructors, the add methods or parsed
 * orComposite children. toElement writes them in list order.
 */
package net.norvizo.core.metadata.kem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;

/**
 * 강의대상에 대한 요구사항
 * 
 */
public class Requirement {

	public final static String ELEMENT_NAME = "requirement";

	private List orComposites; // [0, N]

	
	public Requirement() {
		orComposites = new ArrayList();
	}

	/**
	 * Starts with exactly one entry holding the type and no name.
	 */
	public Requirement(Type type) {
		this();
		this.addOrComposite(type);
	}
	
	public Requirement(Type type, Name name) {
		this();
		this.addOrComposite(type, name);
	}
	
	public Requirement(Node node) {

		this();

		// Only direct orComposite children are read, in document order.
		List orCompositeNodes = node.selectNodes(OrComposite.ELEMENT_NAME);
		if (orCompositeNodes != null) {
			this.setOrComposites(orCompositeNodes);
		}
	}

	/**
	 * Duplicates are kept; the list grows by one on every call.
	 */
	public void addOrComposite(OrComposite orComposite) {
		orComposites.add(orComposite);
	}

	public void addOrComposite(Type type) {
		OrComposite orComposite = new OrComposite(type);
		this.addOrComposite(orComposite);
	}

	public void addOrComposite(Type type, Name name) {
		OrComposite orComposite = new OrComposite(type, name);
		this.addOrComposite(orComposite);
	}

	public void setOrComposites(List nodes) {
		// The loop reads nodes.size() directly, so nodes must be non-null here; the constructor
		// checks this before calling.
		for (int i = 0; i < nodes.size(); i++) {
			Node node = (Node) nodes.get(i);
			OrComposite orComposite = new OrComposite(node);
			this.addOrComposite(orComposite);
		}
	}

	public List getOrComposites() {
		return this.orComposites;
	}

	public Element toElement() {

		Element requirement = DocumentHelper.createElement(Requirement.ELEMENT_NAME);

		Iterator itr = orComposites.iterator();
		while (itr.hasNext()) {
			OrComposite orComposite = (OrComposite) itr.next();
			requirement.add(orComposite.toElement());
		}

		// The requirement element is returned even when the list is empty.
		return requirement;
	}

}
