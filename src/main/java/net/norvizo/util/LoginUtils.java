/*
 * Handles the redirect around login: before login, the requested path and its parameters are saved
 * in the session, and after login an absolute redirect URL is rebuilt from them, defaulting to
 * /index.do.
 */
package net.norvizo.util;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.springframework.web.servlet.ModelAndView;

/**
 * 
 * 세션 등 로그인 관련 처리를 담당한다.
 * 
 */
public class LoginUtils {

	public static ModelAndView loginHelper(HttpServletRequest request) {
		
		String uri = request.getRequestURI();
		String conPath = request.getContextPath();
		
		if(StringUtils.nullCheck(uri).length()>0){
			// A root context path is "" and skips the strip; under "/app", a request for
			// "/app/board/list.do" is saved as "/board/list.do".
			if(StringUtils.nullCheck(conPath).length()>1){
				uri = uri.substring(conPath.length());
			}
			request.getSession(true).setAttribute("LOGIN_IN_BEFORE_URL",uri);
			request.getSession(true).setAttribute("LOGIN_IN_BEFORE_PARAMETER", HttpUtils.getParameterAll(request));
		}
		
		return new ModelAndView("redirect:/login.do");
	}

	public static ModelAndView gotoReturnUri(HttpServletRequest request){
		
		HttpSession session=request.getSession(true);
		// The port is written only when it is not the scheme's default one.
		String server = request.getScheme()+"://"+request.getServerName();
		if(request.getServerPort() != (request.getScheme().equals("https") ? 443 : 80)){
			server += ":"+request.getServerPort();
		}
		String returnUri = server+request.getContextPath()+"/index.do";

		String uri = "";
		String param = "";
		uri = (String)session.getAttribute("LOGIN_IN_BEFORE_URL");
		param = (String)session.getAttribute("LOGIN_IN_BEFORE_PARAMETER");
		
		// Without a saved path the target stays /index.do, but any saved parameters are still
		// appended.
		if(StringUtils.nullCheck(uri).length()>0){
			returnUri = uri.toString();
			returnUri = server+request.getContextPath()+returnUri;
		}
		if(StringUtils.nullCheck(param).length()>0){
			// substring(1) drops the leading "&" that getParameterAll adds, so "&a=1&b=2" becomes
			// "?a=1&b=2".
			returnUri += "?"+param.substring(1);
		}	
		
		return new ModelAndView("redirect:"+returnUri, null);
	}

	
}
