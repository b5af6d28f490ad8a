/*
 * Represents the aggregationLevel vocabulary entry, a source and value pair kept by Vocabulary,
 * and writes it out as an aggregationLevel element.
 */
package net.norvizo.core.metadata.kem;

import net.norvizo.core.metadata.kem.types.Vocabulary;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;

public class AggregationLevel extends Vocabulary {
	
	public static final String ELEMENT_NAME = "aggregationLevel";
	
	public AggregationLevel (String source, String value) {
		
		super(source, value);
	}
	
	public AggregationLevel (Node node) {
		
		super(node);
	}

	/**
	 * Adds the source element before the value element, so the output children always come in that
	 * order.
	 */
	public Element toElement() {
		
		Element aggregationLevel = DocumentHelper.createElement(ELEMENT_NAME);
		aggregationLevel.add(getSourceElement());
		aggregationLevel.add(getValueElement());
		return aggregationLevel;
	}
}
