/*
 * A date-time string, trimmed when set and written as a "dateTime" element.
 */
package net.norvizo.core.metadata.kem.types;

import org.apache.commons.lang.StringUtils;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

public class DateTime
{
    public static final String ELEMENT_NAME = "dateTime";

    private String text;

    /**
     * Surrounding blanks are removed and blank input becomes null, so " 2009 " is stored as "2009"
     * and "  " as null.
     */
    public DateTime(String text)
    {
        this.text = StringUtils.trimToNull(text);
    }

    public String getText()
    {
        return text;
    }

    public void setText(String text)
    {
        this.text = StringUtils.trimToNull(text);
    }

    public Element toElement()
    {
        Element element = DocumentHelper.createElement(ELEMENT_NAME);
        element.addText(StringUtils.trimToEmpty(text));
        return element;
    }
}
