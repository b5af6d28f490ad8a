package net.norvizo.oai.util;

import java.util.HashMap;
import java.util.Map;

/**
 * XMLtoXMLTransformerUtil class
 * 
 * 
 */
public class TransformerUtil {

	// xsl base storage
	public static Map xsl = new HashMap();
}
