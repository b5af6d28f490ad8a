/*
 * Reads a multilingual course-metadata spreadsheet through the JXL library and turns each course
 * block on a sheet into an ExcelMetadata object. createExcelFormats scans the sheet for rows that
 * begin a course, then measures how many taxonomy, language-string and lecture rows each block
 * holds by locating the header rows inside it, and builds one instance per block. Each instance
 * keeps the sheet, its block's first row and those three counts, and toExcelMetadata reads every
 * cell relative to that first row. Static Position fields describe the fixed part of the layout
 * shared by all blocks, while instance Position fields hold header rows that shift with each
 * block's counts.
 */
package net.norvizo.tools.batch.excel;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jxl.Cell;
import jxl.CellType;
import jxl.DateCell;
import jxl.Sheet;
import jxl.Workbook;

import net.norvizo.util.DateFormat;
import net.norvizo.util.StringUtils;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ExcelFormatForLangs
{

    private static Log logger = LogFactory.getLog(ExcelFormatForLangs.class);

    /**
     * Header labels. Each is compared with String.equals against a cell's raw contents, so the
     * sheet text must match exactly, with no trimming or case folding.
     */
    private static final String course_head = "\uAC15\uC88C \uBA54\uD0C0\uB370\uC774\uD130";

    private static final String contribute_head = "\uAE30\uC5EC\uC790\uC815\uBCF4";

    private static final String copyright_head = "\uC800\uC791\uAD8C\uC815\uBCF4";

    private static final String manager_head = "\uBA54\uD0C0\uB370\uC774\uD130\uAD00\uB9AC\uC790";

    private static final String author_head = "\uC800\uC790";

    private static final String orgnm_head = "\uAE30\uAD00";

    private static final String master_head = "\uAD50\uC218\uC790";

    private static final String url_head = "\uAC15\uC88C\uC2DC\uC791\uACBD\uB85C(URL)";

    private static final String year_head = "\uC81C\uC791\uC5F0\uB3C4";

    private static final String term_head = "\uC6B4\uC601\uD559\uAE30";

    private static final String copyright_holder_head = "\uC800\uC791\uAD8C\uC790";

    private static final String copyright_commercial_head = "\uC800\uC791\uBB3C\uC758 \uC601\uB9AC\uC801 \uC774\uC6A9";

    private static final String copyright_derivative_head = "\uC800\uC791\uBB3C\uC758 \uBCC0\uACBD";

    private static final String is_domestic_head = "\uAD6D\uB0B4\uC678\uAD6C\uBD84";

    private static final String course_lang_head = "\uAC15\uC88C\uC5B8\uC5B4";

    private static final String course_type_head = "\uAC15\uC88C\uC720\uD615";

    private static final String taxonomy_root_head = "\uC804\uACF5\uBD84\uB958";

    private static final String taxonomy_level1_head = "1\uCC28\uBD84\uB958";

    private static final String taxonomy_level2_head = "2\uCC28\uBD84\uB958";

    private static final String taxonomy_level3_head = "3\uCC28\uBD84\uB958";

    /**
     * Labels of the language-string header row, matched by findLangstringHeadRow.
     */
    private static final String langstring_lang_head = "\uC5B8\uC5B4";

    private static final String langstring_title_head = "\uC81C\uBAA9";

    private static final String langstring_subtitle_head = "\uBD80\uC81C\uBAA9";

    private static final String langstring_description_head = "\uC124\uBA85";

    private static final String langstring_keywords_head = "\uD0A4\uC6CC\uB4DC";

    /**
     * Labels of the lecture header row, matched by findLectureHeadRow; all nine must be present in
     * the same row.
     */
    private static final String lecture_weeks_head = "\uBC88\uD638";

    private static final String lecture_group_week_head = "\uCC28\uC2DC";

    private static final String lecture_lang_head = "\uC5B8\uC5B4";

    private static final String lecture_title_head = "\uAC15\uC758(Lecture)";

    private static final String lecture_description_head = "\uC8FC\uCC28 \uAC15\uC758\uBCC4 \uC124\uBA85";

    private static final String lecture_keywords_head = "\uD0A4\uC6CC\uB4DC";

    private static final String lecture_url_head = "\uAC15\uC758\uBCC4 \uACBD\uB85C(URL)";

    private static final String lecture_fileformat_head = "\uD30C\uC77C\uC720\uD615";

    private static final String lecture_type_head = "\uCC28\uC2DC\uC720\uD615";


    /**
     * Command-line entry point that parses a workbook at a fixed local path and prints the
     * metadata of every course block it finds.
     */
    public static void main(String[] args) throws Exception
    {
        String path = "C:\\MyWorks\\04. CLIENT\\2008\\고등교육 e-러닝 강의자료(KOCW) 통합 연계체제 구축\\05.DB구축\\2007년도 재구축\\KOCW-메타데이터양식_다국어버전(2007년도이관_없는것만)_20081114.xls";


        // Only the first sheet is parsed; any other sheets in the workbook are ignored.
        Workbook book = Workbook.getWorkbook(new File(path));
        List excelFormats = createExcelFormats(book.getSheet(0));

        for (int i = 0; i < excelFormats.size(); i++)
        {
            ExcelFormatForLangs excelFormat = (ExcelFormatForLangs) excelFormats.get(i);
            // Each format object is converted independently, since each one carries its own block
            // row and counts.
            ExcelMetadata excelMetadata = excelFormat.toExcelMetadata();

            System.out.println("---------------> " + excelMetadata);

            logger.debug(i + " course --------------------------------------------------");
            logger.debug(excelMetadata.toString());
        }
    }

    /**
     * Two passes: the first collects every course start row, the second sizes each block using the
     * next block's start row as its lower bound. The resulting list keeps sheet order.
     */
    public static List createExcelFormats(Sheet sheet)
    {
        int maxRows = sheet.getRows();

        // Every row of the sheet is tested, so course blocks may appear anywhere and in any
        // number; zero matches gives an empty list.
        List courseBeginRows = new ArrayList();
        for (int row = 0; row < maxRows; row++)
        {
            if (isCourseBeginRow(sheet, row))
            {
                courseBeginRows.add(new Integer(row));
            }
        }

        List excelFormats = new ArrayList();
        for (int i = 0; i < courseBeginRows.size(); i++)
        {
            Integer row = (Integer) courseBeginRows.get(i);
            int courseBeginRow = row.intValue();
            // Because every Position is read relative to the course start row, the taxonomy
            // header's absolute row is derived from the block's first row.
            int taxonomyHeadRow = pos_taxonomy_root_head.getAbsRow(courseBeginRow);

            int langstringHeadRow = findLangstringHeadRow(sheet, taxonomyHeadRow);
            // Taxonomy rows are those strictly between the two headers. For example, a taxonomy
            // header at row 14 and a language-string header at row 17 give 17 - 14 - 1 = 2
            // taxonomy rows.
            int taxonomyCount = langstringHeadRow - taxonomyHeadRow - 1;

            int lectureHeadRow = findLectureHeadRow(sheet, langstringHeadRow);
            // Same rule one level down: a lecture header at row 21 after a language-string header
            // at row 17 gives 3 language-string rows.
            int langstringCount = lectureHeadRow - langstringHeadRow - 1;

            int lectureRowCount = 1;
            // Lecture rows run up to the row before the next course start. With a lecture header
            // at 21 and the next course at 35, that is 35 - 21 - 1 = 13 rows.
            if (i < courseBeginRows.size() - 1)
            {
                Integer nextRow = (Integer) courseBeginRows.get(i + 1);
                int nextCourseBeginRow = nextRow.intValue();
                lectureRowCount = nextCourseBeginRow - lectureHeadRow - 1;
            }
            else
            {
                // The last block has no following course, so its lectures run to the end of the
                // sheet: maxRows 30 and a header at 21 give 8 rows.
                lectureRowCount = maxRows - lectureHeadRow - 1;
                System.out.println("abcdefghidlfdkfl;sdf");
            }

            ExcelFormatForLangs excelFormat = new ExcelFormatForLangs(sheet, courseBeginRow, taxonomyCount, langstringCount, lectureRowCount);
            excelFormats.add(excelFormat);
        }

        return excelFormats;
    }

    /**
     * A row starts a course only when all three label cells, read relative to this row, hold the
     * expected texts; a partial match is not enough.
     */
    private static boolean isCourseBeginRow(Sheet sheet, int row)
    {
        String courseHead = pos_course_head.getContents(sheet, row);
        String contributeHead = pos_contribute_head.getContents(sheet, row);
        String copyrightHead = pos_copyright_head.getContents(sheet, row);

        if (course_head.equals(courseHead) && contribute_head.equals(contributeHead) && copyright_head.equals(copyrightHead))
        {
            System.out.println("ㅇㅇㅇㅇㅇㅇㅇㅇㅇㅇ");
            logger.debug("row : " + row + " is course begin row");

            return true;
        }

        return false;
    }

    /**
     * Checks rows from startRow to the last row of the sheet and returns -1 if none carries every
     * label. The columns read here must match the pos_langstring_* columns below, or the header
     * will be found but the rows read from the wrong place.
     */
    private static int findLangstringHeadRow(Sheet sheet, int startRow)
    {
        // The do-while tests startRow itself before moving on, so the taxonomy header row is
        // checked first and startRow must be a real row of the sheet.
        int row = startRow;
        do
        {
            // Langstring 오브젝트 헤드인지 확인하기 위하여 다음 컬럼들을 추출한다.
            String langstringLangHead = sheet.getCell(0, row).getContents();
            String langstringTitleHead = sheet.getCell(3, row).getContents();
            String langstringSubtitleHead = sheet.getCell(5, row).getContents();
            String langstringDescriptionHead = sheet.getCell(7, row).getContents();
            String langstringKeywordsHead = sheet.getCell(10, row).getContents();

            if (langstring_lang_head.equals(langstringLangHead) && langstring_title_head.equals(langstringTitleHead)
                    && langstring_subtitle_head.equals(langstringSubtitleHead)
                    && langstring_description_head.equals(langstringDescriptionHead)
                    && langstring_keywords_head.equals(langstringKeywordsHead))
            {
                return row;
            }

            row++;
        }
        while (row < sheet.getRows());

        return -1;
    }

    /**
     * Checks rows startRow through startRow + 10 inclusive, 11 rows in all, returning -1 when
     * nothing matches. The columns checked must stay in step with the pos_lecture_* columns below.
     */
    private static int findLectureHeadRow(Sheet sheet, int startRow)
    {
        // The search also begins on startRow, which here is the language-string header row, and
        // stops after startRow + 10.
        int row = startRow;
        do
        {
            // Lecture 오브젝트 헤드인지 확인하기 위하여 다음 컬럼들을 추출한다.
            String lectureWeeksHead = sheet.getCell(0, row).getContents();
            String lectureGroupweekHead = sheet.getCell(1, row).getContents();
            String lectureLangHead = sheet.getCell(2, row).getContents();
            String lectureTitleHead = sheet.getCell(3, row).getContents();
            String lectureDescriptionHead = sheet.getCell(5, row).getContents();
            String lectureKeywordsHead = sheet.getCell(7, row).getContents();
            String lectureUrlHead = sheet.getCell(10, row).getContents();
            String lectureFileHead = sheet.getCell(14, row).getContents();
            String lectureTypeHead = sheet.getCell(15, row).getContents();

            if (lecture_weeks_head.equals(lectureWeeksHead) && lecture_group_week_head.equals(lectureGroupweekHead) && lecture_lang_head.equals(lectureLangHead)
                    && lecture_title_head.equals(lectureTitleHead) && lecture_description_head.equals(lectureDescriptionHead)
                    && lecture_keywords_head.equals(lectureKeywordsHead) && lecture_url_head.equals(lectureUrlHead)
                    && lecture_fileformat_head.equals(lectureFileHead) && lecture_type_head.equals(lectureTypeHead))
            {
                return row;
            }

            row++;
        }
        while (row - startRow <= 10);

        return -1;
    }

    /**
     * Fixed layout offsets. The first argument is the column and the second the row counted from
     * the course start row, as the matching column numbers in the finder methods show.
     */
    private static final Position pos_course_head = new Position(0, 0);

    private static final Position pos_contribute_head = new Position(0, 1);

    private static final Position pos_copyright_head = new Position(9, 1);

    private static final Position pos_manager_head = new Position(0, 2);

    /**
     * Most body cells sit on row offset 3, one row under their labels on row 2, while URL, year,
     * term and the last three course fields put their labels on row 1 and still read bodies from
     * row 3.
     */
    private static final Position pos_manager_body = new Position(0, 3);

    private static final Position pos_author_head = new Position(3, 2);

    private static final Position pos_author_body = new Position(3, 3);

    private static final Position pos_orgnm_head = new Position(4, 2);

    private static final Position pos_orgnm_body = new Position(4, 3);

    private static final Position pos_master_head = new Position(5, 2);

    private static final Position pos_master_body = new Position(5, 3);

    private static final Position pos_url_head = new Position(6, 1);

    private static final Position pos_url_body = new Position(6, 3);

    private static final Position pos_year_head = new Position(7, 1);

    private static final Position pos_year_body = new Position(7, 3);

    private static final Position pos_term_head = new Position(8, 1);

    private static final Position pos_term_body = new Position(8, 3);

    private static final Position pos_copyright_holder_head = new Position(9, 2);

    private static final Position pos_copyright_holder_body = new Position(9, 3);

    private static final Position pos_copyright_commercial_head = new Position(10, 2);

    private static final Position pos_copyright_commercial_body = new Position(10, 3);

    private static final Position pos_copyright_derivative_head = new Position(11, 2);

    private static final Position pos_copyright_derivative_body = new Position(11, 3);

    private static final Position pos_is_domestic_head = new Position(13, 1);

    private static final Position pos_is_domestic_body = new Position(13, 3);

    private static final Position pos_course_lang_head = new Position(14, 1);

    private static final Position pos_course_lang_body = new Position(14, 3);

    private static final Position pos_course_type_head = new Position(15, 1);

    private static final Position pos_course_type_body = new Position(15, 3);

    /**
     * Taxonomy headers sit on row offset 4. Their body rows are reached by cloning these positions
     * with offsets 1, 2 and onward, so the shared static heads are never changed.
     */
    private static final Position pos_taxonomy_root_head = new Position(0, 4);

    private static final Position pos_taxonomy_level1_head = new Position(3, 4);

    private static final Position pos_taxonomy_level2_head = new Position(4, 4);

    private static final Position pos_taxonomy_level3_head = new Position(5, 4);

    /**
     * Per-course state set once in the constructor and read by toExcelMetadata.
     */
    private Sheet sheet;

    /**
     * Absolute sheet row of this block's first row; every getContents call passes it to turn
     * offsets into sheet rows.
     */
    private int courseBeginRow;

    private int taxonomyCount;

    private int langstringCount;

    private int lectureRowCount;

    /**
     * These header positions are instance fields because the constructor sets their rows from this
     * block's counts. Sharing them statically would let one course's layout overwrite another's.
     */
    private Position pos_langstring_lang_head = new Position(0);

    private Position pos_langstring_title_head = new Position(3);

    private Position pos_langstring_subtitle_head = new Position(5);

    private Position pos_langstring_description_head = new Position(7);

    private Position pos_langstring_keywords_head = new Position(10);

    private Position pos_lecture_weeks_head = new Position(0);

    private Position pos_lecture_group_week_head = new Position(1);

    private Position pos_lecture_lang_head = new Position(2);

    private Position pos_lecture_title_head = new Position(3);

    private Position pos_lecture_description_head = new Position(5);

    private Position pos_lecture_keywords_head = new Position(7);

    private Position pos_lecture_url_head = new Position(10);

    private Position pos_lecture_fileformat_head = new Position(14);

    private Position pos_lecture_type_head = new Position(15);

    /**
     * Only createExcelFormats creates instances, passing counts already measured from the sheet.
     */
    private ExcelFormatForLangs(Sheet sheet, int courseBeginRow, int taxonomyCount, int langstringCount, int lectureRowCount)
    {
        this.sheet = sheet;
        this.courseBeginRow = courseBeginRow;
        this.taxonomyCount = taxonomyCount;
        this.langstringCount = langstringCount;
        this.lectureRowCount = lectureRowCount;

        logger.debug("courseBeginRow : " + courseBeginRow);
        logger.debug("taxonomyCount : " + taxonomyCount);
        logger.debug("langstringCount : " + langstringCount);
        logger.debug("lectureRowCount : " + lectureRowCount);

        // Row offset of the language-string header is the taxonomy header offset plus the taxonomy
        // rows plus one. With taxonomy at offset 4 and taxonomyCount 2, the header lands on offset
        // 7, matching the row findLangstringHeadRow located.
        pos_langstring_lang_head.setRow(pos_taxonomy_root_head.getRow() + taxonomyCount + 1);
        pos_langstring_title_head.setRow(pos_taxonomy_root_head.getRow() + taxonomyCount + 1);
        pos_langstring_subtitle_head.setRow(pos_taxonomy_root_head.getRow() + taxonomyCount + 1);
        pos_langstring_description_head.setRow(pos_taxonomy_root_head.getRow() + taxonomyCount + 1);
        pos_langstring_keywords_head.setRow(pos_taxonomy_root_head.getRow() + taxonomyCount + 1);

        // The lecture header follows the language-string rows: header offset 7 with
        // langstringCount 3 puts it at offset 11. The language column's row stands in for all five
        // language-string positions, since the constructor gives them the same row.
        pos_lecture_weeks_head.setRow(pos_langstring_lang_head.getRow() + langstringCount + 1);
        pos_lecture_group_week_head.setRow(pos_langstring_lang_head.getRow() + langstringCount + 1);
        pos_lecture_lang_head.setRow(pos_langstring_lang_head.getRow() + langstringCount + 1);
        pos_lecture_title_head.setRow(pos_langstring_lang_head.getRow() + langstringCount + 1);
        pos_lecture_description_head.setRow(pos_langstring_lang_head.getRow() + langstringCount + 1);
        pos_lecture_keywords_head.setRow(pos_langstring_lang_head.getRow() + langstringCount + 1);
        pos_lecture_url_head.setRow(pos_langstring_lang_head.getRow() + langstringCount + 1);
        pos_lecture_fileformat_head.setRow(pos_langstring_lang_head.getRow() + langstringCount + 1);
        pos_lecture_type_head.setRow(pos_langstring_lang_head.getRow() + langstringCount + 1);
    }

    /**
     * Builds the metadata for this block by reading fixed cells for people and course fields, then
     * walking the taxonomy, language-string and lecture rows with the counts from the constructor.
     */
    public ExcelMetadata toExcelMetadata()
    {
        ExcelMetadata metadata = new ExcelMetadata();
        
        // The manager cell may list several people, one per line, each as name, optionally
        // followed by a colon and an affiliation.
        String manager = pos_manager_body.getContents(sheet, courseBeginRow);
        // An empty cell splits into one empty entry, which yields a blank name and is then
        // skipped, so no manager is added.
        String[] entities = manager.split("\n");
        
        for (int i = 0; i < entities.length; i++)
        {
        	// Only the first two colon-separated parts are used; anything after a second colon is
        	// dropped.
        	String[] vcards = entities[i].split(":");
        	Map mamagerMap = new HashMap();
        	String name = null;
        	String university = null;

        	if (vcards.length > 0)
        	{
        		name = vcards[0].trim();
        		// A name written as "A(B)" becomes "A:B": splitting on the parenthesis gives "A"
        		// and "B)", and the trailing ")" is removed. If the second part does not end in
        		// ")", as with "A(B)C", the name is kept as written.
        		String[] langStringName = name.split("\\(");
        		if(langStringName.length > 1) {
        			String enName = langStringName[1];
        			if(enName.endsWith(")")) {
        				name = langStringName[0] + ":" + enName.substring(0, enName.length()-1);
        			}
        		}
        	}
        	if (vcards.length > 1)
        	{
        		university = vcards[1].trim();
        	}

        	// Each person goes into a separate one-entry map of name to affiliation, and the
        	// affiliation is null when the line had no colon.
        	if(!StringUtils.isBlank(name)) {
	        	mamagerMap.put(name, university);
	        	metadata.addManager(mamagerMap);
        	}
        }

        
        String author = pos_author_body.getContents(sheet, courseBeginRow);
        // Unlike the other people fields, the author cell is checked for null and blank text
        // before being split.
        if(author != null && author.trim().length() > 0) {
	        entities = author.split("\n");
	
	        for (int i = 0; i < entities.length; i++)
	        {
	        	String[] vcards = entities[i].split(":");
	        	Map authorMap = new HashMap();
	        	String name = null;
	        	String university = null;
	
	        	if (vcards.length > 0)
	        	{
	        		name = vcards[0].trim();
	        		String[] langStringName = name.split("\\(");
	        		if(langStringName.length > 1) {
	        			String enName = langStringName[1];
	        			if(enName.endsWith(")")) {
	        				name = langStringName[0] + ":" + enName.substring(0, enName.length()-1);
	        			}
	        		}
	        	}
	        	if (vcards.length > 1)
	        	{
	        		university = vcards[1].trim();
	        	}
	
	        	if(!StringUtils.isBlank(name)) {
		        	authorMap.put(name, university);
		        	metadata.addAuthor(authorMap);
	        	}
	        }
        }
        
        // Organization lines are split on the colon like the people fields but keep their names
        // unchanged, with no parenthesis handling.
        String organization = pos_orgnm_body.getContents(sheet, courseBeginRow);
        entities = organization.split("\n");

        for (int i = 0; i < entities.length; i++)
        {
        	String[] vcards = entities[i].split(":");
        	Map organizationMap = new HashMap();
        	String name = null;
        	String university = null;

        	if (vcards.length > 0)
        	{
        		name = vcards[0].trim();
        	}
        	if (vcards.length > 1)
        	{
        		university = vcards[1].trim();
        	}

        	if(!StringUtils.isBlank(name)) {
	        	organizationMap.put(name, university);
	        	metadata.addOrganization(organizationMap);
        	}
        }
        
        

        String professor = pos_master_body.getContents(sheet, courseBeginRow);
        entities = professor.split("\n");

        for (int i = 0; i < entities.length; i++)
        {
        	String[] vcards = entities[i].split(":");
        	Map professorMap = new HashMap();
        	String name = null;
        	String university = null;

        	if (vcards.length > 0)
        	{
        		name = vcards[0].trim();
        		
        		// An empty name is skipped before the parenthesis handling, and the blank check
        		// below then drops it.
        		if(name.length() > 0){
	        		String[] langStringName = name.split("\\(");
	        		if(langStringName.length > 1) {
	        			String enName = langStringName[1];
	        			if(enName.endsWith(")")) {
	        				name = langStringName[0] + ":" + enName.substring(0, enName.length()-1);
	        			}
	        		}
        		}
        	}
        	if (vcards.length > 1)
        	{
        		university = vcards[1].trim();
        	}

        	if(!StringUtils.isBlank(name)) {
	        	professorMap.put(name, university);
	        	metadata.addProfessor(professorMap);
        	}
        }
        
        

        
        // The course-level fields that follow are copied as the cells' text with no validation.
        metadata.setUrl(pos_url_body.getContents(sheet, courseBeginRow));
        
        // A cell typed as a date is written as yyyy-MM-dd. Any other cell keeps its displayed
        // text, so a year typed as plain text passes through unchanged.
        Cell cell = pos_year_body.getCell(sheet, courseBeginRow);
        if (cell.getType() == CellType.DATE)
        {
            DateCell dc = (DateCell) cell;
            Date date = dc.getDate();
            String formattedDate = DateFormat.format(date, "yyyy-MM-dd");
            metadata.setYear(formattedDate);
        }
        else
        {
            metadata.setYear(pos_year_body.getContents(sheet, courseBeginRow));
        }
        
        metadata.setTerm(pos_term_body.getContents(sheet, courseBeginRow));
        metadata.setCopyrightHolder(pos_copyright_holder_body.getContents(sheet, courseBeginRow));
        metadata.setCopyrightCommercial(pos_copyright_commercial_body.getContents(sheet, courseBeginRow));
        metadata.setCopyrightDerivative(pos_copyright_derivative_body.getContents(sheet, courseBeginRow));
        metadata.setIsDomestic(pos_is_domestic_body.getContents(sheet, courseBeginRow));
        metadata.setCourseLang(pos_course_lang_body.getContents(sheet, courseBeginRow));
        metadata.setCourseType(pos_course_type_body.getContents(sheet, courseBeginRow));

        // Taxonomy rows are read at offsets 1 to taxonomyCount under the taxonomy header.
        List taxonomies = new ArrayList();
        for (int i = 0; i < taxonomyCount; i++)
        {
            Position pos_root_body = pos_taxonomy_root_head.clone(1 + i);
            Position pos_level1_body = pos_taxonomy_level1_head.clone(1 + i);
            Position pos_level2_body = pos_taxonomy_level2_head.clone(1 + i);
            Position pos_level3_body = pos_taxonomy_level3_head.clone(1 + i);

            String rootBody = pos_root_body.getContents(sheet, courseBeginRow);
            String level1Body = pos_level1_body.getContents(sheet, courseBeginRow);
            String level2Body = pos_level2_body.getContents(sheet, courseBeginRow);
            String level3Body = pos_level3_body.getContents(sheet, courseBeginRow);

            // A row whose root cell is blank is skipped even if its level cells hold text.
            if (!StringUtils.isNull(rootBody) && !StringUtils.isBlank(rootBody))
            {
                ExcelMetadataTaxonomy taxonomy = new ExcelMetadataTaxonomy();
                taxonomy.setRootName(rootBody);
                taxonomy.setLvl1Name(level1Body);
                taxonomy.setLvl2Name(level2Body);
                taxonomy.setLvl3Name(level3Body);

                taxonomies.add(taxonomy);
            }
        }
        metadata.setTaxonomies(taxonomies);

        // Language strings are keyed by their language cell. A later row with the same language
        // replaces the earlier one, and the taxonomy pattern is repeated one row under the
        // language-string header.
        Map langStrings = new HashMap();
        for (int i = 0; i < langstringCount; i++)
        {
            Position pos_lang_body = pos_langstring_lang_head.clone(1 + i);
            Position pos_title_body = pos_langstring_title_head.clone(1 + i);
            Position pos_subtitle_body = pos_langstring_subtitle_head.clone(1 + i);
            Position pos_description_body = pos_langstring_description_head.clone(1 + i);
            Position pos_keywords_body = pos_langstring_keywords_head.clone(1 + i);

            String langBody = pos_lang_body.getContents(sheet, courseBeginRow);
            String titleBody = pos_title_body.getContents(sheet, courseBeginRow);
            String subtitleBody = pos_subtitle_body.getContents(sheet, courseBeginRow);
            String descriptionBody = pos_description_body.getContents(sheet, courseBeginRow);
            String keywordsBody = pos_keywords_body.getContents(sheet, courseBeginRow);

            if (!StringUtils.isNull(langBody) && !StringUtils.isBlank(langBody))
            {
                ExcelMetadataLangString langString = new ExcelMetadataLangString();
                langString.setLang(langBody);
                langString.setTitle(titleBody);
                langString.setSubTitle(subtitleBody);
                langString.setDescription(descriptionBody);
                langString.setKeywords(keywordsBody);

                // The key is read back from the object, so it is the same language text just set.
                langStrings.put(langString.getLang(), langString);
            }
        }

        metadata.setLangStrings(langStrings);

        // Lecture rows can span several sheet rows, one per language. lecture and
        // lectureLangStrings carry the current lecture across iterations, and beforeWeeks holds
        // the weeks value that started it.
        List lectures = new ArrayList();
        int deltaRow = 0;
        String beforeWeeks = null;
        Map lectureLangStrings = null;
        ExcelMetadataLecture lecture = null;
        for (int i = 0; i < lectureRowCount; i++)
        {
            // week | group_week | lang | title | description | keywords | url | file | type
            deltaRow++;

            Position pos_weeks_body = pos_lecture_weeks_head.clone(deltaRow);
            Position pos_group_week_body = pos_lecture_group_week_head.clone(deltaRow);
            Position pos_url_body = pos_lecture_url_head.clone(deltaRow);
            Position pos_lang_body = pos_lecture_lang_head.clone(deltaRow);
            Position pos_title_body = pos_lecture_title_head.clone(deltaRow);
            Position pos_description_body = pos_lecture_description_head.clone(deltaRow);
            Position pos_keywords_body = pos_lecture_keywords_head.clone(deltaRow);
            Position pos_lecture_fileformat_body = pos_lecture_fileformat_head.clone(deltaRow);
            Position pos_lecture_type_body = pos_lecture_type_head.clone(deltaRow);

            // Weeks, URL, group week, type and file format are read on every row but are used only
            // when the row starts a new lecture.
            String weeksBody = pos_weeks_body.getContents(sheet, courseBeginRow);
            String urlBody = pos_url_body.getContents(sheet, courseBeginRow);

            String groupWeekBody = pos_group_week_body.getContents(sheet, courseBeginRow);
            String lectureTypeBody = pos_lecture_type_body.getContents(sheet, courseBeginRow);
            String lectureFileformatBody = pos_lecture_fileformat_body.getContents(sheet, courseBeginRow);

            // A row with a new weeks value starts a new lecture. A row whose weeks cell is empty
            // or repeats the previous value adds another language to the most recent lecture.
            if (!StringUtils.isEmpty(weeksBody) && !weeksBody.equals(beforeWeeks))
            {
                beforeWeeks = weeksBody;
                lecture = new ExcelMetadataLecture();
                lecture.setWeeks(weeksBody);
                lecture.setUrl(urlBody);
                lecture.setGroupWeek(groupWeekBody);
                lecture.setLectureType(lectureTypeBody);
                lecture.setFileFormat(lectureFileformatBody);

                lectureLangStrings = new HashMap();
                lecture.setLangStrings(lectureLangStrings);

                ExcelMetadataLangString lectureLangString = new ExcelMetadataLangString();

                String lectureLangBody = pos_lang_body.getContents(sheet, courseBeginRow);
                String lectureTitleBody = pos_title_body.getContents(sheet, courseBeginRow);
                String lectureDescriptionBody = pos_description_body.getContents(sheet, courseBeginRow);
                String lectureKeywordsBody = pos_keywords_body.getContents(sheet, courseBeginRow);

                lectureLangString.setLang(lectureLangBody);
                lectureLangString.setTitle(lectureTitleBody);
                lectureLangString.setDescription(lectureDescriptionBody);
                lectureLangString.setKeywords(lectureKeywordsBody);

                // The new lecture enters the result list only if its first row has both a language
                // and a title. Otherwise it still becomes the current lecture, and later language
                // rows attach to that object even though it is not in the list.
                if (!StringUtils.isEmpty(weeksBody) && !StringUtils.isEmpty(lectureLangBody) && !StringUtils.isEmpty(lectureTitleBody))
                {
                    lecture.getLangStrings().put(lectureLangString.getLang(), lectureLangString);
                    lectures.add(lecture);
                }
            }
            else
            {
                // Continuation row: its language text goes to the current lecture's map. For weeks
                // values "1", "", "2" with languages ko, en, ko, lecture 1 gets ko and en and
                // lecture 2 gets ko; the sequence "1", "2", "1" produces three lectures, because
                // only the immediately preceding weeks value is compared.
                ExcelMetadataLangString lectureLangString = new ExcelMetadataLangString();

                String lectureLangBody = pos_lang_body.getContents(sheet, courseBeginRow);
                String lectureTitleBody = pos_title_body.getContents(sheet, courseBeginRow);
                String lectureDescriptionBody = pos_description_body.getContents(sheet, courseBeginRow);
                String lectureKeywordsBody = pos_keywords_body.getContents(sheet, courseBeginRow);

                lectureLangString.setLang(lectureLangBody);
                lectureLangString.setTitle(lectureTitleBody);
                lectureLangString.setDescription(lectureDescriptionBody);
                lectureLangString.setKeywords(lectureKeywordsBody);

                // Rows before any lecture has started are dropped, as are rows missing a language
                // or a title. A repeated language on the same lecture replaces the earlier entry.
                if (lecture != null && !StringUtils.isEmpty(lectureLangBody) && !StringUtils.isEmpty(lectureTitleBody))
                {
                    lecture.getLangStrings().put(lectureLangString.getLang(), lectureLangString);
                }
            }
        }
        // Lectures keep sheet order, each holding every language found on its rows.
        metadata.setLectures(lectures);

        return metadata;
    }
}
