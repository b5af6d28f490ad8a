/*
 * Holds the text naming a metadata structure and writes it as a metadataSchema element whose text
 * is the trimmed value.
 */
package net.norvizo.core.metadata.kem;

import net.norvizo.core.metadata.kem.types.CharString;

import org.apache.commons.lang.StringUtils;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;

/**
 * 메타데이터의 구조에 대한 정보
 * 
 */
public class MetadataSchema extends CharString {

	public final static String ELEMENT_NAME = "metadataSchema";
	
	public MetadataSchema() {
		super(null);
	}
	
	public MetadataSchema(String text) {
		super(text);
	}

	public MetadataSchema(Node node) {
		this();
		// node.getText() gives the element's text content, which replaces the null set by this().
		this.setText(node.getText());
	}
	
	public Element toElement() {
		Element metadataScheme = DocumentHelper.createElement(ELEMENT_NAME);
		// trimToEmpty turns null into "" and "  abc " into "abc", so the element always gets a
		// text node.
		metadataScheme.addText(StringUtils.trimToEmpty(this.getText()));
		return metadataScheme;
	}

}
