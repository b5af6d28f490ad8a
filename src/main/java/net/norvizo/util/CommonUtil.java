/*
 * Static helpers for web request handling: reading and writing cookies on a fixed domain and path,
 * with optional CryptoMaker encryption or decryption; filtering user text by cutting tag,
 * script-keyword and SQL-keyword spans; and building HTML or plain-text summaries of a search
 * request. The filter chain runs removeTag, then removeXSSscript, then removeSQL, and is entered
 * through checkNULL. The summary path HTML-escapes the raw query, splits the encoded field list,
 * and maps each field code to a label in convertQueryText, wrapping the value in strong tags.
 * Code-to-label and code-to-collection lookups and a classpath properties reader complete the
 * class, and no state is kept beyond the shared logger.
 */
package net.norvizo.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 * 공통작업클래스
 */
public class CommonUtil { 
	
	/**
	 * Used only for the debug output of the queryTotext methods.
	 */
	private static Logger logger = Logger.getLogger(CommonUtil.class);
	
	//Cookie Get
	public static String Getcookie(HttpServletRequest req , String cookieName) { 
		// Returns the value of the first request cookie whose name equals cookieName. It returns
		// an empty string when the request has no cookies or none matches; a null cookieName never
		// matches, so it also yields an empty string.
		int i=0;
		String cookieValue="";
		Cookie [] cookies = req.getCookies(); 
		if (cookies == null) return cookieValue;
		for ( i= 0 ; i < cookies.length ; i++)
		{
			if ( cookies[i].getName().equals(cookieName))
			{
				cookieValue = cookies[i].getValue(); break;
			}
		} 
		return cookieValue;
	}
	
	//Cookie Get
	public static String Getcookie(HttpServletRequest req , String cookieName , boolean flag) { 
		// Same lookup as the two-argument version, but when flag is true the matched value goes
		// through CryptoMaker.decrypt before it is returned; the empty string for a missing cookie
		// is returned without decrypting.
		int i=0;
		String cookieValue="";
		Cookie [] cookies = req.getCookies(); 
		if (cookies == null) return cookieValue;
		for ( i= 0 ; i < cookies.length ; i++)
		{
			if ( cookies[i].getName().equals(cookieName))
			{
				if(flag){
					cookieValue = cookies[i].getValue();
					cookieValue = CryptoMaker.decrypt(cookieValue);			
					
				}else{
					cookieValue = cookies[i].getValue();
				}
				break;
				
			}
		} 
		return cookieValue;
	}
		
	//Cookie Set
	public static void Setcookie(HttpServletResponse res , String cookieName , String cookieValue) { 		
		// A max age of -1 makes this a session cookie, and a USERID value is still encrypted
		// because the call goes through the int overload.
		Setcookie(res, cookieName, cookieValue, -1);
	}
	
	
	/**
	* 설명: 쿠키 값을 설정한다. USERID 쿠키는 암호화하여 저장한다.
	* @method	: Setcookie
	* @param res
	* @param cookieName
	* @param cookieValue
	* @param expiresInSec 0 초과: 만료까지 남은 시간, 0 : 즉시 삭제, -1 : 세션 값
	*/
	public static void Setcookie(HttpServletResponse res , String cookieName , String cookieValue, int expiresInSec) { 
		
		Cookie cookie_set = new Cookie(cookieName,cookieValue);
		
		// Only USERID is encrypted, and only for a non-empty value, so clearing it with an empty
		// value sends a plain empty cookie; a null value passes this check and reaches
		// CryptoMaker.encrypt.
		if(cookieName.equals("USERID") &&  !"".equals(cookieValue)){
			String encData = CryptoMaker.encrypt(cookieValue);			
			cookie_set = new Cookie(cookieName,encData);
			
		}
		
		// Domain and path are fixed here, and a browser treats cookies with the same name, domain
		// and path as one, so an expiresInSec of 0 deletes only a cookie that was written with
		// this same domain and path.
		cookie_set.setDomain("portal.example");
		cookie_set.setPath("/");
		cookie_set.setMaxAge(expiresInSec);
		res.addCookie( cookie_set );
	}
	
	/**
	 * Unlike the int overload, encryption here depends only on flag, for any name and any value
	 * including an empty one, and the cookie always lasts for the browser session.
	 */
	public static void Setcookie(HttpServletResponse res , String cookieName , String cookieValue, boolean flag) { 
		
		Cookie cookie_set = new Cookie(cookieName,cookieValue);
		
		if(flag){
			String encData = CryptoMaker.encrypt(cookieValue);			
			cookie_set = new Cookie(cookieName,encData);
		}
		
		cookie_set.setDomain("portal.example");
		cookie_set.setPath("/");
		cookie_set.setMaxAge(-1);
		res.addCookie( cookie_set );
	}
	
	/**
	 * Each character of gubun is a separate delimiter and empty tokens are skipped, so
	 * SplitCheck("a,,b;c", ",;") gives [a, b, c]; a null str makes StringTokenizer throw
	 * NullPointerException.
	 */
	public static Vector<String> SplitCheck(String str , String gubun){
		Vector<String> strTmp = new Vector<String>();
		StringTokenizer st = new StringTokenizer(str,gubun);
		while(st.hasMoreElements()){
			strTmp.addElement(st.nextToken());
		}		 
		return strTmp;
	}
	
	/**
	 * null은 빈 문자열로 반환하고, 그 외에는 태그/XSS/SQL 문자열을 제거한다.
	 * 
	 * @param str
	 * @return
	 */
	public static String checkNULL(String str) {
		// Each step sees what the earlier one left: "x<img src=a>y it's" becomes "x src=a>y it's"
		// after removeTag, is unchanged by removeXSSscript because no '<' is left, and becomes "x
		// src=a>y its" after removeSQL.
		if (str == null) {
			return "";
		} 
		return removeSQL(removeXSSscript(removeTag(str)));
	}
	
	/***********************************************************************************************
	 * XSS방어 start
	 ***********************************************************************************************/
	
	/**
	 * XSS 공격에 대해 제한할 반응속성(제거) 문자열 set
	 * 
	 * @param str
	 * @return
	 */
	@SuppressWarnings("unused")
	private static String removeXSSAttributeScript(String str) {
		String pattern = "onabort|onactivate|onafterprint|onafterupdate|onbeforeactivate|"
			+ "onbeforecopy|onbeforecut|onbeforedeactivate|onbeforeeditfocus|"
			+ "onbeforepaste|onbeforeprint|onbeforeunload|onbeforeupdate|onblur|"
			+ "onbounce|oncellchange|onchange|onclick|oncontextmenu|oncontrolselect|"
			+ "oncopy|oncut|ondataavailable|ondatasetchanged|ondatasetcomplete|"
			+ "ondblclick|ondeactivate|ondrag|ondragend|ondragenter|ondragleave|"
			+ "ondragover|ondragstart|ondrop|onerror|onerrorupdate|onfilterchange|"
			+ "onfinish|onfocus|onfocusin|onfocusout|onhelp|onkeydown|onkeypress|"
			+ "onkeyup|onlayoutcomplete|onload|onlosecapture|onmousedown|onmouseenter|"
			+ "onmouseleave|onmousemove|onmouseout|onmouseover|onmouseup|onmousewheel|"
			+ "onmove|onmoveend|onmovestart|onpaste|onpropertychange|onreadystatechange|"
			+ "onreset|onresize|onresizeend|onresizestart|onrowenter|onrowexit|onrowsdelete|"
			+ "onrowsinserted|onscroll|onselect|onselectionchange|onselectstart|"
			+ "onstart|onstop|onsubmit|onunload";
		Pattern p = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);

		Matcher m = p.matcher(str);
		int start = 0;
		int lastEnd = 0;
		StringBuffer sbuf = new StringBuffer();

		while (m.find()) {
			start = m.start();
			sbuf.append(str.substring(lastEnd, start));
			lastEnd = m.end();
		}

		return sbuf.append(str.substring(lastEnd)).toString();
	}

	/**
	 * XSS 공격을 제거할 Item원소
	 * 
	 * @param str
	 * @return
	 */
	private static String removeXSSscript(String str) {
		// Alternatives are tried in list order at each '<', and since '.*' is greedy and '.' does
		// not cross line breaks, a match runs to the last occurrence on that line of the first
		// keyword that succeeds. For example "<b style c script d" matches only "<b style" because
		// style precedes script in the list, leaving " c script d", and "a<img x img b" loses
		// "<img x img" and becomes "a b".
		StringBuffer pattern = new StringBuffer();
		pattern.append("<.*javascript").append("|<.*vbscript").append(
				"|<.*expression").append("|<.*applet").append("|<.*meta")
				.append("|<.*xml").append("|<.*blink").append("|<.*link")
				.append("|<.*style").append("|<.*script").append("|<.*embed")
				.append("|<.*object").append("|<.*img").append("|<.*iframe")
				.append("|<.*frame").append("|<.*frameset").append("|<.*ilayer")
				.append("|<.*layer").append("|<.*bgsound").append("|<.*base");

		Pattern p = Pattern.compile(pattern.toString(),
				Pattern.CASE_INSENSITIVE);
		Matcher m = p.matcher(str);
		int start = 0;
		int lastEnd = 0;
		StringBuffer sbuf = new StringBuffer();

		// The loop copies the text between matches and skips each match, which has the same effect
		// as replaceAll with an empty replacement.
		while (m.find()) {
			start = m.start();
			sbuf.append(str.substring(lastEnd, start));
			lastEnd = m.end();
		}
		return sbuf.append(str.substring(lastEnd)).toString();
	}

	/**
	 * <> 테그 존재시 테그정보를 삭제
	 * 
	 * @param str
	 * @return
	 */
	public static String removeTag(String str) {

		// Tags are not dropped here: each match of the tag pattern, whose quoted attribute values
		// may contain '>', is kept after passing through removeXSSscript on its own, and text
		// outside tags is copied unchanged. So "x<img src=a>y" becomes "x src=a>y", "<b>hi</b>"
		// comes back as is, and a '<' with no closing '>' is left for the later steps.
		Pattern tag = Pattern
				.compile("<(\"[^\"]*\"|'[^']*'|[^'\">])*>", Pattern.CASE_INSENSITIVE);
		int start = 0;
		int lastEnd = 0;
		Matcher m = tag.matcher(str);
		StringBuffer sbuf = new StringBuffer();

		while (m.find()) {

			start = m.start();

			sbuf.append(str.substring(lastEnd, start));
			lastEnd = m.end();
			// Filtering each tag by itself keeps a greedy keyword match from running past the
			// tag's closing '>' into the text that follows.
			sbuf.append(removeXSSscript(str.substring(start, lastEnd)));

		}

		return sbuf.append(str.substring(lastEnd)).toString();
	}

	/**
	 * SQL injection 방어
	 * 
	 * @param str
	 * @return
	 */
	private static String removeSQL(String str) {

		// Each keyword is removed together with its trailing space, and every single quote is
		// removed, case-insensitively and without word boundaries, so "It's SELECT name" becomes
		// "Its name" and "reselect x" becomes "rex".
		String pattern = "union |delete |select |update |drop table|"
				+ "drop column|alter table|alter column|create |insert |'";
		Pattern p = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);

		Matcher m = p.matcher(str);
		int start = 0;
		int lastEnd = 0;
		StringBuffer sbuf = new StringBuffer();

		while (m.find()) {
			start = m.start();
			sbuf.append(str.substring(lastEnd, start));
			lastEnd = m.end();
		}

		return sbuf.append(str.substring(lastEnd)).toString();
	}

	/**
	 * 사용자입력의 <script..> 테그로 시작하는 문장을 제한함.
	 * 
	 * @param str
	 * @return
	 */
	@SuppressWarnings("unused")
	private static String removeScriptSTR(String str) {
		String pattern = "<\\s*\\S*\\s*script\\s*\\S*\\s*>";
		Pattern p = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);

		Matcher m = p.matcher(str);
		int start = 0;
		int lastEnd = 0;
		StringBuffer sbuf = new StringBuffer();

		while (m.find()) {
			start = m.start();
			sbuf.append(str.substring(lastEnd, start));
			lastEnd = m.end();
		}

		return sbuf.append(str.substring(lastEnd)).toString();
	}

	/**
	 * Null comes back as null, unlike in checkNULL. All patterns are compiled on each call and are
	 * case-sensitive, and the replacements run in a fixed order, each on the previous result.
	 */
	public static String htmlClean(String s) {
		Pattern SCRIPTS = Pattern.compile("<(no)?script[^>]*>.*?</(no)?script>",
                Pattern.DOTALL);
		// With greedy '.*' and DOTALL, this removes everything from the first style opening tag to
		// the last closing one, including text between two style blocks, while the lazy script
		// pattern removes each block separately.
		Pattern STYLE = Pattern.compile("<style[^>]*>.*</style>",
                Pattern.DOTALL);
		Pattern TAGS = Pattern.compile("<(\"[^\"]*\"|'[^']*'|[^'\">])*>");
		Pattern nTAGS = Pattern.compile("<\\w+\\s+[^<]*\\s*>");
		Pattern ENTITY_REFS = Pattern.compile("&[^;]+;");
		Pattern WHITESPACE = Pattern.compile("\\s\\s+");

		if (s == null)
			return null;

		Matcher m;

		// Script blocks go before the generic tag step, because once their tags were stripped the
		// script body would remain as plain text.
		m = SCRIPTS.matcher(s);
		s = m.replaceAll("");

		m = STYLE.matcher(s);
		s = m.replaceAll("");

		m = TAGS.matcher(s);
		s = m.replaceAll("");

		// Entities are dropped, not decoded: "a&amp;b" becomes "ab".
		m = ENTITY_REFS.matcher(s);
		s = m.replaceAll("");

		// Only runs of two or more whitespace characters, newlines included, collapse, so "a \n\t
		// b" becomes "a b" while a single space or line break is kept.
		m = WHITESPACE.matcher(s);
		s = m.replaceAll(" ");

		return s;
	}
	
	/***********************************************************************************************
	 * XSS방어 end
	 ***********************************************************************************************/
	
	public static String UCodeToKor(String str){
		// Upper-casing first lets "t1" match like "T1". An unknown code gives an empty string, and
		// a null str throws NullPointerException.
		str = str.toUpperCase();
		if ("T1".equals(str)) return "국내석사학위논문";
		else if ("T2".equals(str)) return "국내학사학위논문";
		else if ("T3".equals(str)) return "해외취득석사학위논문";
		else if ("T4".equals(str)) return "해외취득박사학위논문";
		else if ("T5".equals(str)) return "해외석사학위논문";
		else if ("T6".equals(str)) return "해외박사학위논문";
		else return "";
	}

	/**
	 * The inverse of TypeToCollection for the eight listed pairs; any other value, null included,
	 * is returned unchanged.
	 */
	public static String CollectionToType(String col){
		if ("re_a_kor".equals(col)) return "A";
		else if ("re_s".equals(col)) return "S";
		else if ("re_a_over".equals(col)) return "O";
		else if ("re_t".equals(col)) return "F";
		else if ("bib_m".equals(col)) return "M";
		else if ("bib_t".equals(col)) return "T";
		else if ("bib".equals(col)) return "U";
		else if ("kem".equals(col)) return "K";
		else return col;
	}
	
	/**
	 * A value outside the eight letters comes back unchanged, so TypeToCollection("re_s") is
	 * "re_s".
	 */
	public static String TypeToCollection(String col){
		if ("A".equals(col)) return "re_a_kor";
		else if ("S".equals(col)) return "re_s";
		else if ("O".equals(col)) return "re_a_over";
		else if ("F".equals(col)) return "re_t";
		else if ("M".equals(col)) return "bib_m";
		else if ("T".equals(col)) return "bib_t";
		else if ("U".equals(col)) return "bib";
		else if ("K".equals(col)) return "kem";
		else return col;
	}
	
	
	/**
	 * Accepts either the one-letter type or the collection name of the same entry. Anything else,
	 * null included, gives an empty string, which the four-argument queryTotext still adds to its
	 * list.
	 */
	public static String TypeToName(String collection){
		if 	      ("A".equals(collection) || "re_a_kor".equals(collection))		return "국내학술지논문";
		else if ("S".equals(collection) 	|| "re_s".equals(collection))				return "학술지";
		else if 	("O".equals(collection) || "re_a_over".equals(collection))  return "해외학술논문";
		else if 	("F".equals(collection) || "re_t".equals(collection))       return "기타자료";
		else if 	("M".equals(collection) || "bib_m".equals(collection))      return "단행본";
		else if ("T".equals(collection) || "bib_t".equals(collection))			return "학위논문";
		else if ("U".equals(collection) || "bib".equals(collection))				return "종합목록";
		else if ("K".equals(collection) || "kem".equals(collection))				return "공개강의";		
		else return "";
	}
			
	/**
	 * 각종 파라미터에 대해 필요한 질의어를 기술한다.
	 * 전체 / 서명 / 저자 / 발행처 / 초록 / 목차 에 적용함.
	 */
	public static String queryTotext(String query , String queryText , String exQuery) {
		// Only the raw query is escaped here, because field values are escaped one by one in
		// convertQueryText. queryText must not be null, since the empty check is followed by calls
		// on it; a null query shows as "null" when queryText is empty and reaches StringTokenizer
		// otherwise.
		query = escapeHtml(query);

		StringBuffer sb = new StringBuffer();
		
		logger.debug ( "query =>>"+query);
		logger.debug ( "queryText =>>"+queryText);

		if(!"".equals(queryText))
		{
			// Every '^' becomes a comma before splitting, and only the first comma of an entry
			// separates field from value, so "znTitle,a^b" yields field znTitle with value "a,b".
			queryText = queryText.replace("^", ",");
			sb.append("(");
			if(queryText.indexOf("@") != -1) {

				String[] querys = queryText.split("@");
				for(int i = 0; i < querys.length; i++) {
					// 논리 연산자에 대한 비교를 위함.
					if(i+1 == querys.length && querys[i].startsWith("op")) break;
					String[] value = new String[2];
					// An entry with no comma makes indexOf return -1 and substring throw
					// StringIndexOutOfBoundsException, so each entry must contain a comma.
					value[0] = querys[i].substring(0, querys[i].indexOf(","));
					value[1] = querys[i].substring(querys[i].indexOf(",")+1, querys[i].length());
					sb.append(convertQueryText(value));
				}
				
			} else {
				String[] value = new String[2];
				// Without '@' the whole text is one entry and likewise needs a comma.
				value[0] = queryText.substring(0, queryText.indexOf(","));
				value[1] = queryText.substring(queryText.indexOf(",")+1, queryText.length());
				sb.append(convertQueryText(value));
			}
				
			sb.append(" )");
			
			if(!"".equals(query)) {

				// Each space-separated word of the escaped query becomes its own AND term: "kim
				// lee" adds " AND (<strong>kim</strong>) AND (<strong>lee</strong>)" after the
				// closing parenthesis.
				StringTokenizer st = new StringTokenizer(query," ");
				while (st.hasMoreTokens()) sb.append(" AND (<strong>" + st.nextToken() + "</strong>)");
			}

		} else if(!"".equals(query)) {

			// With no field text, the whole escaped query is shown as a single term with its
			// spaces kept.
			sb.append("(<strong>" + query + "</strong>)");
		}

		if(!"".equals(exQuery)){
		}

		logger.debug ( "query parsing....  result is =>" + sb.toString());
		
		return sb.toString();
	}


	/**
	 * 각종 파라미터에 대해 필요한 질의어를 기술한다.
	 * 전체 / 서명 / 저자 / 발행처 / 초록 / 목차 에 적용함.
	 */
	public static String queryTotext(String query , String queryText , String exQuery, String collections ) {
		// Builds two div blocks, first a type list from collections and then the same keyword
		// summary as the three-argument version, whose logic is repeated here rather than called;
		// collections must not be null because it is trimmed for logging.
		query = escapeHtml(query);

		StringBuffer sb = new StringBuffer();
		
		logger.debug ( "query =>>"+query);
		logger.debug ( "queryText =>>"+queryText);
		logger.debug ( "collections =>>"+collections.trim());
		
		sb.append("<div>");
		sb.append("<strong>자료유형 :</strong> ");

		// Spaces are removed before splitting on commas and "mkkor" is skipped, and the counter
		// puts ", " only between names actually written, so "A, mkkor,S" gives the A and S names
		// joined by ", ".
		StringTokenizer colls = new StringTokenizer( collections.replace(" ",""), "," );
		
		if(colls.countTokens() > 0)
		{
			
			int cnt = 0;
			
			while( colls.hasMoreElements() ){
		
				String collection = colls.nextToken();
				if ( !collection.equals("mkkor") )
				{		     					
					if ( cnt > 0 ) sb.append ( ", " + TypeToName( collection ));
					else sb.append ( TypeToName( collection ));
					cnt++;
				}
			}			
		}
		sb.append("</div>");
			
			
		sb.append("<div>");
		sb.append("<strong>검색키워드 :</strong> ");

		if(!"".equals(queryText))
		{
			queryText = queryText.replace("^", ",");
			sb.append("(");
			if(queryText.indexOf("@") != -1) {

				String[] querys = queryText.split("@");
				for(int i = 0; i < querys.length; i++) {
					// 논리 연산자에 대한 비교를 위함.
					if(i+1 == querys.length && querys[i].startsWith("op")) break;
					String[] value = new String[2];
					value[0] = querys[i].substring(0, querys[i].indexOf(","));
					value[1] = querys[i].substring(querys[i].indexOf(",")+1, querys[i].length());
					sb.append(convertQueryText(value));
				}
				
			} else {
				String[] value = new String[2];
				value[0] = queryText.substring(0, queryText.indexOf(","));
				value[1] = queryText.substring(queryText.indexOf(",")+1, queryText.length());
				sb.append(convertQueryText(value));
			}
				
			sb.append(" )");
			
			if(!"".equals(query)) {
				
				StringTokenizer st = new StringTokenizer(query," ");
				while (st.hasMoreTokens()) sb.append(" AND (<strong>" + st.nextToken() + "</strong>)");
			}

		} else if(!"".equals(query)) {
				 
				sb.append("(<strong>" + query + "</strong>)");
		}

		if(!"".equals(exQuery)){
		}

		sb.append("</div>");
		logger.debug ( "query parsing....  result is =>" + sb.toString());

		return sb.toString();
	}


	/**
	 * 질의어 설명 문자열에서 <strong> 태그를 제거하여 반환한다.
	 */
	public static String queryTotextNormal(String query , String queryText , String exQuery) {

		// Removes only the strong tags from the three-argument summary; the entities written by
		// escapeHtml and convertQueryText stay encoded.
		String sTextDisp = queryTotext(query, queryText, exQuery);	
		// sTextDisp 문자 포멧 변환. 
		try {
			sTextDisp = sTextDisp.replaceAll("<strong>", "");
			sTextDisp = sTextDisp.replaceAll("</strong>", "");
			return sTextDisp;
		} catch(Exception e) {
			return sTextDisp;
		} 
	}
	
	/**
	 * 필드 질의어 전환
	 * @param value
	 * @return
	 */
	private static String convertQueryText(String[] value) {
		// Escapes value[1] in place, so the caller's array holds the escaped value afterwards. The
		// field code picks a label that precedes the value in strong tags, while an unknown code
		// shows only the value between encoded angle brackets.
		value[1] = escapeHtml(value[1]);


		String temp = "";
		if("znAll".equals(value[0])) {
			temp = " 전체 : <strong>"+value[1]+"</strong>";
		} else if("znTitle".equals(value[0])) {
			temp = " 서명 : <strong>"+value[1]+"</strong>";
		} else if("znCreator".equals(value[0])) { 
			temp = " 저자 : <strong>"+value[1]+"</strong>";
		} else if("znPublisher".equals(value[0])) {
			temp = " 발행처 : <strong>"+value[1]+"</strong>";
		} else if("znAbstract".equals(value[0])) {
			temp = " 초록 : <strong>"+value[1]+"</strong>";
		} else if("znKtoc".equals(value[0])) {
			temp = " 목차 : <strong>"+value[1]+"</strong>";
		} else if("title_sort".equals(value[0])) {
			temp = " 논문명 : <strong>"+value[1]+"</strong>";
		} else if("creator_sort".equals(value[0])) {
			temp = " 저자명 : <strong>"+value[1]+"</strong>";
		} else if("publisher_sort".equals(value[0])) {
			temp = " 발행처(수여대학) : <strong>"+value[1]+"</strong>";
		} else if("srch_isbn".equals(value[0])) {
			temp = " ISBN : <strong>"+value[1]+"</strong>";
		} else if("issn".equals(value[0])) {
			temp = " ISSN : <strong>"+value[1]+"</strong>";
		} else if("znSubject".equals(value[0])) {
			temp = " 주제어 : <strong>"+value[1]+"</strong>";
		} else {
			temp = " &lt;"+value[1]+"&gt; ";
		}
		
		return temp;
	}
	
	/**
	 * HTML 특수문자를 엔티티로 변환한다.
	 */
	private static String escapeHtml(String str) {
		// Works one character at a time, so "&" in the input is never escaped twice. For example
		// <a href="x"> becomes &lt;a href=&quot;x&quot;&gt;.
		if (str == null) return null;
		StringBuilder out = new StringBuilder(str.length());
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			switch (c) {
				case '&': out.append("&amp;"); break;
				case '<': out.append("&lt;"); break;
				case '>': out.append("&gt;"); break;
				case '"': out.append("&quot;"); break;
				case '\'': out.append("&#39;"); break;
				default: out.append(c);
			}
		}
		return out.toString();
	}
	
	/**
	 * Reloads the properties resource on every call and returns the value for the trimmed msg key.
	 * Class.getResourceAsStream resolves a path without a leading '/' in this class's package, and
	 * a missing resource or read error leaves the properties empty, so the result is null; a null
	 * msg throws NullPointerException.
	 */
	public static String getConf( String msg, String path )
	{		
		Properties prop = new Properties();	
		try 
		{			
			InputStream is = CommonUtil.class.getResourceAsStream( path );
			if(is != null) prop.load( is );
			
			if(is != null) is.close();			
			
		} catch(IOException e) { 			;
		}
		
		return prop.getProperty( msg.trim() );			
	}
}
