/*
 * Wraps an installationRemarks element as a LangStringMap of language-tagged strings. The Node
 * constructor loads every child string node through the inherited set, and toElement rebuilds the
 * element from the inherited getElements.
 */
package net.norvizo.core.metadata.kem;

import java.util.List;

import net.norvizo.core.metadata.kem.types.LangStringMap;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;

public class InstallationRemarks extends LangStringMap {
    public static final String ELEMENT_NAME = "installationRemarks";
    public InstallationRemarks() {
        super();
    }
    public InstallationRemarks(Node installationRemarksNode) {
        this();
        List lstNode = installationRemarksNode.selectNodes("string");
        if(lstNode!=null)
            this.set(lstNode);
    }
    public Element toElement() {
        Element installationRemarks = DocumentHelper.createElement(ELEMENT_NAME);
        List lstElement = getElements();
        // An empty map yields null instead of an empty element, so a parent must null-check the
        // result before adding it.
        if(lstElement.size()==0) return null;
        for(int idx=0; idx < lstElement.size(); idx++) {
            installationRemarks.add((Element)lstElement.get(idx));
        }
        return installationRemarks;
    }
}
