/*
 * Builds the XML response listing the catalog's sets in one string. It asks the catalog for the
 * first page, or, when a resumption token is given, for the page that token continues. Only verb
 * and resumptionToken are accepted, and only verb is required. The catalog returns a map whose
 * "ListSets" entry holds ready-made set elements and whose "resumptionToken" entry, when present,
 * holds the next token element. A missing set hierarchy or a rejected token adds the error message
 * instead of a list.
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
import net.norvizo.oai.Exception.InternalServerErrorException;
import net.norvizo.oai.Exception.NoSetHierarchyException;
import net.norvizo.oai.OaiProtocol;
import net.norvizo.oai.catalog.Catalog;

public class ListSets extends Verb {
	private static ArrayList validParamNames = new ArrayList();

	private static ArrayList requiredParamNames = new ArrayList();

	static {
		validParamNames.add("verb");
		validParamNames.add("resumptionToken");

		requiredParamNames.add("verb");
	}

	public static String service(HttpServletRequest request, HttpServletResponse response,OaiProtocol op) throws InternalServerErrorException {
		Catalog catalog = Configuration.getCatalog();
		StringBuffer sb = new StringBuffer();
		String oldResumptionToken = op.getResumptionToken();

		sb.append(getRootElementStart());
		sb.append(getResponseDateElement(createResponseDate(new java.util.Date())));
		// Unlike the record listings, the request element is written before the argument check, so
		// it appears even when the arguments are rejected.
		sb.append(getRequestElement(request, validParamNames));
		Map listSetsMap=null;
		if (hasBadArguments(request, requiredParamNames.iterator(), validParamNames)) {
			sb.append(new BadArgumentException().getMessage());
		} else {
			try {
				if(oldResumptionToken==null)
				{
					listSetsMap = catalog.listSets(op);	
				} else
				{
					listSetsMap = catalog.listSets(oldResumptionToken);		
				}
				
				sb.append("<ListSets>");
				List listSets = (List)listSetsMap.get("ListSets");
				for(int i=0;listSets!=null && i < listSets.size();i++)
				{
					// The map entries are finished XML fragments, copied in list order without
					// further escaping.
					sb.append((String)listSets.get(i));
				}
				
				String resumptionToken = (String)listSetsMap.get("resumptionToken");
				if (resumptionToken != null) {
					sb.append(resumptionToken);
				} else if (oldResumptionToken != null) {
					sb.append("<resumptionToken />");
				}
				sb.append("</ListSets>");
			} catch (NoSetHierarchyException e) {
				sb.append(e.getMessage());
			} catch (BadResumptionTokenException e) {
				sb.append(e.getMessage());
			} catch (IOException e) {
				// I/O failures from the catalog abort the whole response as an internal server
				// error rather than becoming an OAI error element.
				throw new InternalServerErrorException("");
			}
		}
		sb.append(getRootElementEnd());
		return sb.toString();
	}
}
