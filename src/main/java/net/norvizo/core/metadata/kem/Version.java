/*
 * Version text in several languages, read from "string" children and written as a "version"
 * element.
 */
package net.norvizo.core.metadata.kem;

import java.util.List;

import net.norvizo.core.metadata.kem.types.LangString;
import net.norvizo.core.metadata.kem.types.LangStringMap;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;

public class Version extends LangStringMap
{
    public static final String ELEMENT_NAME = "version";

    public Version()
    {
    }

    public Version(Node node)
    {
        this();
        List nodes = node.selectNodes(LangString.ELEMENT_NAME);
        if (nodes != null)
            set(nodes);
    }

    /**
     * Returns null for an empty map; each call builds new "string" elements in HashMap order,
     * which need not match the order they were added.
     */
    public Element toElement()
    {
        Element version = DocumentHelper.createElement(ELEMENT_NAME);
        List elements = getElements();
        if (elements.size() == 0)
            return null;
        for (int i = 0; i < elements.size(); i++)
            version.add((Element) elements.get(i));
        return version;
    }
}
