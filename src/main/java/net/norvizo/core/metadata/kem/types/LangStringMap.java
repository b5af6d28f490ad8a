/*
 * Maps language codes to LangString objects, one per code, and turns them into "string" elements
 * for subclasses that wrap them in a named parent.
 */
package net.norvizo.core.metadata.kem.types;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.dom4j.Node;

public class LangStringMap
{
    /**
     * HashMap keyed by the result of LangString.getLang, so a null language is one valid key and
     * iteration order is unspecified.
     */
    private Map langStrings;

    public LangStringMap()
    {
        langStrings = new HashMap();
    }

    public Set keySet()
    {
        return langStrings.keySet();
    }

    public void put(String lang, String text)
    {
        LangString langString = new LangString(lang, text);
        put(langString);
    }

    /**
     * The key is the shortened language, so put("en-GB", "colour") followed by put("en-US",
     * "color") leaves a single entry under "en" holding "color", and get("en-GB") returns null.
     */
    public void put(LangString langString)
    {
        langStrings.put(langString.getLang(), langString);
    }

    public List get()
    {
        return new ArrayList(langStrings.values());
    }

    public LangString get(String lang)
    {
        return (LangString) langStrings.get(lang);
    }

    public String getText(String lang)
    {
        LangString langString = get(lang);
        return (langString != null) ? langString.getText() : null;
    }

    public void set(List nodes)
    {
        for (int i = 0; nodes != null && i < nodes.size(); i++)
        {
            Node node = (Node) nodes.get(i);
            LangString langString = new LangString(node);
            put(langString);
        }
    }

    public LangString remove(String lang)
    {
        return (LangString) langStrings.remove(lang);
    }

    /**
     * Creates a new element for each stored string on every call, so the list can be attached to a
     * new parent each time; an empty map gives an empty list.
     */
    public List getElements()
    {
        List elements = new ArrayList();
        for (Iterator itr = langStrings.values().iterator(); itr.hasNext();)
        {
            LangString langString = (LangString) itr.next();
            elements.add(langString.toElement());
        }
        return elements;
    }
}
