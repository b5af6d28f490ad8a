/*
 * Exception whose message is the cannotDisseminateFormat error element; the constructor takes the
 * requested metadata prefix.
 */
package net.norvizo.oai.Exception;

public class CannotDisseminateFormatException extends Exception{
	private static final long serialVersionUID = -1823148540647708881L;

	public CannotDisseminateFormatException(String metadataPrefix) {
		super(ErrorCode.getErrorMessage(ErrorCode.CANNOTDISSEMINATEFORMAT, metadataPrefix));
	}
}
