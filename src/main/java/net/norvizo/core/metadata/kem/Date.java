/*
 * Wraps a DateTime value in a date element: the Node constructor copies the text of a dateTime
 * child, and toElement nests the element built by DateTime inside a new date element.
 */
package net.norvizo.core.metadata.kem;

import net.norvizo.core.metadata.kem.types.DateTime;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;

public class Date extends DateTime {
	
	public static final String ELEMENT_NAME = "date";
	
	public Date() {
		
		super(null);
	}

	public Date(String text) {
		
		super(text);
	}

	public Date(Node node) {
		
		this();
		
		// If the node has no dateTime child, the text stays null as set by the no-argument
		// constructor.
		Node dateTime = node.selectSingleNode("dateTime");
		if (dateTime != null) {
			setText(dateTime.getText());
		}
	}
	
	@Override
	public Element toElement() {

		Element date = DocumentHelper.createElement(ELEMENT_NAME);
		date.add(super.toElement());
		return date;
	}
}
