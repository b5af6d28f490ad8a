/*
 * Runs the XML and Excel batch importers, the multilingual Excel parser and the 2007 record
 * transferer on small inputs written into a temporary folder. The services come from the admin
 * context, and the transferer comes from the kocw context. Excel inputs are built by Sheets.write
 * from row arrays, where null stands for an empty row or cell. Database counts are taken before
 * and after an import, so rows already in the shared database don't change the outcome.
 */
package net.norvizo.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import javax.sql.DataSource;

import jxl.Workbook;
import net.norvizo.TestContexts;
import net.norvizo.core.metadata.dao.DaoException;
import net.norvizo.core.metadata.kem.Kem;
import net.norvizo.core.metadata.service.MetadataService;
import net.norvizo.core.taxonomy.service.TaxonomyService;
import net.norvizo.tools.batch.excel.ExcelFormatForLangs;
import net.norvizo.tools.batch.excel.ExcelInputer;
import net.norvizo.tools.batch.excel.ExcelInputerForLangs;
import net.norvizo.tools.batch.excel.ExcelMetadata;
import net.norvizo.tools.batch.excel.ExcelMetadataLecture;
import net.norvizo.tools.batch.excel.ExcelResult;
import net.norvizo.tools.batch.trans2007.MetadataTransferer;
import net.norvizo.tools.batch.xml.XmlInputer;
import net.norvizo.tools.batch.xml.XmlResult;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The batch tools on small input files, with the services of the admin app's bean XML.
 */
public class BatchToolsTest {

	/**
	 * Gives each test a fresh folder, removed after it ends.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Header row of a course block in the plain Excel format. A sheet holding a course row without
	 * it yields no course.
	 */
	static final String[] COURSE_HEAD = { "강좌", "설명", "운영학기" };

	@Test
	public void xmlInputerRegistersEveryKemOfTheFile() throws Exception {
		File file = folder.newFile("kems.xml");
		FileOutputStream out = new FileOutputStream(file);
		// Two KEM records under one root element, so two courses are expected.
		out.write(("<kems>" + TestContexts.KEM_XML + TestContexts.KEM_XML + "</kems>").getBytes("UTF-8"));
		out.close();
		XmlInputer inputer = (XmlInputer) TestContexts.admin().getBean("xmlInputer");

		inputer.setFile(file);
		XmlResult result = inputer.execute("system-admin01", 8, 352);

		assertEquals(2, inputer.sizeOfCourse());
		assertEquals(2, result.sizeOfCourses());
	}

	@Test
	public void excelInputerFindsEachCourseAndItsLectures() throws Exception {
		// Two course blocks, each made of a header, a blank row, the course row, a blank row and
		// lecture rows. The first block has two lectures and the second has one, which gives 2
		// courses and 3 lectures.
		String[] course = { "자료구조", "리스트와 트리", "2009-1", "홍길동", "예시대학교", "허용", "금지", "http://127.0.0.1/c", "공학", "컴퓨터", "자료구조", "트리" };
		File file = Sheets.write(folder.newFile("courses.xls"), new String[][] {
				COURSE_HEAD, null, course, null, { "1", "리스트", "연결 리스트", "http://127.0.0.1/1" }, { "2", "트리", "이진 트리", "http://127.0.0.1/2" },
				COURSE_HEAD, null, course, null, { "1", "해시", "해시 표", "http://127.0.0.1/3" } });
		ExcelInputer inputer = (ExcelInputer) TestContexts.admin().getBean("excelInputer");
		JdbcTemplate jdbc = new JdbcTemplate((DataSource) TestContexts.admin().getBean("dataSource"));

		// Taken before the import, so only the rows this import adds are compared.
		int filed = jdbc.queryForInt("SELECT count(*) FROM kem WHERE taxon_id = 4");

		inputer.setFile(file);
		ExcelResult result = inputer.execute("system-admin01", 8, 352);

		assertEquals(result.getErrorMessage(), 2, result.sizeOfCourses());
		assertEquals(3, result.sizeOfLectures());
		// The import adds 5 rows with taxon_id 4, one for each of the 2 courses and 3 lectures.
		assertEquals(filed + 5, jdbc.queryForInt("SELECT count(*) FROM kem WHERE taxon_id = 4"));

		// Course row only, with no header, so zero courses are found.
		inputer.setFile(Sheets.write(folder.newFile("noheader.xls"), new String[][] { course }));
		assertEquals(0, inputer.sizeOfCourse());
	}

	/**
	 * Multilingual sheet with contributor and rights rows, a classification row, a Korean and an
	 * English description row, and lecture rows tagged by language. Lecture 1 has a Korean and an
	 * English row, and lecture 2 only a Korean one. The title and professors are parameters so
	 * another test can use a unique title and two newline-separated professors.
	 */
	static String[][] langsSheet(String title, String professors) {
		return new String[][] {
				{ "강좌 메타데이터" },
				{ "기여자정보", null, null, null, null, null, null, null, null, "저작권정보" },
				{ "메타데이터관리자", null, null, "저자", "기관", "교수자" },
				{ "관리자(Admin):예시대학교", null, null, "홍길동(Hong):예시대학교", "예시대학교", professors, "http://127.0.0.1/c", "2009", "1학기", "예시대학교", "허용", "금지", null, "국내", "한국어", "강좌" },
				{ "전공분류", null, null, "1차분류", "2차분류", "3차분류" },
				{ "KOCW", null, null, "공학", "컴퓨터", "자료구조" },
				{ "언어", null, null, "제목", null, "부제목", null, "설명", null, null, "키워드" },
				{ "Korean", null, null, title, null, "", null, "리스트와 트리", null, null, "트리" },
				{ "English", null, null, "Data Structures", null, "", null, "Lists and trees", null, null, "tree" },
				{ "번호", "차시", "언어", "강의(Lecture)", null, "주차 강의별 설명", null, "키워드", null, null, "강의별 경로(URL)", null, null, null, "파일유형", "차시유형" },
				{ "1", "1", "Korean", "리스트", null, "연결 리스트", null, "리스트", null, null, "http://127.0.0.1/1", null, null, null, "html", "강의" },
				{ "1", "1", "English", "Lists", null, "Linked lists", null, "list", null, null, "http://127.0.0.1/1", null, null, null, "html", "강의" },
				{ "2", "2", "Korean", "트리", null, "이진 트리", null, "트리", null, null, "http://127.0.0.1/2", null, null, null, "html", "강의" } };
	}

	@Test
	public void excelFormatForLangsJoinsTheLanguagesOfALecture() throws Exception {
		File file = Sheets.write(folder.newFile("langs.xls"), langsSheet("자료구조", "홍길동(Hong):예시대학교"));

		// Expected: one format for the sheet, two language strings for the course, two lectures,
		// and the first lecture joining its two language rows.
		List formats = ExcelFormatForLangs.createExcelFormats(Workbook.getWorkbook(file).getSheet(0));
		ExcelMetadata metadata = ((ExcelFormatForLangs) formats.get(0)).toExcelMetadata();

		assertEquals(1, formats.size());
		assertEquals(2, metadata.getLangStrings().size());
		assertEquals(2, metadata.getLectures().size());
		assertEquals(2, ((ExcelMetadataLecture) metadata.getLectures().get(0)).getLangStrings().size());
	}

	@Test
	public void excelInputerForLangsRegistersASheetOnceWithItsRightsHolder() throws Exception {
		// Wired by hand through setters. setExcelFile must come before init, and init must come
		// before process.
		ExcelInputerForLangs inputer = new ExcelInputerForLangs();
		inputer.setTaxonomyService((TaxonomyService) TestContexts.admin().getBean("taxonomyService"));
		inputer.setMetadataService((MetadataService) TestContexts.admin().getBean("metadataService"));
		inputer.setUniversityId(352);
		inputer.setOrganizationId(8);
		inputer.setUserEmail(null);
		String[][] sheet = langsSheet("두 번 올린 강좌", "홍길동(Hong):예시대학교\n이교수(Lee):예시대학교");
		// Adds a trailing space to one rights cell. The alias check below still expects by-nc-nd
		// for this record.
		sheet[3][10] = "금지 ";
		inputer.setExcelFile(Sheets.write(folder.newFile("twice.xls"), sheet), 0);
		inputer.init();
		JdbcTemplate jdbc = new JdbcTemplate((DataSource) TestContexts.admin().getBean("dataSource"));

		// Processing the same sheet a second time must throw DaoException and leave the title
		// stored only once.
		inputer.process();
		try {
			inputer.process();
			fail();
		} catch (DaoException e) {
			assertEquals(1, jdbc.queryForInt("SELECT count(*) FROM lang_string WHERE langstring = '두 번 올린 강좌'"));
		}
		// Exactly one contribute row with role_code 17 for this record, although the professors
		// cell names two people.
		assertEquals(1, jdbc.queryForInt("SELECT count(*) FROM contribute c, lang_string l WHERE c.kem_id = l.kem_id"
				+ " AND l.langstring = '두 번 올린 강좌' AND c.role_code = 17"));
		assertEquals("by-nc-nd", jdbc.queryForObject("SELECT c.alias FROM ccl c, kem k, lang_string l WHERE c.id = k.ccl_id AND k.id = l.kem_id"
				+ " AND l.langstring = '두 번 올린 강좌'", String.class));
	}

	@Test
	public void excelInputerForLangsRefusesABadSheetIndex() throws Exception {
		ExcelInputerForLangs inputer = new ExcelInputerForLangs();
		// Sheet index -1 must make init throw an IOException whose message mentions the sheet
		// index.
		inputer.setExcelFile(Sheets.write(folder.newFile("any.xls"), new String[][] { COURSE_HEAD }), -1);
		try {
			inputer.init();
			fail();
		} catch (IOException e) {
			assertTrue(e.getMessage().contains("Sheet index"));
		}
	}

	@Test
	public void metadataTransfererRewrites2007Records() throws Exception {
		MetadataTransferer transferer = (MetadataTransferer) TestContexts.kocw().getBean("metadataTransferer");
		// Maps file name c1.xml to key 77, and university id 352 to its Korean name.
		transferer.setKeys(DocumentHelper.parseText("<datas><data fname=\"c1.xml\">77</data></datas>"));
		transferer.setUniv(DocumentHelper.parseText("<universities><university id=\"352\"><name><string language=\"ko\">예시대학교</string></name></university></universities>"));
		Document kem = DocumentHelper.parseText("<kem><general><identifier><catalog>KOCWID</catalog><entry>x</entry></identifier></general>"
				+ "<metaMetadata><metadataScheme>KEMv1.0</metadataScheme></metaMetadata>"
				+ "<lifeCycle><contribute><entity><name>홍길동</name></entity><identifier><entry>352</entry></identifier></contribute></lifeCycle>"
				+ "<relation><resource><identifier><entry>L1</entry></identifier></resource></relation></kem>");

		// Expected: the identifier rewritten to catalog KOCW and entry KOCW plus the key,
		// metadataScheme renamed metadataSchema, and the contributor and university turned into
		// vCard FN lines. The relation element is also removed from the XML and collected in
		// getRelations.
		String xml = transferer.transform("c1.xml", kem).asXML();

		assertTrue(xml.contains("<catalog>KOCW</catalog><entry>KOCW77</entry>"));
		assertTrue(xml.contains("<metadataSchema>KEMv1.0</metadataSchema>"));
		assertTrue(xml.contains("FN:홍길동") && xml.contains("FN:예시대학교"));
		assertEquals(1, transferer.getRelations().size());
		assertTrue(!xml.contains("<relation>"));
	}
}
