package net.norvizo.util;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import net.norvizo.web.UserSession;
import btworks.sso.SSOContext;
import btworks.sso.SSOManager;

public class SsoUtil {

   private static final String KEY_KOCW_SSO_CDC_LOAD = "KOCW_SSO_CDC_LOAD";

   public SsoUtil(){
   }

   /**
    * Asks the sign-on agent once per session who is signed on and keeps that user in the session;
    * returns the signed-in user's id, "" when nobody is.
    */
   public static String SsoLogIn(HttpServletRequest request){
      HttpSession session = request.getSession(true);
      if (session.getAttribute(KEY_KOCW_SSO_CDC_LOAD) == null) {
         session.setAttribute(KEY_KOCW_SSO_CDC_LOAD, "Y");
         SSOContext context = SSOManager.getContext(request);
         if (context.getUserId() != null) {
            session.setAttribute(UserSession.KEY, new UserSession(context.getUserId()));
         }
      }
      UserSession userSession = (UserSession) session.getAttribute(UserSession.KEY);
      return (userSession != null ? userSession.getUserId() : "");
   }
}
