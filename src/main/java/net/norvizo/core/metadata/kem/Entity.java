/*
 * Holds entity text parsed as a VCard, so that name, email, organization and English name can be
 * read from it, and writes the text back as a CDATA entity element.
 */
package net.norvizo.core.metadata.kem;

import net.norvizo.core.metadata.kem.types.CharString;
import net.norvizo.util.VCard;

import org.apache.commons.lang.StringUtils;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;

public class Entity extends CharString {
	public static final String ELEMENT_NAME = "entity";
	
	private VCard vCard;
	
	public Entity() {
		super(null);
	}
	
	public Entity(String text) {
		super(text);
		vCard = new VCard(text);
	}

	public Entity(Node node) {
		this(node.getText());
		setText(node.getText());
	}
	
	public String getName() {
		return currentVCard().getFullName();
	}
	
	public String getEmail() {
		return currentVCard().getEmail();
	}
	
	public String getOrgNm() {
		return currentVCard().getOrganization();
	}
	
	public String getEnglishName() {
		return currentVCard().getEnglishName();
	}
	
	/**
	 * The text constructors parse the VCard once. After the no-argument constructor, vCard stays
	 * null, so each call here parses the current text again.
	 */
	private VCard currentVCard() {
		return vCard != null ? vCard : new VCard(getText());
	}
	
	public Element toElement() {
		Element entity = DocumentHelper.createElement(ELEMENT_NAME);
		// trimToEmpty turns null text into an empty CDATA section.
		entity.addCDATA(StringUtils.trimToEmpty(getText()));
		return entity;
	}
}
