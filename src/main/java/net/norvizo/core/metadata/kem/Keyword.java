/*
 * Wraps a keyword element as a LangStringMap of language-tagged strings. The Node constructor
 * loads each child string node, and toElement copies the inherited elements back under a new
 * keyword element.
 */
package net.norvizo.core.metadata.kem;

import java.util.List;

import net.norvizo.core.metadata.kem.types.LangStringMap;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;

public class Keyword extends LangStringMap {
    public static final String ELEMENT_NAME = "keyword";
    public Keyword() {
        super();
    }
    public Keyword(Node keywordNode) {
        this();
        List lstNode = keywordNode.selectNodes("string");
        if(lstNode!=null)
            this.set(lstNode);
    }
    public Element toElement() {
        Element keyword = DocumentHelper.createElement(ELEMENT_NAME);
        List lstElement = getElements();
        // No strings means null, not an empty keyword element, so callers must test the result
        // before adding it.
        if(lstElement.size()==0) return null;
        for(int idx=0; idx < lstElement.size(); idx++) {
            keyword.add((Element)lstElement.get(idx));
        }
        return keyword;
    }
}
