/*
 * Builds the Identify response from the data-provider settings of Configuration.getIdentify and
 * the addresses of Configuration.getAdminEmails. The root, response date and request element come
 * from Verb. When verb is the only argument, the body lists the repository fields, one adminEmail
 * per address, one compression per listed value and an oai-identifier description; otherwise it
 * holds a badArgument error. Each value written through element is XML-encoded, and a null value
 * gives an empty element.
 */
package net.norvizo.oai.verb;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.norvizo.oai.Configuration;
import net.norvizo.oai.Exception.BadArgumentException;
import net.norvizo.oai.OaiProtocol;
import net.norvizo.oai.util.OaiUtil;

import org.apache.commons.lang.StringUtils;

/**
 * Builds the Identify XML response from the data provider row and its admin e-mails.
 */
public class Identify extends Verb {
	private static List validParamNames = new ArrayList();

	static {
		validParamNames.add("verb");
	}

	public static String service(HttpServletRequest request, HttpServletResponse response, OaiProtocol op) {
		net.norvizo.oai.Identify identify = Configuration.getIdentify();
		StringBuffer sb = new StringBuffer();
		sb.append(getRootElementStart());
		sb.append(getResponseDateElement(createResponseDate(new Date())));
		// Only verb is both required and allowed, so any extra or repeated argument makes the
		// request bad, and the request element then carries no arguments.
		boolean badArguments = hasBadArguments(request, validParamNames.iterator(), validParamNames);
		sb.append(getRequestElement(request, validParamNames, !badArguments));
		if (badArguments) {
			sb.append(new BadArgumentException().getMessage());
		} else {
			sb.append("<Identify>");
			sb.append(element("repositoryName", identify.getRepository_name()));
			sb.append(element("baseURL", identify.getRequest_url()));
			sb.append(element("protocolVersion", net.norvizo.oai.Identify.PROTOCOL_VERSION_VALUE));
			String[] adminEmails = Configuration.getAdminEmails();
			// A null array writes no adminEmail element.
			for (int i = 0; adminEmails != null && i < adminEmails.length; i++) {
				sb.append(element("adminEmail", adminEmails[i]));
			}
			sb.append(element("earliestDatestamp", identify.getEarliest_date_stamp()));
			sb.append(element("deletedRecord", identify.getDeleted_record()));
			sb.append(element("granularity", net.norvizo.oai.Identify.GRANULARITY_VALUE));
			// A null setting becomes "", which splits to an empty array and writes no compression
			// element; any run of commas and spaces separates values, so "gzip, deflate" gives
			// gzip and deflate.
			String[] compressions = StringUtils.split(StringUtils.defaultString(identify.getCompression()), ", ");
			for (int i = 0; i < compressions.length; i++) {
				sb.append(element("compression", compressions[i]));
			}
			sb.append("<description><oai-identifier xmlns=\"http://www.openarchives.org/OAI/2.0/oai-identifier\"");
			sb.append(" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"");
			sb.append(" xsi:schemaLocation=\"http://www.openarchives.org/OAI/2.0/oai-identifier http://www.openarchives.org/OAI/2.0/oai-identifier.xsd\">");
			sb.append(element("scheme", net.norvizo.oai.Identify.SCHEME_VALUE));
			sb.append(element("repositoryIdentifier", identify.getRepository_identifier()));
			sb.append(element("delimiter", net.norvizo.oai.Identify.DELIMITER_VALUE));
			sb.append(element("sampleIdentifier", identify.getSample_identifier()));
			sb.append("</oai-identifier></description>");
			sb.append("</Identify>");
		}
		sb.append(getRootElementEnd());
		return sb.toString();
	}

	/**
	 * Only the value is encoded; the element name is written as given.
	 */
	private static String element(String name, String value) {
		return "<" + name + ">" + OaiUtil.xmlEncode(value) + "</" + name + ">";
	}
}
