/*
 * Stores a location element's text through CharString. The Node constructor copies the node text,
 * and toElement writes it back trimmed.
 */
package net.norvizo.core.metadata.kem;

import net.norvizo.core.metadata.kem.types.CharString;

import org.apache.commons.lang.StringUtils;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;

public class Location extends CharString {
    public static final String ELEMENT_NAME = "location";
    public Location() {
        // With no argument the text starts as null.
        super(null);
    }
    public Location(String text) {
        super(text);
    }
    public Location(Node locationNode) {
        this();
        this.setText(locationNode.getText());
    }
    public Element toElement() {
        Element location = DocumentHelper.createElement(ELEMENT_NAME);
        // trimToEmpty maps null to "", so toElement never returns null, even for a Location with
        // no text.
        location.addText(StringUtils.trimToEmpty(this.getText()));
        return location;
    }
}
