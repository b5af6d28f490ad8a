/*
 * Represents a kind vocabulary entry. Vocabulary holds the source and value, and toElement places
 * the two inherited elements, source first, under a new kind element.
 */
package net.norvizo.core.metadata.kem;

import net.norvizo.core.metadata.kem.types.Vocabulary;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;

public class Kind extends Vocabulary {
    public static final String ELEMENT_NAME = "kind";
    public Kind(String source, String value) {
        super(source, value);
    }
    public Kind(Node kindNode) {
        super(kindNode);
    }
    public Element toElement() {
        Element kind = DocumentHelper.createElement(ELEMENT_NAME);
        kind.add(this.getSourceElement());
        kind.add(this.getValueElement());
        return kind;
    }
}
