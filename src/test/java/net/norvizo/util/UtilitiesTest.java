/*
 * Exercises several helpers: mail sent to a local GreenMail SMTP server, multipart upload parsing
 * into the file repository, the return URL after login, encrypted cookies and the locale, vCard
 * parsing, sign-on with nobody signed on, the OAI harvester's handling of a Retry-After date, and
 * the paging tag. Each test builds its own mock requests or local server, and servers are stopped
 * in finally blocks.
 */
package net.norvizo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;

import javax.mail.internet.MimeMessage;
import javax.servlet.http.Cookie;

import net.norvizo.util.tags.PagingTag;

import org.dom4j.Element;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * The helpers the sites' controllers and pages call, on requests built here.
 */
public class UtilitiesTest {

	@Test
	public void mailArrivesAtTheSmtpHostAndABadAddressIsReported() throws Exception {
		// Fixed port 3025 with authentication off. The mail call below is expected to deliver to
		// this port.
		GreenMail smtp = new GreenMail(new ServerSetup(3025, "127.0.0.1", ServerSetup.PROTOCOL_SMTP))
				.withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());
		smtp.start();
		System.setProperty("mail.smtp.port", "3025");
		try {
			// "0" means sent. The unparseable recipient gives "3" and sends nothing, so only one
			// message arrives.
			assertEquals("0", MailUtil.sendMail("admin@localhost", "user@localhost", "등록 안내", "<b>등록되었습니다</b>", "KOCW", "UTF-8"));
			assertEquals("3", MailUtil.sendMail("admin@localhost", "not an address", "x", "x", "", "UTF-8"));

			MimeMessage[] received = smtp.getReceivedMessages();
			assertEquals(1, received.length);
			assertEquals("등록 안내", received[0].getSubject());
			assertTrue(received[0].getContentType().startsWith("text/html"));
			assertTrue(((String) received[0].getContent()).contains("<b>등록되었습니다</b>"));
		} finally {
			smtp.stop();
		}
	}

	/**
	 * Multipart body with boundary XYZ and CRLF line ends: a text field "title" and a file part
	 * "attach" whose content is the five bytes 12345.
	 */
	static MockHttpServletRequest upload(String fileName) throws Exception {
		String body = "--XYZ\r\nContent-Disposition: form-data; name=\"title\"\r\n\r\n강의\r\n"
				+ "--XYZ\r\nContent-Disposition: form-data; name=\"attach\"; filename=\"" + fileName + "\"\r\n"
				+ "Content-Type: application/octet-stream\r\n\r\n12345\r\n--XYZ--\r\n";
		MockHttpServletRequest request = new MockHttpServletRequest("POST", "/upload.do");
		request.setContentType("multipart/form-data; boundary=XYZ");
		request.setContent(body.getBytes("UTF-8"));
		return request;
	}

	@Test
	public void uploadsLandUnderANewNameAndDisallowedTypesAreRefused() throws Exception {
		// The repository directory must exist before the parser stores a file in it.
		new File(FileUtil.FILE_REPOSITORY_PATH).mkdirs();

		// For the file field the result holds the stored name under the field's own key, plus
		// _ext, _size and _org. The size is "5", the byte count of 12345.
		HashMap result = HttpUtils.getMultipartParser(upload("notes.pdf"), 1024 * 1024);
		String saved = (String) result.get("attach");
		assertFalse(saved.equals("notes.pdf"));
		assertTrue(new File(FileUtil.FILE_REPOSITORY_PATH, saved).exists());
		assertEquals("pdf", result.get("attach_ext"));
		assertEquals("5", result.get("attach_size"));
		assertEquals("notes.pdf", result.get("attach_org"));

		// A .bat file is refused with message 033, and a name with no extension with message 030.
		result = HttpUtils.getMultipartParser(upload("virus.bat"), 1024 * 1024);
		assertEquals(Property.getInstance().getString("033"), result.get("errorMessage"));
		result = HttpUtils.getMultipartParser(upload("README"), 1024 * 1024);
		assertEquals(Property.getInstance().getString("030"), result.get("errorMessage"));
	}

	@Test
	public void loginReturnsToThePageAndItsParameters() throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/course/view.do");
		request.addParameter("id", "7");

		// The second request shares the first one's session, through which the recorded return
		// target reaches gotoReturnUri.
		LoginUtils.loginHelper(request);
		MockHttpServletRequest after = new MockHttpServletRequest("GET", "/login.do");
		after.setSession(request.getSession());

		assertEquals("redirect:http://localhost/course/view.do?id=7", LoginUtils.gotoReturnUri(after).getViewName());
		// Plain http on the default port gives a URL without a port, while https on 8443 keeps the
		// port in the URL.
		after.setScheme("https");
		after.setServerPort(8443);
		assertEquals("redirect:https://localhost:8443/course/view.do?id=7", LoginUtils.gotoReturnUri(after).getViewName());
	}

	@Test
	public void cookiesKeepTheUserEncryptedAndTheLocale() throws Exception {
		MockHttpServletResponse response = new MockHttpServletResponse();
		// The stored value differs from the plain text. Getcookie with true returns it decoded,
		// and a missing cookie gives "".
		CommonUtil.Setcookie(response, "USERID", "hong@localhost");
		Cookie stored = response.getCookie("USERID");
		assertFalse(stored.getValue().equals("hong@localhost"));

		MockHttpServletRequest request = new MockHttpServletRequest();
		request.setCookies(new Cookie[] { stored, new Cookie(CommonConstant.COOKIE_KEY_LOCALE_CODE, CommonConstant.LOCALE_ENG) });
		assertEquals("hong@localhost", CommonUtil.Getcookie(request, "USERID", true));
		assertEquals("", CommonUtil.Getcookie(request, "MISSING"));
		assertTrue(HttpUtils.isLocaleEn(request));
	}

	@Test
	public void aVcardBecomesAnEntityWithItsColonsKept() throws Exception {
		// Only the colon after each vCard key splits the line, so the URL keeps the colons of its
		// scheme and port.
		Element entity = XmlUtils.vcardToXmlElement("BEGIN:VCARD\nFN:홍길동\nURL:http://127.0.0.1:8080/home\nEND:VCARD");

		assertEquals("홍길동", entity.elementText("name"));
		assertEquals("http://127.0.0.1:8080/home", entity.elementText("url"));
	}

	@Test
	public void signOnWithNobodySignedOnLeavesTheSessionAnonymous() {
		MockHttpServletRequest request = new MockHttpServletRequest();
		// With no one signed on, the result is "" and the session is still marked with Y.
		assertEquals("", SsoUtil.SsoLogIn(request));
		assertEquals("Y", request.getSession().getAttribute("KOCW_SSO_CDC_LOAD"));
	}

	/**
	 * The 20-second limit bounds the test if the harvester keeps retrying.
	 */
	@Test(timeout = 20000)
	public void theHarvesterWaitsOutARetryAfterDate() throws Exception {
		// One-element array, so the handler's anonymous class can count calls.
		final int[] calls = new int[1];
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/oai", new HttpHandler() {
			public void handle(HttpExchange exchange) throws java.io.IOException {
				byte[] body = "<OAI-PMH xmlns=\"http://www.openarchives.org/OAI/2.0/\"><Identify><repositoryName>R</repositoryName></Identify></OAI-PMH>".getBytes("UTF-8");
				// The first call answers 503 with a Retry-After date three seconds ahead and no
				// body (length -1). Every later call answers 200 with the Identify XML.
				if (calls[0]++ == 0) {
					java.text.SimpleDateFormat http = new java.text.SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", java.util.Locale.US);
					http.setTimeZone(java.util.TimeZone.getTimeZone("GMT"));
					exchange.getResponseHeaders().add("Retry-After", http.format(new java.util.Date(System.currentTimeMillis() + 3000)));
					exchange.sendResponseHeaders(503, -1);
				} else {
					exchange.sendResponseHeaders(200, body.length);
					OutputStream out = exchange.getResponseBody();
					out.write(body);
					out.close();
				}
				exchange.close();
			}
		});
		server.start();
		try {
			// The repository name is only served on the second call, so the harvester must wait
			// and retry to return R.
			Harvester harvester = new Harvester("http://127.0.0.1:" + server.getAddress().getPort() + "/oai?verb=Identify");
			assertEquals("R", harvester.getSingleString("/oai20:OAI-PMH/oai20:Identify/oai20:repositoryName"));
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void pagingTagLinksTheGroupOfTheCurrentPage() throws Exception {
		// 95 items at 10 a page make 10 pages. Page 3 falls in the group of pages 1 to 5, so the
		// links reach page 5, and page 3 is marked current.
		MockPageContext page = new MockPageContext();
		PagingTag tag = new PagingTag();
		tag.setPageContext(page);
		tag.setPage(3);
		tag.setTotal(95);
		tag.setPageSize(10);
		tag.setPageGroupSize(5);
		tag.setLink("list.do");
		tag.setParam("page");

		tag.doStartTag();

		String html = ((MockHttpServletResponse) page.getResponse()).getContentAsString();
		assertTrue(html, html.contains("list.do?page=3") && html.contains("class=\"current\""));
		assertTrue(html, html.contains("list.do?page=5") && !html.contains("list.do?page=11"));
	}
}
