/*
 * Builds the whole GetRecord response as one string: the root element and UTC response date, then
 * either a badArgument error or the request element followed by the catalog's record or its error,
 * and last the closing root element.
 */
package net.norvizo.oai.verb;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.norvizo.oai.Configuration;
import net.norvizo.oai.Exception.BadArgumentException;
import net.norvizo.oai.Exception.CannotDisseminateFormatException;
import net.norvizo.oai.Exception.IdDoesNotExistException;
import net.norvizo.oai.Exception.InternalServerErrorException;
import net.norvizo.oai.OaiProtocol;

/**
 * Builds the GetRecord XML response: one record in the requested metadata format.
 */
public class GetRecord extends Verb {
	private static List validParamNames = new ArrayList();

	static {
		validParamNames.add("verb");
		validParamNames.add("identifier");
		validParamNames.add("metadataPrefix");
	}

	public static String service(HttpServletRequest request, HttpServletResponse response, OaiProtocol op) throws InternalServerErrorException {
		StringBuffer sb = new StringBuffer();
		sb.append(getRootElementStart());
		sb.append(getResponseDateElement(createResponseDate(new Date())));
		// One list serves as both the required and the valid names, so all three arguments must be
		// present, no other may appear and none may repeat.
		if (hasBadArguments(request, validParamNames.iterator(), validParamNames)) {
			sb.append(getRequestElement(request, validParamNames, false));
			sb.append(new BadArgumentException().getMessage());
		} else {
			sb.append(getRequestElement(request, validParamNames));
			try {
				String record = Configuration.getCatalog().getRecord(op.getIdentifier(), op.getMetadataPrefix());
				sb.append("<GetRecord>").append(record).append("</GetRecord>");
			} catch (IdDoesNotExistException e) {
				sb.append(e.getMessage());
			} catch (CannotDisseminateFormatException e) {
				sb.append(e.getMessage());
			}
		}
		sb.append(getRootElementEnd());
		return sb.toString();
	}
}
