package net.norvizo.util;

/**
 * Constants shared by the sites' pages and helpers.
 */
public class CommonConstant {

	/**
	 * Name of the cookie that keeps the chosen language.
	 */
	public static final String COOKIE_KEY_LOCALE_CODE = "LOCALE_CODE";

	public static final int LOCALE_KOR = 1;

	public static final String LOCALE_ENG = "2";
}
