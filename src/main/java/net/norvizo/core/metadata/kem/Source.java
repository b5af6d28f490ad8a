/*
 * Plain text written as a "source" element; the node constructor copies the node's text as it is,
 * with no trimming.
 */
package net.norvizo.core.metadata.kem;

import net.norvizo.core.metadata.kem.types.CharString;

import org.apache.commons.lang.StringUtils;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;

public class Source extends CharString {
	public static final String ELEMENT_NAME = "source";

	public Source() {
		super(null);
	}
	
	public Source(String text) {
		super(text);
	}
	
	public Source(Node node) {
		this();
		
		setText(node.getText());
	}
	

	public Element toElement() {
		Element source = DocumentHelper.createElement(ELEMENT_NAME);
		
		// Trimming happens only on output; null text becomes an empty string, so an element is
		// always returned.
		source.addText(StringUtils.trimToEmpty(getText()));
		
		return source;
	}
	

}
