/*
 * Language strings taken from a node's "string" children and written under an "entry" element
 * inside a taxon.
 */
package net.norvizo.core.metadata.kem;

import java.util.List;

import net.norvizo.core.metadata.kem.types.LangStringMap;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;

public class TaxonEntry extends LangStringMap {
	public static final String ELEMENT_NAME = "entry";
	
	public TaxonEntry() {
		super();
	}

	public TaxonEntry(Node node) {
		this();
		
		List nodes = node.selectNodes("string");
		if(nodes != null)
			set(nodes);
	}
	
	public Element toElement() {
		Element entry = DocumentHelper.createElement(ELEMENT_NAME);

		List elements = getElements();
		// No strings gives null, not an empty element; Taxon.toElement checks for this and leaves
		// the entry out.
		if(elements.size() == 0)
			return null;
		
		for(int i=0; i < elements.size(); i++) {
			entry.add((Element) elements.get(i));
		}

		return entry;
	}

}
