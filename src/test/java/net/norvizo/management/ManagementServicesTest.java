/*
 * Runs the admin site's board, comment, manager, organization, university, common code,
 * data-provider mapping, batch upload and RSS feed services from the admin context. Each test
 * creates its own rows and checks them through the service or with SQL on the shared data source.
 * Exact counts are asserted only where a name, keyword or id belongs to that test alone. Otherwise
 * the test compares a list's size with the count the service reports.
 */
package net.norvizo.management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.HashMap;
import java.util.Map;

import javax.sql.DataSource;

import net.norvizo.TestContexts;
import net.norvizo.management.service.BatchUploadService;
import net.norvizo.management.service.CommentService;
import net.norvizo.management.service.CommonCodeService;
import net.norvizo.management.service.ManagerService;
import net.norvizo.management.service.NoticeService;
import net.norvizo.management.service.OrganizationService;
import net.norvizo.management.service.QuestionService;
import net.norvizo.management.service.RssFeedConfigService;
import net.norvizo.management.service.UniversityService;
import net.norvizo.management.service.UserinfoKocwdpMapService;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The admin site's services through the admin app's bean XML.
 */
public class ManagementServicesTest {

	private final JdbcTemplate jdbc = new JdbcTemplate((DataSource) TestContexts.admin().getBean("dataSource"));

	/**
	 * Fetches a bean from the admin context by id.
	 */
	private Object bean(String id) {
		return TestContexts.admin().getBean(id);
	}

	@Test
	public void noticeDeleteIsSoft() throws Exception {
		NoticeService service = (NoticeService) bean("noticeService");
		Notice notice = new Notice();
		notice.setTitle("점검 안내");
		notice.setContents("서버 점검");
		notice.setAuthor_email("admin@localhost");
		service.create(notice);
		// create returns nothing, so the new id is taken as max(id), which assumes no other notice
		// is inserted in between.
		int id = jdbc.queryForInt("SELECT max(id) FROM notice");

		service.updateHits(id);
		// delete only flags the row: it stays readable with is_deleted Y and keeps the hit counted
		// before it.
		service.delete(id);

		assertEquals("Y", jdbc.queryForObject("SELECT is_deleted FROM notice WHERE id = ?", String.class, id));
		assertEquals(1, jdbc.queryForInt("SELECT hits FROM notice WHERE id = ?", id));
	}

	@Test
	public void questionAnswerAndPasswordCheck() throws Exception {
		QuestionService service = (QuestionService) bean("questionService");
		Question question = new Question();
		question.setTitle("등록 문의");
		question.setContents("어떻게 등록하나요");
		question.setQuer_name("홍길동");
		question.setQuer_password("secret");
		question.setQuer_id("hong@localhost");
		question.setBoard_name("qna");
		question.setLead(1);
		// The returned id is the question's own id, and the answer's group takes that id.
		int id = service.create(question);
		Question answer = new Question();
		answer.setTitle("답변");
		answer.setContents("이렇게 합니다");
		answer.setQuer_id("admin@localhost");
		answer.setBoard_name("qna");
		answer.setLead(1);
		service.createAnswer(id, answer);

		Map param = new HashMap();
		// Search type 3 with the asker's name matches the question only, because the answer has no
		// name set.
		param.put("searchType", new Integer(3));
		param.put("searchText", "홍길동");
		param.put("boardName", "qna");
		assertEquals(1, service.countAll(param));
		// The question and its answer share group_id equal to the question's id, which gives 2
		// rows.
		assertEquals(2, jdbc.queryForInt("SELECT count(*) FROM question WHERE group_id = ?", id));
		// Password checks are scoped by board name, and a wrong password gives false.
		assertTrue(service.checkPassword(id, "secret", "qna"));
		assertFalse(service.checkPassword(id, "wrong", "qna"));
	}

	@Test
	public void commentListsWithTheTimeAndChecksThePassword() throws Exception {
		CommentService service = (CommentService) bean("commentService");
		Comment comment = new Comment();
		comment.setKemId(4242);
		comment.setName("홍길동");
		comment.setContents("좋은 강의");
		comment.setPassword("pw");
		comment.setTypeCode("1");
		service.create(comment);

		// Fixes created_date so that its formatted text can be compared exactly.
		jdbc.update("UPDATE comments SET created_date = TIMESTAMP '2009-03-01 13:45:10' WHERE kem_id = 4242");

		Comment stored = (Comment) service.findByKemId("4242").get(0);
		// The stored timestamp comes back as text in yyyy/MM/dd HH:mm:ss form.
		assertEquals("2009/03/01 13:45:10", stored.getCreatedDate());
		// Returns 1 when the password matches the comment id and 0 when it does not.
		assertEquals(1, service.findPasswordById(String.valueOf(stored.getId()), "pw"));
		assertEquals(0, service.findPasswordById(String.valueOf(stored.getId()), "wrong"));
	}

	@Test
	public void managersArePagedWithOrWithoutAKeyword() throws Exception {
		ManagerService service = (ManagerService) bean("managerService");
		for (int i = 0; i < 3; i++) {
			Manager manager = new Manager();
			manager.setEmail("manager" + i + "@localhost");
			manager.setName("관리자" + i);
			manager.setPassword("pw");
			manager.setEnabled("Y");
			manager.setUser_role_id(new Integer(1));
			manager.setOrganization_id(new Integer(8));
			service.create(manager, "8", "");
		}
		// The total across all managers is passed as the last paging argument.
		int total = service.findTotalCount("all", "").intValue();

		// Page 1 with 2 per page returns 2 rows, since at least 3 managers exist.
		assertEquals(2, service.findByKeyword("all", "", 1, 2, total).size());
		assertEquals(1, service.findByKeyword("name", "관리자1", 1, 10, 1).size());
		// With field all, the keyword matches managers through their organization, and the three
		// created above are in organization 8.
		int ofKocw = service.findTotalCount("all", "KOCW").intValue();
		assertTrue(ofKocw >= 3);
		assertEquals(ofKocw, service.findByKeyword("all", "KOCW", 1, 100, ofKocw).size());
		// overlapCheckById returns 1 because the email is already registered.
		assertEquals(1, service.overlapCheckById("manager1@localhost", "").intValue());
	}

	@Test
	public void organizationsAreCreatedOnceByName() throws Exception {
		OrganizationService service = (OrganizationService) bean("organizationService");
		Organization org = new Organization();
		org.setName("예시기관");
		org.setIs_activate("Y");
		service.createOrganization(org);

		assertEquals(1, service.overlapCheckByName("예시기관").intValue());
		assertEquals(1, service.findByKeyword("name", "예시", 1, 10, 1).size());
		int total = jdbc.queryForInt("SELECT count(*) FROM organization");
		// On page 1 of the list, the first organization is id 8.
		assertEquals(new Integer(8), ((Organization) service.findAll(1, 10, total).get(0)).getId());

		Organization withoutLinkFlags = new Organization();
		withoutLinkFlags.setName("연계없는기관");
		try {
			// createOrganization2 without the link flags must throw, and no row with that name may
			// remain, so the insert was rolled back rather than committed.
			service.createOrganization2(withoutLinkFlags);
			fail("a rolled back creation returned like a committed one");
		} catch (RuntimeException expected) {
		}
		assertEquals(0, service.overlapCheckByName("연계없는기관").intValue());
	}

	@Test
	public void universitiesAreFoundByKeyword() throws Exception {
		UniversityService service = (UniversityService) bean("universityService");
		University university = new University();
		university.setName("예시공과대학교");
		university.setBelongAreaCode(new Integer(1));
		university.setBelongCityCode(new Integer(11));
		service.createUniversity(university);

		// Counts by city code 11 and the name fragment, with the first filter left empty.
		assertEquals(1, service.findTotalCount("", "11", "공과"));
	}

	@Test
	public void commonCodesOfANewType() throws Exception {
		CommonCodeService service = (CommonCodeService) bean("commonCodeService");
		CommonCode code = new CommonCode();
		code.setType(new Integer(95));
		code.setCode(new Integer(1));
		code.setKoName("예시");
		code.setName("예시");
		code.setEnName("example");
		// The type row is created before the code row that belongs to it.
		service.createCommonType(code);
		service.createCommonCode(code);

		assertEquals(1, service.findTotalCount("95"));
		// Type 44 holds exactly one code in the seeded data.
		assertEquals(1, service.findByType("44").size());
	}

	@Test
	public void dataProviderUsersAreMappedAndUnmapped() throws Exception {
		UserinfoKocwdpMapService service = (UserinfoKocwdpMapService) bean("userinfoKocwdpMapService");
		// Maps data provider 7 to one user, then deletes every mapping for that provider id.
		service.createUserinfoKocwdpMapById(7, "harvest@localhost");
		assertEquals(1, service.getUserinfoKocwdpMapByDpId(7).size());
		service.deleteUserinfoKocwdpMapById(7);
		assertEquals(0, service.getUserinfoKocwdpMapByDpId(7).size());
	}

	@Test
	public void batchUploadsAreRecorded() throws Exception {
		BatchUploadService service = (BatchUploadService) bean("batchUploadService");
		// The returned id is used to read the upload record back.
		int id = service.createBatchFileUpload("uploader@localhost", "Y", "", "/upload", "courses.xls", 1);

		assertEquals("courses.xls", service.findById(id).getBatchfileName());
		// Counts uploads of file type 1 made by that uploader.
		assertEquals(1, service.sizeByBatchFileType(1, "uploader@localhost"));
	}

	@Test
	public void rssFeedsAreConfiguredAndActivated() throws Exception {
		RssFeedConfigService service = (RssFeedConfigService) bean("rssFeedConfigService");
		Map config = new HashMap();
		config.put("feed_type_code", "3");
		config.put("cfg_name", "새 강좌");
		config.put("cron_string", "0 0 * * * ?");
		config.put("item_count", "10");
		config.put("is_active", "N");
		// Creates a config for feed type 3 in the inactive state, then activates it by its type
		// code.
		service.CreateRssGenConfig(config);
		service.updateIsActive(3, "Y");

		// Result keys are upper case.
		assertEquals("Y", service.findRssFeedByCode(3).get("IS_ACTIVE"));
	}
}
