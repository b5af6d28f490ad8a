/*
 * Builds the XML response listing the configured metadata formats whose use flag is "Y", in one
 * string. It first checks that only verb and identifier appear. With no identifier it lists the
 * enabled formats directly. With an identifier it lists the same formats, but only after the
 * catalog confirms the item exists. An unknown identifier, or a null format array on that path,
 * yields the matching error message instead of a list.
 */
package net.norvizo.oai.verb;

import java.util.ArrayList;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.norvizo.oai.Configuration;
import net.norvizo.oai.Exception.BadArgumentException;
import net.norvizo.oai.Exception.IdDoesNotExistException;
import net.norvizo.oai.Exception.NoMetadataFormatsException;
import net.norvizo.oai.MetadataFormat;
import net.norvizo.oai.OaiProtocol;
import net.norvizo.oai.catalog.Catalog;

import org.apache.commons.lang.StringUtils;

public class ListMetadataFormats extends Verb {
	private static ArrayList validParamNames = new ArrayList();

	private static ArrayList requiredParamNames = new ArrayList();

	static {
		validParamNames.add("verb");
		validParamNames.add("identifier");

		requiredParamNames.add("verb");
	}

	public static String service(HttpServletRequest request, HttpServletResponse response, OaiProtocol op) {
		Catalog catalog = Configuration.getCatalog();
		StringBuffer sb = new StringBuffer();
		String identifier = op.getIdentifier();

		sb.append(getRootElementStart());
		sb.append(getResponseDateElement(createResponseDate(new Date())));
		sb.append(getRequestElement(request, validParamNames));

		// The request element is already written, so it is echoed even when the arguments are
		// rejected.
		if(hasBadArguments(request, requiredParamNames.iterator(), validParamNames))
		{
			sb.append(new BadArgumentException().getMessage());
		} else 
		{
			// With no identifier, a null format array just produces an empty ListMetadataFormats
			// element rather than an error.
			if(identifier == null || identifier.length()==0) 
			{
					sb.append("<ListMetadataFormats>");
					
					MetadataFormat[] mafry = Configuration.getMetadataFormats();					
					
					for(int i=0;mafry!=null && i < mafry.length;i++)
					{
						if(mafry[i].getUse_yn().equals("Y"))
						{
							sb.append("<metadataFormat>");							
							sb.append("<metadataPrefix>");
							sb.append(mafry[i].getMetadata_prefix());
							sb.append("</metadataPrefix>");	
							sb.append("<schema>");
							// defaultString writes an empty element when the schema URL is null,
							// instead of the text null; the namespace URL is handled the same way.
							sb.append(StringUtils.defaultString(mafry[i].getSchema_url()));
							sb.append("</schema>");	
							sb.append("<metadataNamespace>");
							sb.append(StringUtils.defaultString(mafry[i].getMetadata_namespace_url()));
							sb.append("</metadataNamespace>");
							sb.append("</metadataFormat>");										
															
						}
						
					}
					sb.append("</ListMetadataFormats>");
				}
			else
			{
			try {
				
				// Called only so that an unknown identifier raises IdDoesNotExistException. The
				// returned item is not used, and every existing item is offered the same formats.
				catalog.getItem(identifier);
				sb.append("<ListMetadataFormats>");
				
				MetadataFormat[] mafry = Configuration.getMetadataFormats();
				
				// A null format array is an error only when an identifier was given; the branch
				// above treats it as an empty list.
				if(mafry==null)
				{
					throw new NoMetadataFormatsException();
				}
												
				for(int i=0;mafry!=null && i < mafry.length;i++ )
				{
					
					if(mafry[i].getUse_yn().equals("Y"))
					{
						sb.append("<metadataFormat>");							
						sb.append("<metadataPrefix>");
						sb.append(mafry[i].getMetadata_prefix());
						sb.append("</metadataPrefix>");
						
						sb.append("<schema>");
						sb.append(StringUtils.defaultString(mafry[i].getSchema_url()));
						sb.append("</schema>");
						
						sb.append("<metadataNamespace>");
						sb.append(StringUtils.defaultString(mafry[i].getMetadata_namespace_url()));
						sb.append("</metadataNamespace>");
										
						sb.append("</metadataFormat>");	
						
					}									
				}												
				sb.append("</ListMetadataFormats>");
				
				
			} catch (IdDoesNotExistException e) {
				sb.append(e.getMessage());
			} catch (NoMetadataFormatsException e) {
				sb.append(e.getMessage());
			}
		}
		}
		sb.append(getRootElementEnd());
		return sb.toString();
	}
}
