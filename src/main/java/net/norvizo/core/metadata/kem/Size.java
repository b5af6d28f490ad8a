/*
 * Holds a size as plain text and writes it as a "size" element; the node constructor copies the
 * node's text.
 */
package net.norvizo.core.metadata.kem;

import net.norvizo.core.metadata.kem.types.CharString;

import org.apache.commons.lang.StringUtils;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;

public class Size extends CharString {
	public static final String ELEMENT_NAME = "size";

	public Size() {
		super(null);
	}
	
	public Size(String text) {
		super(text);
	}
	
	public Size(Node node) {
		this();
		
		setText(node.getText());
	}

	public Element toElement() {
		Element size = DocumentHelper.createElement(ELEMENT_NAME);
		// trimToEmpty turns null into an empty string, so a size with no text still yields an
		// empty "size" element, never null.
		size.addText(StringUtils.trimToEmpty(getText()));
		
		return size;
	}

}
