package net.norvizo.tools.batch.xml;

import java.io.File;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.norvizo.core.metadata.kem.Kem;
import net.norvizo.core.metadata.service.MetadataService;
import net.norvizo.core.taxonomy.service.TaxonomyService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;

/**
 * Creates one metadata record per Kem in kems and reports the created ids and the errors in an
 * XmlResult.
 */
public class XmlInputer {
	private Log logger = LogFactory.getLog(getClass());
	
	private Document document;
	
	private List kems = new ArrayList();
	
	private TaxonomyService taxonomyService;
	private MetadataService metadataService;
	
	public void setMetadataService(MetadataService metadataService) {
		this.metadataService = metadataService;
	}

	public void setTaxonomyService(TaxonomyService taxonomyService) {
		this.taxonomyService = taxonomyService;
	}
	
	/**
	 * xml 메타데이터 파일을 읽어 kem 요소마다 하나의 Kem을 만든다. The file holds one kem element
	 * or several under any root.
	 * @param file
	 * @throws DocumentException
	 */
	public void setFile(File file) throws DocumentException {
		try {
			document = new SAXReader().read(file.toURI().toURL());
		} catch (MalformedURLException e) {
			throw new DocumentException(e.getMessage(), e);
		}
		kems = new ArrayList();
		Iterator itr = document.selectNodes("//kem").iterator();
		while (itr.hasNext()) {
			kems.add(new Kem((Node)itr.next()));
		}
	}
	
	/**
	 * xml 메타데이터 파일에 포함된 강좌 개수 반환
	 * @return
	 */
	public int sizeOfCourse() {
		return kems.size();
	}
	
	/**
	 * An empty kems list gives a result with zero courses and no errors.
	 */
	public XmlResult execute(String usrId, int orgId, int univId) {
		XmlResult result = new XmlResult();
		
		// kems 정보 이용하여 DB에 메타데이터 생성
		Iterator itr = kems.iterator();
		while (itr.hasNext()) {
			Kem kem = (Kem)itr.next();

			// Each kem is created on its own. A failure is recorded in the result and logged, and
			// the loop goes on to the next kem, so one bad entry does not stop the batch.
			try {
				int kemId = metadataService.createForXml(kem, usrId, orgId, univId);
				// Only the course id is recorded here. No lecture ids are added to the result.
				result.addCourse(kemId);
			} catch (Exception e) {
				result.addError(e);
				this.logger.error("", e);
			}
		}
		
		return result;
	}
}
