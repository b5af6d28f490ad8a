/*
 * A vocabulary source/value pair written as a "status" element; Vocabulary handles parsing, and
 * toElement nests the source element, then the value element.
 */
package net.norvizo.core.metadata.kem;

import net.norvizo.core.metadata.kem.types.Vocabulary;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;

public class Status extends Vocabulary {
	public static final String ELEMENT_NAME = "status";
	
	public Status(String source, String value) {
		super(source, value);
	}
	
	public Status(Node node) {
		super(node);
	}
	
	public Element toElement() {
		Element status = DocumentHelper.createElement(ELEMENT_NAME);
		status.add(getSourceElement());
		status.add(getValueElement());
				
		return status;
	}
	
}
