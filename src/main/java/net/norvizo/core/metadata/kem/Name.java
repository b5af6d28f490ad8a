/*
 * Wraps a source/value vocabulary pair as the name of a requirement item and writes it as a name
 * element holding the source and value children.
 */
package net.norvizo.core.metadata.kem;

import net.norvizo.core.metadata.kem.types.Vocabulary;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;

/**
 * 요구사항 항목의 이름
 * 
 */
public class Name extends Vocabulary {

	public final static String ELEMENT_NAME = "name";

	public Name(String source, String value) {
		super(source, value);
	}

	public Name(Node node) {
		super(node);
	}

	public Element toElement() {

		Element name = DocumentHelper.createElement(Name.ELEMENT_NAME);

		name.add(this.getSourceElement());
		name.add(this.getValueElement());

		return name;
	}
}
