package net.norvizo.core.metadata.kem;

import net.norvizo.core.metadata.kem.types.DateTime;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;

/**
 * <p>
 * ExpiryDate 클래스는 대상 콘텐츠에 대한 ExpiryDate 항목 정보를 가지고 있는 클래스이다.
 * </p>
 * <ul>
 * <li>DateTime</li>
 * </ul>
 * 
 */
public class ExpiryDate extends DateTime {

	public static final String ELEMENT_NAME = "expiryDate";

	public ExpiryDate() {
		super(null);
	}

	public ExpiryDate(String value) {
		super(value);
	}

	/**
	 * Only the text of the dateTime child is read. Without that child the value stays null.
	 */
	public ExpiryDate(Node node) {
		this();

		Node dateTimeNode = node.selectSingleNode("dateTime");
		if( dateTimeNode != null ) {
			setText(dateTimeNode.getText());
		}
	}

	/**
	 * ExpiryDate 항목을 엘리먼트로 반환하는 메소드이다.
	 * 
	 * @see net.norvizo.core.metadata.kem.types.DateTime#toElement()
	 * 
	 * @return ExpiryDate 항목 Element 객체를 반환한다.
	 */
	@Override
	public Element toElement() {
		Element expiryDate = DocumentHelper.createElement(ELEMENT_NAME);
		// The DateTime element from the superclass is nested inside expiryDate, giving expiryDate
		// > (DateTime output).
		expiryDate.add(super.toElement());
		return expiryDate;
	}
}
