package net.norvizo.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.rmi.dgc.VMID;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.RandomStringUtils;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class StringUtils {
	public static void main(String[] args) {
		String v = randomString(7);
		System.out.println(v);
		String[] array = parseMultiLangString("예시기관(EXORG)");
		for( int i = 0; i < array.length; i++ ) System.out.println(array[i]);
		
		String[] array2 = splitNameAndOrganization("홍길동(gildong)@예시기관(EXORG)");
		for( int i = 0; i < array2.length; i++ ) System.out.println(array2[i]);
	}
	
	/**
	 * 고유 아이디를 생성한다.
	 */
	public static String getGUID() {
		// VMID text contains '-' and ':'; they become 'W' and '_', so the id holds only upper-case
		// letters, digits, 'W' and '_'.
		return new VMID().toString().replace('-', 'W').replace(':', '_').toUpperCase();
	}
	
	public static final String[] splitNameAndOrganization( String str ) {
		if( !isBlank(str) && str.indexOf("@") > 0 )
			return str.split("@");
		else
			return new String[] { str };
	}
	
	/**
	 * Splits "name(alias)" into its two parts. Example: "예시기관(EXORG)" gives ["예시기관", "EXORG"]. Any
	 * other shape comes back as a one-element array holding the input.
	 */
	public static final String[] parseMultiLangString( String str ) {
		if( !isBlank(str) ) {
			String[] array = str.split("\\(");
			// Exactly one '(' is required; none or several leave the string whole.
			if( array.length != 2 ) {
				return new String[] { str };
			} else {
				for( int i = 0; i < array.length; i++ ) {
					String[] result = new String[2];
					// The loop body always returns on its first pass.
					if( !array[1].endsWith(")") ) return new String[] { str };
					
					result[0] = array[0];
					result[1] = array[1].trim().substring(0, array[1].trim().length() - 1);
					return result; 
				}
			}
		}
		return new String[] { str };
	}
	
	
	/**
	 * text가 null이거나 길이가 0일 경우에는 false
	 * 
	 * @param text
	 */
	public static final boolean isValidText(String text) {
		// A string holding only whitespace also counts as invalid.
		if (text == null || text.trim().length() <= 0) {
			return false;
		}
		return true;
	}
	/**
	 * <p>			
	 * <b>substring</b>
	 * </p>    
	 * <p>
	 * <b>사용법</b>
	 *    <blockquote class="code">
	 *       String str = "대한민국 KOREA";<br>
	 *       str = substring(str, 5); //결과값: 대한민국<br>
	 *       str = substring(str, 15); //결과값:대한민국 KOREA<br>
	 *       str = substring(null, 5); //결과값: ""
	 *    </blockquote>
	 * </p>
	 * 
	 * @param src String
	 * @param size int 길이
	 * @return 잘려나간 문자열
	 */
	
	public static String substring(String src, int size) {
	    return substring(src, size, false);
	}
	
	/**
	 * The size counts chars, and "..." is added after the cut, so the result can be size + 3 long.
	 * A negative size throws StringIndexOutOfBoundsException.
	 */
	public static String substring(String src, int size, boolean ellipsis) {
	    if( src == null ) return "";
	    return (src.length() > size) ? new StringBuilder( String.valueOf( src.substring(0, size) ) ).append( ellipsis ? "..." : "" ).toString() : src;
	}

	
	public static boolean isNull( Object obj ) {
		if( obj == null ) return true;
		return false;
	}
	
	/**
	 * <p>			
	 * <b>nullCheck</b>
	 * </p>    
	 * <p>
	 * <b>사용법</b>
	 *    <blockquote class="code">
	 *       String str = null;<br>
	 *       str = nullCheck(str); - 결과값 ""<br>
	 *    </blockquote>
	 * </p>
	 * 
	 * @param str String 검색어
	 * @return 데이터가 없을경우 공백
	 */
	public static String nullCheck(String str) {
		if (str == null) {
			str = "";
		}

		return str;
	}
	
	/**
	 * Non-strings are turned into text with toString() before the String overload runs.
	 */
	public static String nullCheck( Object str ) {
		if( str == null ) return "";
		return nullCheck( str.toString() );
	}

	/**
	 * <p>			
	 * <b>nullCheck</b>
	 * </p>    
	 * <p>
	 * <b>사용법</b>
	 *    <blockquote class="code">
	 *       String str = null;<br>
	 *       str = nullCheck(str, "aaaa"); - 결과값 aaaa<br>
	 *       str = nullCheck("bbbb", "aaaa") - 결과값 bbbb
	 *    </blockquote>
	 * </p>
	 * 
	 * @param str String
	 * @param defaultValue String
	 * @return 데이터가 없을 경우 입력한 문자열을 반환한다.
	 */
	public static String nullCheck(String str, String defaultValue) {
		// An empty string is replaced as well, but a string of spaces is kept.
		if (str == null || str.length() == 0) {
			str = defaultValue;
		}

		return str;
	}
	
	public static String nullCheck( Object str, String defaultValue ) {
		return nullCheck( nullCheck( str ), defaultValue );
	}
	
	/**
	 * A null default becomes "", so this overload never returns null.
	 */
	public static String nullCheck( Object str, Object defaultValue ) {
		return nullCheck( nullCheck( str ), nullCheck( defaultValue ) );
	}
	

	/**
	 * <p>			
	 * <b>replace</b>
	 * </p>    
	 * <p>
	 * <b>사용법</b>
	 *    <blockquote class="code">
	 *       String str = "대-한-민-국";<br>
	 *       str = replace(str, "-", "."); - 결과값: 대.한.민.국<br>
	 *    </blockquote>
	 * </p>
	 * 
	 * @param str String - 원본 문자열
	 * @param before String - 바꿀 문자열 (정규식)
	 * @param after String - 교체 문자열
	 * @return 데이터가 없을 경우 null반환
	 */
	public static String replace(String str, String before, String after) {
		if( isNull( str ) ) return null;
		// before is a regular expression, so "." matches every character. In after, '$' and '\'
		// are special.
		return str.replaceAll(before, after);
	}
	
	public static String trim(String str) {
		if( isNull( str ) ) return null;
		// Removes every plain space, inner ones too ("a b " gives "ab"). Tabs and other whitespace
		// stay.
		return str.replaceAll(" ", "");
	}

	
	/**
	 * <p>			
	 * <b>blankCheck</b>
	 * </p>    
	 * <p>
	 * <b>사용법</b>
	 *    <blockquote class="code">
	 *       String str = null;<br>
	 *       str = blankCheck(str); - 결과값 ""<br>
	 *    </blockquote>
	 * </p>
	 * 
	 * @param str String 검색어
	 * @return 데이터가 없을경우 공백
	 */
	public static String blankCheck(String str) {
		// Never returns null, and a string of only spaces comes back as "".
		return trim(nullCheck(str));
	}
	
	/**
	 * 빈 문자열인 경우는 true를 반환한다.
	 * 
	 * @param str
	 */
	public static boolean isBlank(String str) {
		// Null, "" and space-only strings are blank. A string holding only tabs is not.
		if( blankCheck(str).equals("") ) {
			return true;
		} else {
			return false;
		}	
	}
	
	/**
	 * @param value
	 * @param defaultValue
	 */
	public static int parseInt(String value, int defaultValue) {
		// Null, non-numeric and out-of-int-range input all yield defaultValue.
		try {
			return Integer.parseInt(value);
		} catch (Exception e) {
			return defaultValue;
		}
	}

	/**
	 * <p>
	 * <b>randomString</b>
	 * </p>
	 * <p>
	 * <b>사용법</b>
	 * 
	 * <blockquote class="code"> int maxLength = 5; <br>
	 * String name = randomString(maxLength); - 결과값 ynsdf<br>
	 * </blockquote> </p>
	 *
	 * @param size 생성할 문자열 길이
	 * @return size 파라메터로 입력한 길이 만큼 반환
	 */
	public static String randomString(int size) {
		// Letters and digits only.
		return RandomStringUtils.randomAlphanumeric(size);
	}

	/**
	 * <p>
	 * <b>randomInt</b>
	 * </p>
	 * <p>
	 * <b>사용법</b>
	 * 
	 * <blockquote class="code"> int length = 5; <br>
	 * String name = randomInt(length); - 결과값 a1B3z<br>
	 * </blockquote> </p>
	 * 
	 * @param length
	 *            생성할 문자열 길이
	 * @return 숫자와 영문 대소문자로 된, length 파라메터로 입력한 길이 만큼의 문자열
	 */
	public static String randomInt(int length) {
		String rand = "";
		char[] pw = new char[length]; /*길이만큼 배열생성 */
		int c = 65;
		int r1 = 0;
		for (int i = 0; i < length; i++) {
			// The character class is picked first, each at 1/3. So each digit has a 1/30 chance
			// and each letter 1/78; digits are over-represented. A negative length throws
			// NegativeArraySizeException.
			r1 = (int) (Math.random() * 3); // 0~2까지 세개의 랜덤값 발생

			switch (r1) {
			case 0:
				c = 48 + (int) (Math.random() * 10); // 아스키번호 48~57는 숫자 0~9
				break;
			case 1:
				c = 97 + (int) (Math.random() * 26); // 아스키번호 97~122은 소문자 a~z
				break;
			case 2:
				c = 65 + (int) (Math.random() * 26); // 아스키번호 65~90은 대문자 A~Z
				break;
			}
			pw[i] = (char) c;
		}

		rand = new String(pw);
		return rand;
	}

	/**
	 * <p>			
	 * <b>isDigit</b>
	 * </p>    
	 * <p>
	 * <b>사용법</b>
	 *    <blockquote class="code">
	 *       boolean d = isDigit("4"); - true
	 *    </blockquote>
	 * </p>
	 * 
	 * @param str 검색내용
	 * @return digit 이면 true 아니면 false 반환
	 */
	public static boolean isDigit(String str) {
		boolean check = true;

		// Spaces are removed first, so "1 2" passes and an all-space string passes as empty. Null
		// input throws here.
		str = StringUtils.trim(str);

		// An empty string skips the loop and returns true. Character.isDigit also accepts
		// non-ASCII digits.
		for (int i = 0; i < str.length(); i++) {
			if (!Character.isDigit(str.charAt(i))) {
				check = false;
				break;
			}
		}

		return check;
	}

	/**
	 * @param input
	 * @return String
	 * @throws IOException
	 */
	public static String stringValue(InputStream input) throws IOException {
		if (input == null)
			return null;

		StringBuffer value = new StringBuffer();
		// Decoded as UTF-8.
		BufferedReader reader = new BufferedReader(new InputStreamReader(input, "utf-8"));

		String line = null;

		// Line terminators are dropped, so lines are joined with no separator. Every line is also
		// echoed to standard output.
		while ((line = reader.readLine()) != null) {
			System.out.println("-> " + line);
			value.append(line);
		}

		return value.toString();
	}

	public static String stringValue(Reader input) throws IOException {
		if (input == null)
			return null;

		StringBuffer value = new StringBuffer();
		BufferedReader reader = new BufferedReader(input);

		String line = null;

		while ((line = reader.readLine()) != null) {
			System.out.println("-> " + line);
			value.append(line);
		}

		return value.toString();
	}

	/**
	 * @return String[]
	 */
	public static String[] strSplit(String str, String chr) {
		// Returns null, not an empty array, for blank input. chr is a regular expression.
		String[] strs = isBlank(str) ? null : str.split(chr);
		return strs;
	}

	/**
	 * Checks if a String is null or empty after trimming.
	 * 
	 * <pre>
	 * StringUtil.isEmpty(null)      = true
	 * StringUtil.isEmpty(&quot;&quot;)        = true
	 * StringUtil.isEmpty(&quot; &quot;)       = true
	 * StringUtil.isEmpty(&quot;bob&quot;)     = false
	 * StringUtil.isEmpty(&quot;  bob  &quot;) = false
	 * </pre>
	 * 
	 * @param value
	 *            the String to check, may be null
	 * @return <code>true</code> if the String is empty or null
	 */
	public static boolean isEmpty(String value) {
		if (value == null || value.trim().length() == 0) {
			return true;
		}
		return false;
	}

	/**
	 * Checks if a String is not null and not empty after trimming.
	 * 
	 * <pre>
	 * StringUtil.isNotEmpty(null)      = false
	 * StringUtil.isNotEmpty(&quot;&quot;)        = false
	 * StringUtil.isNotEmpty(&quot; &quot;)       = false
	 * StringUtil.isNotEmpty(&quot;bob&quot;)     = true
	 * StringUtil.isNotEmpty(&quot;  bob  &quot;) = true
	 * </pre>
	 * 
	 * @param value
	 *            the String to check, may be null
	 * @return <code>true</code> if the String is not empty and not null
	 */
	public static boolean isNotEmpty(String value) {
		if (value != null && value.trim().length() != 0) {
			return true;
		}
		return false;
	}

	/**
	 * < , > 를 &amp;lt; , &amp;gt; 로 변환하여 텍스트로 표시되도록 한다.
	 * 
	 * @param str
	 */
	public static String htmlCheck(String str) {
		String str2 = "";

		if (str == null) {
			str2 = "";
		} else {
			// '&' is left as is, so existing entities in the text survive unchanged.
			str2 = str.replaceAll("<", "&lt;").replaceAll(">", "&gt;");
		}

		return str2;
	}

	/**
	 * Instance method, unlike the rest. Example: "1234567" gives "1,234,567". Non-integer text
	 * throws NumberFormatException.
	 */
	public String parseDecimalFormatComma(String s) {
		int i = Integer.parseInt(s);
		DecimalFormat fmt1 = new DecimalFormat("#,###,###,###,###,###");
		String str = fmt1.format(i);
		return str;
	}

	/**************************************************
	 * 
	 * 등급 입력시 별모양으로 만들어 주는 메소드
	 * 
	 * 파라메터 설명 - 입력된 점수(1~5점)
	 * 
	 ************************************************/
	public static String showRatingStarImg(int rating) {
		StringBuffer sb = new StringBuffer();
		int cntStar = 0; // 먼저 나온 별모양을 카운트 해서 반복문 횟수를 맞춘다.

		// For ratings 0 to 5 this always makes five images: rating filled stars, then empty ones.
		// A negative rating gives five empty stars. Above 5 gives only filled stars.
		for (int cnt = 1; cnt <= rating; cnt++) {
			// 실제 별을 넣어준다.
			sb.append("<img src=\"http://").append(Property.getInstance().getString("kocw.domein"))
					.append("/home/images/main/star_icon01.gif\" alt=\"\"/>");
			++cntStar;
		} // end for

		if (rating < 5) {
			for (int cnt = cntStar + 1; cnt <= 5; cnt++) {
				// 값이 없는 빈별을 넣어준다
				sb.append("<img src=\"http://").append(Property.getInstance().getString("kocw.domein"))
						.append("/home/images/main/star_icon02.gif\" alt=\"\"/>");

			} // end for
		} // end if

		return sb.toString();
	}

	/*
	 * 라이센스 약어를 받아 설명을 반환
	 * 
	 * @param alias String 라이센스 약어
	 * 
	 * @return 라이센스 설명
	 */
	public static String parseCclAliasDescription(String alias) {
		String desc = "";
		// Normalises to the enum names. Example: "by-nc" becomes "BY_NC". A null alias throws
		// here, outside the try.
		alias = alias.toUpperCase();
		alias = alias.replaceAll("-", "_");

		try {
			// An unknown or empty alias makes valueOf throw. The catch then returns "" with no
			// image.
			switch (cclAlias.valueOf(alias)) {
			case BY:
				desc = "귀하는 원저작자를 표시하여야 합니다.";
				break;
			case BY_NC:
				desc = "귀하는 원저작자를 표시하여야 합니다. " + "<br />" + "귀하는 이 저작물을 영리 목적으로 이용할 수 없습니다.";
				break;
			case BY_ND:
				desc = "귀하는 원저작자를 표시하여야 합니다. " + "<br />" + "귀하는 이 저작물을 개작, 변형 또는 가공할 수 없습니다.";
				break;
			case BY_SA:
				desc = "귀하는 원저작자를 표시하여야 합니다. " + "<br />"
						+ "귀하가 이 저작물을 개작, 변형 또는 가공했을 경우에는, 이 저작물과 동일한 이용허락조건하에서만 배포할 수 있습니다. ";
				break;
			case BY_NC_ND:
				desc = "귀하는 원저작자를 표시하여야 합니다. " + "<br />" + "귀하는 이 저작물을 영리 목적으로 이용할 수 없습니다. " + "<br />"
						+ "귀하는 이 저작물을 개작, 변형 또는 가공할 수 없습니다. ";
				break;
			case BY_NC_SA:
				desc = "귀하는 원저작자를 표시하여야 합니다. " + "<br />" + "귀하는 이 저작물을 영리 목적으로 이용할 수 없습니다. " + "<br />"
						+ "귀하가 이 저작물을 개작, 변형 또는 가공했을 경우에는, 이 저작물과 동일한 이용허락조건하에서만 배포할 수 있습니다. ";
				break;
			}

			// The image file name is the normalised alias in lower case, e.g. "by_nc.png".
			desc += " <img src=\"http://" + Property.getInstance().getString("kocw.domein") + "/home/images/common/" + alias.toLowerCase() + ".png\" alt=\"" + alias
					+ "\">";
		} catch (Exception e) {
			e.printStackTrace();
		}

		return desc;
	}

	/**
	 * 라이센스 아이디를 받아 라이센스 설명을 반환
	 * 
	 * @param cclId int 라이센스 아이디
	 * 
	 * @return 라이센스 설명
	 */
	public static String parseCclIdDescription(int cclId) {
		String alias = "";
		// Only ids 1 to 6 are mapped. Any other id passes "" on, which yields "".
		switch (cclId) {
		case 1:
			alias = "BY";
			break;
		case 2:
			alias = "BY_NC";
			break;
		case 3:
			alias = "BY_ND";
			break;
		case 4:
			alias = "BY_SA";
			break;
		case 5:
			alias = "BY_NC_ND";
			break;
		case 6:
			alias = "BY_NC_SA";
			break;
		}
		return parseCclAliasDescription(alias);
	}

	public static String nbToBr(String str) {
		int length = str.length();
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < length; i++) {
			String comp = str.substring(i, i + 1);
			// Only a "\r\n" pair becomes "<br/>\n". A '\r' followed by anything else is dropped
			// and that next character kept. A bare "\n" is copied unchanged.
			if ("\r".compareTo(comp) == 0) {
				if (++i >= length) break;
				comp = str.substring(i, i + 1);
				if ("\n".compareTo(comp) == 0) {
					buffer.append("<br/>");
				}
			}
			buffer.append(comp);
		}
		return buffer.toString();
	}

	public static String htmlToStr(String str) {
		StringBuffer sb = new StringBuffer();

		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);

			// Each character is escaped once, in a single pass, so the "&amp;" output is never
			// escaped again.
			switch (c) {
			case '&':
				sb.append("&amp;");
				break;
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '\'':
				sb.append("&apos;");
				break;
			case '\"':
				sb.append("&quot;");
				break;
			default:
				sb.append(c);
			}
		}

		return sb.toString();
	}

	public static Map<String, String> convertParameterMapToString(Map<String, String[]> pars) {
		Map<String, String> temp = new HashMap<String, String>();
		for (String key : pars.keySet()) {
			// Only the first value of each key is kept. An empty value array throws
			// ArrayIndexOutOfBoundsException.
			temp.put(key, pars.get(key)[0]);
		}

		return temp;
	}

	public static Document strToDocument(String data) {
		Document doc = null;
		SAXReader re = new SAXReader();

		// do not resolve external entities or DTDs
		try {
			// Features must be set before read(). If the parser rejects one, parsing still goes
			// ahead.
			re.setFeature("http://xml.org/sax/features/external-general-entities", false);
			re.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			re.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (SAXException e) {
			// parser does not support these features; read with its defaults
		}

		try {
			StringReader sr = new StringReader(data);
			// Null data throws NullPointerException from StringReader, which is not caught.
			doc = re.read(sr);
		} catch (DocumentException e) {
			// On a parse error the input is printed and null is returned.
			System.out.println("============= strToDocument Err ==================");
			System.out.println(data);
			System.out.println("==================================================");
			e.printStackTrace();
		}

		return doc;
	}

	/**
	 * Constant names must match the normalised alias text and, in lower case, the image file
	 * names.
	 */
	public enum cclAlias {
		BY, BY_NC, BY_ND, BY_SA, BY_NC_ND, BY_NC_SA
	}
}
