/*
 * Stand-in for the single sign-on agent library that util.SsoUtil was written against. The sign-on
 * service is not rebuilt here: this agent knows no signed-on user, so every context it gives is
 * anonymous. Only what SsoUtil calls is here.
 */
package btworks.sso;

import javax.servlet.http.HttpServletRequest;

public class SSOManager {

	public static SSOContext getContext(HttpServletRequest request) {
		return new SSOContext(null);
	}
}
