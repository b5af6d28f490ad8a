/*
 * Wraps a source/value vocabulary pair describing a resource's instructional purpose and writes it
 * as a purpose element with the source and value children.
 */
package net.norvizo.core.metadata.kem;

import net.norvizo.core.metadata.kem.types.Vocabulary;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;

/**
 * 리소스에 관련된 이용형태 및 시간동안 리소스에 대한 커뮤니티로서의 instructional objective
 * 
 */

public class Purpose extends Vocabulary {

	public final static String ELEMENT_NAME = "purpose";

	public Purpose(String source, String value) {
		super(source, value);
	}

	public Purpose(Node node) {
		super(node);
	}

	/**
	 * Adds both children unconditionally, so the purpose element is never null or empty.
	 */
	public Element toElement() {

		Element purpose = DocumentHelper.createElement(Purpose.ELEMENT_NAME);

		purpose.add(this.getSourceElement());
		purpose.add(this.getValueElement());

		return purpose;
	}
}
