package net.norvizo.core.metadata;

import static org.junit.Assert.assertEquals;

import java.util.List;

import net.norvizo.TestContexts;
import net.norvizo.core.metadata.dao.KemDao;
import net.norvizo.core.metadata.kem.Kem;
import net.norvizo.core.metadata.service.MetadataService;

import org.dom4j.DocumentHelper;
import org.junit.Test;

/**
 * Registers a KEM record through the admin app's metadataService and reads it back.
 */
public class MetadataRegisterTest {

	static final String KEM_XML = "<kem>"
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

	@Test
	public void createForXmlStoresTheRecordThatFindBySrcIdReturns() throws Exception {
		MetadataService service = (MetadataService) TestContexts.admin().getBean("metadataService");
		Kem kem = new Kem(DocumentHelper.parseText(KEM_XML).getRootElement());

		int kemId = service.createForXml(kem, "system-admin01", 8, 352);

		KemDao kemDao = (KemDao) TestContexts.admin().getBean("kemDao");
		List found = kemDao.findBySrcId("KOCW" + kemId);
		assertEquals(1, found.size());
		Kem stored = (Kem) found.get(0);
		assertEquals("KOCW" + kemId, stored.getOaiHeader().getSrcId());
		assertEquals(String.valueOf(kemId), stored.getKemId());
		assertEquals(1, stored.getStatusCode());
		assertEquals("ko", stored.getLanguage_code());
	}
}
