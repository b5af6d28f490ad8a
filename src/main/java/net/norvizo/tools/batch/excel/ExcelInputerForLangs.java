/*
 * Reads one sheet of an Excel workbook of bilingual course listings and saves each row as a
 * course, with its lectures, through the metadata service. The constructor loads a Spring context
 * and looks up the taxonomy and metadata services. init then parses the chosen sheet into format
 * rows. process turns each row into a course set, saves the course, and then saves each lecture
 * under the course ID it got back. The university, organization, campus and user email fields are
 * passed to every save call.
 */
package net.norvizo.tools.batch.excel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jxl.Sheet;
import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.read.biff.BiffException;

import net.norvizo.core.metadata.dao.DaoException;
import net.norvizo.core.metadata.kem.Classification;
import net.norvizo.core.metadata.kem.Description;
import net.norvizo.core.metadata.kem.General;
import net.norvizo.core.metadata.kem.Kem;
import net.norvizo.core.metadata.kem.Keyword;
import net.norvizo.core.metadata.kem.LifeCycle;
import net.norvizo.core.metadata.kem.MetaMetadata;
import net.norvizo.core.metadata.kem.TaxonPath;
import net.norvizo.core.metadata.kem.Technical;
import net.norvizo.core.metadata.kem.types.LangString;
import net.norvizo.core.metadata.service.MetadataService;
import net.norvizo.core.taxonomy.service.TaxonomyService;
import net.norvizo.core.taxonomy.vo.Taxonomy;
import net.norvizo.util.StringUtils;
import net.norvizo.util.VCard;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.FileSystemXmlApplicationContext;

public class ExcelInputerForLangs {

	private ApplicationContext context;
	private MetadataService metadataService;
	private TaxonomyService taxonomyService;

	/**
	 * Filled only by init from the chosen sheet. It stays null until then, so process must not run
	 * before init.
	 */
	private List excelFormats;
	private File excelFile;
	private Sheet sheet;
	/**
	 * -1 means no valid sheet was chosen. init rejects any negative index with an IOException
	 * before it reads a sheet.
	 */
	private int sheetIndex = -1;

	/**
	 * Both IDs are passed unchanged to every course and lecture save. They are 0 unless the
	 * constructor or a setter supplies them.
	 */
	private int universityId = 0;
	private int organizationId = 0;
	/**
	 * Stays null unless setCampusId is called, and is passed as-is to every save.
	 */
	private String campusId;

	private String userEmail;

	public ExcelInputerForLangs() {
	}

	/**
	 * Spring 설정 파일로부터 서비스를 로딩한다.
	 */
	public ExcelInputerForLangs(final File file, final int sheetIndex, String sheetName, int universityId, int organizationId) throws Exception {

		// With an empty prefix, FileSystemXmlApplicationContext resolves these paths against the
		// current working directory, so the tool must be started from the directory that holds
		// webapps.
		String projectPath = "";
		String[] configs = {
				projectPath + "webapps/admin/WEB-INF/config/service/beans-services.xml",
				projectPath + "webapps/admin/WEB-INF/config/dao/beans-jdbc-dao.xml",
				projectPath + "webapps/admin/WEB-INF/config/dao/beans-datasource.xml",
				};

		context = new FileSystemXmlApplicationContext(configs);
		// The bean names must match definitions in the three config files; Spring's getBean throws
		// if a name is not defined.
		taxonomyService = (TaxonomyService) context.getBean("taxonomyService");
		metadataService = (MetadataService) context.getBean("metadataService");
		
		setExcelFile(file, sheetIndex);
		this.universityId = universityId;
		this.organizationId = organizationId;
	}

	/**
	 * Excel로 부터 반드시 초기화 필요.
	 * @throws IOException
	 * @throws BiffException
	 */
	public void init() throws IOException, BiffException {

		WorkbookSettings setting = new WorkbookSettings();
		// Tells jxl not to read cell validation data while parsing the workbook.
		setting.setCellValidationDisabled(true);
		Workbook workbook = Workbook.getWorkbook(excelFile, setting);
		// A negative index, such as the -1 main keeps for a non-numeric argument, is rejected here
		// rather than passed to getSheet.
		if (sheetIndex >= 0) {
			excelFormats = ExcelFormatForLangs.createExcelFormats(workbook.getSheet(sheetIndex));
		} else {
			throw new IOException("Sheet index is not valid");
		}
	}

	/**
	 * Expects the arguments sheet index, university ID and an optional organization ID, in that
	 * order; the workbook path is fixed in the code.
	 */
	public static void main(String[] args) throws Exception {

		String path = "C:\\Documents and Settings\\user01\\My Documents\\Downloads\\KOCW-메타데이터양식_다국어버전(2008년도이관)_20081210(최종완료) 2차_Eng (1).xls";

		if (args.length < 2) {
			System.out.println("\'Sheet Index\' \'대학 아이디\' \'출처 아이디(옵션)\' 형태로 Parameter를 입력해야 합니다.");
			System.exit(-1);
		}
		
		String sheet = args[0];
		String university = args[1];
		String organization = null;	// 출처
		if (args.length == 3) {
			organization = args[2];
		}
		// A non-numeric sheet index is ignored here and stays -1, so the failure surfaces later as
		// the IOException from init.
		int sIndex = -1;
		try {
			sIndex = Integer.parseInt(sheet);
		} catch (NumberFormatException e) {
		}
		int univId = -1;
		int orgId = -1;
		try {
			univId = Integer.parseInt(university);
			// Without a third argument the organization ID defaults to 8; a non-numeric university
			// or organization ID exits with status -1.
			if (organization == null) {
				orgId = 8;
			} else {
				orgId = Integer.parseInt(organization);
			}
		} catch (NumberFormatException e) {
			System.out.println("입력값은 숫자 형태이어야 합니다.");
			System.exit(-1);
		}
		
		ExcelInputerForLangs excel = new ExcelInputerForLangs(new File(path), sIndex, sheet, univId, orgId);
		// Passing null makes setUserEmail store its default account name.
		excel.setUserEmail(null);
		// init must run before process because process reads the formats list that init fills.
		excel.init();
		excel.process();
	}

	public void setTaxonomyService(TaxonomyService taxonomyService) {
		this.taxonomyService = taxonomyService;
	}

	public void setMetadataService(MetadataService metadataService) {
		this.metadataService = metadataService;
	}
	
	public int getUniversityId() {
		return universityId;
	}

	public void setUniversityId(int universityId) {
		this.universityId = universityId;
	}

	public int getOrganizationId() {
		return organizationId;
	}

	public void setOrganizationId(int organizationId) {
		this.organizationId = organizationId;
	}

	public String getUserEmail() {
		return userEmail;
	}

	public void setUserEmail(String userEmail) {
		if (StringUtils.isBlank(userEmail)) {
			// A null or blank email is replaced by "super-admin01"; main passes null for it.
			this.userEmail = "super-admin01";
		} else {
			this.userEmail = userEmail;
		}
	}

	public String getCampusId() {
		return campusId;
	}

	public void setCampusId(String campusId) {
		this.campusId = campusId;
	}

	/**
	 * 엑셀 파일 조정.
	 */
	public File getExcelFile() {
		return excelFile;
	}

	/**
	 * Only the file and index are stored. A new file takes effect only after init is called again.
	 */
	public void setExcelFile(final File excelFile, final int sheetIndex) {
		this.excelFile = excelFile;
		this.sheetIndex = sheetIndex;
	}

	public void process() throws Exception {
		
		// An empty sheet fails here before anything is saved.
		if (excelFormats.size() < 1) {
			throw new Exception("Data not found or invalid format");
		}
		
		for (int i = 0; i < excelFormats.size(); i++) {
			ExcelFormatForLangs excelFormat = (ExcelFormatForLangs) excelFormats.get(i);
			ExcelMetadata excelMetadata = excelFormat.toExcelMetadata();
			System.out.println("엑셀메타데이터"+"---------------------------------------------------------------------------------------------"+excelMetadata);
			// Every lecture is built inside createCourseSet, so a bad value in any lecture makes
			// the row fail before its course is saved. Rows saved before a failure are not rolled
			// back by this loop.
			CourseSet set = createCourseSet(excelMetadata);
			// The course is saved first because its returned ID is the parent ID each lecture save
			// needs.
			int courseId = metadataService.createForExcel(set.getCourse(), userEmail, organizationId, set.getCcl(), 
					set.getTerm(), universityId, campusId);
			System.out.println("Course '" + set.getCourse().getGeneral().getTitle().getText("ko") + "' is created. Course ID '" + courseId + "'");

			List lectures = set.getLectures();
			for (int j = 0; j < lectures.size(); j++) {
				Kem lecture = (Kem) lectures.get(j);
				int lectureId = metadataService.createLectureForExcel(lecture, userEmail, organizationId, courseId, "", "", universityId, campusId);
				System.out.println("Lecture '" + lecture.getGeneral().getTitle().getText("ko") + "' is created. Lecture ID '" + lectureId + "'");
			}

			System.out.println("\n\n\n");
		}
	}


	private CourseSet createCourseSet(ExcelMetadata excelMetadata) throws Exception {
		
		String strLanguageKo="ko";
		String strLanguageEn="en";
		
		Kem course = new Kem();
		Map map = excelMetadata.getLangStrings();
		// The course needs both the "Korean" and "English" entries: a missing one gives a
		// NullPointerException when its title is read. Lectures treat English as optional.
		ExcelMetadataLangString kolangString = (ExcelMetadataLangString) map.get("Korean");
		ExcelMetadataLangString enLangString = (ExcelMetadataLangString) map.get("English");

		// General
		General general = new General();
		general.putTitle(strLanguageKo, kolangString.getTitle());
		general.putTitle(strLanguageEn, enLangString.getTitle());
		general.addSubTitle(strLanguageKo, kolangString.getSubTitle());
		general.addSubTitle(strLanguageEn, enLangString.getSubTitle());
		general.addLanguage("ko");		// course general language는 korean
		
		Description des = new Description();
		des.put(new LangString(strLanguageKo, kolangString.getDescription()));
		des.put(new LangString(strLanguageEn, enLangString.getDescription()));
		general.addDescription(des);

		// kor keywords
		String keywords = kolangString.getKeywords();
		// Keywords are split on commas and trimmed, so "a, b ,c" yields "a", "b" and "c". A null
		// value adds none, and an empty string still adds one empty keyword.
		String[] keywordsarray = (String[]) null;
		if (keywords == null) {
			keywordsarray = (String[]) null;
		} else {
			keywordsarray = keywords.split(",");
		}

		for (int i = 0; keywordsarray != null && i < keywordsarray.length; i++) {
			general.addKeyword(strLanguageKo, keywordsarray[i].trim());
		}
		
		// eng keywords
		keywords = enLangString.getKeywords();
		keywordsarray = (String[]) null;
		if (keywords == null) {
			keywordsarray = (String[]) null;
		} else {
			keywordsarray = keywords.split(",");
		}

		for (int i = 0; keywordsarray != null && i < keywordsarray.length; i++) {
			general.addKeyword(strLanguageEn, keywordsarray[i].trim());
		}

		course.setGeneral(general);

		// Metadata optional node
		MetaMetadata metaMetadata = new MetaMetadata();
		List metadataManagers = excelMetadata.getManagers();
		// Each manager map gives one vCard. A key of the form "A:B" sets the full name to A and
		// the English name to B. Any other shape, such as "A" or "A:B:C", keeps the whole key as
		// the full name and leaves the English name null. Every key in a map calls the setters on
		// the same vCard.
		for (int i = 0; i < metadataManagers.size(); i++) {
			VCard v = new VCard();
			Map metaMetadataMap = (Map) metadataManagers.get(i);
			Iterator iterator = metaMetadataMap.keySet().iterator();
			while (iterator.hasNext()) {
				String key = (String) iterator.next();
				
				// 이름을 이중 언어식으로 사용하는 것에 대하여.
				
				String fullName = null;	// 한글이름
				String engName = null;	// 영어이름
				
				String[] split = key.split(":");
				if (split.length == 2) {
					fullName = split[0];	//kor
					engName = split[1];		//eng
				} else {
					fullName = key;
				}
				
				String value = (String) metaMetadataMap.get(key);
				v.setFullName(fullName);
				v.setEnglishName(engName);
				v.setOrganization(value);
			}
			// Every contributor vCard is stamped with version 3.0 and dated with the sheet's year
			// value.
			v.setVersion("3.0");
			metaMetadata.addContribute("KEMv3.0", "creator", excelMetadata.getYear(), v.format());
			
		}
		course.setMetaMetadata(metaMetadata);
		
		// LifeCycle
		LifeCycle lifeCycle = new LifeCycle();
		List professors = excelMetadata.getProfessors();
		for (int i = 0; i < professors.size(); i++) {
			VCard v = new VCard();
			Map subjectMatterExpertMap = (Map) professors.get(i);
			Iterator iterator = subjectMatterExpertMap.keySet().iterator();
			while (iterator.hasNext()) {
				String key = (String) iterator.next();
				// 이름을 이중 언어식으로 사용하는 것에 대하여.
				
				String fullName = null;	// 한글이름
				String engName = null;	// 영어이름
				
				String[] split = key.split(":");
				if (split.length == 2) {
					fullName = split[0];
					engName = split[1];
				} else {
					fullName = key;
				}
				
				String value = (String) subjectMatterExpertMap.get(key);
				v.setFullName(fullName);
				v.setEnglishName(engName);
				v.setOrganization(value);
			}
			v.setVersion("3.0");
			// Professors become subject matter experts and authors get the Korean role label. Both
			// use the same name splitting as the managers.
			lifeCycle.addContribute("KEMv3.0", "subject matter expert", excelMetadata.getYear(), v.format());
		}

		List authors = excelMetadata.getAuthors();
		for (int i = 0; i < authors.size(); i++) {
			VCard v = new VCard();
			Map authorMap = (Map) authors.get(i);
			Iterator iterator = authorMap.keySet().iterator();
			while (iterator.hasNext()) {
				String key = (String) iterator.next();
				// 이름을 이중 언어식으로 사용하는 것에 대하여.
				
				String fullName = null;	// 한글이름
				String engName = null;	// 영어이름
				
				String[] split = key.split(":");
				if (split.length == 2) {
					fullName = split[0];
					engName = split[1];
				} else {
					fullName = key;
				}
				
				String value = (String) authorMap.get(key);
				v.setFullName(fullName);
				v.setEnglishName(engName);
				v.setOrganization(value);
			}
			v.setVersion("3.0");
			lifeCycle.addContribute("KEMv3.0", "저자", excelMetadata.getYear(), v.format());
		}

		List organizations = excelMetadata.getOrganizations();
		for (int i = 0; i < organizations.size(); i++) {
			VCard v = new VCard();
			Map organizationMap = (Map) organizations.get(i);
			Iterator iterator = organizationMap.keySet().iterator();
			while (iterator.hasNext()) {
				// Organization keys are used whole as the name, with no colon split.
				String orgnization = (String) iterator.next();
				String value = (String) organizationMap.get(orgnization);
				v.setFullName(orgnization);
				v.setOrganization(value);
			}
			v.setVersion("3.0");
			lifeCycle.addContribute("KEMv3.0", "initiator", excelMetadata.getYear(), v.format());
		}

		course.setLifeCycle(lifeCycle);

		// Technical
		Technical technical = new Technical();
		// The course takes its location from the sheet URL and always has the format text/html.
		technical.addLocation(excelMetadata.getUrl());
		technical.addFormat("text/html");
		course.setTechnical(technical);

		// Classification (분류)
		Classification classification = new Classification();
		TaxonPath taxonPath = new TaxonPath();
		taxonPath.setSource("ko", "KOCW");		//분류 카테고리 언어 기록

		// 분류체계는 Excel의 첫 번째 것만 사용한다. (3Lvl까지만...)
		List taxonomies = excelMetadata.getTaxonomies();
		// Only the first taxonomy entry is used. An empty list throws IndexOutOfBoundsException,
		// and the lookup passes the level-3 name as both name arguments.
		ExcelMetadataTaxonomy excelTaxon = (ExcelMetadataTaxonomy) taxonomies.get(0);
		Taxonomy taxon = taxonomyService.findByName("KOCW", excelTaxon.getLvl3Name(), excelTaxon.getLvl3Name());
		if (taxon == null) {
			// An unknown taxonomy aborts the row before its course is saved.
			throw new DaoException("분류체계 [" + excelTaxon.getLvl3Name() + "]은 KEM에 존재하지 않습니다.");
		}
		String taxonId = String.valueOf(taxon.getId());
		// The path text is "level1/level2/level3" under the looked-up ID. The same ID and text are
		// reused for every lecture in this row.
		taxonPath.addTaxon(taxonId, "ko", excelTaxon.getLvl1Name()+"/"+excelTaxon.getLvl2Name()+"/"+excelTaxon.getLvl3Name());
		classification.addTaxonPath(taxonPath);
		course.addClassification(classification);

		// 코스의 저작권 정책(by-nc-sa, by-nd, etc)
		String cclId = null;

		// Metadata 저작권 표현
		VCard v = new VCard();
		
		System.out.println("Copyright Holder: " + excelMetadata.getCopyrightHolder());
		if (excelMetadata.getCopyrightHolder() != null && excelMetadata.getCopyrightHolder().trim().length() > 0) {
			
			
			// KEMv3.0 version CCL Code 생성
			boolean byCode = true;			// by 
			boolean ncCode = true;			// 영리 목적 이용 허락 여부
			boolean sxCode = false;			// share alike 
			boolean ndCode = false;			// no derivative works
			
			cclId = "by";		// 저작자표시는 반드시 명기할 것
			
			String permitcommercialuse = excelMetadata.getCopyrightCommercial();
			String permitrevising = excelMetadata.getCopyrightDerivative();
			
			// The commercial value is trimmed before comparison, as is the derivative check
			// below.
			if (permitcommercialuse != null) {
				// ncCode starts true and is cleared only when the trimmed commercial value equals
				// the fixed prohibition label.
				if (permitcommercialuse.trim().equals("금지")) {
					ncCode = false;
				}
			}
			
			if (permitrevising != null) {
				// The prohibition label sets ndCode and the share-alike label sets sxCode. Because
				// of the else-if, both can never be set at once.
				if (permitrevising.trim().equals("금지")) {
					ndCode = true;
				} else if (permitrevising.equals("동일조건변경허락")) {
					sxCode = true;
				}
			}
			
			// 이름 세팅
			
			String tmp[] = excelMetadata.getCopyrightHolder().trim().split(":");
			if (tmp.length > 0) {
				v.setFullName(tmp[0]);//한글이름
			} 
			
			if (tmp.length > 1) {
				// 소속 기관
				v.setOrganization(tmp[1]);
			}
			
			// Worked trace of the flags. With no restrictions cclId stays "by". Commercial use
			// forbidden alone gives by-nc. Derivatives forbidden alone gives by-nd. Share-alike
			// alone gives by-sa. Both prohibitions give by-nc-nd. Commercial use forbidden with
			// share-alike gives by-nc-sa.
			if (byCode == true && ncCode == false && sxCode == false && ndCode == false) {
				cclId = "by-nc";
			}
			
			
			if (byCode == true && ncCode == true && sxCode == false && ndCode == true) {
				cclId = "by-nd";
			}
			
			if (byCode == true && ncCode == true && sxCode == true && ndCode == false) {
				cclId = "by-sa";
			}
			
			if (byCode == true && ncCode == false && sxCode == false && ndCode == true) {
				cclId = "by-nc-nd";
			}
			
			if (byCode == true && ncCode == false && sxCode == true && ndCode == false) {
				cclId = "by-nc-sa";
			}
			
			lifeCycle.addContribute("KEMv3.0", "저작권자", excelMetadata.getYear(), v.format());
			
		}

		String isDomesticYn = null;
		String isDomestic = excelMetadata.getIsDomestic();
		// Only an exact match of the domestic label gives "Y"; any other value gives "N", and a
		// null value throws NullPointerException.
		if (isDomestic.equals("국내"))
			isDomesticYn = "Y";
		else isDomesticYn = "N";
		course.setIsDomestic(isDomesticYn);
		
		// 강의 언어
		String languageCode = null;
		String courseLang = excelMetadata.getCourseLang();
		// The three matched labels map to KO, EN and JA; every other value, unrecognized ones
		// included, becomes ZH.
		if (courseLang.equals("한국어"))
			languageCode = "KO";
		else if (courseLang.equals("영어"))
			languageCode = "EN";
		else if (courseLang.equals("일본어"))
			languageCode = "JA";
		else 
			languageCode = "ZH";
		course.setLanguage_code(languageCode);
		
		// 사업 구분
		int businessTypeCode = -1;
		String courseType = excelMetadata.getCourseType();
		// The matched course types map to codes 2 through 8; any other value gets -1.
		if (courseType.equals("해외공개강의"))
			businessTypeCode = 2;
		else if (courseType.equals("WCU1"))
			businessTypeCode = 3;
		else if (courseType.equals("WCU2"))
			businessTypeCode = 4;
		else if (courseType.equals("WCU3"))
			businessTypeCode = 5;
		else if (courseType.equals("석학특강"))
			businessTypeCode = 6;
		else if (courseType.equals("광역경제권"))
			businessTypeCode = 7;
		else if (courseType.equals("대학교육역량강화"))
			businessTypeCode = 8;
		else 
			businessTypeCode = -1;

        course.setBusinessTypeCode(businessTypeCode);
		
		// Course (강의)
		
		CourseSet courseSet = new CourseSet(course);
		// 강의 정보 저장
		if (cclId != null) 
		  courseSet.setCcl(cclId);
		courseSet.setTerm(excelMetadata.getTerm());
		
		// Lectures share the course's taxonomy entry and looked-up ID, so they do not make another
		// lookup.
		courseSet.setLectures(createLectures(excelMetadata, excelMetadata.getLectures(), excelTaxon, taxonId));
		
		return courseSet;
	}

	/**
	 * 강의에 대한 Element를 추가한다.
	 */
	private List createLectures(ExcelMetadata excelMetadata, List metaDataLectures, ExcelMetadataTaxonomy excelTaxon, String taxonId) {
		
		String kor="ko";	// Korean
		String eng="en";	// English
		
		// 강의를 개별 생성함
		List lectureMap = new ArrayList();
		// One lecture entry is built for each spreadsheet lecture, in sheet order. A Korean entry
		// is required, and English fields are added only when an English entry exists.
		for (int i = 0; i < metaDataLectures.size(); i++) {
			ExcelMetadataLecture excelMetadataLecture = (ExcelMetadataLecture) metaDataLectures.get(i);
			Map map = excelMetadataLecture.getLangStrings();
			ExcelMetadataLangString kolangString = (ExcelMetadataLangString) map.get("Korean");
			ExcelMetadataLangString enLangString = (ExcelMetadataLangString) map.get("English");
			
			Kem kem = new Kem();
			
			// 일반
			General general = new General();
			general.putTitle(kor, kolangString.getTitle());
			if (enLangString != null) {
				general.putTitle(eng, enLangString.getTitle());
			}
			general.addLanguage("ko");		// 일단 한국어를 메타데이터 언어로 사용함
			
			Description description = new Description();
			description.put(new LangString(kor, kolangString.getDescription()));
			if (enLangString != null) {
				description.put(new LangString(eng, enLangString.getDescription()));
			}
			general.addDescription(description);
			
			// kor keywords , eng keywords
			Keyword keyword = new Keyword();
			// Unlike the course, each language's keyword string is stored whole rather than split
			// on commas.
			keyword.put(kor, kolangString.getKeywords());
			if (enLangString != null) {
				keyword.put(eng, enLangString.getKeywords());
			}
			general.addKeyword(keyword);
			
			kem.setGeneral(general);

			// Metadata optional node
			MetaMetadata metaMetadata = new MetaMetadata();			
			List metadataManagers = excelMetadata.getManagers();
			// Lecture contributor vCards use each key whole as the full name, with no colon split.
			// Authors are not added to lectures.
			for (int j = 0; j < metadataManagers.size(); j++) {
				VCard v = new VCard();
				Map metaMetadataMap = (Map) metadataManagers.get(j);
				Iterator iterator = metaMetadataMap.keySet().iterator();
				while (iterator.hasNext()) {
					String key = (String) iterator.next();
					String value = (String) metaMetadataMap.get(key);
					v.setFullName(key);
					v.setOrganization(value);
				}
				v.setVersion("3.0");
				
				metaMetadata.addContribute("KEMv3.0", "creator", excelMetadata.getYear(), v.format());
			}
			kem.setMetaMetadata(metaMetadata);

			// LifeCycle
			LifeCycle lifeCycle = new LifeCycle();
			List professors = excelMetadata.getProfessors();
			for (int j = 0; j < professors.size(); j++) {
				VCard v = new VCard();
				Map subjectMatterExpertMap = (Map) professors.get(j);
				Iterator iterator = subjectMatterExpertMap.keySet().iterator();
				while (iterator.hasNext()) {
					String key = (String) iterator.next();
					String value = (String) subjectMatterExpertMap.get(key);
					v.setFullName(key);
					v.setOrganization(value);
				}
				
				lifeCycle.addContribute("KEMv3.0", "subject matter expert", excelMetadata.getYear(), v.format());
			}
			List organizations = excelMetadata.getOrganizations();
			for (int j = 0; j < organizations.size(); j++) {
				VCard v = new VCard();
				Map organizationMap = (Map) organizations.get(j);
				Iterator iterator = organizationMap.keySet().iterator();
				while (iterator.hasNext()) {
					String orgnization = (String) iterator.next();
					String value = (String) organizationMap.get(orgnization);
					v.setFullName(orgnization);
					v.setOrganization(value);
				}
				lifeCycle.addContribute("KEMv3.0", "initiator", excelMetadata.getYear(), v.format());
			}
			kem.setLifeCycle(lifeCycle);

			// Classification
			Classification classification = new Classification();
			TaxonPath taxonPath = new TaxonPath();
			taxonPath.setSource("ko", "KOCW");		//분류 카테고리 언어 기록
			taxonPath.addTaxon(taxonId, "ko", excelTaxon.getLvl1Name()+"/"+excelTaxon.getLvl2Name()+"/"+excelTaxon.getLvl3Name());
			classification.addTaxonPath(taxonPath);
			kem.addClassification(classification);
			
			// Technical
			Technical technical = new Technical();
			// Each lecture has its own URL, unlike the course, which takes its URL from the course
			// row.
			technical.addLocation(excelMetadataLecture.getUrl());
			
			String addFormat = null;
			String fileFormat = excelMetadataLecture.getFileFormat();
			// The file-type label gives only a MIME type prefix such as "video/". Any unmatched
			// label becomes "images/".
			if (fileFormat.equals("비디오"))
				addFormat = "video/";
			else if (fileFormat.equals("오디오"))
				addFormat = "audio/";
			else if (fileFormat.equals("문서"))
				addFormat = "text/";
			else addFormat = "images/";
			
			technical.addFormat(addFormat);
			kem.setTechnical(technical);
			

            // Domestic flag, language code and business type come from course-level sheet values,
            // so every lecture in a row gets the same values as its course.
            String isDomesticYn = null;
            String isDomestic = excelMetadata.getIsDomestic();
            if (isDomestic.equals("국내"))
            	isDomesticYn = "Y";
            else isDomesticYn = "N";
			kem.setIsDomestic(isDomesticYn);
			
			
            // 강의 언어
            String languageCode = null;
            String courseLang = excelMetadata.getCourseLang();
            if (courseLang.equals("한국어"))
            	languageCode = "KO";
            else if (courseLang.equals("영어"))
            	languageCode = "EN";
            else if (courseLang.equals("일본어"))
            	languageCode = "JA";
            else 
            	languageCode = "ZH";
            kem.setLanguage_code(languageCode);
            
            
            int businessTypeCode = -1;
            String courseType = excelMetadata.getCourseType();
            if (courseType.equals("해외공개강의"))
            	businessTypeCode = 2;
            else if (courseType.equals("WCU1"))
            	businessTypeCode = 3;
            else if (courseType.equals("WCU2"))
            	businessTypeCode = 4;
            else if (courseType.equals("WCU3"))
            	businessTypeCode = 5;
            else if (courseType.equals("석학특강"))
            	businessTypeCode = 6;
            else if (courseType.equals("광역경제권"))
            	businessTypeCode = 7;
            else if (courseType.equals("대학교육역량강화"))
            	businessTypeCode = 8;
            else 
            	businessTypeCode = -1;
            kem.setBusinessTypeCode(businessTypeCode);
			

            int learningResourceTypeCode = -1;
            String lectureType = excelMetadataLecture.getLectureType();
            // Only the exact additional-session label gives resource type 5; every other lecture
            // type gives 2.
            if (lectureType.equals("추가차시"))
            	learningResourceTypeCode = 5;
            else learningResourceTypeCode = 2;
            System.out.println("lectureType:"+lectureType+" : "+learningResourceTypeCode);
            kem.setLearningResourceTypeCode(learningResourceTypeCode);
            
            int lectureGroupOrder;
            // The group week must parse as an integer. Otherwise NumberFormatException aborts the
            // whole row before its course is saved.
            lectureGroupOrder = Integer.parseInt(excelMetadataLecture.getGroupWeek().toString());
            System.out.println("lectureGroupOrder:"+lectureGroupOrder);
            kem.setLectureGroupOrder(lectureGroupOrder);

			// The list keeps sheet order, and process saves the lectures in that order.
			lectureMap.add(kem);
		}

		return lectureMap;
	}
}
