/*
 * Creates two KEM records published with status 6 and one left unpublished, limits the kocw data
 * provider to one record per page, and loads the /oai controller bean once for all tests. The
 * helpers turn a query string into a GET request, run the controller and return the body after
 * checking that it parses as XML. The tests cover each OAI-PMH verb, resumption tokens, gzip on
 * request, the error codes, the paging service called directly, and the request history table. The
 * records live in static fields shared by every test, which only read them.
 */
package net.norvizo.oai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;
import java.util.zip.GZIPInputStream;

import net.norvizo.TestContexts;
import net.norvizo.core.metadata.dao.KemDao;
import net.norvizo.core.metadata.kem.Kem;
import net.norvizo.core.metadata.service.MetadataService;
import net.norvizo.oai.service.DataProviderService;

import org.dom4j.DocumentHelper;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.FileSystemXmlApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.util.FileCopyUtils;
import org.springframework.web.servlet.mvc.Controller;

/**
 * The OAI-PMH data provider, through the kocw app's controller bean, on published records.
 */
public class OaiControllerTest {

	/**
	 * Set once in publishTwoRecords and shared by every test through call.
	 */
	private static Controller controller;

	/**
	 * OAI identifier of the record created in the loop's last pass; the list tests expect it
	 * before second.
	 */
	private static String first;

	/**
	 * OAI identifier of the record created in the loop's first pass.
	 */
	private static String second;

	/**
	 * OAI identifier of a record created without a status change, so it is never published.
	 */
	private static String unpublished;

	@BeforeClass
	public static void publishTwoRecords() throws Exception {
		MetadataService service = (MetadataService) TestContexts.admin().getBean("metadataService");
		KemDao kemDao = (KemDao) TestContexts.admin().getBean("kemDao");
		// Each pass shifts first into second before overwriting first. With ids 10 then 11, first
		// ends as oai:kocw:KOCW11 and second as oai:kocw:KOCW10.
		for (int i = 0; i < 2; i++) {
			Kem kem = new Kem(DocumentHelper.parseText(TestContexts.KEM_XML).getRootElement());
			int kemId = service.createForXml(kem, "system-admin01", 8, 352);
			kemDao.updateStatusCode(kemId, 6);
			second = first;
			first = "oai:kocw:KOCW" + kemId;
		}
		unpublished = "oai:kocw:KOCW" + service.createForXml(new Kem(DocumentHelper.parseText(TestContexts.KEM_XML).getRootElement()), "system-admin01", 8, 352);
		// one record a page, so every list is resumed
		new JdbcTemplate((javax.sql.DataSource) TestContexts.kocw().getBean("dataSource"))
				.update("UPDATE kocw_dp SET max_record_size = 1 WHERE dp_id = 1");
		// The servlet XML gets the kocw context as its parent, and the controller is the bean
		// named "/oai".
		controller = (Controller) new FileSystemXmlApplicationContext(
				new String[] { "webapps/kocw/WEB-INF/kocw-servlet.xml" }, TestContexts.kocw()).getBean("/oai");
	}

	/**
	 * The mock request does not derive parameters from the query string, so the pairs are added by
	 * hand. Each pair is split on its first '=' only, so a value containing '=' stays whole, and a
	 * bare name gets an empty value. A repeated name adds a second value, which the duplicate
	 * metadataPrefix check needs.
	 */
	static MockHttpServletResponse call(String query) throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/oai");
		request.setQueryString(query);
		String[] pairs = query.split("&");
		for (int i = 0; i < pairs.length; i++) {
			String[] pair = pairs[i].split("=", 2);
			request.addParameter(pair[0], pair.length > 1 ? pair[1] : "");
		}
		MockHttpServletResponse response = new MockHttpServletResponse();
		controller.handleRequest(request, response);
		return response;
	}

	/**
	 * parseText throws on a body that is not well-formed XML, so every call through here also
	 * checks well-formedness.
	 */
	static String oai(String query) throws Exception {
		String xml = call(query).getContentAsString();
		DocumentHelper.parseText(xml);
		return xml;
	}

	/**
	 * (?s) lets .* span lines, and the group keeps the element's text. If the body has no
	 * resumptionToken, replaceAll finds no match and returns the whole XML unchanged.
	 */
	private static String token(String xml) {
		return xml.replaceAll("(?s).*<resumptionToken[^>]*>([^<]+)</resumptionToken>.*", "$1");
	}

	@Test
	public void identifyNamesTheRepositoryAndItsAdmin() throws Exception {
		String xml = oai("verb=Identify");
		assertTrue(xml.contains("<repositoryName>KOCW Repository</repositoryName>"));
		assertTrue(xml.contains("<adminEmail>admin@localhost</adminEmail>"));
	}

	@Test
	public void listMetadataFormatsOfTheRepositoryAndOfARecord() throws Exception {
		assertTrue(oai("verb=ListMetadataFormats").contains("<metadataPrefix>lom</metadataPrefix>"));
		assertTrue(oai("verb=ListMetadataFormats&identifier=" + first).contains("<metadataPrefix>kem</metadataPrefix>"));
	}

	@Test
	public void listSetsNamesTheCourseSet() throws Exception {
		assertTrue(oai("verb=ListSets").contains("<setSpec>course</setSpec>"));
	}

	@Test
	public void listIdentifiersIsResumedWithItsToken() throws Exception {
		// With one record per page, the first page holds only first and starts at cursor 0, and
		// the request element repeats the set and from arguments.
		String page1 = oai("verb=ListIdentifiers&metadataPrefix=kem&set=course&from=2000-01-01");
		assertTrue(page1.contains("<identifier>" + first + "</identifier>"));
		assertTrue(page1.contains("cursor=\"0\""));
		assertTrue(page1.contains(" set=\"course\"") && page1.contains(" from=\"2000-01-01\""));
		// The token alone must carry the prefix, set and date range on to the next page.
		String page2 = oai("verb=ListIdentifiers&resumptionToken=" + token(page1));
		assertTrue(page2.contains("<identifier>" + second + "</identifier>"));
	}

	@Test
	public void listRecordsInLomIsResumedWithItsToken() throws Exception {
		String page1 = oai("verb=ListRecords&metadataPrefix=lom");
		assertTrue(page1.contains("<lom "));
		assertTrue(page1.contains("자료구조"));
		// The set argument must appear in the echoed request element.
		assertTrue(oai("verb=ListRecords&metadataPrefix=lom&set=course").contains(" set=\"course\""));
		String page2 = oai("verb=ListRecords&resumptionToken=" + token(page1));
		assertTrue(page2.contains("<identifier>" + second + "</identifier>"));
	}

	@Test
	public void getRecordGivesTheKemXmlAndIsGzippedOnRequest() throws Exception {
		assertTrue(oai("verb=GetRecord&metadataPrefix=kem&identifier=" + first).contains("<string language=\"ko\">자료구조</string>"));
		// Built by hand to add the Accept-Encoding header. The body must be gzip data that
		// decompresses to UTF-8 XML.
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/oai");
		request.addParameter("verb", "Identify");
		request.addHeader("Accept-Encoding", "gzip");
		MockHttpServletResponse response = new MockHttpServletResponse();
		controller.handleRequest(request, response);
		String xml = FileCopyUtils.copyToString(new InputStreamReader(
				new GZIPInputStream(new ByteArrayInputStream(response.getContentAsByteArray())), "UTF-8"));
		assertTrue(xml.contains("<Identify>"));
	}

	@Test
	public void errorsAnswerTheirOaiCodes() throws Exception {
		assertTrue(oai("verb=Nothing").contains("code=\"badVerb\""));
		// Identify takes no until argument, and the error answer still carries the request
		// element.
		String identify = oai("verb=Identify&until=2000-01-01");
		assertTrue(identify.contains("code=\"badArgument\"") && identify.contains("<request>"));
		assertTrue(oai("verb=ListRecords").contains("code=\"badArgument\""));
		// A repeated metadataPrefix is a bad argument even when both values are valid.
		assertTrue(oai("verb=GetRecord&metadataPrefix=kem&metadataPrefix=kem&identifier=" + first).contains("code=\"badArgument\""));
		assertTrue(oai("verb=GetRecord&metadataPrefix=kem&identifier=oai:kocw:NONE").contains("code=\"idDoesNotExist\""));
		// The record exists but is unpublished, and it must be answered the same as an unknown
		// identifier.
		assertTrue(oai("verb=GetRecord&metadataPrefix=kem&identifier=" + unpublished).contains("code=\"idDoesNotExist\""));
		assertTrue(oai("verb=ListRecords&metadataPrefix=dc").contains("code=\"cannotDisseminateFormat\""));
		assertTrue(oai("verb=ListRecords&resumptionToken=xyz").contains("code=\"badResumptionToken\""));
		assertTrue(oai("verb=ListIdentifiers&resumptionToken=a").contains("code=\"badResumptionToken\""));
		assertTrue(oai("verb=ListSets&resumptionToken=a").contains("code=\"badResumptionToken\""));
		// No test record falls in this one-day range.
		assertTrue(oai("verb=ListRecords&metadataPrefix=kem&from=2001-01-01&until=2001-01-02").contains("code=\"noRecordsMatch\""));
		assertTrue(oai("verb=ListRecords&metadataPrefix=kem&set=none").contains("code=\"noSetHierarchy\""));
	}

	@Test
	public void dataProviderPagesThePublishedRecordsAndTheirSourceIds() throws Exception {
		// Service bean called directly, without the controller.
		DataProviderService service = (DataProviderService) TestContexts.kocw().getBean("dataProviderService");
		String firstSrcId = first.substring("oai:kocw:".length());
		String secondSrcId = second.substring("oai:kocw:".length());

		// The start position is 1-based, while indexOf counts from 0. If first is at index 4,
		// second is at index 5, so start 6 with size 1 returns second alone.
		List all = service.getIdentifiers(1, 1000);
		int at = all.indexOf(firstSrcId);
		assertEquals(secondSrcId, all.get(at + 1));
		assertFalse(all.contains(unpublished.substring("oai:kocw:".length())));
		assertEquals(Arrays.asList(secondSrcId), service.getIdentifiers(at + 2, 1));
		assertEquals(secondSrcId, ((Kem) service.getKems(at + 2, 1).get(0)).getOaiHeader().getSrcId());
		List byDate = service.getIdentifiersByDate(1, 1000, "2000-01-01T00:00:00Z", "2100-01-01T00:00:00Z");
		assertEquals(secondSrcId, byDate.get(byDate.indexOf(firstSrcId) + 1));
	}

	@Test
	public void everyRequestIsWrittenToTheHistory() throws Exception {
		JdbcTemplate jdbc = new JdbcTemplate((javax.sql.DataSource) TestContexts.kocw().getBean("dataSource"));
		// Counted before and after, so rows left by other tests don't matter; one request must add
		// exactly one row.
		int before = jdbc.queryForInt("SELECT count(*) FROM oai_request_history");
		call("verb=Identify");
		assertEquals(before + 1, jdbc.queryForInt("SELECT count(*) FROM oai_request_history"));
	}
}
