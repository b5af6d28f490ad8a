/*
 * Exception carrying the badArgument error element built by ErrorCode.
 */
package net.norvizo.oai.Exception;

public class BadArgumentException extends Exception{
	private static final long serialVersionUID = -4825460393214147134L;

	public BadArgumentException() {
		super(ErrorCode.getErrorMessage(ErrorCode.BADARGUMENT, null));
	}
}
