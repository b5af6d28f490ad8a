/*
 * Walks a fixed root folder for every folder named total_course and imports the course metadata
 * files in each one, along with the lecture files each course relates to. main gathers the course
 * folders with findCourseDirs and runs trans on each one, which is init followed by execute.
 * execute sends each course file through toLom, where MetadataTransferer rewrites it and keeps its
 * relation nodes. findLectureFiles then turns those relations into files in the matching
 * total_lecture folder, so it must run after that course's toLom. Progress and per-file errors go
 * to a timestamped log file held in the static logger.
 */
package net.norvizo.tools.batch.trans2007;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.FileSystemXmlApplicationContext;

public class MainApp {
	private static final String course_dir_name = "total_course";
	private static final String lecture_dir_name = "total_lecture";

	/**
	 * Starts as standard output; main replaces it with the log file stream, opened with autoflush
	 * so each println reaches the file even if the run stops early.
	 */
	private static PrintStream logger = System.out;

	/**
	 * Replaced by init for every course folder; toLom, findLectureFiles and the create calls all
	 * rely on the state it keeps between calls.
	 */
	private MetadataTransferer metadataTransferer;

	public static void main(String[] args) throws Exception {
		File logFile = new File("trans2007." + System.currentTimeMillis() + ".txt");
		System.out.println("log : " + logFile.getAbsolutePath());
		logger = new PrintStream(new FileOutputStream(logFile), true);

		try {
			File rootDir = new File("C:\\MyWork\\Project\\acme\\kocw\\99.임시자료\\2007년구축자료_변환\\이관대상");

			logger.println("================================================== begin");

			MainApp app = new MainApp();
			// Course folders are collected first, so the whole tree is scanned before any import
			// begins.
			List courseDirs = findCourseDirs(rootDir.listFiles());
			for (int i=0; i<courseDirs.size(); i++) {
				File courseDir = (File)courseDirs.get(i);
				app.trans(courseDir);
			}

			logger.println("================================================== end");
		} catch (Exception e) {
			// Only errors that execute does not catch reach here, such as a failure in init; they
			// go to standard error, not the log, and stop the remaining course folders.
			e.printStackTrace(System.err);
		} finally {
			logger.close();
		}
	}

	/**
	 * Depth-first search: a folder named total_course is collected and not searched further, any
	 * other folder is searched recursively, and files and hidden entries are skipped.
	 */
	private static List findCourseDirs(File[] files) {
		List courseDirs = new ArrayList();
		for (int i=0; i<files.length; i++) {
			File file = files[i];
			if (file.isFile() || file.isHidden()) {
				continue;
			}

			if (isCourseDir(file)) {
				courseDirs.add(file);
			} else {
				courseDirs.addAll(findCourseDirs(file.listFiles()));
			}
		}
		return courseDirs;
	}

	private static boolean isCourseDir(File file) {
		if (file.isFile()) return false;
		String name = file.getName();
		return name.equals(course_dir_name);
	}

	/**
	 * @param courseDir 코스가 있는 디렉토리 (total_course).
	 */
	public void trans(File courseDir) throws Exception {
		// Because init runs for every course folder, the Spring context and both XML documents are
		// loaded again each time.
		init();
		execute(courseDir);
	}

	/**
	 * Spring Context를 Loading하고, DAO 과 Service를 구성한다.
	 */
	private void init() throws Exception {
		ApplicationContext ctx = new FileSystemXmlApplicationContext(
				new String[] {
						"webapps/kocw/WEB-INF/config/service/beans-services.xml",
						"webapps/kocw/WEB-INF/config/dao/beans-jdbc-dao.xml",
						"webapps/kocw/WEB-INF/config/dao/beans-datasource.xml"
		});

		// metadata 변환 서비스
		metadataTransferer = (MetadataTransferer)ctx.getBean("metadataTransferer");

		// 대학 정보 SAX 로 읽기
		SAXReader reader;
		Document univDocument;

		reader = new SAXReader();
		univDocument = reader.read("tmp/kocw-universities.xml");
		metadataTransferer.setUniv(univDocument);

		// KEY XML SAX 로 읽기
		reader = new SAXReader();
		Document keysDocument = reader.read("tmp/kocw-keys.xml");
		// The keys document maps distribution file names to KOCW ids, which transform looks up for
		// every file it converts.
		metadataTransferer.setKeys(keysDocument);
	}

	private void execute(File courseDir)
	throws Exception {
		// Derives the lecture folder by replacing every occurrence of total_course in the
		// canonical path, e.g. D:/x/total_course becomes D:/x/total_lecture.
		String lectureDirPath = courseDir.getCanonicalPath().replaceAll(course_dir_name, lecture_dir_name);
		File lectureDir = new File(lectureDirPath);

		logger.println("==================================================");
		logger.println("courseDir  : " + courseDir);
		logger.println("lectureDir : " + lectureDir);

		// Each regular, non-hidden file in the course folder is treated as one course KEM
		// document.
		File[] courseFiles = courseDir.listFiles();
		for (int i=0; i<courseFiles.length; i++) {
			// KEM 읽기.
			File courseFile = courseFiles[i];
			if (courseFile.isDirectory() || courseFile.isHidden()) {
				// 코스 디렉토리 내부와 코스 디렉토리에 또 서브 디렉토리가 있음.
				continue;
			}

			logger.println("--------------------------------------------------");

			// KEM 을 읽어서 코스 등록.
			int courseId = -1;

			try {
				Document course = toLom(courseFile);
				// The 1 is the learning resource type used for courses. A failure in toLom or
				// create returns from execute, so the rest of this folder's course files are not
				// processed.
				courseId = metadataTransferer.create(course, 1);

			} catch (Exception e) {
				logger.println("[ERROR:" + e.getMessage() + "] " + courseFile);
				e.printStackTrace(logger);
				return;
			}

			logger.println("course  : " + courseFile.getName() + "\tkem.id=" + courseId);

			List lectureIds = new ArrayList();
			// Must follow the course's toLom, because that transform stored the relations read
			// here; the list is fully built before any lecture transform replaces them.
			List lectureFiles = findLectureFiles(lectureDir);
			Iterator itr = lectureFiles.iterator();
			while (itr.hasNext()) {
				File lectureFile = (File) itr.next();
				int lectureId = -1;
				try {
					Document lecture = toLom(lectureFile);
					// On failure lectureId stays -1, is logged with that value, and the loop moves
					// on to the next lecture.
					lectureId = metadataTransferer.createLecture(lecture, courseId);
					lectureIds.add(new Integer(lectureId));
				} catch (Exception e) {
					logger.println("[ERROR:" + e.getMessage() + "] " + lectureFile);
					e.printStackTrace(logger);
				}

				logger.println("lecture : " + lectureFile.getName() + "\tkem.id=" + lectureId);
			}
		}
	}

	/**
	 * The bare file name is the key transform looks up in the keys document; the document returned
	 * is the parsed one, rewritten in place.
	 */
	private Document toLom(File file) throws Exception {
		SAXReader saxReader = new SAXReader();
		Document kem = saxReader.read(file);

		Document lom = metadataTransferer.transform(file.getName(), kem);
		return lom;
	}

	/**
	 * The text of each relation's resource/identifier/entry is a prefix of a lecture file name.
	 * Relations without an entry are skipped silently, and prefixes that match no file are skipped
	 * with an error line.
	 */
	private List findLectureFiles(File lectureDir) {
		List lectureFiles = new ArrayList();

		List relations = metadataTransferer.getRelations();
		Iterator itr = relations.iterator();
		while (itr.hasNext()) {
			Node relation = (Node) itr.next();
			Node entry = relation.selectSingleNode("resource/identifier/entry");

			if (entry == null) {
				continue;
			}

			String uuid = entry.getText();
			String lectureFileName = findLectureFile(lectureDir, uuid);
			if (lectureFileName == null) {
				logger.println("[ERROR:lecture file not found] " + uuid);
				continue;
			}
			File lectureFile = new File(lectureDir, lectureFileName);
			lectureFiles.add(lectureFile);
		}

		return lectureFiles;
	}

	/**
	 * 프리픽스로 해당 파일 찾기.
	 */
	public String findLectureFile(File lectureDir, String prefix) {
		// A null or empty prefix returns null, since an empty prefix would match every file.
		if (prefix == null) return null;
		if (prefix.length() < 1) return null;

		String[] lectureFilenames = lectureDir.list();
		// Returns the first match in the order list gives, and File does not define that order.
		for (int i=0; i<lectureFilenames.length; i++) {
			if (lectureFilenames[i].startsWith(prefix)) {
				return lectureFilenames[i];
			}
		}

		return null;
	}
}
