/*
 * Maps OAI-PMH error code strings to a ready-made error element, which the exception classes use
 * as their messages. Each constant is both the code attribute value and the key that selects the
 * explanatory text.
 */
package net.norvizo.oai.Exception;

public class ErrorCode {
	public static final String BADARGUMENT = "badArgument";
	public static final String BADRESUMPTIONTOKEN = "badResumptionToken";
	public static final String CANNOTDISSEMINATEFORMAT = "cannotDisseminateFormat";
	public static final String IDDOESNOTEXIST = "idDoesNotExist";
	public static final String NOMETADATAFORMATS = "noMetadataFormats";
	public static final String NORECORDSMATCH = "noRecordsMatch";
	public static final String NOSETHIERARCHY = "noSetHierarchy";
	
	/**
	 * Builds the element by wrapping the text for code in an error tag, e.g. NOSETHIERARCHY gives
	 * <error code="noSetHierarchy">The repository does not support sets.</error>. A code matching
	 * no constant yields an empty element carrying only its attribute, and a null code throws
	 * NullPointerException at the first equals.
	 */
	public static String getErrorMessage(String code, String value){
		StringBuffer error = new StringBuffer();
		error.append("<error code=\"" + code + "\">");
		if(code.equals(BADARGUMENT)){
			error.append("The request includes illegal arguments, is missing required arguments, includes a repeated argument, or values for arguments have an illegal syntax.");
		}
		else if(code.equals(BADRESUMPTIONTOKEN)){
			error.append("The value of the resumptionToken argument is invalid or expired");
		}
		else if(code.equals(CANNOTDISSEMINATEFORMAT)){
			error.append("The metadata format identified by the value given for the metadataPrefix argument is not supported by the item or by the repository.");
		}
		else if(code.equals(IDDOESNOTEXIST)){
			error.append("The value of the identifier argument is unknown or illegal in this repository.");
		}
		else if(code.equals(NOMETADATAFORMATS)){
			error.append("There are no metadata formats available for the specified item.");
		}
		else if(code.equals(NORECORDSMATCH)){
			error.append("The combination of the values of the from, until, set, and metadataPrefix arguments results in an empty list.");
		}
		else if(code.equals(NOSETHIERARCHY)){
			error.append("The repository does not support sets.");
		}
		error.append("</error>");
		return error.toString();
	}
}
