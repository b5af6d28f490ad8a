/*
 * Typical age range text in several languages, read from the "string" children of a node and
 * written back as a "typicalAgeRange" element.
 */
package net.norvizo.core.metadata.kem;

import java.util.List;

import net.norvizo.core.metadata.kem.types.LangString;
import net.norvizo.core.metadata.kem.types.LangStringMap;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;

public class TypicalAgeRange extends LangStringMap
{
    public static final String ELEMENT_NAME = "typicalAgeRange";

    public TypicalAgeRange()
    {
    }

    public TypicalAgeRange(Node node)
    {
        this();
        List nodes = node.selectNodes(LangString.ELEMENT_NAME);
        if (nodes != null)
            set(nodes);
    }

    /**
     * Returns null when the map is empty, so the caller decides whether to leave the element out;
     * otherwise it holds one child element for each language.
     */
    public Element toElement()
    {
        Element title = DocumentHelper.createElement(ELEMENT_NAME);
        List elements = getElements();
        if (elements.size() == 0)
            return null;
        for (int i = 0; i < elements.size(); i++)
            title.add((Element) elements.get(i));
        return title;
    }
}
