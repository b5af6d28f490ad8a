/*
 * Language strings from a node's "string" children, written as the "source" element of a taxon
 * path.
 */
package net.norvizo.core.metadata.kem;

import java.util.List;

import net.norvizo.core.metadata.kem.types.LangStringMap;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;

public class TaxonPathSource extends LangStringMap {
	public static final String ELEMENT_NAME = "source";

	public TaxonPathSource() {
		super();
	}
	
	public TaxonPathSource(Node node) {
		this();
		
		List nodes = node.selectNodes("string");
		if(nodes != null)
			set(nodes);
	}
	
	
	public Element toElement() {
		Element title = DocumentHelper.createElement(ELEMENT_NAME);

		List elements = getElements();
		// An empty map returns null, which TaxonPath.toElement checks before adding the source.
		if(elements.size() == 0)
			return null;
		
		for(int i=0; i < elements.size(); i++) {
			title.add((Element) elements.get(i));
		}

		return title;
	}

}
