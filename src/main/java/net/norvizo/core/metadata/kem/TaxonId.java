/*
 * Plain-text taxon id written as an "id" element; text from a node is stored untrimmed.
 */
package net.norvizo.core.metadata.kem;

import net.norvizo.core.metadata.kem.types.CharString;

import org.apache.commons.lang.StringUtils;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;

public class TaxonId extends CharString {
	public static final String ELEMENT_NAME = "id";
	
	public TaxonId() {
		super(null);
	}
	
	public TaxonId(String text) {
		super(text);
	}
	
	public TaxonId(Node node) {
		this();
		
		setText(node.getText());
	}
	
	public Element toElement() {
		Element id = DocumentHelper.createElement(ELEMENT_NAME);
		
		// Null or padded text is trimmed on output, so "  A1 " is written as "A1" and null as an
		// empty element.
		id.addText(StringUtils.trimToEmpty(getText()));
		
		return id;
	}
	
}
