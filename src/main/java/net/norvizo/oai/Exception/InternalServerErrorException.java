/*
 * Exception whose message is the caller's text as given, not an error element.
 */
package net.norvizo.oai.Exception;

public class InternalServerErrorException extends Exception{
	private static final long serialVersionUID = -5879219564206422473L;

	public InternalServerErrorException(String message) {
		super(message);
	}
}
