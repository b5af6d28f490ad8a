/*
 * A vocabulary entry written as a "type" element holding a source child and a value child.
 */
package net.norvizo.core.metadata.kem;

import net.norvizo.core.metadata.kem.types.Vocabulary;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;

public class Type extends Vocabulary
{
    public static final String ELEMENT_NAME = "type";

    public Type(String source, String value)
    {
        super(source, value);
    }

    public Type(Node node)
    {
        super(node);
    }

    /**
     * Both children are always written, and a missing source or value becomes empty text.
     */
    public Element toElement()
    {
        Element type = DocumentHelper.createElement(ELEMENT_NAME);
        type.add(getSourceElement());
        type.add(getValueElement());
        return type;
    }
}
