/*
 * Builds the complete badVerb error response: the XML declaration and root element, the current
 * UTC response date, a request element with only the base URL, a fixed error element and the
 * closing root.
 */
package net.norvizo.oai.Exception;

import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.norvizo.oai.verb.Verb;

/**
 * The whole response to a request whose verb is missing or unknown.
 */
public class BadVerb extends Verb {

	public static String construct(HttpServletRequest request, HttpServletResponse response) {
		StringBuffer sb = new StringBuffer();
		sb.append(getRootElementStart());
		sb.append(getResponseDateElement(createResponseDate(new Date())));
		// The arguments are left out because the verb is not valid; the null list is never read
		// when withArguments is false.
		sb.append(getRequestElement(request, null, false));
		sb.append("<error code=\"badVerb\">Value of the verb argument is not a legal OAI-PMH verb, the verb argument is missing, or the verb argument is repeated.</error>");
		sb.append(getRootElementEnd());
		return sb.toString();
	}
}
