/*
 * Runs one batch load from the command line: it starts a Spring context from three XML config
 * files, takes the bean named excelInputer, and passes it a spreadsheet file with user,
 * organisation and university ids. The constructor must finish first, since execute uses the bean
 * that init stores.
 */
package net.norvizo.tools.batch.xml;

import java.io.File;

import net.norvizo.tools.batch.excel.ExcelInputer;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.FileSystemXmlApplicationContext;

public class MainApp {
	private ExcelInputer excelInputer;

	public static void main(String[] args) throws Exception {
		String usrId = "system-admin01";
		int orgId = 8; 
		int univId = 352; 

		String path = "C:\\MyWork\\Project\\sample\\kocw\\99.임시자료\\대학별등록자료\\메타데이터\\예시학교\\(붙임2)KOCW의 메터데이터 표준양식.xls";

		File file = new File(path);
		MainApp app = new MainApp();
		app.execute(file, usrId, orgId, univId);
	}

	public MainApp() throws Exception {
		init();
	}

	private void init() throws Exception {
		// beans-services.xml 등 설정 파일을 읽어들이고 Spring을 초기화한다.
		ApplicationContext ctx = new FileSystemXmlApplicationContext(
				new String[] {
						"webapps/admin/WEB-INF/config/service/beans-services.xml",
						"webapps/admin/WEB-INF/config/dao/beans-jdbc-dao.xml",
						"webapps/admin/WEB-INF/config/dao/beans-datasource.xml"
				});
		
		// FileSystemXmlApplicationContext reads plain paths relative to the working directory, so
		// this must run from the folder that holds webapps; the cast fails if the bean is not an
		// ExcelInputer.
		Object obj = ctx.getBean("excelInputer");
		excelInputer = (ExcelInputer)obj;
	}
	
	public void execute(File file, String usrId, int orgId, int univId) throws Exception {
		excelInputer.setFile(file);	
		excelInputer.execute(usrId, orgId, univId);
	}
}
