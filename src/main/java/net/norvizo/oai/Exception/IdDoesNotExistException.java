/*
 * Exception whose message is the idDoesNotExist error element; the constructor takes the
 * identifier that was requested.
 */
package net.norvizo.oai.Exception;

public class IdDoesNotExistException extends Exception{
	private static final long serialVersionUID = -4883054758071670264L;

	public IdDoesNotExistException(String identifier) {
		super(ErrorCode.getErrorMessage(ErrorCode.IDDOESNOTEXIST, identifier));
	}
}
