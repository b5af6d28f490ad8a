/*
 * Exception whose message is the noRecordsMatch error element from ErrorCode.
 */
package net.norvizo.oai.Exception;

public class NoRecordsMatchException extends Exception{
	private static final long serialVersionUID = -7472383936206722275L;

	public NoRecordsMatchException() {
		super(ErrorCode.getErrorMessage(ErrorCode.NORECORDSMATCH, null));
	}
}
