/*
 * A set of language strings read from the "string" children of a node and written back under a
 * "subTitle" element.
 */
package net.norvizo.core.metadata.kem;

import java.util.List;

import net.norvizo.core.metadata.kem.types.LangStringMap;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;

public class SubTitle extends LangStringMap {
	public static final String ELEMENT_NAME = "subTitle";

	public SubTitle() {
		super();
	}
	
	public SubTitle(Node node) {
		this();
		
		List nodes = node.selectNodes("string");
		if(nodes != null)
			set(nodes);
	}
	
	public Element toElement() {
		Element subTitle = DocumentHelper.createElement(ELEMENT_NAME);

		List elements = getElements();
		// With no strings, toElement returns null instead of an empty element, so a caller must
		// check before adding the result.
		if(elements.size() == 0)
			return null;
		
		for(int i=0; i < elements.size(); i++) {
			subTitle.add((Element) elements.get(i));
		}

		return subTitle;
	}

}
