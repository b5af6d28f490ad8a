/*
 * Gives tests lazily built, shared Spring contexts of the admin and kocw web apps. A static block
 * sets kocw.db.url to an in-memory H2 database in Oracle mode before any context is loaded. Each
 * accessor builds its context from three bean XML files on the first call and returns the same
 * instance afterwards.
 */
package net.norvizo;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.FileSystemXmlApplicationContext;

/**
 * The real bean XML of each web app, loaded the way the tools load it, against an in-memory H2.
 */
public class TestContexts {

	/**
	 * A small valid KEM course record.
	 */
	public static final String KEM_XML = "<kem>"
			+ "<general><title><string language=\"ko\">자료구조</string></title>"
			+ "<language>ko</language>"
			+ "<description><string language=\"ko\">리스트와 트리</string></description>"
			+ "<keyword><string language=\"ko\">트리</string></keyword></general>"
			+ "<lifeCycle><contribute><role><source>LOMv1.0</source><value>author</value></role>"
			+ "<entity>BEGIN:VCARD\nFN:홍길동\nORG:Example University\nEND:VCARD</entity></contribute></lifeCycle>"
			+ "<metaMetadata><metadataSchema>KEMv1.0</metadataSchema><language>ko</language></metaMetadata>"
			+ "<technical><format>text/html</format><size>1024</size><location>http://127.0.0.1/course/1</location></technical>"
			+ "<rights><cost><source>LOMv1.0</source><value>no</value></cost>"
			+ "<copyrightAndOtherRestrictions><source>LOMv1.0</source><value>yes</value></copyrightAndOtherRestrictions></rights>"
			+ "<classification><purpose><source>LOMv1.0</source><value>discipline</value></purpose>"
			+ "<taxonPath><source><string language=\"en\">KOCW</string></source><taxon><id>1</id></taxon></taxonPath></classification>"
			+ "</kem>";

	private static ApplicationContext admin;

	private static ApplicationContext kocw;

	static {
		// DB_CLOSE_DELAY=-1 keeps the in-memory database alive after its last connection closes;
		// NON_KEYWORDS lets VALUE and YEAR be used as plain identifiers.
		System.setProperty("kocw.db.url",
				"jdbc:h2:mem:kocw-test;MODE=Oracle;DB_CLOSE_DELAY=-1;DEFAULT_NULL_ORDERING=HIGH;NON_KEYWORDS=VALUE,YEAR");
	}

	/**
	 * synchronized, so two threads calling at once cannot both build the context.
	 */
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
		// FileSystemXmlApplicationContext reads these paths relative to the working directory, so
		// tests need one that contains webapps/.
		String dir = "webapps/" + app + "/WEB-INF/config/";
		return new FileSystemXmlApplicationContext(new String[] {
				dir + "service/beans-services.xml",
				dir + "dao/beans-jdbc-dao.xml",
				dir + "dao/beans-datasource.xml" });
	}
}
