/*
 * Reads the first sheet of an Excel workbook, finds the header rows that mark each course block,
 * and turns each block into a course KEM record and its lecture records, which are stored through
 * MetadataService. setFile or setSheet must run first, because it scans the header rows that every
 * later call indexes into. Both services must be set before execute runs. execute walks the
 * headers in order and calls createCourseSet, which reads the data row two below a header and
 * builds lectures from the rows between that course and the next header. Any exception is
 * collected in ExcelResult and the run continues.
 */
package net.norvizo.tools.batch.excel;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.read.biff.BiffException;

import net.norvizo.core.metadata.dao.DaoException;
import net.norvizo.core.metadata.kem.Classification;
import net.norvizo.core.metadata.kem.General;
import net.norvizo.core.metadata.kem.Kem;
import net.norvizo.core.metadata.kem.MetaMetadata;
import net.norvizo.core.metadata.kem.Rights;
import net.norvizo.core.metadata.kem.RightsHolder;
import net.norvizo.core.metadata.kem.TaxonPath;
import net.norvizo.core.metadata.kem.Technical;
import net.norvizo.core.metadata.service.MetadataService;
import net.norvizo.core.taxonomy.service.TaxonomyService;
import net.norvizo.core.taxonomy.vo.Taxonomy;
import net.norvizo.util.DateFormat;
import net.norvizo.util.VCard;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Element;

/**
 * Reads courses and lectures from an Excel sheet and stores them as KEM metadata.
 */
public class ExcelInputer {

	/**
	 * Zero-based column indexes into the course data row, used as the first argument of getCell.
	 */
	public final static int COURSE_GENERAL_TITLE = 0;
	public final static int COURSE_GENERAL_DESCRIPTION = 1;
	public final static int COURSE_SESSION = 2;
	public final static int COURSE_MAMETADATA_VALIDATOR = 3;
	public final static int COURSE_RIGHTS_ATTRIBUTION = 4;
	public final static int COURSE_RIGHTS_CCL_COMMERCIAL = 5;
	public final static int COURSE_RIGHTS_CCL_DERIVATIVE = 6;
	public final static int COURSE_TECHNICAL_LOCATION = 7;
	public final static int COURSE_CLASSIFICATION_TAXON_ENTRY1 = 8;
	public final static int COURSE_CLASSIFICATION_TAXON_ENTRY2 = 9;
	public final static int COURSE_CLASSIFICATION_TAXON_ENTRY3 = 10;
	public final static int COURSE_GENERAL_KEYWORD = 11;

	/**
	 * Zero-based column indexes for lecture rows, which begin two rows below the course data row.
	 */
	public final static int LECTURE_WEEKS = 0;
	public final static int LECTURE_GENERAL_TITLE = 1;
	public final static int LECTURE_GENERAL_DESCRIPTION = 2;
	public final static int LECTURE_TECHNICAL_LOCATION = 3;
	
	private Log logger = LogFactory.getLog(this.getClass());
	
	private Sheet sheet;
	
	/**
	 * Row indexes of header rows, stored as Integer. They are in ascending order because init
	 * scans from top to bottom.
	 */
	private List courseIndexs = new ArrayList();

	private TaxonomyService taxonomyService;
	private MetadataService metadataService;
	
	/**
	 * The constructor is private, so instances can only be made by code inside this class.
	 */
	private ExcelInputer() {
	}

	/**
	 * 첫 번째 시트를 읽습니다.
	 * @param file
	 * @throws BiffException
	 * @throws IOException
	 */
	public void setFile(File file) throws BiffException, IOException {
		// Only sheet 0 is read. An unreadable file surfaces as BiffException or IOException before
		// any state changes.
		Workbook workbook = Workbook.getWorkbook(file);
		this.setSheet(workbook.getSheet(0));
	}
	
	public void setSheet(Sheet sheet) {
		this.sheet = sheet;
		// Rescanning here keeps courseIndexs in step with whichever sheet was set last.
		this.init();
	}
	
	private void init() {
		
		// The list is reset so that headers from an earlier sheet never linger.
		this.courseIndexs = new ArrayList();
		
		int rows = this.sheet.getRows();
		
		int col = 0;
		for (int i=0; i<rows; i++) {
			Cell fieldTitle = this.sheet.getCell(col+COURSE_GENERAL_TITLE, i);
			Cell fieldDescription = this.sheet.getCell(col+COURSE_GENERAL_DESCRIPTION, i);
			Cell fieldSession = this.sheet.getCell(col+COURSE_SESSION, i);
			String title = fieldTitle.getContents();
			String description = fieldDescription.getContents();
			String session = fieldSession.getContents();
			
			// A row is a header only when its first three cells match these three labels exactly.
			// A trailing space or other spelling means the block below it is never found.
			if ("강좌".equals(title) && "설명".equals(description) && "운영학기".equals(session)) {
				this.courseIndexs.add(new Integer(i));
			}
		}
	}
	
	/**
	 * @param taxonomyService The taxonomyService to set.
	 */
	public void setTaxonomyService(TaxonomyService taxonomyService) {
		this.taxonomyService = taxonomyService;
	}

	/** 
	 * @param metadataService The metadataService to set.
	 */
	public void setMetadataService(MetadataService metadataService) {
		this.metadataService = metadataService;
	}
	
	/**
	 * 엑셀 시트 내에서 얼마나 많은 수의 강좌가 기록되어 있는가?
	 */
	public int sizeOfCourse() {
		return this.courseIndexs.size();
	}

	/**
	 * Returns an ExcelResult listing the created course ids, the lecture ids under each course,
	 * and every exception raised along the way.
	 */
	public ExcelResult execute(String usrId, int orgId, int univId) {
		
		ExcelResult result = new ExcelResult();
		
		logger.debug("course size : " + sizeOfCourse());
		
		for (int i=0; i<this.courseIndexs.size(); i++) {

			CourseSet courseSet = null;
			
			try {
				// A failure here, such as a DaoException for an unknown taxonomy, skips this
				// course and all its lectures. It is recorded and the next course is tried.
				courseSet = this.createCourseSet(i);
				String ccl = courseSet.getCcl();
				String term = courseSet.getTerm();
				Kem course = courseSet.getCourse();
				List lectures = courseSet.getLectures();
				
				logger.debug("create course ["+i+"] " + course.getGeneral().getTitle().getText("ko"));
				// The returned id becomes the parent id passed with each lecture below.
				int courseId = this.metadataService.createForExcel(course, usrId, orgId, ccl, term, univId, null);

				result.addCourse(courseId);
				
				for (int j=0; j<lectures.size(); j++) {
					
					// Each lecture has its own try, so one bad lecture does not stop the others or
					// undo the course already created.
					try {
						Kem lecture = (Kem) lectures.get(j);
						logger.debug("create lecture ["+j+"] " + lecture.getGeneral().getTitle().getText("ko"));
						int lectureId = this.metadataService.createLectureForExcel(lecture, usrId, orgId, courseId, ccl, term, univId, null);
						
						result.addLecture(courseId, lectureId);
					}
					catch (Exception ex) {
						result.addError(ex);
						logger.error("", ex);
					}
				}
				
			}
			catch (Exception e) {
				result.addError(e);
				logger.error("", e);
			}
		}
		
		return result;
	}

	/**
	 * 과목 데이터가 있는 row. 헤더 row의 두 줄 아래입니다.
	 * 
	 * @param idx
	 * @return
	 */
	public int getCourseRow(int idx) {
		// Example: a header at row 5 gives course data at row 7, leaving row 6 between them
		// unread.
		int row = ((Integer) this.courseIndexs.get(idx)).intValue();
		row += 2;
		return row;
	}

	/**
	 * 엑셀 레코드의 한 row에 기록된 과목입니다.
	 * 
	 * @param idx
	 * @return
	 * @throws DaoException 
	 * @throws ParseException 
	 */
	public CourseSet createCourseSet(int idx) throws ParseException, DaoException {
		
		int row = getCourseRow(idx);

		String title = this.sheet.getCell(COURSE_GENERAL_TITLE, row).getContents();
		String description = this.sheet.getCell(COURSE_GENERAL_DESCRIPTION, row).getContents();
		String term = this.sheet.getCell(COURSE_SESSION, row).getContents();
		String validator = this.sheet.getCell(COURSE_MAMETADATA_VALIDATOR, row).getContents();
		String attribution = this.sheet.getCell(COURSE_RIGHTS_ATTRIBUTION, row).getContents();
		String commercial = this.sheet.getCell(COURSE_RIGHTS_CCL_COMMERCIAL, row).getContents();
		String derivative = this.sheet.getCell(COURSE_RIGHTS_CCL_DERIVATIVE, row).getContents();
		String location = this.sheet.getCell(COURSE_TECHNICAL_LOCATION, row).getContents();
		String taxonEntry1 = this.sheet.getCell(COURSE_CLASSIFICATION_TAXON_ENTRY1, row).getContents();
		String taxonEntry2 = this.sheet.getCell(COURSE_CLASSIFICATION_TAXON_ENTRY2, row).getContents();
		String taxonEntry3 = this.sheet.getCell(COURSE_CLASSIFICATION_TAXON_ENTRY3, row).getContents();
		String keyword = this.sheet.getCell(COURSE_GENERAL_KEYWORD, row).getContents();
		
		// An empty cell still splits into one empty string, so one empty keyword is added after
		// trim.
		String[] keywords = keyword.split(",");
		String lang = "ko";
		
		Date today = new Date();
		// The current time is formatted once and used as the date of the validator contribution.
		String datetime = DateFormat.formatIso(today);
		
		Kem course = new Kem();
		
		General general = new General();
		general.setTitle(lang, title);
		general.addLanguage("ko");
		general.addDescription(lang, description);
		
		for (int i=0; keywords!=null && i<keywords.length; i++) {
			general.addKeyword(lang, keywords[i].trim());
		}
		
		course.setGeneral(general);
		
		// ---------------------------------------------------------------

		MetaMetadata metaMetadata = new MetaMetadata();
		VCard validatorEntity = new VCard();
		validatorEntity.setFullName(validator);
		validatorEntity.setVersion("3.0");
		metaMetadata.addContribute("KEMv3.0", "validator", datetime, validatorEntity.format());
		course.setMetaMetadata(metaMetadata);
		
		// ---------------------------------------------------------------
		
		Technical technical = new Technical();
		technical.addLocation(location);
		technical.addFormat("text/html");
		course.setTechnical(technical);

		// ---------------------------------------------------------------

		Classification classification = new Classification();
		TaxonPath taxonPath = new TaxonPath();
		taxonPath.setSource("ko", "KOCW");
		// Lookup is by the third-level entry alone, passed twice. If no match is found, a
		// DaoException aborts this whole course.
		Taxonomy taxonomy = this.taxonomyService.findByName("KOCW", taxonEntry3, taxonEntry3);
		if (taxonomy == null) {
			throw new DaoException("분류체계 ["+taxonEntry3+"]은 KEM에 존재하지 않습니다.");
		}
		String id = String.valueOf(taxonomy.getId());
		// The taxon text joins all three levels with slashes, for example "A/B/C", while its id
		// comes only from the third-level match.
		taxonPath.addTaxon(id, "ko", taxonEntry1 +"/"+ taxonEntry2 +"/"+ taxonEntry3);
		classification.addTaxonPath(taxonPath);
		course.addClassification(classification);
		
		// ---------------------------------------------------------------

		Rights rights = new Rights();

		RightsHolder rightsHolder = new RightsHolder();
		VCard rightsHolderEntity = new VCard();
		rightsHolderEntity.setFullName(attribution);
		rightsHolderEntity.setVersion("3.0");
		rightsHolder.setEntity(rightsHolderEntity.format());
		rights.addRightsHolder(rightsHolder);
		
		// Examples: commercial "허용" with derivative "금지" gives by-nd; commercial "금지" with any
		// other derivative value gives by-nc. A commercial value outside the two checked strings
		// leaves "by" regardless of derivative.
		String ccl = "by";
		if (commercial.equals("허용")) {
			ccl = "by";
			if (derivative.equals("금지")) {
				ccl = "by-nd";
			}
			else if (derivative.equals("동일조건변경허락")) {
				ccl = "by-sa";
			}
		}
		else if (commercial.equals("금지")) {
			ccl = "by-nc";
			if (derivative.equals("금지")) {
				ccl = "by-nc-nd";
			}
			else if (derivative.equals("동일조건변경허락")) {
				ccl = "by-nc-sa";
			}
		}
		
		// The license address ends with the chosen code followed by the 3.0 version segment, e.g.
		// by-nc-sa.
		String cclUrl = "http://creativecommons.org/licenses/"+ccl+"/3.0/";
		rights.setDescription("x-t-cc-url", cclUrl);
		
		course.setRights(rights);
		
		// ---------------------------------------------------------------
		
		CourseSet courseSet = new CourseSet(course);
		courseSet.setCcl(ccl);
		courseSet.setTerm(term);
		// course.toElement runs after every course section is set, so each lecture starts from the
		// complete course record.
		courseSet.setLectures(createLectures(idx, course.toElement()));
		
		return courseSet;
	}

	/**
	 * 크레이트 오브젝트는 클론입니다.
	 * 
	 * @param idx
	 * @param courseElement
	 * @return
	 */
	public List createLectures(int idx, Element courseElement) {
		
		int row = getCourseRow(idx);
		
		// Lecture rows start two below the course data row, skipping the row in between.
		row += 2; // 과목 이후
		
		int lastRow = this.sheet.getRows();
		
		// Every block except the last stops two rows above the next course's data row, which is
		// that course's header row. Example: headers at rows 0 and 10 give lecture rows 4 to 9.
		// The last course runs to the end of the sheet.
		if (this.courseIndexs.size()-1 > idx) {
			lastRow = getCourseRow(idx+1);
			lastRow -= 2; // 과목 이전
		}
		
		List lectures = new ArrayList();
		
		for (int i=row; i<lastRow; i++) {
			String weeks = this.sheet.getCell(LECTURE_WEEKS, i).getContents();
			String title = this.sheet.getCell(LECTURE_GENERAL_TITLE, i).getContents();
			String description = this.sheet.getCell(LECTURE_GENERAL_DESCRIPTION, i).getContents();
			String location = this.sheet.getCell(LECTURE_TECHNICAL_LOCATION, i).getContents();
			
			// Rows lacking weeks or title, such as blank spacer rows, are skipped. The weeks value
			// itself is not stored.
			if (weeks == null || title == null) continue;
			if (weeks.length()<1 || title.length()<1) continue;
			
			// Each lecture is built from the course element. Only its title, descriptions and
			// locations are replaced below, so its other fields are left as this constructor sets
			// them from the course.
			Kem lecture = new Kem(courseElement);
			lecture.getGeneral().setTitle("ko", title);
			// Descriptions are cleared before the lecture's own is added, so the course
			// description is not kept alongside it.
			lecture.getGeneral().clearDescriptions();
			lecture.getGeneral().addDescription("ko", description);
			// Locations are cleared first so that the lecture ends up with its own location and
			// not the course's as well.
			lecture.getTechnical().clearLocations();
			lecture.getTechnical().addLocation(location);
			lectures.add(lecture);
		}
		
		// ---------------------------------------------------------------
		
		
		return lectures;
	}
}
