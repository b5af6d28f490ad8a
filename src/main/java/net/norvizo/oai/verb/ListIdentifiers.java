/*
 * Builds the XML response for an identifier listing as one string, in one of two modes chosen by
 * whether the request carries a resumption token. For a fresh request, the date bounds are
 * validated, defaulted and converted by the catalog, then the set and prefix are checked, and only
 * then is the catalog asked for the list. A continued request hands the token straight to the
 * catalog. Each protocol error caught along the way appends its message and leaves the result map
 * null, so the listing block at the end runs only when the catalog returned a result.
 */
package net.norvizo.oai.verb;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.norvizo.oai.Configuration;
import net.norvizo.oai.Exception.BadArgumentException;
import net.norvizo.oai.Exception.BadResumptionTokenException;
import net.norvizo.oai.Exception.CannotDisseminateFormatException;
import net.norvizo.oai.Exception.InternalServerErrorException;
import net.norvizo.oai.Exception.NoRecordsMatchException;
import net.norvizo.oai.Exception.NoSetHierarchyException;
import net.norvizo.oai.OaiProtocol;
import net.norvizo.oai.catalog.Catalog;
import net.norvizo.oai.util.OaiUtil;
import net.norvizo.oai.util.ValidationUtil;

public class ListIdentifiers extends Verb
{
	/**
	 * Parameter names allowed on a fresh request. The three lists below hold the required names
	 * and the token-mode names; in token mode, metadataPrefix is allowed but not required.
	 */
	private static List validParamNames = new ArrayList();

	private static List validParamNamesWithResumptionToken = new ArrayList();

	private static List requiredParamNames = new ArrayList();

	private static List requiredParamNamesWithResumptionToken = new ArrayList();

	static {
		validParamNames.add("verb");
		validParamNames.add("from");
		validParamNames.add("until");
		validParamNames.add("set");
		validParamNames.add("metadataPrefix");

		validParamNamesWithResumptionToken.add("verb");
		validParamNamesWithResumptionToken.add("metadataPrefix");
		validParamNamesWithResumptionToken.add("resumptionToken");

		requiredParamNames.add("verb");
		requiredParamNames.add("metadataPrefix");

		requiredParamNamesWithResumptionToken.add("verb");
		requiredParamNamesWithResumptionToken.add("resumptionToken");
	}
	
	
	public static String service(HttpServletRequest request, HttpServletResponse response,OaiProtocol op) throws InternalServerErrorException
	{
		Catalog catalog = Configuration.getCatalog();
		StringBuffer sb = new StringBuffer();
		String oldResumptionToken = op.getResumptionToken();
		String metadataPrefix = op.getMetadataPrefix();

		sb.append(getRootElementStart());
		sb.append(getResponseDateElement(createResponseDate(new java.util.Date())));

		List validParamName = null;
		List requiredParamName = null;
		Map listIdentifiersMap = null;

		// Without a token, the from, until, set and metadataPrefix arguments drive the query.
		if (oldResumptionToken == null) {
			validParamName = validParamNames;
			requiredParamName = requiredParamNames;
			
			String from=op.getFrom();
			String until=op.getUntil();

			try {											
				// The length checks must see the raw values, before empty bounds are replaced by
				// defaults and stop looking empty.
				ValidationUtil.date(from,until);				
				from=ValidationUtil.from(from);
				until=ValidationUtil.until(until);				
				// The catalog rewrites each bound into its own precision before the two are
				// compared, so the order check sees both bounds in one format.
				from=catalog.toFinestFrom(from);		
				until=catalog.toFinestUntil(until);				
				ValidationUtil.dateCompareTo(from,until); 
				String set=ValidationUtil.set(op.getSet());
				ValidationUtil.metadataPrefix(metadataPrefix);
				listIdentifiersMap = catalog.listIdentifiers(op, from, until, set, metadataPrefix);
				
			} catch(NoRecordsMatchException e)
			{
				sb.append(getRequestElement(request, validParamName,true));
				sb.append(e.getMessage());
			}
			catch(BadArgumentException e)
			{
				// The request element is written directly here, with only the verb attribute and
				// the base URL, leaving out the rejected arguments.
				sb.append("<request verb=\"ListIdentifiers\">");
				sb.append(OaiUtil.getBaseUrl(request));
				sb.append("</request>");
				sb.append(e.getMessage());
			}
			catch(CannotDisseminateFormatException e)
			{
				sb.append(getRequestElement(request, validParamName,true));
				sb.append(e.getMessage());
			}
			catch(NoSetHierarchyException e)
			{
				sb.append(getRequestElement(request, validParamName,true));
				sb.append(e.getMessage());
			}
		}
		else {
			validParamName = validParamNamesWithResumptionToken;
			requiredParamName = requiredParamNamesWithResumptionToken;

			// In token mode the argument check runs before the catalog is called. A token sent
			// with an extra name such as from is therefore rejected without touching the catalog.
			if (hasBadArguments(request, requiredParamNamesWithResumptionToken.iterator(),
					validParamName)) {
				sb.append(getRequestElement(request, validParamName,true));
				sb.append(new BadArgumentException().getMessage());
			} else {
				try {
					listIdentifiersMap = catalog.listIdentifiers(oldResumptionToken);
				} catch (BadResumptionTokenException e) {
					sb.append(getRequestElement(request, validParamName,true));
					sb.append(e.getMessage());
				} catch (CannotDisseminateFormatException e) {
					sb.append(getRequestElement(request, validParamName,true));
					sb.append(new BadResumptionTokenException().getMessage());
				} catch (IOException e) {
					throw new InternalServerErrorException("");
				}
			}
		}

		if (listIdentifiersMap != null) {
			sb.append(getRequestElement(request, validParamName,true));

			// For a fresh request this is the first argument check, and it runs only after the
			// catalog has already answered.
			if (hasBadArguments(request, requiredParamName.iterator(),
					validParamName)) {
				sb.append(new BadArgumentException().getMessage());

			} else {
				sb.append("<ListIdentifiers>");
				List listIdentifiers = (List) listIdentifiersMap.get("ListIdentifiers");
				for (int i = 0; listIdentifiers != null && i < listIdentifiers.size(); i++) {
					sb.append((String) listIdentifiers.get(i));
				}

				String resumptionToken = (String) listIdentifiersMap.get("resumptionToken");
				// A returned token element is appended as it is. When a continued listing ends
				// without one, an empty resumptionToken element marks the last page, while a fresh
				// listing that fits one page gets no token element.
				if (resumptionToken != null) {
					sb.append(resumptionToken);
				} else if (oldResumptionToken != null) {
					sb.append("<resumptionToken />");
				}
				sb.append("</ListIdentifiers>");
			}

		}
		
		sb.append(getRootElementEnd());
		return sb.toString();
	}
}
