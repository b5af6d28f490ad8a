package net.norvizo.core.metadata.kem;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;

/**
 * Identifier 항목에 해당하는 엘리먼트를 나타내는 클래스이다.
 * 
 */
public class Identifier {

	public static final String ELEMENT_NAME = "identifier";

	private Catalog catalog = null;

	private Entry entry = null;

	public Identifier() {
		catalog = null;
		entry = null;
	}
	
	/**
	 * Identifier 클래스를 생성한다.
	 * 
	 * @param catalog 카탈로그
	 * @param entry 엔트리
	 */
	public Identifier(String catalog, String entry) {
		// Both strings are wrapped as given, so this constructor always sets catalog and entry.
		this.catalog = new Catalog(catalog);
		this.entry = new Entry(entry);
	}
	
	/**
	 * A missing catalog or entry child leaves that part null.
	 */
	public Identifier(Node node) {
		this();
		
		Node catalogNode = node.selectSingleNode("catalog");
		if( catalogNode != null ) {
			this.catalog = new Catalog(catalogNode);
		}
		
		Node entryNode = node.selectSingleNode(Entry.ELEMENT_NAME);
		if( entryNode != null ) {
			this.entry = new Entry(entryNode);
		}
	}

	/**
	 * Catalog 객체를 반환하는 메소드이다.
	 * 
	 * @return Catalog 객체를 반환한다.
	 */
	public Catalog getCatalog() {
		return catalog;
	}

	/**
	 * Entry 객체를 반환하는 메소드이다.
	 * 
	 * @return Entry 객체를 반환한다.
	 */
	public Entry getEntry() {
		return entry;
	}

	/**
	 * Identifier 항목을 Element 객체로 반환하는 메소드이다.
	 * 
	 * @return Identifier 항목을 반환한다. 
	 */
	public Element toElement() {
		// Null parts are left out, but an identifier element is always returned, even an empty
		// one.
		Element identifier = DocumentHelper.createElement(ELEMENT_NAME);
		if( catalog != null && catalog.toElement() != null ) {
			identifier.add(catalog.toElement());
		}
		if( entry != null && entry.toElement() != null ) {
			identifier.add(entry.toElement());
		}
		return identifier;
	}
}
