package net.norvizo.oai.util;

import java.lang.reflect.Array;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import net.norvizo.util.StringUtils;

/**
 * Helpers of the OAI-PMH data provider.
 */
public class OaiUtil {

	public static Object[] toArray(List list) {
		return list.toArray();
	}

	/**
	 * An array typed by the class of the first element, so callers can cast it to String[] and
	 * the like. An empty list gives null.
	 */
	public static Object toArray2(List list) {
		if (list == null || list.isEmpty()) {
			return null;
		}
		return list.toArray((Object[]) Array.newInstance(list.get(0).getClass(), list.size()));
	}

	public static String xmlEncode(String text) {
		return (text == null ? "" : StringUtils.htmlToStr(text));
	}

	/**
	 * The base URL of the data provider: the request URL without its query.
	 */
	public static String getBaseUrl(HttpServletRequest request) {
		return request.getRequestURL().toString();
	}
}
