package net.norvizo.core.util;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;

/**
 * The two parse overloads go in opposite directions: String to Document, and Document back to XML
 * text.
 */
public class DomUtil {

	/**
	 * Malformed XML throws DocumentException.
	 */
	public static Document parse(String xml) throws DocumentException {
		return DocumentHelper.parseText(xml);
	}
	/**
	  * Document를 XML String 형태로 반환
	  * @param xml
	  * @return - XML String
	  */
	public static String parse(Document xml) {
		return xml.asXML();
	}
}
