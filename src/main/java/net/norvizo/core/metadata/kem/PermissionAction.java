/*
 * A source/value vocabulary entry for one permitted action. The action name given at construction
 * becomes the XML element name, so one class serves all ten actions of Permission.
 */
package net.norvizo.core.metadata.kem;

import net.norvizo.core.metadata.kem.types.Vocabulary;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;

/**
 * 자료 이용 규칙중 허락항목별 내용
 * 
 */
public class PermissionAction extends Vocabulary {

	/**
	 * Set only by the constructors and used as the tag in toElement; it has no setter.
	 */
	private String elementName;

	public final static String VIEW = "view";
	public final static String EDIT = "edit";
	public final static String PRINT = "print";
	public final static String COPY = "copy";
	
	public final static String LINK = "link";
	public final static String MOVE = "move";
	public final static String LOAN = "loan";
	
	public final static String EXPORT = "export";
	public final static String IMPORT = "import";
	public final static String DELETE = "delete";

	/**
	 * action is stored without checking that it is one of the constants below; any string becomes
	 * the element name.
	 */
	public PermissionAction(String action, String source, String value) {
		super(source, value);
		this.elementName = action;
	}

	public PermissionAction(String action, Node node) {
		super(node);
		this.elementName = action;
	}
	
	public String getElementName() {
		return elementName;
	}
	
	public Element toElement() {
		
		// For example, new PermissionAction(VIEW, null, null).toElement() returns null, which
		// makes Permission omit the view child. If only one of source or value is set, the element
		// is still written.
		if( this.getSource() == null && this.getValue() == null ) {
			return null;
		}
		
		Element action = DocumentHelper.createElement(this.elementName);

		action.add(getSourceElement());
		action.add(getValueElement());

		return action;
	}

}
