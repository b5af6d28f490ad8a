package net.norvizo.core.metadata.kem;

import net.norvizo.core.metadata.kem.types.CharString;

import org.apache.commons.lang.StringUtils;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;

/**
 * Identifier.Entry 항목에 해당하는 엘리먼트를 표현한 클래스이다.
 * 
 */
public class Entry extends CharString {
	
	public static final String ELEMENT_NAME = "entry";

	public Entry() {
		super(null);
	}
	
	/**
	 * The text is stored unchanged and trimmed only when written.
	 */
	public Entry(String text) {
		super(text);
	}

	public Entry(Node node) {
		this();

		setText(node.getText());
	}

	/**
	 * Entry 항목을 엘리먼트로 반환하는 메소드이다.
	 * 
	 * @return Entry 항목에 해당하는 Element 객체를 반환한다.
	 */
	public Element toElement() {
		Element entry = DocumentHelper.createElement(ELEMENT_NAME);
		// trimToEmpty writes an empty entry element for null text and drops leading and trailing
		// whitespace.
		entry.addText(StringUtils.trimToEmpty(getText()));
		return entry;
	}
}
