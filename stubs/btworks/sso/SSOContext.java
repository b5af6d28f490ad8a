/*
 * Stand-in for the single sign-on library's context of one request: the id of the user signed on
 * at the sign-on service, null when nobody is. See SSOManager.
 */
package btworks.sso;

public class SSOContext {

	private final String userId;

	public SSOContext(String userId) {
		this.userId = userId;
	}

	public String getUserId() {
		return userId;
	}
}
