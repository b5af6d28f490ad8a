/*
 * Represents the cost vocabulary entry, a source and value pair kept by Vocabulary, and writes it
 * out as a cost element.
 */
package net.norvizo.core.metadata.kem;

import net.norvizo.core.metadata.kem.types.Vocabulary;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;

public class Cost extends Vocabulary {
	
	public static final String ELEMENT_NAME = "cost";

	public Cost(String source, String value) {
		
		super(source, value);
	}

	public Cost(Node node) {

		super(node);
	}

	/**
	 * Adds the source element before the value element, so the output children always come in that
	 * order.
	 */
	public Element toElement() {
		
		Element cost = DocumentHelper.createElement(ELEMENT_NAME);
		cost.add(getSourceElement());
		cost.add(getValueElement());
		return cost;
	}
}
