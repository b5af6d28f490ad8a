package net.norvizo.core.metadata.kem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.norvizo.core.metadata.kem.types.LangString;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;

public class General {

	public static final String ELEMENT_NAME = "general";
	
	/**
	 * Keyed by catalog text, so an identifier whose catalog repeats an earlier one replaces it.
	 */
	private Map identifiers = new HashMap();

	private Title title = null;

	private List subTitles = new ArrayList();

	private Map languages = new HashMap();

	private List descriptions = new ArrayList();

	private List keywords = new ArrayList();

	private AggregationLevel aggregationLevel = null;

	public General() {
		
	}
	
	/**
	 * Identifiers are matched using Identifier.ELEMENT_NAME. Every other child is matched by a
	 * literal name.
	 */
	public General(Node node) {
		this();
		
		List identifierNodes = node.selectNodes(Identifier.ELEMENT_NAME);
		if( identifierNodes != null ) {
			setIdentifiers(identifierNodes);
		}
		
		Node titleNode = node.selectSingleNode("title");
		if( titleNode != null ) {
			setTitle(titleNode);
		}
		
		List subTitleNodes = node.selectNodes("subTitle");
		if( subTitleNodes != null ) {
			setSubTitles(subTitleNodes);
		}
		
		List languageNodes = node.selectNodes("language");
		if( languageNodes != null ) {
			setLanguages(languageNodes);
		}
		
		List descriptionNodes = node.selectNodes("description");
		if( descriptionNodes != null ) {
			setDescriptions(descriptionNodes);
		}
		
		List keywordNodes = node.selectNodes("keyword");
		if( keywordNodes != null ) {
			setKeywords(keywordNodes);
		}
		
		Node aggregationLevelNode = node.selectSingleNode("aggregationLevel");
		if( aggregationLevelNode != null ) {
			setAggregationLevel(aggregationLevelNode);
		}
	}
	
	/**
	 * General 항목 중 Identifier 항목을 등록하는 메소드이다.
	 * 
	 * @param identifier
	 *            Identifier 항목 정보.
	 */
	public void addIdentifier(Identifier identifier) {
		// The identifier must have a catalog, because its text is the map key.
		identifiers.put(identifier.getCatalog().getText(), identifier);
	}
	
	/**
	 * General 항목 중 Identifier 항목을 등록하는 메소드이다.
	 * 
	 * @param catalog
	 *            Catalog 항목 정보.
	 * @param entry
	 *            Entry 항목 정보.
	 */
	public void addIdentifier(String catalog, String entry) {
		Identifier identifier = new Identifier(catalog, entry);
		addIdentifier(identifier);
	}
	
	/**
	 * Identifier 항목들을 등록하는 메소드이다.
	 * 
	 * @param nodes
	 *            Identifier 항목 nodes
	 */
	public void setIdentifiers(List nodes) {
		for( int i = 0; nodes != null && i < nodes.size(); i++ ) {
			Node node = (Node) nodes.get(i);
			Identifier identifier = new Identifier(node);
			addIdentifier(identifier);
		}
	}

	/**
	 * Identifier 항목들을 반환한다.
	 * 
	 * @return a key-value Map of Identifier objects.
	 */
	public Map getIdentifiers() {
		return identifiers;
	}
	
	/**
	 * Since the map is keyed by catalog text, at most one identifier matches. Returns null when
	 * none does. The catalog argument must not be null.
	 */
	public String getIdentifier(String catalog) {
		Iterator itr = identifiers.values().iterator();
		while( itr.hasNext() ) {
			Identifier identifier = (Identifier) itr.next();
			if( catalog.equals(identifier.getCatalog().getText()) ) {
				return identifier.getEntry().getText();
			}
		}
		return null;
	}

	/**
	 * General 항목 중 Title 항목을 등록하는 메소드이다.
	 * 
	 * @param title
	 *            Title 항목 정보.
	 */
	public void setTitle(Title title) {
		this.title = title;
	}

	/**
	 * General 항목 중 Title 항목을 등록하는 메소드이다.
	 * 
	 * @param lang
	 *            Title 항목 lang 속성 값.
	 * @param text
	 *            Title 항목 제목 값.
	 */
	public void setTitle(String lang, String text) {
		// Replaces the whole title with a single-language one. putTitle adds a language to the
		// existing title instead.
		LangString langString = new LangString(lang, text);
		title = new Title();
		title.put(langString);
	}

	public void setTitle(Node node) {
		title = new Title(node);
	}
	
	/**
	 * General 항목 중 Title 항목을 등록하는 메소드이다.
	 * 
	 * @param lang
	 *            Title 항목 lang 속성 값.
	 * @param text
	 *            TItle 항목 제목 값.
	 */
	public void putTitle(String lang, String text) {
		// Creates the title on first use. Later calls add to it through Title.put.
		LangString langString = new LangString(lang, text);
		if( title == null ) {
			title = new Title();
		}
		title.put(langString);
	}

	/**
	 * Title 항목을 반환하는 메소드이다.
	 * 
	 * @return Title 항목을 반환한다.
	 */
	public Title getTitle() {
		return title;
	}

	/**
	 * General 항목 중 SubTitle 항목을 등록하는 메소드이다.
	 * 
	 * @param subTitle
	 *            SubTitle 항목 정보.
	 */
	public void addSubTitle(SubTitle subTitle) {
		subTitles.add(subTitle);
	}

	/**
	 * General 항목 중 SubTitle 항목을 등록하는 메소드이다.
	 * 
	 * @param lang
	 *            SubTitle 항목 lang 속성 값.
	 * @param text
	 *            SubTitle 항목 제목 값.
	 */
	public void addSubTitle(String lang, String text) {
		LangString langString = new LangString(lang, text);
		SubTitle subTitle = new SubTitle();
		subTitle.put(langString);
		addSubTitle(subTitle);
	}

	public void setSubTitles(List nodes) {
		for( int i = 0; nodes != null && i < nodes.size(); i++ ) {
			Node node = (Node) nodes.get(i);
			SubTitle subTitle = new SubTitle(node);
			addSubTitle(subTitle);
		}
	}
	
	/**
	 * SubTitle 항목을 반환하는 메소드이다.
	 * 
	 * @return SubTitle 항목을 반환한다.
	 */
	public List getSubTitles() {
		return subTitles;
	}

	/**
	 * General 항목 중 Language 항목을 등록하는 메소드이다.
	 * 
	 * @param language
	 *            Language 항목 정보.
	 */
	public void addLanguage(Language language) {
		languages.put(language.getText(), language);
	}

	/**
	 * General 항목 중 Language 항목을 등록하는 메소드이다.
	 * 
	 * @param lang
	 *            Language 항목 대상 값.
	 */
	public void addLanguage(String lang) {
		Language language = new Language(lang);
		addLanguage(language);
	}

	public void setLanguages(List nodes) {
		for( int i = 0; nodes != null && i < nodes.size(); i++ ) {
			Node node = (Node) nodes.get(i);
			Language language = new Language(node);
			addLanguage(language);
		}
	}
	
	/**
	 * Language 항목들을 반환하는 메소드이다.
	 * 
	 * @return a key-value Map of Language objects.
	 */
	public Map getLanguages() {
		return languages;
	}

	/**
	 * Returns whichever language the HashMap yields first, which need not be the first one added.
	 * Returns null when there are none.
	 */
	public String getLanguage() {
		Iterator itr = languages.values().iterator();
		if( itr.hasNext() ) {
			Language language = (Language) itr.next();
			return language.getText();
		}
		return null;
	}

	/**
	 * General 항목 중 Description 항목을 등록하는 메소드이다.
	 * 
	 * @param description
	 *            Description 항목 정보.
	 */
	public void addDescription(Description description) {
		descriptions.add(description);
	}

	/**
	 * General 항목 중 Description 항목을 등록하는 메소드이다.
	 * 
	 * @param lang
	 *            Description 항목 lang 속성 값.
	 * @param text
	 *            Description 항목 설명 값.
	 */
	public void addDescription(String lang, String text) {
		LangString langString = new LangString(lang, text);
		Description description = new Description();
		description.put(langString);
		addDescription(description);
	}

	public void setDescriptions(List nodes) {
		for( int i = 0; nodes != null && i < nodes.size(); i++ ) {
			Node node = (Node) nodes.get(i);
			Description description = new Description(node);
			addDescription(description);
		}
	}
	
	/**
	 * Description 목록을 반환한다.
	 * 
	 * @return the list of Description
	 */
	public List getDescriptions() {
		return descriptions;
	}

	public void clearDescriptions() {
		// Assigns a new list instead of clearing the old one. A list obtained earlier from
		// getDescriptions keeps its old entries and is no longer linked to this object.
		descriptions = new ArrayList();
	}

	/**
	 * General 항목 중 Keyword 항목을 등록하는 메소드이다.
	 * 
	 * @param keyword
	 *            Keyword 항목 정보.
	 */
	public void addKeyword(Keyword keyword) {
		keywords.add(keyword);
	}

	/**
	 * General 항목 중 Keyword 항목을 등록하는 메소드이다.
	 * 
	 * @param lang
	 *            Keyword 항목 lang 속성 값.
	 * @param text
	 *            Keyword 항목 키워드 값.
	 */
	public void addKeyword(String lang, String text) {
		LangString langString = new LangString(lang, text);
		Keyword keyword = new Keyword();
		keyword.put(langString);
		addKeyword(keyword);
	}

	public void setKeywords(List nodes) {
		for( int i = 0; nodes != null && i < nodes.size(); i++ ) {
			Node node = (Node) nodes.get(i);
			Keyword keyword = new Keyword(node);
			addKeyword(keyword);
		}
	}
	
	/**
	 * Keyword 목록을 반환한다.
	 * 
	 * @return Keyword 목록을 반환한다.
	 */
	public List getKeywords() {
		return keywords;
	}

	/**
	 * Unions the language keys of all keywords, so each language appears once no matter how many
	 * keywords use it.
	 */
	public Set getKeywordLangs() {
		Set langs = new HashSet();
		Iterator keys = keywords.iterator();
		while( keys.hasNext() ) {
			Keyword keyword = (Keyword) keys.next();
			langs.addAll(keyword.keySet());
		}
		return langs;
	}

	/**
	 * Keywords with no text for the given language are skipped, so the result may be shorter than
	 * the keyword list.
	 */
	public List getKeywordTexts(String lang) {
		List texts = new ArrayList();
		Iterator keys = keywords.iterator();
		while( keys.hasNext() ) {
			Keyword keyword = (Keyword) keys.next();
			String text = keyword.getText(lang);
			if( text != null ) {
				texts.add(text);
			}
		}
		return texts;
	}

	/**
	 * The separator goes only between items. For example, texts a, b, c with ", " give "a, b, c",
	 * and no matching keywords give "".
	 */
	public String getKeywordTexts(String lang, String separator) {
		StringBuffer buf = new StringBuffer();
		List texts = getKeywordTexts(lang);
		for( int i = 0; i < texts.size(); i++ ) {
			String text = (String) texts.get(i);
			if( buf.length() > 0 ) {
				buf.append(separator);
			}
			buf.append(text);
		}
		return buf.toString();
	}
	
	/**
	 * General 항목 중 AggregationLevel 항목을 등록하는 메소드이다.
	 * 
	 * @param aggregationLevel
	 *            AggregationLevel 항목 정보.
	 */
	public void setAggregationLevel(AggregationLevel aggregationLevel) {
		this.aggregationLevel = aggregationLevel;
	}

	/**
	 * General 항목 중 AggregationLevel 항목을 등록하는 메소드이다.
	 * 
	 * @param source
	 *            AggregationLevel 항목 source 속성 값.
	 * @param value
	 *            AggregationLevel 항목 집계 수준 값.
	 */
	public void setAggregationLevel(String source, String value) {
		AggregationLevel aggregationLevel = new AggregationLevel(source, value);
		setAggregationLevel(aggregationLevel);
	}
	
	public void setAggregationLevel(Node node) {
		AggregationLevel aggregationLevel = new AggregationLevel(node);
		setAggregationLevel(aggregationLevel);
	}

	/**
	 * AggregationLevel 항목을 반환하는 메소드이다.
	 * 
	 * @return AggregationLevel 항목을 반환한다.
	 */
	public AggregationLevel getAggregationLevel() {
		return aggregationLevel;
	}

	/**
	 * General 항목들을 Element 객체로 반환하는 메소드이다.
	 * 
	 * @return General 항목들에 해당하는 Element 객체를 반환한다.
	 */
	public Element toElement() {
		// Output order: identifiers (map order), title, subtitles, languages (map order),
		// descriptions, keywords, aggregation level.
		Element general = DocumentHelper.createElement(ELEMENT_NAME);
		Iterator ids = identifiers.values().iterator();
		while( ids.hasNext() ) {
			Identifier identifier = (Identifier) ids.next();
			general.add(identifier.toElement());
		}
		if( title != null && title.toElement() != null ) {
			general.add(title.toElement());
		}
		Iterator subs = subTitles.iterator();
		while( subs.hasNext() ) {
			SubTitle subTitle = (SubTitle) subs.next();
			general.add(subTitle.toElement());
		}
		Iterator langs = languages.values().iterator();
		while( langs.hasNext() ) {
			Language language = (Language) langs.next();
			general.add(language.toElement());
		}
		Iterator descs = descriptions.iterator();
		while( descs.hasNext() ) {
			Description description = (Description) descs.next();
			general.add(description.toElement());
		}
		Iterator keys = keywords.iterator();
		while( keys.hasNext() ) {
			Keyword keyword = (Keyword) keys.next();
			general.add(keyword.toElement());
		}
		if( aggregationLevel != null && aggregationLevel.toElement() != null ) {
			general.add(aggregationLevel.toElement());
		}
		// Returns null when nothing was added, so callers must handle a missing general element.
		return (general.nodeCount() > 0 ? general : null);
	}
}
