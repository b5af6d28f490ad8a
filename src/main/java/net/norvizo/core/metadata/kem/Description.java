/*
 * Holds the language strings of a description through LangStringMap and writes them inside a
 * description element. The Node constructor passes every string child to the inherited set method.
 * toElement returns null when no strings are held, which Classification uses to leave the
 * description out.
 */
package net.norvizo.core.metadata.kem;

import java.util.List;

import net.norvizo.core.metadata.kem.types.LangStringMap;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;

public class Description extends LangStringMap {

	public static final String ELEMENT_NAME = "description";
	
	public Description () {
		
	}
	
	public Description (Node node) {
		
		this();
		
		List nodes = node.selectNodes("string");
		if (nodes != null) {
			set(nodes);
		}
	}

	public Element toElement() {

		Element description = DocumentHelper.createElement(ELEMENT_NAME);
		List elements = getElements();

		if (elements.size() == 0)
			return null;

		// Each element from getElements is added as a child in list order; the cast requires the
		// list to hold only dom4j Elements.
		for (int i = 0; i < elements.size(); i++) {
			description.add((Element) elements.get(i));
		}

		return description;
	}
}
