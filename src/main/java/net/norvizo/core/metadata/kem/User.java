/*
 * User text in several languages, stored as LangStrings keyed by language and written as a "user"
 * element.
 */
package net.norvizo.core.metadata.kem;

import java.util.List;

import net.norvizo.core.metadata.kem.types.LangString;
import net.norvizo.core.metadata.kem.types.LangStringMap;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;

public class User extends LangStringMap
{
    public static final String ELEMENT_NAME = "user";

    public User()
    {
    }

    /**
     * Stores a single language string; its key is the language shortened by LangString.getLang, so
     * "en-GB" is stored under "en".
     */
    public User(String lang, String text)
    {
        this();
        put(lang, text);
    }

    public User(Node node)
    {
        this();
        List nodes = node.selectNodes(LangString.ELEMENT_NAME);
        if (nodes != null)
            set(nodes);
    }

    /**
     * Yields null when no strings are held, otherwise one "string" child for each language.
     */
    public Element toElement()
    {
        Element user = DocumentHelper.createElement(ELEMENT_NAME);
        List elements = getElements();
        if (elements.size() == 0)
            return null;
        for (int i = 0; i < elements.size(); i++)
            user.add((Element) elements.get(i));
        return user;
    }
}
