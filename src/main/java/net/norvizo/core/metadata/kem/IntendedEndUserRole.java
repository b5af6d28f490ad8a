/*
 * Represents an intendedEndUserRole vocabulary entry. Both constructors leave the source and value
 * handling to Vocabulary, and toElement wraps the inherited source and value elements in a new
 * intendedEndUserRole element.
 */
package net.norvizo.core.metadata.kem;

import net.norvizo.core.metadata.kem.types.Vocabulary;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;

public class IntendedEndUserRole extends Vocabulary {
    public static final String ELEMENT_NAME = "intendedEndUserRole";
    public IntendedEndUserRole(String source, String value) {
        super(source, value);
    }
    public IntendedEndUserRole(Node intendedEndUserRoleNode) {
        super(intendedEndUserRoleNode);
    }
    public Element toElement() {
        Element purpose = DocumentHelper.createElement(ELEMENT_NAME);
        // Source is always added before value, so the child order is fixed however the entry was
        // built.
        purpose.add(this.getSourceElement());
        purpose.add(this.getValueElement());
        return purpose;
    }
}
