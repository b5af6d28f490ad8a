/*
 * Title text in several languages, kept through LangStringMap and read from or written to a
 * "title" element made of "string" children.
 */
package net.norvizo.core.metadata.kem;

import java.util.List;

import net.norvizo.core.metadata.kem.types.LangString;
import net.norvizo.core.metadata.kem.types.LangStringMap;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;

public class Title extends LangStringMap
{
    public static final String ELEMENT_NAME = "title";

    public Title()
    {
    }

    public Title(Node node)
    {
        this();
        List nodes = node.selectNodes(LangString.ELEMENT_NAME);
        if (nodes != null)
            set(nodes);
    }

    /**
     * Returns null instead of an empty element when no strings are held; every call builds new
     * child elements, so the result can be attached to a parent.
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
