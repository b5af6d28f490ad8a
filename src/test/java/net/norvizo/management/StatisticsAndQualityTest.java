/*
 * Seeds connections, logins, open lab spaces, nodes and files, search statistics rows, course
 * requests and quality records, then checks the rows each statistics service returns for fixed
 * ranges. In the open lab and search statistics calls, the last argument picks the period. 1 takes
 * day bounds with dashes and returns a row per day, and 2 takes six-digit year-month bounds and
 * returns a row per month. Several of these lists end with a total row.
 */
package net.norvizo.management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import net.norvizo.TestContexts;
import net.norvizo.core.metadata.kem.Kem;
import net.norvizo.core.metadata.service.MetadataService;
import net.norvizo.management.service.DataQualityService;
import net.norvizo.management.service.OpenlabService;
import net.norvizo.management.service.RissStatisticsService;
import net.norvizo.management.service.StatisticsService;
import net.norvizo.util.DateFormat;

import org.dom4j.DocumentHelper;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Statistics, the open lab lists and data quality through the admin app's beans.
 */
public class StatisticsAndQualityTest {

	private final JdbcTemplate jdbc = new JdbcTemplate((DataSource) TestContexts.admin().getBean("dataSource"));

	@Test
	public void connectionsAreCountedPerDayOfTheMonth() throws Exception {
		StatisticsService service = (StatisticsService) TestContexts.admin().getBean("statisticsService");
		// Two connections are recorded today.
		service.createConnectHistory();
		service.createConnectHistory();

		// Returns one count per day of the current month starting at position 0, so on the 5th the
		// count is at index 4.
		List days = service.getConnectHistoryByDate(DateFormat.getNow("yyyy"), DateFormat.getNow("MM"));

		int today = Integer.parseInt(DateFormat.getNow("dd"));
		assertEquals(2, ((Number) days.get(today - 1)).intValue());
	}

	@Test
	public void everyUserWhoLoggedInOnADayIsListed() throws Exception {
		StatisticsService service = (StatisticsService) TestContexts.admin().getBean("statisticsService");
		// Two users, each logging in once on the same day.
		jdbc.update("INSERT INTO user_info (email, email_addr, name, enabled) VALUES ('login1@localhost', 'login1@localhost', '가', 'Y'), ('login2@localhost', 'login2@localhost', '나', 'Y')");
		jdbc.update("INSERT INTO login_history (id, email, login_date) VALUES (9101, 'login1@localhost', TIMESTAMP '2025-03-03 09:00:00'), (9102, 'login2@localhost', TIMESTAMP '2025-03-03 10:00:00')");

		// One row per user who logged in during that month.
		assertEquals(2, service.getLoginHistoryForUserByDate("2025", "03").size());
	}

	@Test
	public void openLabNodesAreListedByTitle() throws Exception {
		// One lab space holding two public nodes, each with a service info row.
		jdbc.update("INSERT INTO ol_labspace (id, title, lab_type_code, status_code, created_date) VALUES (1, '연구실', 2, 1, SYSDATE)");
		jdbc.update("INSERT INTO ol_node (id, title, node_type_code, state_type_code, is_public, created_date) VALUES (1, '그래프 노트', 1, 1, 'Y', SYSDATE)");
		jdbc.update("INSERT INTO ol_node (id, title, node_type_code, state_type_code, is_public, created_date) VALUES (2, '트리 노트', 1, 1, 'Y', SYSDATE)");
		jdbc.update("INSERT INTO ol_node_service_info (node_id) VALUES (1)");
		jdbc.update("INSERT INTO ol_node_service_info (node_id) VALUES (2)");
		jdbc.update("INSERT INTO ol_labspace_node_map (labspace_id, node_id, collect_type_code) VALUES (1, 1, 1)");
		jdbc.update("INSERT INTO ol_labspace_node_map (labspace_id, node_id, collect_type_code) VALUES (1, 2, 1)");
		OpenlabService service = (OpenlabService) TestContexts.admin().getBean("openlabService");

		// An empty keyword lists both nodes; the trailing arguments ask for page 1 with 10 per
		// page.
		assertEquals(2, service.nodeList("", "", 0, 1, 10).size());
		// Searching the title field for the keyword matches only the first node.
		List found = service.nodeList("그래프", "title", 0, 1, 10);
		assertEquals(1, found.size());
		// Keys in these rows are lower case.
		assertEquals("그래프 노트", ((Map) found.get(0)).get("title"));
	}

	@Test
	public void rissSearchesPerDayEndInTheirTotal() throws Exception {
		// Two K rows on the first day, then one K and one R row on the second.
		jdbc.update("INSERT INTO research.re_search_stat (use_date, gubun) VALUES ('20090301', 'K')");
		jdbc.update("INSERT INTO research.re_search_stat (use_date, gubun) VALUES ('20090301', 'K')");
		jdbc.update("INSERT INTO research.re_search_stat (use_date, gubun) VALUES ('20090302', 'K')");
		jdbc.update("INSERT INTO research.re_search_stat (use_date, gubun) VALUES ('20090302', 'R')");

		List rows = ((RissStatisticsService) TestContexts.admin().getBean("rissStatisticsService")).getRissSearchStatistics("2009-03-01", "2009-03-02", "1");

		// Two day rows plus a closing SUM row; SUM is 3 of the 4 rows, so with these arguments
		// only the K rows are counted.
		assertEquals(3, rows.size());
		assertEquals("SUM", ((Map) rows.get(2)).get("search_date"));
		assertEquals(3, ((Number) ((Map) rows.get(2)).get("cnt")).intValue());
	}

	@Test
	public void openLabAndRissStatisticsGiveOneRowADayOrMonthAndTheTotal() throws Exception {
		// Seeds two of each entity on one day, one in the morning and one in the afternoon, so a
		// day row and a month row each count 2.
		for (int i = 11; i <= 12; i++) {
			String time = (i == 11 ? "TIMESTAMP '2008-04-01 09:00:00'" : "TIMESTAMP '2008-04-01 15:00:00'");
			jdbc.update("INSERT INTO ol_labspace (id, title, lab_type_code, status_code, created_date) VALUES (" + i + ", '연구실', 2, 1, " + time + ")");
			jdbc.update("INSERT INTO ol_labspace_auth (labspace_id, user_id, auth_type_code) VALUES (" + i + ", 'lab@localhost', 1)");
			jdbc.update("INSERT INTO ol_node (id, title, node_type_code, state_type_code, is_public, created_date) VALUES (" + i + ", '노트', 1, 1, 'Y', " + time + ")");
			// Both nodes are placed in lab space 11.
			jdbc.update("INSERT INTO ol_labspace_node_map (labspace_id, node_id, collect_type_code) VALUES (11, " + i + ", 1)");
			// One mp4 file and one jpg file.
			jdbc.update("INSERT INTO ol_attach_file (id, file_ext, updated_date) VALUES (" + i + ", '" + (i == 11 ? "mp4" : "jpg") + "', " + time + ")");
		}
		// Two search rows on different days of the same month.
		jdbc.update("INSERT INTO research.re_search_stat (use_date, gubun) VALUES ('20080401', 'K')");
		jdbc.update("INSERT INTO research.re_search_stat (use_date, gubun) VALUES ('20080415', 'K')");
		OpenlabService openlab = (OpenlabService) TestContexts.admin().getBean("openlabService");

		// Each open lab statistic is called in day mode with equal bounds and then in month mode
		// with the six-digit month.
		List[] lists = { openlab.getOpenlabContentsStatistics("2008-04-01", "2008-04-01", "1"),
				openlab.getOpenlabContentsStatistics("200804", "200804", "2"),
				openlab.getOpenlabLabStatistics("2008-04-01", "2008-04-01", "1"),
				openlab.getOpenlabLabStatistics("200804", "200804", "2"),
				openlab.getOpenlabFileStatistics("2008-04-01", "2008-04-01", "1"),
				openlab.getOpenlabFileStatistics("200804", "200804", "2") };
		// The count column checked for each list, in the same order as the lists.
		String[] counts = { "cnt9", "cnt9", "cnt4", "cnt4", "cnt6", "cnt6" };
		for (int i = 0; i < lists.length; i++) {
			assertEquals(2, lists[i].size());
			// Even positions are day mode and label the row with the day; odd positions label it
			// with the month written with a dash.
			assertEquals(i % 2 == 0 ? "2008-04-01" : "2008-04", ((Map) lists[i].get(0)).get("created_date"));
			assertEquals("합계", ((Map) lists[i].get(1)).get("created_date"));
			// The period row and the total row both count 2, because only one period holds rows.
			assertEquals(2, ((Number) ((Map) lists[i].get(0)).get(counts[i])).intValue());
			assertEquals(2, ((Number) ((Map) lists[i].get(1)).get(counts[i])).intValue());
		}
		List riss = ((RissStatisticsService) TestContexts.admin().getBean("rissStatisticsService")).getRissSearchStatistics("200804", "200804", "2");
		assertEquals(2, riss.size());
		// The search statistics keep the month label as six digits without a dash.
		assertEquals("200804", ((Map) riss.get(0)).get("search_date"));
		assertEquals(2, ((Number) ((Map) riss.get(1)).get("cnt")).intValue());
	}

	@Test
	public void anImageLectureIsCountedAsAnImage() throws Exception {
		// Replaces the sample's text/html mime type with images/jpg.
		int kemId = ((MetadataService) TestContexts.admin().getBean("metadataService")).createForXml(new Kem(DocumentHelper.parseText(
				TestContexts.KEM_XML.replace("text/html", "images/jpg")).getRootElement()), "system-admin01", 8, 352);
		// Sets status, resource type, domestic flag and creation time directly, so the record
		// lands on the one day queried.
		jdbc.update("UPDATE kem SET status_code = 6, learning_resource_type_code = 2, is_domestic = 'Y', created_date = TIMESTAMP '2007-05-01 10:00:00' WHERE id = ?", kemId);

		List rows = ((StatisticsService) TestContexts.admin().getBean("statisticsService")).getMimeTypetatistics("2007-05-01", "2007-05-01", "1");

		assertEquals(1, rows.size());
		// That one record is counted under images.
		assertEquals(1, ((Number) ((Map) rows.get(0)).get("images")).intValue());
	}

	@Test
	public void overseasCoursesWithoutAnOrganizationAreCountedOnceInTheTotal() throws Exception {
		MetadataService metadataService = (MetadataService) TestContexts.admin().getBean("metadataService");
		// Two overseas courses on the same day; the second loses its organization mapping.
		for (int i = 0; i < 2; i++) {
			int kemId = metadataService.createForXml(new Kem(DocumentHelper.parseText(TestContexts.KEM_XML).getRootElement()), "system-admin01", 8, 352);
			jdbc.update("UPDATE kem SET status_code = 6, learning_resource_type_code = 1, is_domestic = 'N', created_date = TIMESTAMP '2006-03-01 10:00:00' WHERE id = ?", kemId);
			if (i == 1) {
				jdbc.update("DELETE FROM kem_organization_map WHERE kem_id = ?", kemId);
			}
		}

		List rows = ((StatisticsService) TestContexts.admin().getBean("statisticsService")).getUnivOrgStatistics("2006-03-01", "2006-03-01", "1", "2");

		// The total row is the last row.
		Map total = (Map) rows.get(rows.size() - 1);
		assertEquals("total", total.get("name"));
		// cnt1 in the total is 2: the course without an organization is counted once, next to the
		// mapped one.
		assertEquals(2, ((Number) total.get("cnt1")).intValue());
	}

	@Test
	public void courseRequestsShowTheirYearAndTerm() throws Exception {
		jdbc.update("INSERT INTO request_courseware (id, org_name, status, create_date) VALUES (1, '예시기관', '1', TIMESTAMP '2009-03-01 10:00:00')");
		// use_year stores the year and term as one five-character value.
		jdbc.update("INSERT INTO kem_requestcourseware_map (reqcourse_id, kem_id, course_year, use_year) VALUES (1, 7101, '2009', '20092')");

		Map row = (Map) ((StatisticsService) TestContexts.admin().getBean("statisticsService"))
				.getReqCourseStatistics("2009-03-01", "2009-03-01", "1", "1", 1, 10).get(0);

		// The row splits that value into its four-digit year and the remaining one-digit term.
		assertEquals("2009", row.get("use_year"));
		assertEquals("2", row.get("use_term"));
	}

	@Test
	public void qualityExcelsMetadataListsUpdatesAndStatistics() throws Exception {
		DataQualityService service = (DataQualityService) TestContexts.admin().getBean("dataQualityService");
		// Three records on consecutive days, the third created at midnight at the start of its
		// day.
		jdbc.update("INSERT INTO kem (id, learning_resource_type_code, status_code, created_date) VALUES (7101, 1, 1, TIMESTAMP '2009-03-01 10:00:00')");
		jdbc.update("INSERT INTO kem (id, learning_resource_type_code, status_code, created_date) VALUES (7102, 1, 1, TIMESTAMP '2009-03-02 10:00:00')");
		jdbc.update("INSERT INTO kem (id, learning_resource_type_code, status_code, created_date) VALUES (7103, 1, 1, TIMESTAMP '2009-03-03 00:00:00')");
		// Only 7101 has a technical row, with an mp4 location.
		jdbc.update("INSERT INTO technical (kem_id, mime_type_id, location) VALUES (7101, 879, 'http://127.0.0.1/v.mp4')");

		int excelId = service.createMetaUploadHistory("quality.xls", "target/upload/quality.xls", "admin@localhost");
		List rows = new ArrayList();
		for (int kemId = 7101; kemId <= 7102; kemId++) {
			DataQuality row = new DataQuality();
			row.setExcelId(excelId);
			row.setKemId(kemId);
			row.setStatusCode("6");
			rows.add(row);
		}
		// Returns the number of rows written, one for each kem id given.
		assertEquals(2, service.createMetadataExcel(rows));
		assertEquals(2, service.getMetadataExcel(excelId).size());
		assertTrue(service.getMetadataExcelCount() >= 1);

		// Mode C over the two-day range counts 7101 and 7102; 7103 is created at the start of the
		// following day and is left out.
		assertEquals(2, service.getMetadataCount("C", "2009-03-01", "2009-03-02", "1"));
		// With the trailing 2 and 1, the list holds a single row out of the 2 counted.
		assertEquals(1, service.getMetadataList("C", "2009-03-01", "2009-03-02", "1", 2, 1).size());
		Map update = new HashMap();
		update.put("id", new Integer(7101));
		update.put("status_code", new Integer(6));
		List updates = new ArrayList();
		updates.add(update);
		// One record is updated; once 7101 has status 6, the C count drops from 2 to 1.
		assertEquals(1, service.updateMetadata(updates));
		assertEquals(1, service.getMetadataCount("C", "2009-03-01", "2009-03-02", "1"));
		assertEquals(2, service.getMetadataStatistics1("C", "2009-03-01", "2009-03-02").size());

		List contents = service.getContentsStatistics("2009-03-01", "2009-03-02");
		// The first content row is the video type, which comes from the mp4 location of 7101.
		assertEquals("video", ((Map) contents.get(0)).get("CONTENT_TYPE"));
		assertEquals(1, service.getContentsCount("2009-03-01", "2009-03-02"));
	}
}
