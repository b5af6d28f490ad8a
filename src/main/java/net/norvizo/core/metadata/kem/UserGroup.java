/*
 * Reuses User's language-string storage but writes its content under the element name "userGroup".
 */
package net.norvizo.core.metadata.kem;

import java.util.List;

import net.norvizo.core.metadata.kem.types.LangString;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;

public class UserGroup extends User
{
    public static final String ELEMENT_NAME = "userGroup";

    public UserGroup()
    {
    }

    public UserGroup(String lang, String text)
    {
        super(lang, text);
    }

    /**
     * The implicit User() call sets up the empty map before the "string" children are read into
     * it.
     */
    public UserGroup(Node node)
    {
        List nodes = node.selectNodes(LangString.ELEMENT_NAME);
        if (nodes != null)
            set(nodes);
    }

    /**
     * Overrides User.toElement so the element carries this class's name; it returns null when the
     * map is empty.
     */
    public Element toElement()
    {
        Element userGroup = DocumentHelper.createElement(ELEMENT_NAME);
        List elements = getElements();
        if (elements.size() == 0)
            return null;
        for (int i = 0; i < elements.size(); i++)
            userGroup.add((Element) elements.get(i));
        return userGroup;
    }
}
