/*
 * Wraps a vocabulary source/value pair under the "role" element name; Vocabulary does the
 * construction and parsing, and toElement nests the source element before the value element.
 */
package net.norvizo.core.metadata.kem;

import net.norvizo.core.metadata.kem.types.Vocabulary;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;

public class Role extends Vocabulary {
	public static final String ELEMENT_NAME = "role";
	
	public Role(String source, String value) {
		super(source, value);
	}
	
	public Role(Node node) {
		super(node);
	}
	
	public Element toElement() {
		Element role = DocumentHelper.createElement(ELEMENT_NAME);
		role.add(getSourceElement());
		role.add(getValueElement());
				
		return role;
	}
	
}
