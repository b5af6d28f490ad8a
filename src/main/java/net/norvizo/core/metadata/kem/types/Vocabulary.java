/*
 * A source and value pair, read from "source" and "value" child nodes or given directly, and
 * written back as two separate elements that a subclass puts under its own parent.
 */
package net.norvizo.core.metadata.kem.types;

import org.apache.commons.lang.StringUtils;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;

public class Vocabulary
{
    public static final String ELEMENT_SOURCE_NAME = "source";
    public static final String ELEMENT_VALUE_NAME = "value";
    private String source;
    private String value;

    public Vocabulary(String source, String value)
    {
        this.source = source;
        this.value = value;
    }

    /**
     * A missing child leaves that field null; text that is present is stored without trimming, and
     * the trimming happens only on output.
     */
    public Vocabulary(Node node)
    {
        Node sourceNode = node.selectSingleNode(ELEMENT_SOURCE_NAME);
        if (sourceNode != null)
            this.source = sourceNode.getText();
        Node valueNode = node.selectSingleNode(ELEMENT_VALUE_NAME);
        if (valueNode != null)
            this.value = valueNode.getText();
    }

    public String getSource()
    {
        return source;
    }

    public String getValue()
    {
        return value;
    }

    /**
     * Always returns an element, even for a null source, which is written as empty text, as
     * getValueElement does for value.
     */
    public Element getSourceElement()
    {
        Element element = DocumentHelper.createElement(ELEMENT_SOURCE_NAME);
        element.addText(StringUtils.trimToEmpty(source));
        return element;
    }

    public Element getValueElement()
    {
        Element element = DocumentHelper.createElement(ELEMENT_VALUE_NAME);
        element.addText(StringUtils.trimToEmpty(value));
        return element;
    }
}
