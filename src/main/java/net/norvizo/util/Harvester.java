package net.norvizo.util;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Node;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.jaxen.SimpleNamespaceContext;
import org.jaxen.dom4j.Dom4jXPath;
import org.xml.sax.SAXException;

/**
 * 
 * OAI-PMH 요청 URL의 XML 응답을 받아 XPath로 조회하는 기능
 * 
 */
public class Harvester {

	private static boolean DEBUG = false;

	/**
	 * The location of the XML Schema.
	 *
	 */
	public static final String SCHEMA_LOCATION_V2_0 =
		"http://www.openarchives.org/OAI/2.0/ " +
		"http://www.openarchives.org/OAI/2.0/OAI-PMH.xsd";
	private Document doc = null;
	private static DocumentBuilder builder = null;
	private static Map map = null;

	static {
		map = new HashMap();
		map.put("xsi", "http://www.w3.org/2001/XMLSchema-instance");
		map.put("oai20", "http://www.openarchives.org/OAI/2.0/");
		map.put("oai-identifier", "http://www.openarchives.org/OAI/2.0/oai-identifier");
	}

	public Document getDocument() {
		return doc;
	}

	/**
	 * Requests the given URL, retrying while the server answers 503,
	 * and parses the (possibly compressed) XML response.
	 */
	public Harvester(String requestURL)
		throws IOException, ParserConfigurationException, SAXException,
		TransformerException, DocumentException {

			if (DEBUG) System.out.println("requestURL="+requestURL);

			InputStream in = null;
			HttpURLConnection con = null;
			int responseCode = 0;

			URL url = new URL(requestURL);
			// loop until responseCode is not 503
			do {
				con = (HttpURLConnection)url.openConnection();
				try {
					responseCode = con.getResponseCode();
					if (DEBUG) System.out.println("responseCode="+responseCode);
				} catch(FileNotFoundException e) {
					// It seems that, on occasion, if the server won't accept a retry
					// con.getResponseCode() will throw a FileNotFoundException. If it
					// happens, set responseCode to 503 and try to recover by continuing.
					e.printStackTrace();
					responseCode = HttpURLConnection.HTTP_UNAVAILABLE;
				}
				if (responseCode == HttpURLConnection.HTTP_UNAVAILABLE) {
					long retrySeconds = con.getHeaderFieldInt("Retry-After", -1);
					// Some servers return the Retry-After Header as a date, not a number
					// of seconds so if we didn't get a number, let's probe for a date.
					if (retrySeconds == -1) {
						long now = (new Date()).getTime();
						long retryDate = con.getHeaderFieldDate("Retry-After", now);
						retrySeconds = (retryDate - now) / 1000;
					}
					// throw an exception if we could not parse the Retry-After header or
					// another zero value that signals that hope has been abandoned.
					if (retrySeconds == 0) {
						throw new FileNotFoundException("Bad URL?");
					}
					System.err.println("Server response: Retry-After="+retrySeconds);
					if (retrySeconds > 0) {
						try {
							Thread.sleep(retrySeconds * 1000);
						} catch (InterruptedException i) {
							Thread.currentThread().interrupt();
							con.disconnect();
							throw new InterruptedIOException("Interrupted while waiting to retry");
						}
					}
				}
			} while (responseCode == HttpURLConnection.HTTP_UNAVAILABLE);
			try {
				String contentEncoding = con.getHeaderField("Content-Encoding");
				if (DEBUG) System.out.println("contentEncoding="+contentEncoding);
				if ("compress".equals(contentEncoding)) {
					ZipInputStream zis = new ZipInputStream(con.getInputStream());
					zis.getNextEntry();
					in = zis;
				} else if ("gzip".equals(contentEncoding)) {
					in = new GZIPInputStream(con.getInputStream());
				} else if ("deflate".equals(contentEncoding)) {
					in = new InflaterInputStream(con.getInputStream());
				} else {
					in = con.getInputStream();
				}
				SAXReader re = new SAXReader();
				// external entities in the remote response are not resolved
				re.setFeature("http://xml.org/sax/features/external-general-entities", false);
				re.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				doc = re.read(new BufferedReader(new InputStreamReader(in, "UTF-8")));
			} finally {
				if (in != null) in.close();
				con.disconnect();
			}
	}

	public String getSingleString(String xpath) {
		return getSingleString(getDocument(), xpath);
	}
	public static String getSingleString(Document doc, String xpath) {
		try {
			Dom4jXPath x = new Dom4jXPath(xpath);
			x.setNamespaceContext (
				new SimpleNamespaceContext(map));
			String str = null;
			Node node = (Node) x.selectSingleNode(doc);
			if (node != null) {	
				str = node.getStringValue();
			}
			return str;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public List getNodeList(String xpath) {
		return getNodeList(getDocument(), xpath);
	}
	public List getNodeList(Document doc, String xpath) {
		List list = null;
		try {
			Dom4jXPath x = new Dom4jXPath(xpath);
			x.setNamespaceContext (
				new SimpleNamespaceContext(map));
			list = x.selectNodes(doc);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	@Override
	public String toString() {
		return toString(getDocument());
	}
	public String toString(Node doc) {
		OutputFormat format = OutputFormat.createPrettyPrint();
		format.setEncoding("UTF-8");
		format.setIndentSize(4);
		StringWriter sw = new StringWriter();
		XMLWriter writer = new XMLWriter(sw, format);
		try {
			writer.write(doc);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (writer != null) { try { writer.close(); } catch (IOException e) { e.printStackTrace(); }};
		}
		return sw.toString();
	}
}
