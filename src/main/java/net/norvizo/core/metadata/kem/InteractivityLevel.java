/*
 * Represents an interactivityLevel vocabulary entry. Both constructors pass the source and value,
 * or the node, to Vocabulary, and toElement wraps the inherited source and value elements in a new
 * interactivityLevel element.
 */
package net.norvizo.core.metadata.kem;

import net.norvizo.core.metadata.kem.types.Vocabulary;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;

public class InteractivityLevel extends Vocabulary {
    public static final String ELEMENT_NAME = "interactivityLevel";
    public InteractivityLevel(String source, String value) {
        super(source, value);
    }
    public InteractivityLevel(Node interactivityLevelNode) {
        super(interactivityLevelNode);
    }
    public Element toElement() {
        Element purpose = DocumentHelper.createElement(ELEMENT_NAME);
        // Source precedes value in the output whichever constructor was used.
        purpose.add(this.getSourceElement());
        purpose.add(this.getValueElement());
        return purpose;
    }
}
