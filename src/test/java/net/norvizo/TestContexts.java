package net.norvizo;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.FileSystemXmlApplicationContext;

/**
 * The real bean XML of each web app, loaded the way the tools load it, against an in-memory H2.
 */
public class TestContexts {

	private static ApplicationContext admin;

	private static ApplicationContext kocw;

	static {
		System.setProperty("kocw.db.url",
				"jdbc:h2:mem:kocw-test;MODE=Oracle;DB_CLOSE_DELAY=-1;NON_KEYWORDS=INNER,OUTER,VALUE,YEAR");
	}

	public static synchronized ApplicationContext admin() {
		if (admin == null) {
			admin = load("admin");
		}
		return admin;
	}

	public static synchronized ApplicationContext kocw() {
		if (kocw == null) {
			kocw = load("kocw");
		}
		return kocw;
	}

	private static ApplicationContext load(String app) {
		String dir = "webapps/" + app + "/WEB-INF/config/";
		return new FileSystemXmlApplicationContext(new String[] {
				dir + "service/beans-services.xml",
				dir + "dao/beans-jdbc-dao.xml",
				dir + "dao/beans-datasource.xml" });
	}
}
