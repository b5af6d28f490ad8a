/*
 * Builds the XML response for a record listing as one string, in one of two modes chosen by
 * whether the request carries a resumption token. A fresh request has its date bounds validated,
 * defaulted, converted by the catalog and order-checked, then its set and prefix checked, before
 * the catalog returns the first page. A continued request passes the token to the catalog. Caught
 * protocol errors append their message and leave the result map null, which skips the listing
 * block at the end.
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

public class ListRecords extends Verb {

	/**
	 * Parameter names allowed on a fresh request. Token mode allows verb, metadataPrefix and
	 * resumptionToken, but requires only verb and resumptionToken.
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

	public static String service(HttpServletRequest request, HttpServletResponse response,OaiProtocol op) throws InternalServerErrorException {
		
		//ListRecords 직렬화	
		Catalog catalog = Configuration.getCatalog();
		StringBuffer sb = new StringBuffer();
		String oldResumptionToken = op.getResumptionToken();
		String metadataPrefix = op.getMetadataPrefix();

		sb.append(getRootElementStart());
		sb.append(getResponseDateElement(createResponseDate(new java.util.Date())));

		List validParamName = null;
		List requiredParamName = null;
		Map listRecordsMap = null;

		// A request with no token starts a new listing from the filter arguments.
		if (oldResumptionToken == null) {
			
			validParamName = validParamNames;
			requiredParamName = requiredParamNames;
						
			String from=op.getFrom();
			String until=op.getUntil();

			try {											
				// The raw bounds are checked before defaults fill them in; after defaulting, an
				// omitted bound can no longer be told apart from a given one.
				ValidationUtil.date(from,until);			
				from=ValidationUtil.from(from);
				until=ValidationUtil.until(until);				
				from=catalog.toFinestFrom(from);
				until=catalog.toFinestUntil(until);
				// The order check runs only after both bounds are in the catalog's precision, so a
				// string comparison orders them correctly.
				ValidationUtil.dateCompareTo(from,until); 
				String set=ValidationUtil.set(op.getSet());
				ValidationUtil.metadataPrefix(metadataPrefix);
				listRecordsMap = catalog.listRecords(op, from, until, set, metadataPrefix);
				
			} catch(NoRecordsMatchException e)
			{
				sb.append(getRequestElement(request, validParamName,true));
				sb.append(e.getMessage());
			}
			catch(BadArgumentException e)
			{
				// On a bad argument the request element is written by hand with only the verb and
				// base URL, instead of echoing the arguments that were rejected.
				sb.append("<request verb=\"ListRecords\">");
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

			// Checked before the catalog call, so a token combined with, for example, a from
			// parameter never reaches the catalog.
			if (hasBadArguments(request, requiredParamName.iterator(),	validParamName)) {
				sb.append(getRequestElement(request, validParamName,true));
				sb.append(new BadArgumentException().getMessage());
			} else {
				try {
					listRecordsMap = catalog.listRecords(oldResumptionToken);
				} catch (BadResumptionTokenException e) {
					sb.append(getRequestElement(request, validParamName,true));
					sb.append(e.getMessage());
				} catch (IllegalArgumentException e) {
					sb.append(getRequestElement(request, validParamName,true));
					sb.append(new BadResumptionTokenException().getMessage());
				} catch (CannotDisseminateFormatException e) {
					sb.append(getRequestElement(request, validParamName,true));
					sb.append(new BadResumptionTokenException().getMessage());
				} catch (IOException e) {
					// I/O failure aborts the response as an internal server error instead of
					// producing an OAI error element.
					throw new InternalServerErrorException("");
				}
			}
		}

		if (listRecordsMap != null) {
			sb.append(getRequestElement(request, validParamName,true));

			// For a fresh request this is the first argument check, and it happens only after the
			// catalog has produced records.
			if (hasBadArguments(request, requiredParamName.iterator(),validParamName)) {
				sb.append(new BadArgumentException().getMessage());

			} else {
				sb.append("<ListRecords>\n");
				List listRecords = (List) listRecordsMap.get("ListRecords");
				for (int i = 0; listRecords != null && i < listRecords.size(); i++) {
					sb.append((String) listRecords.get(i));
				}

				String resumptionToken = (String) listRecordsMap.get("resumptionToken");
				// A returned token element is appended as it is. An empty resumptionToken element
				// closes a continued listing that ends here, and a one-page fresh listing carries
				// no token.
				if (resumptionToken != null) {
					sb.append(resumptionToken);
				} else if (oldResumptionToken != null) {
					sb.append("<resumptionToken />");
				}
				sb.append("</ListRecords>");
			}

		}
		sb.append(getRootElementEnd());
		return sb.toString();
	}
	
	
	
	
	
}
