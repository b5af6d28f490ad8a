/*
 * Exception whose message is the noSetHierarchy error element from ErrorCode.
 */
package net.norvizo.oai.Exception;

public class NoSetHierarchyException extends Exception{
	private static final long serialVersionUID = -8182695639404150827L;

	public NoSetHierarchyException() {
		super(ErrorCode.getErrorMessage(ErrorCode.NOSETHIERARCHY, null));
	}
}
