/*
 * Describes a related course by identifiers, a description and a title, and converts identifiers
 * and description to and from a resource element. Identifiers are kept one per catalog.
 * Description and title are created on first use by the put methods, which add one language entry
 * each time. toElement writes identifiers first, then the description if it produces an element.
 */
package net.norvizo.core.metadata.kem;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.norvizo.core.metadata.kem.types.LangString;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;

/**
 * 관련된 교과목 정보
 * 
 */
public class Resource {

	public final static String ELEMENT_NAME = "resource";

	/**
	 * Keyed by catalog text, so a second identifier with the same catalog replaces the first.
	 */
	private Map identifiers;

	private Description description;

	private Title title;
	

	public Resource() {
		identifiers = new HashMap();
	}

	/**
	 * Reads only direct identifier and description children.
	 */
	public Resource(Node node) {

		this();

		List identifierNodes = node.selectNodes("identifier");
		if (identifierNodes != null) {
			setIdentifiers(identifierNodes);
		}

		Node descriptionNode = node.selectSingleNode("description");
		if (descriptionNode != null) {
			this.setDescription(descriptionNode);
		}
	}

	public void addIdentifier(Identifier identifier) {
		identifiers.put(identifier.getCatalog().getText(), identifier);
	}

	public void addIdentifier(String catalog, String entry) {
		Identifier identifier = new Identifier(catalog, entry);
		this.addIdentifier(identifier);
	}

	public void setIdentifiers(List nodes) {
		for (int i = 0; nodes != null && i < nodes.size(); i++) {
			Node node = (Node) nodes.get(i);
			Identifier identifier = new Identifier(node);
			this.addIdentifier(identifier);
		}
	}

	public Map getIdentifiers() {
		return this.identifiers;
	}

	/**
	 * Returns the first identifier in HashMap order, or null when there are none; with several
	 * catalogs, which one comes first is not defined by insertion order.
	 */
	public Identifier getIdentifier() {
		Iterator ids = identifiers.values().iterator();
		if (ids.hasNext()) {
			Identifier identifier = (Identifier) ids.next();
			return identifier;
		}
		return null;
	}

	public void setDescription(Description description) {
		this.description = description;
	}

	public void setDescription(Node node) {
		this.description = new Description(node);
	}

	/**
	 * Creates an empty Description on first use so later calls add to the same object; for
	 * example, two calls with "ko" and "en" leave one description holding both entries.
	 */
	public void putDescription(String lang, String text) {
		LangString langString = new LangString(lang, text);

		if (this.description == null) {
			this.description = new Description();
		}

		this.description.put(langString);
	}

	public Description getDescription() {
		return this.description;
	}

	public void setTitle(Title title) {
		this.title = title;
	}

	public void setTitle(Node node) {
		this.title = new Title(node);
	}

	/**
	 * Lazily creates the Title the same way putDescription creates the description, then adds the
	 * entry.
	 */
	public void putTitle(String lang, String text) {
		LangString langString = new LangString(lang, text);

		if (this.title == null) {
			this.title = new Title();
		}

		this.title.put(langString);
	}

	public Title getTitle() {
		return this.title;
	}

	public Element toElement() {

		Element resource = DocumentHelper.createElement(Resource.ELEMENT_NAME);

		Iterator ids = identifiers.values().iterator();
		while (ids.hasNext()) {
			Identifier identifier = (Identifier) ids.next();
			resource.add(identifier.toElement());
		}

		// description.toElement() is called twice, once for the check and once for the element
		// added.
		if (this.description != null && description.toElement() != null) {
			resource.add(description.toElement());
		}

		// Always returns the resource element, even with no identifiers and no description.
		return resource;
	}
}
