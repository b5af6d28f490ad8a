package net.norvizo.oai.verb;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;

import net.norvizo.oai.util.OaiUtil;

/**
 * The parts every OAI-PMH verb response shares. Each verb is a subclass with a static
 * service(request, response, protocol) that returns the whole response.
 */
public abstract class Verb {

	private static final Map verbs = new HashMap();

	static {
		verbs.put("Identify", Identify.class);
		verbs.put("GetRecord", GetRecord.class);
		verbs.put("ListIdentifiers", ListIdentifiers.class);
		verbs.put("ListMetadataFormats", ListMetadataFormats.class);
		verbs.put("ListRecords", ListRecords.class);
		verbs.put("ListSets", ListSets.class);
	}

	/**
	 * Verb name to verb class.
	 */
	public static Map getVerbs() {
		return verbs;
	}

	public static String getRootElementStart() {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<OAI-PMH xmlns=\"http://www.openarchives.org/OAI/2.0/\""
				+ " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
				+ " xsi:schemaLocation=\"http://www.openarchives.org/OAI/2.0/ http://www.openarchives.org/OAI/2.0/OAI-PMH.xsd\">";
	}

	public static String getRootElementEnd() {
		return "</OAI-PMH>";
	}

	/**
	 * UTC, as YYYY-MM-DDThh:mm:ssZ; used for responseDate and datestamps.
	 */
	public static String createResponseDate(Date date) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format.format(date);
	}

	public static String getResponseDateElement(String responseDate) {
		return "<responseDate>" + responseDate + "</responseDate>";
	}

	public static String getRequestElement(HttpServletRequest request, List validParamNames) {
		return getRequestElement(request, validParamNames, true);
	}

	/**
	 * The request element: the base URL, with the request's arguments whose names are in
	 * validParamNames as attributes when withArguments is true.
	 */
	public static String getRequestElement(HttpServletRequest request, List validParamNames, boolean withArguments) {
		StringBuffer sb = new StringBuffer("<request");
		for (int i = 0; withArguments && i < validParamNames.size(); i++) {
			String name = (String) validParamNames.get(i);
			String value = request.getParameter(name);
			if (value != null) {
				sb.append(" ").append(name).append("=\"").append(OaiUtil.xmlEncode(value)).append("\"");
			}
		}
		sb.append(">").append(OaiUtil.getBaseUrl(request)).append("</request>");
		return sb.toString();
	}

	/**
	 * True when a required argument is missing, an argument is not valid for the verb, or an
	 * argument is repeated.
	 */
	public static boolean hasBadArguments(HttpServletRequest request, Iterator requiredParamNames, List validParamNames) {
		while (requiredParamNames.hasNext()) {
			if (request.getParameter((String) requiredParamNames.next()) == null) {
				return true;
			}
		}
		Enumeration names = request.getParameterNames();
		while (names.hasMoreElements()) {
			String name = (String) names.nextElement();
			if (!validParamNames.contains(name) || request.getParameterValues(name).length > 1) {
				return true;
			}
		}
		return false;
	}
}
