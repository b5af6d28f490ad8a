/*
 * One text in one language, written as a "string" element whose optional "language" attribute
 * carries the language.
 */
package net.norvizo.core.metadata.kem.types;

import org.apache.commons.lang.StringUtils;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;

public class LangString
{
    public static final String ELEMENT_NAME = "string";
    public static final String ATTRIBUTE_LANGUAGE_NAME = "language";
    private String lang;
    private String text;

    /**
     * The language is stored as given, while the text is trimmed and a blank text becomes null.
     */
    public LangString(String lang, String text)
    {
        this.lang = lang;
        this.text = StringUtils.trimToNull(text);
    }

    /**
     * The node has to be an Element, or the cast throws; a missing attribute leaves lang null.
     */
    public LangString(Node node)
    {
        Element element = (Element) node;
        this.lang = element.attributeValue(ATTRIBUTE_LANGUAGE_NAME);
        this.text = StringUtils.trimToNull(element.getText());
    }

    public String getLang()
    {
        // Shortens the stored language code to its first two characters
        if (this.lang != null && !this.lang.equals(""))
        {
            this.lang = StringUtils.left(this.lang, 2);
        }
        return lang;
    }

    public String getText()
    {
        return text;
    }

    /**
     * Writes empty text when text is null, and adds the language attribute only when the trimmed
     * language is not empty; any earlier getLang call will already have shortened it.
     */
    public Element toElement()
    {
        Element langString = DocumentHelper.createElement(ELEMENT_NAME);
        langString.addText(StringUtils.trimToEmpty(text));
        if ((StringUtils.trimToEmpty(lang) != null) && (StringUtils.trimToEmpty(lang).length() > 0))
        {
            langString.addAttribute(ATTRIBUTE_LANGUAGE_NAME, StringUtils.trimToEmpty(lang));
        }
        return langString;
    }
}
