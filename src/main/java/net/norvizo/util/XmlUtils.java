/*
 * Converts dom4j nodes to pretty-printed XML text and reads vCard text line by line into a flat
 * entity element. toString yields null for a null node or when writing fails.
 */
package net.norvizo.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;

public class XmlUtils {

	public XmlUtils() {
	}

	public static String toString(Node node) {
		if (node == null) {
			return null;
		}
		try {
			StringWriter sw = new StringWriter();
			XMLWriter xmlWriter = new XMLWriter(sw, OutputFormat.createPrettyPrint());
			xmlWriter.write(node);
			return sw.toString();
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Each non-blank line is split at its first colon into name and value, and parameters after a
	 * semicolon in the name are dropped, so EMAIL;TYPE=work:x becomes an email element with text
	 * x. Only the names FN, ORG, URL and TEL, matched without regard to case, and names starting
	 * with EMAIL produce child elements, in line order; other lines are ignored.
	 */
	public static final Element vcardToXmlElement(String vcard) throws IOException {
		BufferedReader vcardReader = new BufferedReader(new StringReader(vcard));
		Element entity = DocumentHelper.createElement("entity");
		String str = "";
		while ((str = vcardReader.readLine()) != null) {
			if (str.trim().length() == 0)
				continue;
			String[] pair = str.trim().split(":", 2);
			pair[0] = pair[0].split(";", 2)[0];
			if (pair[0].equalsIgnoreCase("FN")) {
				StringBuffer builder = new StringBuffer();
				// A line with no colon has no value part and gives an element with empty text.
				for (int j = 1; j < pair.length; j++)
					builder.append(pair[j]);
				entity.addElement("name").setText(builder.toString());
			} else if (pair[0].equalsIgnoreCase("ORG")) {
				StringBuffer builder = new StringBuffer();
				for (int j = 1; j < pair.length; j++)
					builder.append(pair[j]);
				entity.addElement("org").setText(builder.toString());
			} else if (pair[0].toUpperCase().startsWith("EMAIL")) {
				StringBuffer builder = new StringBuffer();
				for (int j = 1; j < pair.length; j++)
					builder.append(pair[j]);
				entity.addElement("email").setText(builder.toString());
			} else if (pair[0].equalsIgnoreCase("URL")) {
				StringBuffer builder = new StringBuffer();
				for (int j = 1; j < pair.length; j++)
					builder.append(pair[j]);
				entity.addElement("url").setText(builder.toString());
			} else if (pair[0].equalsIgnoreCase("TEL")) {
				StringBuffer builder = new StringBuffer();
				for (int j = 1; j < pair.length; j++)
					builder.append(pair[j]);
				entity.addElement("tel").setText(builder.toString());
			}
		}

		return entity;
	}

}
