/*
 * Exception whose message is the noMetadataFormats error element from ErrorCode.
 */
package net.norvizo.oai.Exception;

public class NoMetadataFormatsException extends Exception{
	private static final long serialVersionUID = -3883414101621200992L;

	public NoMetadataFormatsException() {
		super(ErrorCode.getErrorMessage(ErrorCode.NOMETADATAFORMATS, null));
	}
}
