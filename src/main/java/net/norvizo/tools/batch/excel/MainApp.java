/*
 * Runs a spreadsheet import from the command line. The constructor builds a Spring context from
 * three bean XML files, resolved against the working directory, and keeps its excelInputer bean.
 * main then passes a fixed file path, user id, organization id and university id to exec. Both
 * exec and test hand the file to the inputer with setFile before any other call on it.
 */
package net.norvizo.tools.batch.excel;

import java.io.File;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.FileSystemXmlApplicationContext;

public class MainApp {

	private ExcelInputer excelInputer;
	
	
	public static void main(String[] args) throws Exception {
		String usrId = "system-admin01";
		int orgId = 8;
		int univId = 352;
		
		String path = "C:/MyWork/Project/sample-org/kocw/99.임시자료/대학별등록자료/메타데이터_081010/메타데이터_통/sample-univ.xls";
		
		File file = new File(path);
		
		MainApp app = new MainApp();
		app.exec(file, usrId, orgId, univId);
	}
	
	public MainApp() throws Exception {
		init();
	}
	
	/**
	 * Construction ends with an exception if any XML file fails to load or if the bean is not an
	 * ExcelInputer.
	 */
	private void init() throws Exception {
		ApplicationContext ctx = new FileSystemXmlApplicationContext(new String[] {
				"webapps/admin/WEB-INF/config/service/beans-services.xml",
				"webapps/admin/WEB-INF/config/dao/beans-jdbc-dao.xml",
				"webapps/admin/WEB-INF/config/dao/beans-datasource.xml"});
	
		excelInputer = (ExcelInputer) ctx.getBean("excelInputer");
	}
	
	/**
	 * Builds a course set for each index from 0 up to sizeOfCourse, and never calls execute.
	 */
	public void test(File file, String usrId, int orgId, int univId) throws Exception {
		excelInputer.setFile(file);
		int size = excelInputer.sizeOfCourse();
		for (int i=0; i<size; i++) {
			CourseSet courseSet = excelInputer.createCourseSet(i);
			courseSet.getCourse();
		}
	}
	
	public void exec(File file, String usrId, int orgId, int univId) throws Exception {
		excelInputer.setFile(file);
		excelInputer.execute(usrId, orgId, univId);
	}
}
