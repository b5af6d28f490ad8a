/*
 * Stores a language element's text through CharString. The Node constructor copies the node's
 * text, and toElement writes it back trimmed.
 */
package net.norvizo.core.metadata.kem;

import net.norvizo.core.metadata.kem.types.CharString;

import org.apache.commons.lang.StringUtils;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;

public class Language extends CharString {
    public static final String ELEMENT_NAME = "language";
    public Language() {
        // With no argument the text starts as null.
        super(null);
    }
    public Language(String text) {
        super(text);
    }
    public Language(Node languageNode) {
        this();
        this.setText(languageNode.getText());
    }
    public Element toElement() {
        Element language = DocumentHelper.createElement(ELEMENT_NAME);
        // trimToEmpty turns null text into "", so an element is always returned, unlike the null
        // result of Keyword.
        language.addText(StringUtils.trimToEmpty(this.getText()));
        return language;
    }
}
