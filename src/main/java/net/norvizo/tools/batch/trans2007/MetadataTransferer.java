/*
 * Rewrites a KEM metadata document in place into the form the metadata service stores, then hands
 * it to that service as a course or a lecture. transform needs univ and keys set first. It
 * replaces KOCWID identifiers with KOCW ones taken from the keys document, renames scheme and
 * datetime elements, and turns contributor fields and university identifiers into vCard CDATA. It
 * also moves relation nodes out of the document into the relations field and maps taxon ids
 * through the taxonomy service. Each transform call replaces the relations stored by the previous
 * one, and MainApp reads them right after transforming a course.
 */
package net.norvizo.tools.batch.trans2007;

import java.util.Collections;
import java.util.List;

import net.norvizo.core.metadata.kem.Kem;
import net.norvizo.core.metadata.service.MetadataService;
import net.norvizo.core.taxonomy.service.TaxonomyService;
import net.norvizo.core.taxonomy.vo.Taxonomy;
import net.norvizo.util.VCard;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Node;

/**
 * 2007 구축 자료의 메타데이터를 KOCW 메타데이터로 변환.
 * KEM XML -> LOM (Taxon / Vcard 만 KEM 의 특성을 살린다. )
 */
public class MetadataTransferer {
	public static final String CATALOG_KOCWID = "KOCWID";

	private TaxonomyService taxonomyService;
	private MetadataService metadataService;

	private Document univ;
	/**
	 * Null until the first transform; after that it holds the relation nodes detached by the most
	 * recent call.
	 */
	private List relations;
	private Document keys;
	
	/**
	 * Fixed user and organisation ids sent with every record created below.
	 */
	String usrId = "user@mail.example";
	int orgId = 8;

	public void setTaxonomyService(TaxonomyService taxonomyService) {
		this.taxonomyService = taxonomyService;
	}

	public void setMetadataService(MetadataService metadataService) {
		this.metadataService = metadataService;
	}

	public void setUniv(Document univ) {
		this.univ = univ;
	}

	public void setKeys(Document keys) {
		this.keys = keys;
	}

	public Document transform(String filename, Document document)
	throws Exception {
		// 배포 파일명으로 kocwid 를 찾는다.
		String kocwId = keys.selectSingleNode("/datas/data[@fname='" + filename + "']").getText();

		// remove identifier with 'KOCWID'.
		Element kem = document.getRootElement();

		// Requires a general element, and every identifier in it must have a catalog child.
		Element general = (Element) kem.selectSingleNode("general");
		List generalIdentifiers = general.selectNodes("identifier");
		for (int i=0; i<generalIdentifiers.size(); i++) {
			Node identifier = (Node) generalIdentifiers.get(i);
			String catalog = identifier.selectSingleNode("catalog").getText();
			if (CATALOG_KOCWID.equals(catalog)) {
				// Detaching inside the loop is allowed because selectNodes returned a separate
				// list, not the live children.
				identifier.detach();
			}
		}


		// add identifier with 'KOCW'.
		Element generalKocwIdentifier = general.addElement("identifier");
		generalKocwIdentifier.addElement("catalog").setText("KOCW");
		// The entry is the looked-up id with a prefix, e.g. kocwId 123 gives KOCW123; the same
		// value goes into metaMetadata below.
		generalKocwIdentifier.addElement("entry").setText("KOCW" + kocwId);

		// remove metaMetadata identifier with 'KOCWID'.
		Element metaMetadata = (Element) kem.selectSingleNode("metaMetadata");
		List metaMetadataIdentifiers = metaMetadata.selectNodes("identifier");
		for (int i=0; i<metaMetadataIdentifiers.size(); i++) {
			Node identifier = (Node) metaMetadataIdentifiers.get(i);
			String catalog = identifier.selectSingleNode("catalog").getText();
			if (CATALOG_KOCWID.equals(catalog)) {
				identifier.detach();
			}
		}


		// add identifier with 'KOCW'.
		Element metadataKocwIdentifier = metaMetadata.addElement("identifier");
		metadataKocwIdentifier.addElement("catalog").setText("KOCW");
		metadataKocwIdentifier.addElement("entry").setText("KOCW" + kocwId);

		// metadataScheme -> metadataSchema
		List metadataSchemes = metaMetadata.selectNodes("metadataScheme");
		for (int i=0; i<metadataSchemes.size(); i++) {
			Node metadataScheme = (Node) metadataSchemes.get(i);
			String schema = metadataScheme.getText();
			metadataScheme.detach();
			// The new element is appended at the end of metaMetadata, so it moves after the other
			// children.
			metaMetadata.addElement("metadataSchema").addText(schema);
		}

		// date 의 datetime -> dateTime
		List dates = kem.selectNodes("//contribute/date");
		for (int i=0; i<dates.size(); i++) {
			Node date = (Node) dates.get(i);
			Node datetime = date.selectSingleNode("datetime");
			// Each contribute/date must hold a datetime child; its text moves into a new dateTime
			// element appended to the same date.
			datetime.detach();
			((Element)date).addElement("dateTime").setText(datetime.getText());
		}

		// remove vcard's name, org, tel, url, email and make data string
		List entities = kem.selectNodes("//contribute/entity");

		// An entity holding only name A and email b ends up with CDATA lines BEGIN:VCARD, FN:A,
		// EMAIL:b, VERSION:3.0, END:VCARD, and the matched child elements are removed.
		for (int i=0; i<entities.size(); i++) {
			StringBuffer buf = new StringBuffer();
			buf.append("BEGIN:VCARD");

			Node entity = (Node) entities.get(i);

			Node name = entity.selectSingleNode("name");
			if (name != null) {
				String text = name.getText();
				buf.append("\n").append("FN:").append(text);
				name.detach();
			}

			Node org1 = entity.selectSingleNode("org");
			if (org1 != null) {
				String text = org1.getText();
				buf.append("\n").append("ORG:").append(text);
				org1.detach();
			}

			Node tel = entity.selectSingleNode("tel");
			if (tel != null) {
				String text = tel.getText();
				buf.append("\n").append("TEL:").append(text);
				tel.detach();
			}

			Node url = entity.selectSingleNode("url");
			if (url != null) {
				String text = url.getText();
				buf.append("\n").append("URL:").append(text);
				url.detach();
			}

			Node email = entity.selectSingleNode("email");
			if (email != null) {
				String text = email.getText();
				buf.append("\n").append("EMAIL:").append(text);
				email.detach();
			}

			// 3.0 version
			buf.append("\n").append("VERSION:3.0");

			buf.append("\n").append("END:VCARD");

			((Element)entity).addCDATA(buf.toString());
		}

		// Runs after the entity pass, so the entities added here get VCard.format output and are
		// not touched by the string-built loop above.
		List identifiers = kem.selectNodes("//contribute/identifier");
		for (int i=0; i<identifiers.size(); i++) {
			Node identifier = (Node) identifiers.get(i);
			String entry = identifier.selectSingleNode("entry").getText();

			// The identifier's entry is used as a university id; if no university matches,
			// university is null and the lookups below throw.
			Node university = univ.selectSingleNode("universities/university[@id='" + entry + "']");

			Element contribute = (Element) identifier.getParent();
			Element entity = contribute.addElement("entity");

			identifier.detach();

			// universities 에서 해당 대학 정보를 읽어서 vcard 만들고, 추가한다.
			VCard vCard = new VCard();
			Node string = university.selectSingleNode("name/string[@language='ko']");
			if (string != null) {
				String text = string.getText();
				vCard.setFullName(text);
			}

			Node org1 = university.selectSingleNode("org");
			if (org1 != null) {
				String text = org1.getText();
				vCard.setOrganization(text);
			}

			Node tel = university.selectSingleNode("tel");
			if (tel != null) {
				String text = tel.getText();
				vCard.setTel(text);
			}

			Node url = university.selectSingleNode("url");
			if (url != null) {
				String text = url.getText();
				vCard.setUrl(text);
			}

			Node email = university.selectSingleNode("email");
			if (email != null) {
				String text = email.getText();
				vCard.setEmail(text);
			}

			// 3.0 version
			vCard.setVersion("3.0");

			entity.addCDATA(vCard.format());
		}

		// Relations are kept for MainApp and removed from the document, so the stored record does
		// not include them.
		this.relations = kem.selectNodes("relation");
		for (int i=0; i<relations.size(); i++) {
			Node relation = (Node) relations.get(i);
			relation.detach();
		}

		// classification 의 taxon
		List classifications = kem.selectNodes("classification");
		for (int i=0; i<classifications.size(); i++) {
			// taxonPath -> [이름]
			// source -> [카탈로그 아이디, 엔트리 이름]
			// taxon -> [id(keyword 아이디), 엔트리 이름]

			Node classification = (Node) classifications.get(i);
			Node taxonPath = classification.selectSingleNode("taxonPath");
			Node source = taxonPath.selectSingleNode("source");
			Node taxon = taxonPath.selectSingleNode("taxon");
			Node taxonId = taxon.selectSingleNode("id");

			// source 에 KOCW 그대로 추가.
			Element src = (Element) source;
			Element str = src.addElement("string");
			str.setText("KOCW");
			str.addAttribute("language", "ko");

			// 기존 id 로 taxonomy 를 찾는다.
			String oldId = taxonId.getText();
			// Maps the KEM keyword id to the taxonomy whose origin code matches it, and that
			// taxonomy's id is written back into taxon/id.
			Taxonomy taxonomy = taxonomyService.findByOriginCode(oldId);
			String newId = String.valueOf(taxonomy.getId());

			// taxon.id
			taxonId.setText(newId);

			// 계속 부모를 쫓아가야 한다. 트리 구조에서...
			List parents = taxonomyService.findParentsById(newId, false);
			StringBuffer koPath = new StringBuffer();
			StringBuffer enPath = new StringBuffer();

			// Reversing the service's parent list sets the path order: if it returned C, B, A,
			// both paths become A/B/C, built from Korean and English names respectively.
			Collections.reverse(parents);

			for (int k=0; k<parents.size(); k++) {
				Taxonomy parent = (Taxonomy) parents.get(k);

				if (koPath.length() > 0) koPath.append("/");
				koPath.append(parent.getKoName());

				if (enPath.length() > 0) enPath.append("/");
				enPath.append(parent.getEnName());
			}

			Element entry = ((Element)taxon).addElement("entry");
			Element koString = entry.addElement("string");
			koString.addAttribute("language", "ko");
			koString.setText(koPath.toString());

			Element enString = entry.addElement("string");
			enString.addAttribute("language", "en");
			enString.setText(enPath.toString());

			// taxonPath -> 그대로 두고, source 하위에 KOCW 추가.
			// taxon -> 그대로 두고, id 변경, 하위에 엔트리에 koPath -> enPath 추가.
		}

		return document;
	}

	public List getRelations() {
		return relations;
	}

	public int create(Document doc, int learningResourceType) throws Exception {
		Kem kem = new Kem(doc.getRootElement());
		// The resource type comes from the caller; MainApp passes 1 for courses.
		return metadataService.createForTrans(kem, usrId, orgId, learningResourceType);
	}

	/**
	 * Links the lecture to the id that create returned for its course.
	 */
	public int createLecture(Document doc, int courseId) throws Exception {
		Kem kem = new Kem(doc.getRootElement());
		return metadataService.createLectureForTrans(kem, usrId, orgId, courseId);
	}
}
