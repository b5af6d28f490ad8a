package net.norvizo.util;

import javax.servlet.http.HttpServletRequest;

public class SsoUtil {

   private static final String KEY_KOCW_SSO_CDC_LOAD = "KOCW_SSO_CDC_LOAD";

   public SsoUtil(){
      throw new Error("Unresolved compilation problems: \n\tThe import btworks cannot be resolved\n\tThe import btworks cannot be resolved\n\tThe import net.norvizo.web cannot be resolved\n\tUserSession cannot be resolved\n\tSSOManager cannot be resolved\n\tSSOContext cannot be resolved\n");
   }

   public static String SsoLogIn(HttpServletRequest request){
      throw new Error("Unresolved compilation problems: \n\tUserSession cannot be resolved\n\tSSOManager cannot be resolved\n\tSSOContext cannot be resolved\n");
   }
}
