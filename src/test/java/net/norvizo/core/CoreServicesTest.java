/*
 * Runs the metadata, courseware, taxonomy, meta and example DAO beans against one shared database.
 * Each test registers records through the services and then checks them, either through the
 * services or with SQL on the same data source. Most records are built by kem(), which varies the
 * title and the contributor role of the sample KEM XML. Relation resource rows use fixed offsets
 * added to the new kem id, so each record gets its own relation id.
 */
package net.norvizo.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import net.norvizo.TestContexts;
import net.norvizo.core.metadata.dao.DaoException;
import net.norvizo.core.metadata.dao.MetadataDaoImpl;
import net.norvizo.core.metadata.kem.Kem;
import net.norvizo.core.metadata.service.MetadataService;
import net.norvizo.core.metadata.vo.Metadata;
import net.norvizo.core.taxonomy.service.TaxonomyService;
import net.norvizo.core.taxonomy.vo.Taxonomy;
import net.norvizo.courseware.service.CoursewareService;
import net.norvizo.examples.transaction.SimpleJdbcTemplateDao;
import net.norvizo.meta.service.MetaService;
import net.norvizo.special.Lecture;

import org.dom4j.DocumentHelper;
import org.junit.Test;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The core services as the sites call them, through the apps' bean XML.
 */
public class CoreServicesTest {

	/**
	 * JUnit creates a new test instance for each test method, so this lookup runs again for every
	 * test against the shared admin context.
	 */
	private final MetadataService metadataService = (MetadataService) TestContexts.admin().getBean("metadataService");

	/**
	 * Seeds and reads tables directly, on the same data source the services write to.
	 */
	private final JdbcTemplate jdbc = new JdbcTemplate((DataSource) TestContexts.admin().getBean("dataSource"));

	/**
	 * Replaces the sample title text with title and every <value>author</value> with the given
	 * role, then wraps the parsed root element in a Kem.
	 */
	static Kem kem(String title, String role) throws Exception {
		return new Kem(DocumentHelper.parseText(TestContexts.KEM_XML.replace("자료구조", title)
				.replace("<value>author</value>", "<value>" + role + "</value>")).getRootElement());
	}

	@Test
	public void editUpdatesTheRecordAndItsCounters() throws Exception {
		// The course is created first because the relation resource id below is derived from its
		// id, for example 7000 + 15 = 7015.
		int kemId = metadataService.createForXml(kem("편집 전", "author"), "system-admin01", 8, 352);
		// The relation resource row is inserted by hand and only linked to the record in the next
		// step.
		jdbc.update("INSERT INTO course_relation_resource (id, title) VALUES (?, 'related')", 7000 + kemId);
		metadataService.createCourseRelationresourceMap(kemId, 7000 + kemId);

		// Only the new title is checked below; the other trailing arguments are fixed values
		// passed through.
		metadataService.updateMeta(kemId, kem("편집 후", "author"), 1, 1, 4, 1, "2009-2", 1, 1);
		// One call must leave view_count at 1, so a newly created record starts with no counted
		// views.
		metadataService.updateViewCount(kemId);
		metadataService.updateStatusCode(kemId, 6);

		// Language strings of field type 1 come back keyed by language code, and the edited title
		// is under ko.
		assertEquals("편집 후", metadataService.findLangStringsByKemId(kemId, 1).get("ko"));
		assertEquals(1, jdbc.queryForInt("SELECT view_count FROM service_info WHERE kem_id = ?", kemId));
		assertEquals(6, jdbc.queryForInt("SELECT status_code FROM kem WHERE id = ?", kemId));
	}

	@Test
	public void removeCourseDeletesItsLecturesAndRelations() throws Exception {
		int courseId = metadataService.createForXml(kem("삭제할 강좌", "author"), "system-admin01", 8, 352);
		// The lecture is registered under courseId, which is what lets removeCourse reach it.
		int lectureId = metadataService.createLectureForExcel(kem("삭제할 강의", "author"), "system-admin01", 8, courseId, "by", "2009-1", 352, null);
		jdbc.update("INSERT INTO course_relation_resource (id, title) VALUES (?, 'related')", 9000 + courseId);
		metadataService.createCourseRelationresourceMap(courseId, 9000 + courseId);

		// Course ids are passed as strings, and removing the course is expected to take its
		// lecture and its linked relation resource with it.
		metadataService.removeCourse(new String[] { String.valueOf(courseId) });

		// Both ids go into one IN query, so 0 means neither the course row nor the lecture row
		// remains.
		assertEquals(0, jdbc.queryForInt("SELECT count(*) FROM kem WHERE id IN (?, ?)", courseId, lectureId));
		assertEquals(0, jdbc.queryForInt("SELECT count(*) FROM course_relation_resource WHERE id = ?", 9000 + courseId));
	}

	@Test
	public void readsListTheRegisteredCourses() throws Exception {
		int kemId = metadataService.createForXml(kem("읽기", "author"), "system-admin01", 8, 352);
		// Status 6 is the value approveMetadata sets in MetadataAdminTest, and it is set here so
		// the record counts among the listed courses.
		metadataService.updateStatusCode(kemId, 6);

		// The check is at least 1 rather than an exact count, because other tests add rows to the
		// same database.
		assertTrue(metadataService.sizeCourseByRecent() >= 1);
		assertEquals("http://127.0.0.1/course/1", metadataService.getLocation(kemId));
		// The source id is the catalog prefix followed by the kem id, and findKemIdByMetadata maps
		// it back to this record.
		assertEquals(Integer.valueOf(kemId), metadataService.findKemIdByMetadata("KOCW" + kemId));

		int lectureId = metadataService.createLectureForExcel(kem("읽기 강의", "author"), "system-admin01", 8, kemId, "by", "2009-1", 352, null);
		metadataService.updateStatusCode(lectureId, 6);
		// These two reads are called on the DAO implementation directly, so the bean is cast to
		// that class.
		MetadataDaoImpl metadataDao = (MetadataDaoImpl) TestContexts.admin().getBean("metadataDao");
		int ofUniversity = metadataDao.sizeCourseByUniversityId(352);
		assertTrue(ofUniversity >= 1);
		// Page 1 with 100 per page must return exactly the counted rows, so the list and the count
		// agree while the university has no more than 100 courses.
		assertEquals(metadataDao.findCourseByWcu(352, 1, 100).size(), ofUniversity);
	}

	@Test
	public void harvestedLecturesAreRegisteredUnderTheirCourseOnce() throws Exception {
		// Adds an OAI identifier to metaMetadata, and both harvested lectures below carry that
		// same identifier.
		String lecture = TestContexts.KEM_XML.replace("<metaMetadata>", "<metaMetadata><identifier><catalog>oai</catalog><entry>oai:sp:L1</entry></identifier>");
		int courseId = metadataService.createForSp(kem("수집 강좌", "author"), null, 8);

		int lectureId = metadataService.createLectureForSp(new Kem(DocumentHelper.parseText(lecture.replace("자료구조", "수집 강의")).getRootElement()), null, 8, courseId);
		// The second harvest has the same identifier and a different title, so the service returns
		// the existing id instead of inserting a new record.
		int again = metadataService.createLectureForSp(new Kem(DocumentHelper.parseText(lecture.replace("자료구조", "고친 강의")).getRootElement()), null, 8, courseId);

		assertEquals(lectureId, again);
		// The harvested lecture is stored with resource type 2 and linked to its course through
		// course_info.
		assertEquals(2, jdbc.queryForInt("SELECT learning_resource_type_code FROM kem WHERE id = ?", lectureId));
		assertEquals(courseId, jdbc.queryForInt("SELECT id FROM course_info WHERE kem_id = ?", lectureId));
		// The stored title is the one from the second harvest, so repeating the harvest updated
		// the record.
		assertEquals("고친 강의", metadataService.findLangStringsByKemId(lectureId, 1).get("ko"));
	}

	@Test
	public void aRecordIsReadWithItsTaxonOrganizationUniversityAndContributors() throws Exception {
		int kemId = metadataService.createForXml(kem("전체 읽기", "author"), "system-admin01", 8, 352);

		Metadata metadata = metadataService.findMetadataByKemId(kemId);

		// The four names come from the rows linked to the new record, not only from the record's
		// own fields.
		assertEquals("KOCW", metadata.getTaxonKoName());
		assertEquals("KOCW", metadata.getOrgName());
		assertEquals("예시대학교", metadata.getUnivName());
		assertEquals("홍길동", metadata.getAuthorName());
	}

	@Test
	public void courseSearchCountsOnlyTheMatchingCourses() throws Exception {
		metadataService.createForXml(kem("검색 총수 강좌", "author"), "system-admin01", 8, 352);
		// Only the first title contains the whole search phrase, so one row is expected.
		metadataService.createForXml(kem("다른 총수", "author"), "system-admin01", 8, 352);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("keyword", "검색 총수");

		List<Map<String, Object>> rows = ((CoursewareService) TestContexts.admin().getBean("coursewareService")).getCoursewareList(params);

		assertEquals(1, rows.size());
		// Each row carries TOTALCOUNT under an upper-case key, as a Number that must be converted
		// before comparing.
		assertEquals(1, ((Number) rows.get(0).get("TOTALCOUNT")).intValue());
	}

	/**
	 * The title is fixed, the role is changed, and a second vCard entity is appended, so every
	 * call yields the same title and the same contributor set.
	 */
	static Kem twoProfessors() throws Exception {
		String xml = TestContexts.KEM_XML.replace("자료구조", "중복 강좌").replace("<value>author</value>", "<value>subject matter expert</value>")
				.replace("</entity>", "</entity><entity>BEGIN:VCARD\nFN:임꺽정\nEND:VCARD</entity>");
		return new Kem(DocumentHelper.parseText(xml).getRootElement());
	}

	@Test
	public void excelCoursesOfTheSameTitleAndProfessorsAreRefused() throws Exception {
		metadataService.createForExcel(twoProfessors(), "system-admin01", 8, "by", "2009-1", 352, null);
		try {
			// A second record with the same title and contributors must be refused with
			// DaoException.
			metadataService.createForExcel(twoProfessors(), "system-admin01", 8, "by", "2009-1", 352, null);
			fail();
		} catch (DaoException e) {
			// Only one lang_string row holds the title, so nothing from the refused call remains.
			assertEquals(1, jdbc.queryForInt("SELECT count(*) FROM lang_string WHERE langstring = '중복 강좌'"));
		}
	}

	@Test
	public void roleCodesAreLookedUpInTheirOwnCodeType() throws Exception {
		// validator replaces author as the contributor role value.
		int kemId = metadataService.createForXml(kem("역할", "validator"), "system-admin01", 8, 352);

		List roles = jdbc.queryForList("SELECT role_code FROM contribute WHERE kem_id = ? AND contribute_type = 1", kemId);
		// The role column is null, because the validator value matched no code in the code type
		// used for contributor roles.
		assertNull(((Map) roles.get(0)).get("ROLE_CODE"));
	}

	@Test
	public void taxonomyInsertModifyAndUse() throws Exception {
		TaxonomyService taxonomyService = (TaxonomyService) TestContexts.admin().getBean("taxonomyService");
		Taxonomy taxon = new Taxonomy();
		taxon.setKoName("그래프");
		taxon.setEnName("Graphs");
		taxon.setParentId(3);
		// Inserting with child places the new taxon under parent 3.
		taxonomyService.insertByParentId(taxon, "child");
		// The id is read back by name, because the insert call does not hand it back here.
		int id = jdbc.queryForInt("SELECT id FROM taxonomy WHERE ko_name = '그래프'");
		taxon = taxonomyService.findById(String.valueOf(id));
		taxon.setKoName("그래프 이론");
		taxonomyService.modifyByID(taxon);

		assertEquals("그래프 이론", taxonomyService.findById(String.valueOf(id)).getKoName());
		// modifyByID changes the name and leaves the parent id as it was.
		assertEquals(3, taxonomyService.findById(String.valueOf(id)).getParentId());
		// The new taxon is not used by any record, while taxon 1 is.
		assertFalse(taxonomyService.isUsed(String.valueOf(id)));
		assertTrue(taxonomyService.isUsed("1"));
	}

	@Test
	public void taxonomyWalksDepthFirstDownAndToTheRootUp() throws Exception {
		TaxonomyService taxonomyService = (TaxonomyService) TestContexts.admin().getBean("taxonomyService");
		// Builds a small tree: 70 has children 71 and 72, and 73 sits under 71.
		jdbc.update("INSERT INTO taxonomy (id, ko_name, en_name, parent_id, origin_code) VALUES (70, '인문', 'Humanities', 1, '020000')");
		jdbc.update("INSERT INTO taxonomy (id, ko_name, en_name, parent_id, origin_code) VALUES (71, '언어', 'Languages', 70, '020100')");
		jdbc.update("INSERT INTO taxonomy (id, ko_name, en_name, parent_id, origin_code) VALUES (72, '문학', 'Literature', 70, '020200')");
		jdbc.update("INSERT INTO taxonomy (id, ko_name, en_name, parent_id, origin_code) VALUES (73, '국어학', 'Korean', 71, '020101')");

		// Descendants come before their ancestors: 72 first, then 73 ahead of its parent 71, and
		// 70 last.
		assertEquals("[72, 73, 71, 70]", ids(taxonomyService.findAllsByIdForAll("70")));
		// The walk up starts at 73 itself and stops at 70; 70's own parent 1 is not in the list.
		assertEquals("[73, 71, 70]", ids(taxonomyService.findParentsById("73", false)));
		assertTrue(taxonomyService.isChilds("71"));
		assertFalse(taxonomyService.isChilds("73"));
		// Only direct children are returned, that is 71 and 72 but not 73.
		assertEquals(2, taxonomyService.findChildsById("70").size());
	}

	/**
	 * Formats the ids as a bracketed, comma-separated list, so both order and content can be
	 * compared as one string.
	 */
	private static String ids(List taxa) {
		StringBuffer ids = new StringBuffer();
		for (int i = 0; i < taxa.size(); i++) {
			ids.append(i > 0 ? ", " : "").append(((Taxonomy) taxa.get(i)).getId());
		}
		return "[" + ids + "]";
	}

	@Test
	public void metaListsTheLecturesOfASpecialCourse() throws Exception {
		// Positional insert: the first column comes back as the lecture's year and the last as its
		// sequence.
		jdbc.update("INSERT INTO ejob_lecture_sayong VALUES ('2009', '1', 7001, 2, 5)");

		// This service comes from the other app context, not the admin one.
		List lectures = ((MetaService) TestContexts.kocw().getBean("metaService")).findLecturesByCourseId(7001);

		Lecture lecture = (Lecture) lectures.get(0);
		assertEquals("2009", lecture.getYear());
		assertEquals(5, lecture.getLectureSequence());
	}

	@Test
	public void createCommonCodeWritesTypeAndCodeOrNeither() throws Exception {
		SimpleJdbcTemplateDao dao = (SimpleJdbcTemplateDao) TestContexts.admin().getBean("simpleJdbcTemplateDao");

		// Creates type 91 together with its code 1.
		dao.createCommonCode(91, 1, "예시", "예시 코드");
		try {
			// Reusing type 91 makes the type insert fail, and the error surfaces as
			// DataIntegrityViolationException.
			dao.createCommonCode(91, 2, "예시", "두 번째");
			fail();
		} catch (DataIntegrityViolationException e) {
			// the duplicate type row is reported, and its code row is rolled back with it
		}

		assertEquals(1, jdbc.queryForInt("SELECT count(*) FROM common_code_type WHERE code = 91"));
		assertEquals(1, jdbc.queryForInt("SELECT count(*) FROM common_code WHERE type = 91"));
	}
}
