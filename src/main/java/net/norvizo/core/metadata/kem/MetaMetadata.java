/*
 * Holds the information describing a metadata record itself and converts it to and from a dom4j
 * metaMetadata element. The Node constructor reads the identifier, contribute, metadataSchema and
 * language children. It passes them to the set methods, which wrap each child node in its own
 * object and pass it to the matching add or set method. The string-based add methods build the
 * same objects without XML. toElement writes identifiers, contributes, schemas and then the
 * language in that fixed order.
 */
package net.norvizo.core.metadata.kem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;

/**
 * 메타데이터 자체에 대한 정보
 * 
 */
public class MetaMetadata {

	public final static String ELEMENT_NAME = "metaMetadata";
	
	/**
	 * Keyed by each identifier's catalog text, so at most one identifier per catalog is kept.
	 * Being a HashMap, its iteration order, and so the output order in toElement, is not the order
	 * of insertion.
	 */
	private Map identifiers;
	
	/**
	 * Contribute objects in insertion order; duplicates are kept.
	 */
	private List contributes;
	
	private List metadataSchemas;
	
	private Language language;
	
	public MetaMetadata() {
	
		identifiers = new HashMap();
		contributes = new ArrayList();
		metadataSchemas = new ArrayList();
		language = null;
	}

	/**
	 * this() runs first so the collections exist before the set methods add to them. The XPath
	 * names are relative to node, so only direct children with those names are read.
	 */
	public MetaMetadata(Node node) {
		
		this();
		
		List identifierNodes = node.selectNodes("identifier");
		if(identifierNodes != null) {
			this.setIdentifiers(identifierNodes);
		}

		List contributeNodes = node.selectNodes("contribute");
		if(contributeNodes != null) {
			this.setContributes(contributeNodes);
		}
		
		List metadataSchemaNodes = node.selectNodes(MetadataSchema.ELEMENT_NAME);
		if(metadataSchemaNodes != null) {
			this.setMetadataSchemes(metadataSchemaNodes);
		}
		
		Node languageNode = node.selectSingleNode("language");
		if(languageNode != null) {
			this.setLanguage(languageNode);
		}
	}
	
	public void addIdentifier(Identifier identifier) {
		// The map key is the catalog text, so adding a second identifier with catalog "A" replaces
		// the one already stored under "A".
		identifiers.put(identifier.getCatalog().getText(), identifier);
	}
	
	public void addIdentifier(String catalog, String entry) {
		Identifier identifier = new Identifier(catalog, entry);
		this.addIdentifier(identifier);
	}
	
	public void setIdentifiers(List nodes) {
		// A null list is treated as empty by the loop condition rather than throwing.
		for(int i=0; nodes!=null && i<nodes.size(); i++) {
			Node node = (Node) nodes.get(i);
			Identifier identifier = new Identifier(node);
			this.addIdentifier(identifier);
		}
	}
	
	public Map getIdentifiers() {
		return identifiers;
	}
	
	public String getIdentifier(String catalog) {
		Identifier identifier = (Identifier) identifiers.get(catalog);
		// Returns the entry text for the given catalog, or null when nothing is stored under that
		// catalog.
		return (identifier != null) ? identifier.getEntry().getText() : null;
	}
	
	public void addContribute(Contribute contribute) {
		contributes.add(contribute);
	}
	
	public void addContribute(String roleSrc, String roleVal, String date, String entity) {
		Contribute contribute = new Contribute(roleSrc, roleVal, date);
		contribute.addEntity(entity);
		this.addContribute(contribute);
	}
	
	public void addContribute(String roleSrc, String roleVal, String date, List entities) {
		Contribute contribute = new Contribute(roleSrc, roleVal, date);
		// A null entity list still adds a contribute, just with no entities.
		for(int i=0; (entities != null) && (i<entities.size()); i++) {
			String entity = (String) entities.get(i);
			contribute.addEntity(entity);
		}
		this.addContribute(contribute);
	}
	
	public void setContributes(List nodes) {
		for(int i=0; nodes!=null && i<nodes.size(); i++) {
			Node node = (Node) nodes.get(i);
			Contribute contribute = new Contribute(node);
			this.addContribute(contribute);
		}
	}
	
	public List getContributes() {
		return contributes;
	}
	
	public void addMetadataScheme(MetadataSchema metadataSchema) {
		metadataSchemas.add(metadataSchema);
	}
	
	public void addMetadataScheme(String scheme) {
		MetadataSchema metadataSchema = new MetadataSchema(scheme);
		this.addMetadataScheme(metadataSchema);
	}

	public void setMetadataSchemes(List nodes) {
		for(int i=0; nodes!=null && i<nodes.size(); i++) {
			Node node = (Node) nodes.get(i);
			MetadataSchema metadataSchema = new MetadataSchema(node);
			this.addMetadataScheme(metadataSchema);
		}
	}
	
	public List getMetadataSchemes() {
		return metadataSchemas;
	}
	
	/**
	 * Replaces any earlier language; passing null means toElement writes no language element.
	 */
	public void setLanguage(Language language) {
		this.language = language;
	}
		
	public void setLanguage(String text) {
		Language language = new Language(text);
		this.setLanguage(language);
	}
	
	public void setLanguage(Node node) {
		Language language = new Language(node);
		this.setLanguage(language);
	}
	
	public Language getLanguage() {
		return language;
	}
	
	public Element toElement() {
		
		Element metaMetadata = DocumentHelper.createElement(MetaMetadata.ELEMENT_NAME);
		
		// Identifiers are written first, in HashMap order, then contributes and schemas in list
		// order.
		Iterator ids = identifiers.values().iterator();
		while(ids.hasNext()) {
			Identifier identifier = (Identifier) ids.next();
			metaMetadata.add(identifier.toElement());
		}
		
		Iterator cons = contributes.iterator();
		while(cons.hasNext()) {
			Contribute contribute = (Contribute) cons.next();
			metaMetadata.add(contribute.toElement());
		}
		
		Iterator schemes = metadataSchemas.iterator();
		while(schemes.hasNext()) {
			MetadataSchema metadataSchema = (MetadataSchema) schemes.next();
			metaMetadata.add(metadataSchema.toElement());
		}
		
		if(language != null && language.toElement() != null) {
			metaMetadata.add(language.toElement());
		}
		
		// Returns null rather than an empty element so a caller can omit metaMetadata entirely; a
		// freshly constructed object with nothing added yields null.
		return (metaMetadata.nodeCount() > 0) ? metaMetadata : null;
	}
}
