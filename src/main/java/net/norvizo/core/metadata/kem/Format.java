package net.norvizo.core.metadata.kem;

import net.norvizo.core.metadata.kem.types.CharString;

import org.apache.commons.lang.StringUtils;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;

/**
 * Format 항목에 해당하는 엘리먼트를 표현한 클래스이다.
 * 
 */
public class Format extends CharString {

	public static final String ELEMENT_NAME = "format";

	public Format() {
		super(null);
	}

	public Format(String text) {
		super(text);
	}
	
	/**
	 * The node text is stored untrimmed; it is trimmed when written.
	 */
	public Format(Node node) {
		this();
		setText(node.getText());
	}

	/**
	 * Format 항목을 Element 객체로 반환하는 메소드이다.
	 * 
	 * @return Format 항목에 해당하는 Element 객체를 반환한다.
	 */
	public Element toElement() {
		Element format = DocumentHelper.createElement(ELEMENT_NAME);
		// trimToEmpty writes an empty format element for null text and drops leading and trailing
		// whitespace.
		format.addText(StringUtils.trimToEmpty(getText()));
		return format;
	}
}
