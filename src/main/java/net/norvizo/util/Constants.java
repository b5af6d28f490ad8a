/*
 * Holds shared constants: the query-language name "vsql", three accepted result-format identifiers
 * gathered in SQI_RESULT_FORMATS, and a default result set size of 25, with a private constructor
 * so the class is never instantiated.
 */
package net.norvizo.util;

import java.util.ArrayList;
import java.util.List;

public class Constants {
	public static final String SQI_QUERY_VSQL = "vsql";
	public static final String SQI_RESULT_FORMAT_1 = "http://standards.ieee.org/reading/ieee/downloads/LOM/lomv1.0/xsd/lom.xsd";
	public static final String SQI_RESULT_FORMAT_2 = "http://ltsc.ieee.org/xsd/LOM";
	public static final String SQI_RESULT_FORMAT_3 = "LOM";
	public static final List SQI_RESULT_FORMATS;
	public static final Integer DEFAULT_RESULT_SET_SIZE;
	
	static
	{
		// The static block fills the list in the order of the three format constants.
		SQI_RESULT_FORMATS = new ArrayList();
		SQI_RESULT_FORMATS.add(SQI_RESULT_FORMAT_1);
		SQI_RESULT_FORMATS.add(SQI_RESULT_FORMAT_2);
		SQI_RESULT_FORMATS.add(SQI_RESULT_FORMAT_3);
		DEFAULT_RESULT_SET_SIZE = new Integer(25);
	}
	
	private Constants(){};
}
