/*
 * Reads servlet request parameters by taking each value's EUC-KR bytes and decoding them as
 * ISO-8859-1, and most getters then escape angle brackets; the typed getters fall back to
 * defaults. Role checks read the Acegi security context kept in the session. Multipart uploads
 * land in FileUtil.FILE_REPOSITORY_PATH, are checked by extension through FileUtil.validUpload,
 * renamed through FileUtil.moveFile and described in a returned map. httpDataReader fetches a URL
 * as text using the static timeouts that setTimeOut changes.
 */
package net.norvizo.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.acegisecurity.Authentication;
import org.acegisecurity.GrantedAuthority;
import org.acegisecurity.context.SecurityContext;

import com.oreilly.servlet.MultipartRequest;

/**
 * Http 관련기능 
 */
public class HttpUtils {

	public final static String SESSION_KEY_ACEGI_USERNAME  = "ACEGI_SECURITY_LAST_USERNAME";
	public final static String SESSION_KEY_ACEGI_CONTEXT   = "ACEGI_SECURITY_CONTEXT";

	public final static String ROLE_SUPER_ADMIN = "ROLE_SUPER_ADMIN";
	public final static String ROLE_SYSTEM_ADMIN = "ROLE_SYSTEM_ADMIN";
	public final static String ROLE_META_ADMIN = "ROLE_META_ADMIN";

	/**
	 * These are milliseconds kept as strings and parsed on each httpDataReader call; because they
	 * are static, a value set by setTimeOut applies to all later calls, and a non-number fails
	 * only at that point.
	 */
	public static String CONNECT_TIME_OUT = "5000";
	public static String READ_TIME_OUT = "5000";

	public HttpUtils() {
	}

	public static void setTimeOut(String time) {
		CONNECT_TIME_OUT = time;
		READ_TIME_OUT = time;
	}

	public static void initTimeOut() {
	}

	/**
	 * request의 모든파라미터를 &변수명=값 형태로 변환해준다.
	 * @param request
	 * @return 
	 */
	public static String getParameterAll(HttpServletRequest request) {
		return getParameterAll(request, "=");
	}

	/**
	 * request의 모든파라미터를 &변수명(coupler)값 형태로 변환해준다.
	 * @param request
	 * @param coupler : 파라미터와 값 사이를 연결시켜주는 문자.
	 * @return 
	 */
	public static String getParameterAll(HttpServletRequest request, String coupler) {
		// Each parameter adds one "&name(coupler)value" pair, so parameters a=1 and b=2 give
		// "&a=1&b=2" and an empty request gives ""; a repeated name contributes only its first
		// value.
		Enumeration enu = request.getParameterNames();

		String val = "";
		while (enu.hasMoreElements()) {
			String key = (String)enu.nextElement();
			String value = hangulLatinTransCode(request.getParameter(key),"EUC-KR","8859_1");

			val += "&"+ StringUtils.nullCheck(key)+ coupler +StringUtils.nullCheck(value);
		}
		return val;
	}

	
	public static int getParameter(HttpServletRequest request, String name, int defaultValue) {
		String rtnVal = getParameter(request, name, String.valueOf(defaultValue));
		// An empty parameter gives defaultValue, and a missing one gives the default's own string,
		// which parses back to it; a non-number such as "abc" throws NumberFormatException.
		if (!"".equals(rtnVal)) {
			return Integer.parseInt(rtnVal);
		}
		return defaultValue;
	}
	
	/**
	 * Parameter의 값을 가져온다. ParameterValue가 null일경우 변환된 defaultValue를 반환한다.
	 * @param request
	 * @param name
	 * @param defaultValue
	 * @return
	 */
	public static String getParameter(HttpServletRequest request, String name, String defaultValue) {
		return getParameter(request, name, defaultValue, false);
	}
	
	/**
	 * Parameter의 값을 가져온다. ParameterValue가 null일경우 변환된 defaultValue를 반환한다.
	 * @param request
	 * @param name
	 * @param defaultValue
	 * @param isHtmlToStr html만 치환함.
	 * @return
	 */
	public static String getParameter(HttpServletRequest request, String name, String defaultValue, boolean isHtmlToStr) {
		String rtnVal = defaultValue;
		
		String paramVal = request.getParameter(name);
		
		if (paramVal != null) {
			rtnVal = hangulLatinTransCode(paramVal, "EUC-KR","8859_1");
		}
		
		// The default value is escaped as well, since both branches also run on it.
		if(isHtmlToStr){
			rtnVal = StringUtils.htmlToStr(rtnVal);
		}else{
			rtnVal = rtnVal.replaceAll("<", "&lt;").replaceAll(">", "&gt;");
		}

		return rtnVal;
	}
	
	public static String getParameter(HashMap map, String name) {
		return getParameter(map, name, "");
	}
	
	public static String getParameter(HashMap map, String name, String defaultValue) {
		String rtnVal = defaultValue;
		
		String paramVal = (String) map.get(name);
		
		if (paramVal != null) {
			rtnVal = hangulLatinTransCode(paramVal, "EUC-KR","8859_1");
		}
		
		if(rtnVal != null) { 
			rtnVal = rtnVal.replaceAll("<", "&lt;").replaceAll(">", "&gt;");
		}
		
		return rtnVal;
	}
	
	/**
	 * Parameter 값을 가져온다. 없으면 ""를 반환한다.
	 */
	public static String getParameter(HttpServletRequest request, String name) {
		return getParameter(request, name, "");
	}
	
	public static int getParameterForInt(HttpServletRequest request, String name, int defaultValue) {
		try {
			// Every parse failure returns defaultValue, so "" and "abc" both give it.
			return Integer.parseInt(getParameter(request, name, String.valueOf(defaultValue)));
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}
	
	public static int getParameterForInt(HashMap map, String name, int defaultValue) {
		String rtnVal = getParameter(map, name, String.valueOf(defaultValue));
		int retVal = 0;
		try {
			retVal = Integer.parseInt(rtnVal);
		} catch(Exception e) {
			// 숫자가 아니면 0
		}
		return retVal;
	}
	

	public static String[] getParameterValues(HttpServletRequest request, String param) {
		String values[] = request.getParameterValues(param);
		
		// A null or empty array comes back unchanged; otherwise each element of the array from the
		// request is overwritten with its converted, escaped value, and that array is returned.
		if (values == null || values.length <=0) {
			return values;
		}
		
		for (int i=0; i<values.length; i++) {
			values[i] = hangulLatinTransCode((String)values[i],"EUC-KR","8859_1").replaceAll("<", "&lt;").replaceAll(">", "&gt;");
		}
		return values;
	}
	
	public static String getAcegiUsername(HttpServletRequest request) {
		return (String)request.getSession(true).getAttribute(SESSION_KEY_ACEGI_USERNAME);
	}
	
	public static boolean hasAcegiAuthority(HttpServletRequest request, String roleName) {
		// Any missing link among context, authentication and authorities gives false, and a match
		// needs an authority string equal to roleName, case included. getSession(true) creates a
		// session when none exists.
		HttpSession session = request.getSession(true);
		SecurityContext securityContext = (SecurityContext)session.getAttribute(SESSION_KEY_ACEGI_CONTEXT);
		if (securityContext != null) {
			Authentication authentication = securityContext.getAuthentication();
			if (authentication != null) {
				GrantedAuthority[] authorities = authentication.getAuthorities();
				if(authorities != null && authorities.length > 0) {
					for (int i=0; i<authorities.length; i++) {
						if(roleName.equals(authorities[i].getAuthority())) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}
	
	public static boolean hasAcegiAuthoritySuperAdmin(HttpServletRequest request) {
		return hasAcegiAuthority(request, ROLE_SUPER_ADMIN);
	}	

	public static boolean hasAcegiAuthoritySystemAdmin(HttpServletRequest request) {
		return hasAcegiAuthority(request, ROLE_SYSTEM_ADMIN);
	}
	
	public static boolean hasAcegiAuthorityMetaAdmin(HttpServletRequest request) {
		return hasAcegiAuthority(request, ROLE_META_ADMIN);
	}
	
	
	public static boolean isLocaleEn(HttpServletRequest request) {
	    String jsessionId = CommonUtil.Getcookie(request, "JSESSIONID");
	    String localeCode = StringUtils.parseInt(CommonUtil.Getcookie(request, CommonConstant.COOKIE_KEY_LOCALE_CODE), CommonConstant.LOCALE_KOR) + "";

	    // Without a JSESSIONID cookie, as on a first visit, English is picked when the locale
	    // cookie equals CommonConstant.LOCALE_ENG or the browser language is "en"; once that
	    // cookie exists, only the locale cookie decides.
	    if(jsessionId == null || "".equals(jsessionId)) {
	        if(localeCode.equals(CommonConstant.LOCALE_ENG) || request.getLocale().getLanguage().equals("en")) {
	            return true;
	        }
	    }else {
	        if(localeCode.equals(CommonConstant.LOCALE_ENG)) {
                return true;
            }
	    }

	    return false;
	}

	public static String httpDataReader(String requestURL, String parameters, String charset) throws IOException {
		String line = null;
		BufferedReader in = null;
		String result ="";

		URL url = null;
		URLConnection conn = null;

		url = new URL(requestURL);
		conn = url.openConnection();

		conn.setReadTimeout(Integer.parseInt(READ_TIME_OUT));
		conn.setConnectTimeout(Integer.parseInt(CONNECT_TIME_OUT));
		
		InputStream is = conn.getInputStream();

		try {
			in = new BufferedReader(new InputStreamReader(is,charset));
			StringBuilder responseData = new StringBuilder();       
			while((line = in.readLine()) != null) {  
				responseData.append(line).append("\n");
			}
			
			// Each line was given a "\n", so removing the last char drops the trailing one: a body
			// "a\r\nb\n" returns "a\nb", and an empty body returns "".
			if(responseData.length() > 0) {
				responseData.setLength(responseData.length() - 1);
			}

			result = responseData.toString();
		} finally {
			// The reader is null only when building it failed, such as for an unknown charset
			// name, so the raw stream is closed directly; otherwise closing the reader also closes
			// the stream.
			if (in != null) {
				in.close();
			} else {
				is.close();
			}
		}

		return result;
	}
	
	@SuppressWarnings("unchecked")
	public static HashMap getMultipartParser(HttpServletRequest request, int maxSize) throws Exception {
		return getMultipartParser(request, maxSize, true);
	}
	
	@SuppressWarnings("unchecked")
	public static HashMap getMultipartParser(HttpServletRequest request, int maxSize, boolean useGuIdName) throws Exception {
 		HashMap map = new HashMap();		
		String fileName = "";
		String newFileName = "";
		String filePath = "";
		String fileExt = "";	

	   	// The cos MultipartRequest writes each uploaded file into the repository folder while it
	   	// is being built, before the extension check below, and fails when the body exceeds
	   	// maxSize.
	   	MultipartRequest multi = new MultipartRequest(request, FileUtil.FILE_REPOSITORY_PATH, maxSize, "utf-8");
		Enumeration formNames = multi.getFileNames();
		
		while(formNames.hasMoreElements()) {
			String formName = (String)formNames.nextElement();
			fileName = multi.getFilesystemName(formName);

			if(fileName != null) {
				fileExt = FileUtil.getFileExt(fileName);

				filePath = FileUtil.FILE_REPOSITORY_PATH+"/"+fileName;
				// An invalid extension makes validUpload delete the saved file. The map returned
				// at once holds only errorMessage, read from key "030" when there is no extension
				// and "033" otherwise, and later fields and form parameters are skipped.
				if (!FileUtil.validUpload(filePath, true)) {
					String message = fileExt.equals("") ? "030" : "033";
					map.put("errorMessage", Property.getInstance().getString(message));
					return map;
				}
				
				filePath = multi.getOriginalFileName(formName);
				
				if (useGuIdName) {
					// The target name is a GUID plus the extension; moveFile returns it with a
					// suffix such as "_002" when that name is taken, or null when the rename
					// fails.
					newFileName = StringUtils.getGUID() + "." + fileExt;
					newFileName = FileUtil.moveFile(FileUtil.FILE_REPOSITORY_PATH+"/"+fileName, FileUtil.FILE_REPOSITORY_PATH+"/"+newFileName);
				} else {
					newFileName = FileUtil.moveFile(FileUtil.FILE_REPOSITORY_PATH+"/"+fileName, FileUtil.FILE_REPOSITORY_PATH+"/"+filePath);
					filePath = multi.getOriginalFileName(formName);
					filePath.replaceFirst(filePath.substring(filePath.lastIndexOf(".")),"");
				}
				
				// For a field "upload" the keys are "upload" (the stored name), "upload_ext",
				// "upload_size" (bytes read from disk after the move, as a string), "upload_path"
				// and "upload_org".
				map.put(formName, newFileName);
				map.put(formName+"_ext", fileExt);
				map.put(formName+"_size", String.valueOf(new java.io.File(FileUtil.FILE_REPOSITORY_PATH+"/"+newFileName).length()));
				map.put(formName+"_path", FileUtil.FILE_REPOSITORY_PATH+"/"+newFileName);
				map.put(formName+"_org", filePath);				
			}
		}

		// Plain fields are added after the files, so one that shares a file field's name replaces
		// its stored name, and one named "multi" is replaced below.
		Enumeration namers = multi.getParameterNames();
		while(namers.hasMoreElements()) {
			String formName = (String)namers.nextElement();
			map.put(formName, multi.getParameter(formName));
		}
		
		map.put("multi", multi);
		return map;	
	}

	
	/**
	 * 한글, 영문의 처리
	 * <p>EUC-KR인 한글 String을 영문 8859_1으로 바꾸기.</p>
	 * 
	 * @param txt : 본 변환 method로 들어가는 입력값
	 * @param fromCharset 원래 문자셋
	 * @param toCharset 변환할 문자셋
	 * @return 변환된 결과. 지원하지 않는 문자셋이면 null
	 */
	private static String hangulLatinTransCode(String txt,String fromCharset,String toCharset) {
		try {
			txt = new String(txt.getBytes(fromCharset) ,toCharset); 
		} catch ( java.io.UnsupportedEncodingException e) {
			return null; 
		}
		return txt ; 
	}	
	
	public static void main(String args[] ) {
	}
}
