/*
 * Holds the usage rules of a resource as ten optional permission actions (view through delete) and
 * converts them to and from a permission element. Each action has three setters: one stores a
 * ready PermissionAction, one builds it from a source and value, and one parses it from a node.
 * The last two tag the new action with the matching PermissionAction constant as its element name.
 * toElement writes the actions in field order, skipping any that is null or whose own toElement
 * returns null.
 */
package net.norvizo.core.metadata.kem;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;

/**
 * 이용규칙
 * 
 */
public class Permission {

	public final static String ELEMENT_NAME = "permission";

	/**
	 * Each field stays null until set; a null field is simply left out of the output.
	 */
	private PermissionAction viewable;
	private PermissionAction editable;
	private PermissionAction printable;
	private PermissionAction copyable;
	
	private PermissionAction linkable;
	private PermissionAction moveable;
	private PermissionAction loanable;
	
	private PermissionAction exportable;
	private PermissionAction importable;
	private PermissionAction deleteable;

	public Permission() {
		super();
	}

	/**
	 * Looks up each action by its constant as a direct child name, so a missing child leaves that
	 * field null and the order of children in the input does not matter.
	 */
	public Permission(Node node) {

		this();

		Node viewableNode = node.selectSingleNode(PermissionAction.VIEW);
		if (viewableNode != null) {
			this.setViewable(viewableNode);
		}

		Node editableNode = node.selectSingleNode(PermissionAction.EDIT);
		if (editableNode != null) {
			this.setEditable(editableNode);
		}

		Node printableNode = node.selectSingleNode(PermissionAction.PRINT);
		if (printableNode != null) {
			this.setPrintable(printableNode);
		}

		Node copyableNode = node.selectSingleNode(PermissionAction.COPY);
		if (copyableNode != null) {
			this.setCopyable(copyableNode);
		}

		Node linkableNode = node.selectSingleNode(PermissionAction.LINK);
		if (linkableNode != null) {
			this.setLinkable(linkableNode);
		}

		Node moveableNode = node.selectSingleNode(PermissionAction.MOVE);
		if (moveableNode != null) {
			this.setMoveable(moveableNode);
		}

		Node loanableNode = node.selectSingleNode(PermissionAction.LOAN);
		if (loanableNode != null) {
			this.setLoanable(loanableNode);
		}

		Node exportableNode = node.selectSingleNode(PermissionAction.EXPORT);
		if (exportableNode != null) {
			this.setExportable(exportableNode);
		}

		Node importableNode = node.selectSingleNode(PermissionAction.IMPORT);
		if (importableNode != null) {
			this.setImportable(importableNode);
		}

		Node deleteableNode = node.selectSingleNode(PermissionAction.DELETE);
		if (deleteableNode != null) {
			this.setDeleteable(deleteableNode);
		}
	}

	/**
	 * Stores the object as given; its own element name, not VIEW, decides the tag toElement
	 * writes, so passing an action built with EDIT here writes an edit element in the view slot.
	 */
	public void setViewable(PermissionAction viewable) {
		this.viewable = viewable;
	}
	
	/**
	 * Builds the action tagged VIEW; with both source and value null, toElement later skips it.
	 */
	public void setViewable(String source, String value) {
		this.viewable = new PermissionAction(PermissionAction.VIEW, source, value);
	}
	
	/**
	 * The node is parsed by Vocabulary, and the tag is fixed to VIEW regardless of the node's own
	 * name.
	 */
	public void setViewable(Node node) {
		this.viewable = new PermissionAction(PermissionAction.VIEW,node);
	}
	
	public PermissionAction getViewable() {
		return this.viewable;
	}

	/**
	 * Like the other direct setters, this stores the object unchanged, so its element name decides
	 * the output tag.
	 */
	public void setEditable(PermissionAction editable) {
		this.editable = editable;
	}
	
	public void setEditable(String source, String value) {
		this.editable = new PermissionAction(PermissionAction.EDIT, source, value);
	}
	
	public void setEditable(Node node) {
		this.editable = new PermissionAction(PermissionAction.EDIT,node);
	}
	
	public PermissionAction getEditable() {
		return this.editable;
	}

	/**
	 * Stores the object unchanged; null clears the print rule.
	 */
	public void setPrintable(PermissionAction printable) {
		this.printable = printable;
	}
	
	public void setPrintable(String source, String value) {
		this.printable = new PermissionAction(PermissionAction.PRINT, source, value);
	}
	
	public void setPrintable(Node node) {
		this.printable = new PermissionAction(PermissionAction.PRINT, node);
	}
	
	public PermissionAction getPrintable() {
		return this.printable;
	}

	public void setCopyable(PermissionAction copyable) {
		this.copyable = copyable;
	}
	
	public void setCopyable(String source, String value) {
		this.copyable = new PermissionAction(PermissionAction.COPY, source, value);
	}

	public void setCopyable(Node node) {
		this.copyable = new PermissionAction(PermissionAction.COPY, node);
	}
	
	public PermissionAction getCopyable() {
		return this.copyable;
	}

	/**
	 * Stores the object unchanged; null clears the link rule.
	 */
	public void setLinkable(PermissionAction linkable) {
		this.linkable = linkable;
	}
	
	public void setLinkable(String source, String value) {
		this.linkable = new PermissionAction(PermissionAction.LINK, source, value);
	}
	
	public void setLinkable(Node node) {
		this.linkable = new PermissionAction(PermissionAction.LINK, node);
	}
	
	public PermissionAction getLinkable() {
		return this.linkable;
	}

	public void setMoveable(PermissionAction moveable) {
		this.moveable = moveable;
	}
	
	public void setMoveable(String source, String value) {
		this.moveable = new PermissionAction(PermissionAction.MOVE,source, value);
	}
	
	public void setMoveable(Node node) {
		this.moveable = new PermissionAction(PermissionAction.MOVE, node);
	}
	
	public PermissionAction getMoveable() {
		return this.moveable;
	}

	/**
	 * Stores the object unchanged; null clears the loan rule.
	 */
	public void setLoanable(PermissionAction loanable) {
		this.loanable = loanable;
	}
	
	public void setLoanable(String source, String value) {
		this.loanable = new PermissionAction(PermissionAction.LOAN,source, value);
	}
		
	public void setLoanable(Node node) {
		this.loanable = new PermissionAction(PermissionAction.LOAN, node);
	}
	
	public PermissionAction getLoanable() {
		return this.loanable;
	}

	public void setExportable(PermissionAction exportable) {
		this.exportable = exportable;
	}
	
	public void setExportable(String source, String value) {
		this.exportable = new PermissionAction(PermissionAction.EXPORT,source, value);
	}
	
	public void setExportable(Node node) {
		this.exportable = new PermissionAction(PermissionAction.EXPORT, node);
	}
	
	public PermissionAction getExportable() {
		return this.exportable;
	}

	/**
	 * Stores the object unchanged; null clears the import rule.
	 */
	public void setImportable(PermissionAction importable) {
		this.importable = importable;
	}
	
	public void setImportable(String source, String value) {
		this.importable = new PermissionAction(PermissionAction.IMPORT, source, value);
	}
	
	public void setImportable(Node node) {
		this.importable = new PermissionAction(PermissionAction.IMPORT, node);
	}
	
	public PermissionAction getImportable() {
		return this.importable;
	}

	/**
	 * Stores the object unchanged; null clears the delete rule.
	 */
	public void setDeleteable(PermissionAction deleteable) {
		this.deleteable = deleteable;
	}
	
	public void setDeleteable(String source, String value) {
		this.deleteable = new PermissionAction(PermissionAction.DELETE,source, value);
	}
	
	public void setDeleteable(Node node) {
		this.deleteable = new PermissionAction(PermissionAction.DELETE, node);
	}
	
	public PermissionAction getDeleteable() {
		return this.deleteable;
	}

	public Element toElement() {
		
		// Children follow field order (view, edit, print, copy, link, move, loan, export, import,
		// delete), not the order in which the setters were called.
		Element permission = DocumentHelper.createElement(Permission.ELEMENT_NAME);
		
		// toElement is called twice per action, once for the null check and once for the element
		// added. An action with both source and value null returns null and is skipped.
		if(viewable != null && viewable.toElement() != null) {
			permission.add(viewable.toElement());
		}
		
		if(editable != null && editable.toElement() != null) {
			permission.add(editable.toElement());
		}
		
		if(printable != null && printable.toElement() != null) {
			permission.add(printable.toElement());
		}
		
		if(copyable != null && copyable.toElement() != null) {
			permission.add(copyable.toElement());
		}
		
		if(linkable != null && linkable.toElement() != null) {
			permission.add(linkable.toElement());
		}
		
		if(moveable != null && moveable.toElement() != null) {
			permission.add(moveable.toElement());
		}
		
		if(loanable != null && loanable.toElement() != null) {
			permission.add(loanable.toElement());
		}
		
		if(exportable != null && exportable.toElement() != null) {
			permission.add(exportable.toElement());
		}
		
		if(importable != null && importable.toElement() != null) {
			permission.add(importable.toElement());
		}
		
		if(deleteable != null && deleteable.toElement() != null) {
			permission.add(deleteable.toElement());
		}

		// Unlike OrComposite, this returns the permission element even when no action was added,
		// so an empty Permission still produces an empty element.
		return permission;
	}
}
