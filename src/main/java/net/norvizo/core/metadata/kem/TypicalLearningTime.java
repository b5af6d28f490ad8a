/*
 * A learning-time value built on DurationType and written as a "typicalLearningTime" element.
 */
package net.norvizo.core.metadata.kem;

import net.norvizo.core.metadata.kem.types.DurationType;

import org.apache.commons.lang.StringUtils;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;

public class TypicalLearningTime extends DurationType
{
    public static final String ELEMENT_NAME = "typicalLearningTime";

    public TypicalLearningTime()
    {
        super(null);
    }

    public TypicalLearningTime(String text)
    {
        super(text);
    }

    /**
     * Reads only the node's text content, through the inherited setText.
     */
    public TypicalLearningTime(Node node)
    {
        this();
        setText(node.getText());
    }

    /**
     * Always returns an element; a null text is written as an empty element rather than omitted.
     */
    public Element toElement()
    {
        Element duration = DocumentHelper.createElement(ELEMENT_NAME);
        duration.setText(StringUtils.trimToEmpty(getText()));
        return duration;
    }
}
