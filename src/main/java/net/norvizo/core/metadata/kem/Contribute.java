/*
 * Models one contribute entry, made of a role, a date and a list of entities, and maps it to and
 * from dom4j XML. The Node constructor reads optional role and date children and every entity
 * child, while the string constructor builds the role and date directly. toElement writes the
 * role, then the entities, then the date, and returns null when none of them produced a child.
 */
package net.norvizo.core.metadata.kem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;

public class Contribute {
	
	public static final String ELEMENT_NAME = "contribute";
	
	private Role role = null;
	private Date date = null;
	private List entities = new ArrayList();

	public Contribute() {
		
	}
	
	/**
	 * Builds the role and the date at once, so even a null date string gives a non-null Date
	 * object.
	 */
	public Contribute(String roleSource, String roleValue, String date) {
		
		this();
		this.role = new Role(roleSource, roleValue);
		this.date = new Date(date);
	}
	
	public Contribute(Node node) {
		
		this();
		
		Node role = node.selectSingleNode("role");
		if (role != null) {
			setRole(role);
		}
		
		// The date child is found through Date.ELEMENT_NAME, and Date's Node constructor then
		// reads that child's dateTime child.
		Node date = node.selectSingleNode(Date.ELEMENT_NAME);
		if (date != null) {
			setDate(date);
		}
		
		List entities = node.selectNodes("entity");
		if (entities != null) {
			setEntities(entities);
		}
	}
	
	public void setRole(Role role) {
		
		this.role = role;
	}
	
	public void setRole(String source, String value) {
		
		this.role = new Role(source, value);
	}

	public void setRole(Node node) {
		
		role = new Role(node);
	}


	public Role getRole() {
		
		return role;
	}
	
	public void setDate(Date date) {
		
		this.date = date;
	}
	
	public void setDate(String text) {
		
		this.date = new Date(text);
	}
	
	public void setDate(Node node) {
		
		this.date = new Date(node);
	}
	
	public Date getDate() {
		
		return date;
	}
	
	public void addEntity(Entity entity) {
		
		entities.add(entity);
	}

	public void addEntity(String text) {
		
		Entity entity = new Entity(text);
		
		addEntity(entity);
	}

	/**
	 * Appends to the existing entities; a null list is skipped by the loop test instead of
	 * throwing.
	 */
	public void setEntities(List nodes) {
		
		for (int i = 0; nodes != null && i < nodes.size(); i++) {
			Node node = (Node) nodes.get(i);
			Entity entity = new Entity(node);
			addEntity(entity);
		}
	}

	public List getEntities() {
		
		return entities;
	}

	public Element toElement() {
		
		Element contribute = DocumentHelper.createElement(ELEMENT_NAME);
		
		if (role != null && role.toElement() != null) {
			contribute.add(role.toElement());
		}
		
		// Entities are written between the role and the date, so the output order is role,
		// entities, date however the object was filled.
		for (Iterator it = entities.iterator(); it.hasNext();) {
			Entity entity = (Entity) it.next();
			contribute.add(entity.toElement());
		}
		
		if (date != null && date.toElement() != null) {
			contribute.add(date.toElement());
		}
		
		// An element with no children becomes null, e.g. a Contribute with no role, no entities
		// and a null date, so callers must handle a null result.
		return (contribute.nodeCount() > 0)? contribute : null;
	}
}
