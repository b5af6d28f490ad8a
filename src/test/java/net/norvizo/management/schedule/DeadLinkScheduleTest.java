/*
 * Publishes three lecture records whose link answers 200, answers 404, or points at a port with
 * nothing listening. It then sets the dead-link checker to fire every two seconds for organization
 * 40 and loads the admin servlet context, which the test relies on to run the scheduled check. It
 * polls the check history until the refused link has a result, then expects Y for the answering
 * link and N for the other two. The checker config and the history table are shared database rows,
 * so the config update affects the whole admin database.
 */
package net.norvizo.management.schedule;

import static org.junit.Assert.assertEquals;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

import javax.sql.DataSource;

import net.norvizo.TestContexts;
import net.norvizo.core.metadata.kem.Kem;
import net.norvizo.core.metadata.service.MetadataService;

import org.dom4j.DocumentHelper;
import org.junit.Test;
import org.springframework.context.support.FileSystemXmlApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * The scheduled dead-link check of the admin app against links on this machine.
 */
public class DeadLinkScheduleTest {

	/**
	 * Template on the admin data source, used both to set rows up and to read the check history
	 * back.
	 */
	private final JdbcTemplate jdbc = new JdbcTemplate((DataSource) TestContexts.admin().getBean("dataSource"));

	/**
	 * Builds a lecture from the shared KEM XML with its course link swapped for location. It maps
	 * the lecture to organization 40, the only entry in the org_list set below, sets status code 6
	 * and returns the new id.
	 */
	private int publishedLecture(String location) throws Exception {
		MetadataService service = (MetadataService) TestContexts.admin().getBean("metadataService");
		Kem kem = new Kem(DocumentHelper.parseText(TestContexts.KEM_XML.replace("http://127.0.0.1/course/1", location)).getRootElement());
		int kemId = service.createLectureForExcel(kem, "system-admin01", 8, 1, "by", "2009-1", 352, null);
		jdbc.update("INSERT INTO kem_organization_map (organization_id, kem_id) VALUES (40, ?)", kemId);
		jdbc.update("UPDATE kem SET status_code = 6 WHERE id = ?", kemId);
		return kemId;
	}

	/**
	 * Yields null while no history row exists for the record, which the wait loop relies on.
	 * Because "Y" sorts after "N", one successful check among several rows gives Y: rows N and Y
	 * give Y.
	 */
	private String result(int kemId) {
		return (String) jdbc.queryForObject("SELECT max(is_valid) FROM deadlink_check_history WHERE kem_id = ?", String.class, kemId);
	}

	@Test
	public void theScheduledJobRecordsWhichLinksAnswer() throws Exception {
		// Port 0 lets the system choose a free port, read back when the base URL is built.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws java.io.IOException {
				// Only the /ok path gets 200. The declared length 2 matches the two bytes of "ok"
				// written below, so every response has the same body.
				int status = exchange.getRequestURI().getPath().equals("/ok") ? 200 : 404;
				exchange.sendResponseHeaders(status, 2);
				OutputStream out = exchange.getResponseBody();
				out.write("ok".getBytes());
				out.close();
			}
		});
		server.start();
		// Binding and at once closing a socket yields a port that very likely has no listener, so
		// the third link's connection is refused.
		ServerSocket closed = new ServerSocket(0);
		int closedPort = closed.getLocalPort();
		closed.close();
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		int answering = publishedLecture(base + "/ok");
		int missing = publishedLecture(base + "/missing");
		int refusing = publishedLecture("http://127.0.0.1:" + closedPort + "/");
		// Runs every two seconds and checks only organization 40, the organization each record
		// above was mapped to.
		jdbc.update("UPDATE deadlink_checker_config SET cron_string = '0/2 * * * * ?', threshold_count = 2, thread_count = 2, timeout = 2, org_list = '40'");

		FileSystemXmlApplicationContext web = new FileSystemXmlApplicationContext(
				new String[] { "webapps/admin/WEB-INF/admin-servlet.xml" }, TestContexts.admin());
		try {
			// At most 60 waits of 500 ms, about 30 seconds. Only the refused record is waited on,
			// and the other two are read after the loop.
			for (int i = 0; i < 60 && result(refusing) == null; i++) {
				Thread.sleep(500);
			}
		} finally {
			// Closing the context stops its scheduled work, and the server stops even when the
			// wait throws.
			web.close();
			server.stop(0);
		}
		assertEquals("Y", result(answering));
		assertEquals("N", result(missing));
		assertEquals("N", result(refusing));
	}
}
