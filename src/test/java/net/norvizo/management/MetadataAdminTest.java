/*
 * Covers importing staged harvest rows into records, approving, disabling and deleting records,
 * keyword search with paging and user filters, and looking up harvest sources by institution. Each
 * harvest test first inserts an organization linked for OAI and maps it to an institution code,
 * which is the only source field a staged row carries. stage() writes rows with transfer_yn N.
 * importMetadata takes those rows and leaves them Y once turned into records, or E when they
 * cannot be read.
 */
package net.norvizo.management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import net.norvizo.TestContexts;
import net.norvizo.core.metadata.service.MetadataService;
import net.norvizo.management.service.GetRecordService;
import net.norvizo.management.service.MetadataMgtService;
import net.norvizo.management.service.MetadataTempService;
import net.norvizo.management.service.TransferService;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Metadata administration and the import of harvested records, through the admin app's beans.
 */
public class MetadataAdminTest {

	private final JdbcTemplate jdbc = new JdbcTemplate((DataSource) TestContexts.admin().getBean("dataSource"));

	private final MetadataMgtService metadataMgtService = (MetadataMgtService) TestContexts.admin().getBean("metadataMgtService");

	/**
	 * Writes one staged row for the given archive id and metadata prefix, with transfer_yn N so
	 * the next import takes it.
	 */
	private void stage(String id, String prefix, String xml) {
		jdbc.update("INSERT INTO oai_transfer_repository (oai_archive_id, institution_id, metadata_prefix, metadata_xml, transfer_yn, reg_date)"
				+ " VALUES (?, 'INS01', ?, ?, 'N', SYSDATE)", id, prefix, xml);
	}

	@Test
	public void importTurnsStagedKemAndLomIntoRecordsAndMarksTheUnreadable() throws Exception {
		// Organization 30 is linked for OAI and mapped to INS01, the institution code of every row
		// staged in this test.
		jdbc.update("INSERT INTO organization (id, name, catalog_name, is_activate, is_link_oai) VALUES (30, '수집기관', 'HARV', 'Y', 'Y')");
		jdbc.update("INSERT INTO organization_institution_map (organization_id, ins_code) VALUES (30, 'INS01')");
		// Each staged row gets its own identifier entry, matching its archive id.
		String kem = TestContexts.KEM_XML.replace("<metaMetadata>", "<metaMetadata><identifier><catalog>oai</catalog><entry>oai:harv:ID</entry></identifier>");
		stage("oai:harv:1", "kem", kem.replace("ID", "1"));
		stage("oai:harv:2", "kem", kem.replace("ID", "2"));
		// Row 3 carries the same content under a lom root in the LOM namespace, so the import also
		// reads a LOM document.
		stage("oai:harv:3", "lom", kem.replace("ID", "3").replace("<kem>", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><lom xmlns=\"http://ltsc.ieee.org/xsd/LOM\">").replace("</kem>", "</lom>"));
		// An oai_dc row with an empty dc element is the record the import cannot read.
		stage("oai:harv:4", "oai_dc", "<dc/>");

		((TransferService) TestContexts.admin().getBean("transferService")).importMetadata("admin@localhost");

		// 3 of the 4 staged rows become records, namely both KEM rows and the LOM row.
		assertEquals(3, jdbc.queryForInt("SELECT count(*) FROM kem WHERE source_meta_id LIKE 'oai:harv:%'"));
		assertEquals(3, jdbc.queryForInt("SELECT count(*) FROM oai_transfer_repository WHERE transfer_yn = 'Y' AND oai_archive_id LIKE 'oai:harv:%'"));
		// The unreadable row is marked E instead of Y.
		assertEquals("E", jdbc.queryForObject("SELECT transfer_yn FROM oai_transfer_repository WHERE oai_archive_id = 'oai:harv:4'", String.class));
		// The newest history row holds this run's tally: 3 successes and 1 failure.
		Map history = jdbc.queryForMap("SELECT success_count, failure_count FROM oai_transfer_history WHERE id = (SELECT max(id) FROM oai_transfer_history)");
		assertEquals(3, ((Number) history.get("SUCCESS_COUNT")).intValue());
		assertEquals(1, ((Number) history.get("FAILURE_COUNT")).intValue());
		// The record from the LOM row keeps its lom_xml in KEM form, beginning with a kem element.
		assertTrue(((String) jdbc.queryForObject("SELECT lom_xml FROM kem WHERE source_meta_id = 'oai:harv:3'", String.class)).startsWith("<kem"));
	}

	@Test
	public void aReharvestedRecordIsWrittenOverTheStoredOne() throws Exception {
		jdbc.update("INSERT INTO organization (id, name, catalog_name, is_activate, is_link_oai) VALUES (32, '재수집기관', 'AGAIN', 'Y', 'Y')");
		jdbc.update("INSERT INTO organization_institution_map (organization_id, ins_code) VALUES (32, 'INS03')");
		String kem = TestContexts.KEM_XML.replace("<metaMetadata>", "<metaMetadata><identifier><catalog>oai</catalog><entry>oai:again:1</entry></identifier>");
		jdbc.update("INSERT INTO oai_transfer_repository (oai_archive_id, institution_id, metadata_prefix, metadata_xml, transfer_yn, reg_date)"
				+ " VALUES ('oai:again:1', 'INS03', 'kem', ?, 'N', SYSDATE)", kem.replace("자료구조", "처음 제목"));
		TransferService service = (TransferService) TestContexts.admin().getBean("transferService");
		service.importMetadata("admin@localhost");

		// Resetting transfer_yn to N is what makes the next import take the row again.
		jdbc.update("UPDATE oai_transfer_repository SET metadata_xml = ?, transfer_yn = 'N' WHERE oai_archive_id = 'oai:again:1'", kem.replace("자료구조", "바뀐 제목"));
		service.importMetadata("admin@localhost");

		// Still one record for the archive id, and its title of field type 1 is the re-harvested
		// one.
		assertEquals(1, jdbc.queryForInt("SELECT count(*) FROM kem WHERE source_meta_id = 'oai:again:1'"));
		assertEquals("바뀐 제목", jdbc.queryForObject("SELECT langstring FROM lang_string WHERE field_type_code = 1"
				+ " AND kem_id = (SELECT id FROM kem WHERE source_meta_id = 'oai:again:1')", String.class));
	}

	@Test
	public void approveDisableAndDeleteWithItsRelations() throws Exception {
		MetadataService metadataService = (MetadataService) TestContexts.admin().getBean("metadataService");
		int courseId = metadataService.createForXml(new net.norvizo.core.metadata.kem.Kem(
				org.dom4j.DocumentHelper.parseText(TestContexts.KEM_XML).getRootElement()), "system-admin01", 8, 352);
		String id = String.valueOf(courseId);

		// Approval sets status 6 and disabling then sets 9.
		metadataMgtService.approveMetadata(new String[] { id });
		assertEquals(6, jdbc.queryForInt("SELECT status_code FROM kem WHERE id = ?", courseId));
		metadataMgtService.disableMetadata(new String[] { id });
		assertEquals(9, jdbc.queryForInt("SELECT status_code FROM kem WHERE id = ?", courseId));

		jdbc.update("INSERT INTO course_relation_resource (id, title) VALUES (?, 'related')", 8000 + courseId);
		metadataService.createCourseRelationresourceMap(courseId, 8000 + courseId);
		// Deletion by id removes the record and the relation resource linked to it.
		metadataMgtService.deleteById(id);
		assertEquals(0, jdbc.queryForInt("SELECT count(*) FROM kem WHERE id = ?", courseId));
		assertEquals(0, jdbc.queryForInt("SELECT count(*) FROM course_relation_resource WHERE id = ?", 8000 + courseId));
	}

	@Test
	public void keywordSearchFindsACourseWithNoUserMapping() throws Exception {
		MetadataService metadataService = (MetadataService) TestContexts.admin().getBean("metadataService");
		int courseId = metadataService.createForXml(new net.norvizo.core.metadata.kem.Kem(org.dom4j.DocumentHelper.parseText(
				TestContexts.KEM_XML.replace("자료구조", "외부 강좌")).getRootElement()), "system-admin01", 8, 352);
		// Removes the record's user mapping, so the search must find a record that has none.
		jdbc.update("DELETE FROM kem_userinfo_map WHERE kem_id = ?", courseId);

		List found = metadataMgtService.findByKeyword("", "", "", "", "1", "", "외부 강좌", 1, 10, 1, "All", "", "", "");

		assertEquals(1, found.size());
		// A record with no user mapping gets the gubun value checked here.
		assertEquals("RISS", ((MetadataMgt) found.get(0)).getGubun());
	}

	@Test
	public void keywordSearchPagesByThePageSize() throws Exception {
		MetadataService metadataService = (MetadataService) TestContexts.admin().getBean("metadataService");
		for (int i = 0; i < 3; i++) {
			metadataService.createForXml(new net.norvizo.core.metadata.kem.Kem(org.dom4j.DocumentHelper.parseText(
					TestContexts.KEM_XML.replace("자료구조", "쪽 나눔")).getRootElement()), "system-admin01", 8, 352);
		}

		// 3 matching records with a page size of 2 give 2 rows on page 1 and 1 row on page 2.
		assertEquals(2, metadataMgtService.findByKeyword("", "", "", "", "1", "", "쪽 나눔", 1, 2, 3, "All", "", "", "").size());
		assertEquals(1, metadataMgtService.findByKeyword("", "", "", "", "1", "", "쪽 나눔", 2, 2, 3, "All", "", "", "").size());
		// a user's own records, with a source filter and with no search field
		jdbc.update("INSERT INTO user_info (email, email_addr) VALUES ('system-admin01', 'admin01@localhost')");
		// Filtering by that address and the source value keeps all 3 records.
		assertEquals(3, metadataMgtService.findTotalCount("", "", "", "", "1", "", "쪽 나눔", "admin01@localhost", "", "", "KOCW"));
		assertEquals(3, metadataMgtService.findByKeyword("", "", "", "", "1", "", "쪽 나눔", 1, 10, 3, "admin01@localhost", "", "", "KOCW").size());
		// With the fifth filter and the source cleared, the count and a 1000-per-page list still
		// match.
		int unfiltered = metadataMgtService.findTotalCount("", "", "", "", "", "", "쪽 나눔", "All", "", "", "");
		assertEquals(unfiltered, metadataMgtService.findByKeyword("", "", "", "", "", "", "쪽 나눔", 1, 1000, unfiltered, "All", "", "", "").size());
	}

	@Test
	public void harvestSourcesAreListedByTheirInstitution() throws Exception {
		// Organization 31 is linked for OAI and mapped to INS02.
		jdbc.update("INSERT INTO organization (id, name, catalog_name, is_activate, is_link_oai) VALUES (31, '연계기관', 'LINK', 'Y', 'Y')");
		jdbc.update("INSERT INTO organization_institution_map (organization_id, ins_code) VALUES (31, 'INS02')");

		assertTrue(((MetadataTempService) TestContexts.admin().getBean("metadataTempService")).getDataProviderLists().size() >= 1);
		// The organization id maps back to its institution code.
		assertEquals("INS02", ((GetRecordService) TestContexts.admin().getBean("getRecordService")).findDcollIdByOrgId("31"));
	}
}
