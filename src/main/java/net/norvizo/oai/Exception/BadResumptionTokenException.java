/*
 * Exception whose message is the badResumptionToken error element from ErrorCode.
 */
package net.norvizo.oai.Exception;

public class BadResumptionTokenException extends Exception{
	private static final long serialVersionUID = -2869442197637690950L;

	public BadResumptionTokenException() {
		super(ErrorCode.getErrorMessage(ErrorCode.BADRESUMPTIONTOKEN, null));
	}
}
