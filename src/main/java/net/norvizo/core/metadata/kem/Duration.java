/*
 * Stores a duration as text through DurationType and writes it out as a single duration element
 * with trimmed text.
 */
package net.norvizo.core.metadata.kem;

import net.norvizo.core.metadata.kem.types.DurationType;

import org.apache.commons.lang.StringUtils;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;

public class Duration extends DurationType {
	
	public static final String ELEMENT_NAME = "duration";

	public Duration () {
	
		super(null);
	}
	
	public Duration (String text) {
	
		super(text);
	}
	
	/**
	 * Takes the node's own text rather than a child's, unlike Date, which reads a dateTime child.
	 */
	public Duration (Node node) {
	
		this();
		
		setText(node.getText());
	}

	public Element toElement() {

		Element duration = DocumentHelper.createElement(ELEMENT_NAME);
		// trimToEmpty turns null text into an empty string, so a Duration with no text still gives
		// a duration element, just with empty text.
		duration.setText(StringUtils.trimToEmpty(super.getText()));
		return duration;
	}
}
