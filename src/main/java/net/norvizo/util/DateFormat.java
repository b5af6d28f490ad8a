/*
 * Formats dates as text with SimpleDateFormat in the JVM's default time zone; formatIso and getNow
 * feed the ISO pattern or the current time into format.
 */
package net.norvizo.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date formatting helpers.
 */
public class DateFormat {

	/**
	 * ISO 8601 date-time in local time, e.g. "2009-03-01T13:05:00".
	 */
	public static final String ISO_PATTERN = "yyyy-MM-dd'T'HH:mm:ss";

	public static String formatIso(Date date) {
		return format(date, ISO_PATTERN);
	}

	public static String format(Date date, String pattern) {
		// A new formatter on each call, because a shared SimpleDateFormat is not thread-safe.
		return new SimpleDateFormat(pattern).format(date);
	}

	public static String getNow(String pattern) {
		return format(new Date(), pattern);
	}
}
