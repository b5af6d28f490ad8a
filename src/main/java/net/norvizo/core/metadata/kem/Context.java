/*
 * Represents the context vocabulary entry, a source and value pair kept by Vocabulary, and writes
 * it out as a context element.
 */
package net.norvizo.core.metadata.kem;

import net.norvizo.core.metadata.kem.types.Vocabulary;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;

public class Context extends Vocabulary {
	
	public static final String ELEMENT_NAME = "context";
	
	public Context(String source, String value) {
		
		super(source, value);
	}
	
	public Context(Node node) {
		
		super(node);
	}

	/**
	 * The local variable is named purpose, but the element it creates is a context element, with
	 * source before value.
	 */
	public Element toElement() {
		
		Element purpose = DocumentHelper.createElement(ELEMENT_NAME);
		purpose.add(getSourceElement());
		purpose.add(getValueElement());
		return purpose;
	}
}
