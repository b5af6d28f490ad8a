package net.norvizo.core.metadata.kem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.norvizo.core.metadata.kem.types.LangString;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;

/**
 * <p>
 * Educational 클래스는 교육 항목에 대한 요소를 가지고 있는 클래스이다.
 * </p>
 * <ul>
 * <li>InteractivityType</li>
 * <li>InteractivityLevel</li>
 * <li>SemanticDensity</li>
 * <li>TypicalLearningTime</li>
 * <li>Difficulty</li>
 * <li>Language (콘텐츠 사용 언어. 복수개 등록)</li>
 * <li>Context</li>
 * <li>LearningResourceType (콘텐츠 사용 목적. 복수개 등록)</li>
 * <li>IntendedEndUserRole</li>
 * <li>TypicalAgeRange</li>
 * </ul>
 * 
 */
public class Educational {
	
	/**
	 * Fields for single elements stay null until set. Repeated elements go into collections that
	 * start empty and are never null.
	 */
	public static final String ELEMENT_NAME = "educational";
	
	private InteractivityType interactivityType = null;

	private InteractivityLevel interactivityLevel = null;

	private SemanticDensity semanticDensity = null;

	private TypicalLearningTime typicalLearningTime = null;

	private Difficulty difficulty = null;

	/**
	 * Keyed by each language's text, so two languages with the same text keep only the later one.
	 * A HashMap does not keep insertion order.
	 */
	private Map languages = new HashMap();

	private List contexts = new ArrayList();
	
	private List learningResourceTypes = new ArrayList();

	private List intendedEndUserRoles = new ArrayList();

	private List typicalAgeRanges = new ArrayList();

	public Educational() {
		
	}
	
	/**
	 * Reads only direct children with these names. A missing single element leaves its field null,
	 * and a missing repeated element leaves its collection empty.
	 */
	public Educational(Node node) {
		this();
		
		// selectSingleNode returns the first matching child, so any further interactivityType
		// children are ignored. The same holds for the other single elements below.
		Node interactivityTypeNode = node.selectSingleNode("interactivityType");
		if( interactivityTypeNode != null ) {
			setInteractivityType(interactivityTypeNode);
		}
		
		Node interactivityLevelNode = node.selectSingleNode("interactivityLevel");
		if( interactivityLevelNode != null ) {
			setInteractivityLevel(interactivityLevelNode);
		}
		
		Node semanticDensityNode = node.selectSingleNode("semanticDensity");
		if( semanticDensityNode != null ) {
			setSemanticDensity(semanticDensityNode);
		}
		
		Node typicalLearningTimeNode = node.selectSingleNode("typicalLearningTime");
		if( typicalLearningTimeNode != null ) {
			setTypicalLearningTime(typicalLearningTimeNode);
		}
		
		Node difficultyNode = node.selectSingleNode("difficulty");
		if( difficultyNode != null ) {
			setDifficulty(difficultyNode);
		}
		
		// Every matching child is added, in document order. An empty list adds nothing.
		List languageNodes = node.selectNodes("language");
		if( languageNodes != null ) {
			setLanguages(languageNodes);
		}
		
		List contextNodes = node.selectNodes("context");
		if( contextNodes != null ) {
			setContexts(contextNodes);
		}
		
		List learningResourceTypeNodes = node.selectNodes("learningResourceType");
		if( learningResourceTypeNodes != null ) {
			setLearningResourceTypes(learningResourceTypeNodes);
		}
		
		List intendedEndUserRoleNodes = node.selectNodes("intendedEndUserRole");
		if( intendedEndUserRoleNodes != null ) {
			setIntendedEndUserRoles(intendedEndUserRoleNodes);
		}
		
		List typicalAgeRangeNodes = node.selectNodes("typicalAgeRange");
		if( typicalAgeRangeNodes != null ) {
			setTypicalAgeRanges(typicalAgeRangeNodes);
		}
	}
	
	/**
	 * Educational 항목 중 InteractivityType 항목을 등록하는 메소드이다.
	 * 
	 * @param interactivityType
	 *            InteractivityType 항목 정보.
	 */
	public void setInteractivityType(InteractivityType interactivityType) {
		this.interactivityType = interactivityType;
	}

	/**
	 * Educational 항목 중 InteractivityType 항목을 등록하는 메소드이다.
	 * 
	 * @param source
	 *            InteractivityType 항목 source 속성 값.
	 * @param value
	 *            InteractivityType 항목 전자교과목 상호작용 단위 조건 값.
	 */
	public void setInteractivityType(String source, String value) {
		// Always builds a new object and replaces any earlier value instead of merging into it.
		interactivityType = new InteractivityType(source, value);
	}

	public void setInteractivityType(Node node) {
		interactivityType = new InteractivityType(node);
	}

	/**
	 * InteractivityType 항목을 반환하는 메소드이다.
	 * 
	 * @return InteractivityType 항목을 반환한다.
	 */
	public InteractivityType getInteractivityType() {
		return interactivityType;
	}

	/**
	 * Educational 항목 중 InteractivityLevel 항목을 등록하는 메소드이다.
	 * 
	 * @param interactivityLevel
	 *            InteractivityLevel 항목 정보.
	 */
	public void setInteractivityLevel(InteractivityLevel interactivityLevel) {
		this.interactivityLevel = interactivityLevel;
	}

	/**
	 * Educational 항목 중 InteractivityLevel 항목을 등록하는 메소드이다.
	 * 
	 * @param source
	 *            InteractivityLevel 항목 source 속성 값.
	 * @param value
	 *            InteractivityLevel 항목 전자교과목 상호작용 수준 조건 값.
	 */
	public void setInteractivityLevel(String source, String value) {
		interactivityLevel = new InteractivityLevel(source, value);
	}

	public void setInteractivityLevel(Node node) {
		interactivityLevel = new InteractivityLevel(node);
	}

	/**
	 * InteractivityLevel 항목을 반환하는 메소드이다.
	 * 
	 * @return InteractivityLevel 항목을 반환한다.
	 */
	public InteractivityLevel getInteractivityLevel() {
		return interactivityLevel;
	}

	/**
	 * Educational 항목 중 SemanticDensity 항목을 등록하는 메소드이다.
	 * 
	 * @param semanticDensity
	 *            SemanticDensity 항목 정보.
	 */
	public void setSemanticDensity(SemanticDensity semanticDensity) {
		this.semanticDensity = semanticDensity;
	}

	/**
	 * Educational 항목 중 SemanticDensity 항목을 등록하는 메소드이다.
	 * 
	 * @param source
	 *            SemanticDensity 항목 source 속성 값.
	 * @param value
	 *            SemanticDensity 항목 전자교과목 밀도 조건 값.
	 */
	public void setSemanticDensity(String source, String value) {
		semanticDensity = new SemanticDensity(source, value);
	}

	public void setSemanticDensity(Node node) {
		semanticDensity = new SemanticDensity(node);
	}

	/**
	 * SemanticDensity 항목을 반환하는 메소드이다.
	 * 
	 * @return SemanticDensity 항목을 반환한다.
	 */
	public SemanticDensity getSemanticDensity() {
		return semanticDensity;
	}

	/**
	 * Educational 항목 중 TypicalLearningTime 항목을 등록하는 메소드이다.
	 * 
	 * @param typicalLearningTime
	 *            TypicalLearningTime 항목 정보.
	 */
	public void setTypicalLearningTime(TypicalLearningTime typicalLearningTime) {
		this.typicalLearningTime = typicalLearningTime;
	}

	/**
	 * Educational 항목 중 TypicalLearningTime 항목을 등록하는 메소드이다.
	 * 
	 * @param text
	 *            TypicalLearningTime 항목 정보 값.
	 */
	public void setTypicalLearningTime(String text) {
		typicalLearningTime = new TypicalLearningTime(text);
	}

	public void setTypicalLearningTime(Node node) {
		typicalLearningTime = new TypicalLearningTime(node);
	}

	/**
	 * TypicalLearningTime 항목을 반환하는 메소드이다.
	 * 
	 * @return TypicalLearningTime 항목을 반환한다.
	 */
	public TypicalLearningTime getTypicalLearningTime() {
		return typicalLearningTime;
	}

	/**
	 * Educational 항목 중 Difficulty 항목을 등록하는 메소드이다.
	 * 
	 * @param difficulty
	 *            Difficulty 항목 정보.
	 */
	public void setDifficulty(Difficulty difficulty) {
		this.difficulty = difficulty;
	}

	/**
	 * Educational 항목 중 Difficulty 항목을 등록하는 메소드이다.
	 * 
	 * @param source
	 *            Difficulty 항목 source 속성 값.
	 * @param value
	 *            Difficulty 항목 난이도 값.
	 */
	public void setDifficulty(String source, String value) {
		difficulty = new Difficulty(source, value);
	}

	public void setDifficulty(Node node) {
		difficulty = new Difficulty(node);
	}

	/**
	 * Difficulty 항목을 반환하는 메소드이다.
	 * 
	 * @return Difficulty 항목을 반환한다.
	 */
	public Difficulty getDifficulty() {
		return difficulty;
	}

	/**
	 * Educational 항목 중 Language 항목을 등록하는 메소드이다.
	 * 
	 * @param language
	 *            Language 항목 정보.
	 */
	public void addLanguage(Language language) {
		// The key is getText(), so a duplicate language text replaces the earlier entry. HashMap
		// also accepts one null key.
		languages.put(language.getText(), language);
	}

	/**
	 * Educational 항목 중 Language 항목을 등록하는 메소드이다.
	 * 
	 * @param lang
	 *            Language 항목 대상 값.
	 */
	public void addLanguage(String lang) {
		Language language = new Language(lang);
		addLanguage(language);
	}
	
	/**
	 * Adds to the languages already present instead of replacing them. The same holds for the
	 * other set...s(List) methods here.
	 */
	public void setLanguages(List nodes) {
		for( int i = 0; nodes != null && i < nodes.size(); i++ ) {
			Node node = (Node) nodes.get(i);
			Language language = new Language(node);
			addLanguage(language);
		}
	}

	/**
	 * Language 항목을 반환하는 메소드이다.
	 * 
	 * @return Language 항목을 반환한다.
	 */
	public Map getLanguages() {
		// Returns the live map, so changes made through it show up in toElement().
		return languages;
	}

	/**
	 * Educational 항목 중 Context 항목을 등록하는 메소드이다.
	 * 
	 * @param context
	 *            Context 항목 정보.
	 */
	public void addContext(Context context) {
		contexts.add(context);
	}
	
	/**
	 * Educational 항목 중 Context 항목을 등록하는 메소드이다.
	 * 
	 * @param source
	 *            Context 항목 source 값.
	 * @param value
	 *            Context 항목 교육 분야 조건 값.
	 */
	public void addContext(String source, String value) {
		Context context = new Context(source, value);
		addContext(context);
	}

	/**
	 * Appends in list order. Lists, unlike the language map, keep duplicates.
	 */
	public void setContexts(List nodes) {
		for( int i = 0; nodes != null && i < nodes.size(); i++ ) {
			Node node = (Node) nodes.get(i);
			Context context = new Context(node);
			addContext(context);
		}		
	}
	
	/**
	 * Context 항목을 반환하는 메소드이다.
	 * 
	 * @return Context 항목을 반환한다.
	 */
	public List getContexts() {
		return contexts;
	}

	/**
	 * Educational 항목 중 LearningResourceType 항목을 등록하는 메소드이다.
	 * 
	 * @param learningResourceType
	 *            LearningResourceType 항목 정보.
	 */
	public void addLearningResourceType(LearningResourceType learningResourceType) {
		// Insertion order is kept, and this is the order the elements are written out.
		learningResourceTypes.add(learningResourceType);
	}
	
	/**
	 * Educational 항목 중 LearningResourceType 항목을 등록하는 메소드이다.
	 * 
	 * @param source
	 *            LearningResourceType 항목 source 값.
	 * @param value
	 *            LearningResourceType 항목 학습 유형 조건 값.
	 */
	public void addLearningResourceType(String source, String value) {
		LearningResourceType learningResourceType = new LearningResourceType(source, value);
		addLearningResourceType(learningResourceType);
	}
	
	public void setLearningResourceTypes(List nodes) {
		for( int i = 0; nodes != null && i < nodes.size(); i++ ) {
			Node node =(Node) nodes.get(i);
			LearningResourceType learningResourceType = new LearningResourceType(node);
			addLearningResourceType(learningResourceType);
		}
	}

	/**
	 * LearningResourceType 항목을 반환하는 메소드이다.
	 * 
	 * @return LearningResourceType 항목을 반환한다.
	 */
	public List getLearningResourceTypes() {
		return learningResourceTypes;
	}

	/**
	 * Educational 항목 중 IntendedEndUserRole 항목을 등록하는 메소드이다.
	 * 
	 * @param intendedEndUserRole
	 *            IntendedEndUserRole 항목 정보.
	 */
	public void addIntendedEndUserRole(IntendedEndUserRole intendedEndUserRole) {
		intendedEndUserRoles.add(intendedEndUserRole);
	}
	
	/**
	 * Educational 항목 중 IntendedEndUserRole 항목을 등록하는 메소드이다.
	 * 
	 * @param source
	 *            IntendedEndUserRole 항목 source 값.
	 * @param value
	 *            IntendedEndUserRole 항목 대상자 조건 값.
	 */
	public void addIntendedEndUserRole(String source, String value) {
		IntendedEndUserRole intendedEndUserRole = new IntendedEndUserRole(source, value);
		addIntendedEndUserRole(intendedEndUserRole);
	}

	public void setIntendedEndUserRoles(List nodes) {
		for( int i = 0; nodes != null && i < nodes.size(); i++ ) {
			Node node = (Node ) nodes.get(i);
			IntendedEndUserRole intendedEndUserRole = new IntendedEndUserRole(node);
			addIntendedEndUserRole(intendedEndUserRole);
		}
	}

	/**
	 * IntendedEndUserRole 항목을 반환하는 메소드이다.
	 * 
	 * @return IntendedEndUserRole 항목을 반환한다.
	 */
	public List getIntendedEndUserRoles() {
		return intendedEndUserRoles;
	}

	/**
	 * Educational 항목 중 TypicalAgeRange 항목을 등록하는 메소드이다.
	 * 
	 * @param typicalAgeRange
	 *            TypicalAgeRange 항목 정보.
	 */
	public void addTypicalAgeRange(TypicalAgeRange typicalAgeRange) {
		typicalAgeRanges.add(typicalAgeRange);
	}
	
	/**
	 * Educational 항목 중 TypicalAgeRange 항목을 등록하는 메소드이다.
	 * 
	 * @param lang
	 *            TypicalAgeRange 항목 lang 속성 값.
	 * @param text
	 *            TypicalAgeRange 항목 연령 값.
	 */
	public void addTypicalAgeRange(String lang, String text) {
		// Builds a TypicalAgeRange holding exactly one language/text pair.
		LangString langString = new LangString(lang, text);
		TypicalAgeRange typicalAgeRange = new TypicalAgeRange();
		typicalAgeRange.put(langString);
		addTypicalAgeRange(typicalAgeRange);
	}
	
	public void setTypicalAgeRanges(List nodes) {
		for( int i = 0; nodes != null && i < nodes.size(); i++ ) {
			Node node = (Node) nodes.get(i);
			TypicalAgeRange typicalAgeRange = new TypicalAgeRange(node);
			addTypicalAgeRange(typicalAgeRange);
		}
	}

	/**
	 * TypicalAgeRange 항목을 반환하는 메소드이다.
	 * 
	 * @return TypicalAgeRange 항목을 반환한다.
	 */
	public List getTypicalAgeRanges() {
		return typicalAgeRanges;
	}

	/**
	 * Educational 항목을 Element 객체로 반환하는 메소드이다.
	 * 
	 * @return Educational 항목 Element 객체를 반환한다.
	 */
	public Element toElement() {
		// Children are written in a fixed order: the five single elements, then languages,
		// contexts, learning resource types, end user roles and age ranges. Languages come out in
		// HashMap order.
		Element educational = DocumentHelper.createElement(ELEMENT_NAME);
		// A single element is left out when it is unset or when its toElement() returns null.
		// toElement() is called once for the check and again for the add.
		if( interactivityType != null && interactivityType.toElement() != null ) {
			educational.add(interactivityType.toElement());
		}
		if( interactivityLevel != null && interactivityLevel.toElement() != null ) {
			educational.add(interactivityLevel.toElement());
		}
		if( semanticDensity != null && semanticDensity.toElement() != null ) {
			educational.add(semanticDensity.toElement());
		}
		if( typicalLearningTime != null && typicalLearningTime.toElement() != null ) {
			educational.add(typicalLearningTime.toElement());
		}
		if( difficulty != null && difficulty.toElement() != null ) {
			educational.add(difficulty.toElement());
		}
		// Language entries are written in map iteration order, which need not match the order they
		// were added.
		Iterator langs = languages.values().iterator();
		while( langs.hasNext() ) {
			Language language = (Language) langs.next();
			educational.add(language.toElement());
		}
		Iterator contextItr = contexts.iterator();
		while( contextItr.hasNext() ) {
			Context context = (Context) contextItr.next();
			educational.add(context.toElement());
		}
		Iterator resourceTypeItr = learningResourceTypes.iterator();
		while( resourceTypeItr.hasNext() ) {
			LearningResourceType learningResourceType = (LearningResourceType) resourceTypeItr.next();
			educational.add(learningResourceType.toElement());
		}
		Iterator endUserRoleItr = intendedEndUserRoles.iterator();
		while( endUserRoleItr.hasNext() ) {
			IntendedEndUserRole intendedEndUserRole = (IntendedEndUserRole) endUserRoleItr.next();
			educational.add(intendedEndUserRole.toElement());
		}
		Iterator ageRangesItr = typicalAgeRanges.iterator();
		while( ageRangesItr.hasNext() ) {
			TypicalAgeRange typicalAgeRange = (TypicalAgeRange) ageRangesItr.next();
			educational.add(typicalAgeRange.toElement());
		}
		// Returns null instead of an empty educational element, so callers must handle null. For
		// example, a fresh Educational() yields null.
		return (educational.nodeCount() > 0 ? educational : null);
	}
}
