package net.norvizo.management.schedule;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Checks whether a link answers.
 */
public class DeadLinkUtil {

	/**
	 * "Y" when an HTTP GET of url answers with a status below 400 within timeoutMillis
	 * (milliseconds as text) for the connection and again for the answer; "N" otherwise.
	 */
	public static String isValid(String url, String timeoutMillis) {
		HttpURLConnection connection = null;
		try {
			int timeout = Integer.parseInt(timeoutMillis);
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(timeout);
			connection.setReadTimeout(timeout);
			return (connection.getResponseCode() < 400 ? "Y" : "N");
		} catch (Exception e) {
			return "N";
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
