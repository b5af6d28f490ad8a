/*
 * Stores a catalog name as a CharString and writes it as a catalog element with trimmed text.
 */
package net.norvizo.core.metadata.kem;

import net.norvizo.core.metadata.kem.types.CharString;

import org.apache.commons.lang.StringUtils;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;

public class Catalog extends CharString {

	public static final String ELEMENT_NAME = "catalog";

	public Catalog () {
	
		super(null);
	}
	
	public Catalog (String charString) {
	
		super(charString);
	}

	/**
	 * Starts from the null-text constructor, then replaces the text with the node's own text.
	 */
	public Catalog (Node node) {
		this();
		setText(node.getText());
	}

	public Element toElement() {

		Element catalog = DocumentHelper.createElement(ELEMENT_NAME);
		// trimToEmpty maps null to an empty string and strips surrounding whitespace, e.g. " ABC "
		// becomes "ABC".
		catalog.addText(StringUtils.trimToEmpty(super.getText()));
		return catalog;
	}
}
