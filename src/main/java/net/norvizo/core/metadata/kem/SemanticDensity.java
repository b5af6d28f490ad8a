/*
 * A vocabulary source/value pair written as a "semanticDensity" element; both constructors defer
 * to Vocabulary, and toElement adds the source element first, then the value element.
 */
package net.norvizo.core.metadata.kem;

import net.norvizo.core.metadata.kem.types.Vocabulary;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;

public class SemanticDensity extends Vocabulary {
	public static final String ELEMENT_NAME = "semanticDensity";
	
	public SemanticDensity(String source, String value) {
		super(source, value);
	}
	
	public SemanticDensity(Node node) {
		super(node);
	}
	
	public Element toElement() {
		Element purpose = DocumentHelper.createElement(ELEMENT_NAME);
		purpose.add(getSourceElement());
		purpose.add(getValueElement());
				
		return purpose;
	}
	
}
