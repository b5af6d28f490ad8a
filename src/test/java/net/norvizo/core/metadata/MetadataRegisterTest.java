/*
 * Stores the sample XML as a record with createForXml and looks it up again by its source id
 * through kemDao. A second test places a userGroup grant inside rights and checks the stored
 * metadata_xml for it.
 */
package net.norvizo.core.metadata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import javax.sql.DataSource;

import net.norvizo.TestContexts;
import net.norvizo.core.metadata.dao.KemDao;
import net.norvizo.core.metadata.kem.Kem;
import net.norvizo.core.metadata.service.MetadataService;

import org.dom4j.DocumentHelper;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Registers a KEM record through the admin app's metadataService and reads it back.
 */
public class MetadataRegisterTest {

	@Test
	public void createForXmlStoresTheRecordThatFindBySrcIdReturns() throws Exception {
		MetadataService service = (MetadataService) TestContexts.admin().getBean("metadataService");
		Kem kem = new Kem(DocumentHelper.parseText(TestContexts.KEM_XML).getRootElement());

		// The returned id also builds the source id, the catalog prefix plus the id, which
		// findBySrcId searches by.
		int kemId = service.createForXml(kem, "system-admin01", 8, 352);

		KemDao kemDao = (KemDao) TestContexts.admin().getBean("kemDao");
		List found = kemDao.findBySrcId("KOCW" + kemId);
		assertEquals(1, found.size());
		Kem stored = (Kem) found.get(0);
		assertEquals("KOCW" + kemId, stored.getOaiHeader().getSrcId());
		assertEquals(String.valueOf(kemId), stored.getKemId());
		// A newly stored record reads back with status 1 and language ko.
		assertEquals(1, stored.getStatusCode());
		assertEquals("ko", stored.getLanguage_code());
	}

	@Test
	public void aGrantToAUserGroupIsStoredAsAUserGroup() throws Exception {
		MetadataService service = (MetadataService) TestContexts.admin().getBean("metadataService");
		// Inserts a grant with a ko userGroup and an empty permission just before the closing
		// rights tag.
		Kem kem = new Kem(DocumentHelper.parseText(TestContexts.KEM_XML.replace("</rights>",
				"<grant><userGroup><string language=\"ko\">교수자</string></userGroup><permission/></grant></rights>")).getRootElement());

		int kemId = service.createForXml(kem, "system-admin01", 8, 352);

		JdbcTemplate jdbc = new JdbcTemplate((DataSource) TestContexts.admin().getBean("dataSource"));
		String stored = (String) jdbc.queryForObject("SELECT metadata_xml FROM kem WHERE id = ?", String.class, kemId);
		// The check runs on the raw stored XML, so the userGroup element and its language
		// attribute must both be kept.
		assertTrue(stored.contains("<grant><userGroup><string language=\"ko\">교수자</string></userGroup>"));
	}
}
