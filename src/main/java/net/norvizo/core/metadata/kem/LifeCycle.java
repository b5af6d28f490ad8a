/*
 * Models the lifeCycle section: an optional Version of language strings, an optional Status
 * vocabulary entry and an ordered list of Contribute entries. The Node constructor fills each part
 * from its child elements. Several setVersion, setStatus and addContribute overloads build the
 * parts from plain values instead. toElement returns null when nothing would be written, which
 * lets Kem.toElement leave the section out.
 */
package net.norvizo.core.metadata.kem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.norvizo.core.metadata.kem.types.LangString;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;

public class LifeCycle {
    public static final String ELEMENT_NAME = "lifeCycle";
    private Version version = null;
    private Status status = null;
    private List contributes = null;
    /**
     * Only the contributes list is created; version and status stay null until set.
     */
    public LifeCycle() {
        version = null;
        status = null;
        contributes = new ArrayList();
    }
    /**
     * Version and status are built only when their child nodes exist, and each contribute child is
     * appended in document order.
     */
    public LifeCycle(Node lifeCycleNode) {
        this();
        Node versionNode = lifeCycleNode.selectSingleNode("version");
        if(versionNode != null)
            this.setVersion(versionNode);
        Node statusNode = lifeCycleNode.selectSingleNode("status");
        if(statusNode != null)
            this.setStatus(statusNode);
        List lstContributeNode = lifeCycleNode.selectNodes("contribute");
        if(lstContributeNode!=null)
            this.setContributes(lstContributeNode);
    }
    public void setVersion(Version version) {
        this.version = version;
    }
    /**
     * Discards any existing Version and starts a new one holding this single string. Use
     * putVersion to add another language instead.
     */
    public void setVersion(String lang, String text) {
        LangString langstr = new LangString(lang, text);
        version = new Version();
        version.put(langstr);
    }
    public void setVersion(Node versionNode) {
        this.version = new Version(versionNode);
    }
    /**
     * Adds to the current Version, creating one first if none exists. For example,
     * putVersion("en", "1.0") then putVersion("ko", "1.0") leaves one Version with two strings.
     */
    public void putVersion(String lang, String text) {
        LangString langstr = new LangString(lang, text);
        if(version==null) version = new Version();
        version.put(langstr);
    }
    public Version getVersion() {
        return this.version;
    }
    public void setStatus(Status status) {
        this.status = status;
    }
    public void setStatus(String source, String value) {
        this.status = new Status(source, value);
    }
    public void setStatus(Node statusNode) {
        this.status = new Status(statusNode);
    }
    public Status getStatus() {
        return this.status;
    }
    public void addContribute(Contribute contribute) {
        contributes.add(contribute);
    }
    
    /**
     * Builds a Contribute with exactly one entity from the role source, role value and date, then
     * appends it.
     */
    public void addContribute(String roleSrc, String roleVal, String date, String entity) {
        Contribute contribute = new Contribute(roleSrc, roleVal, date);
        contribute.addEntity(entity);
        this.addContribute(contribute);
    }
    
    /**
     * A null or empty entities list still appends a Contribute, just one with no entities; each
     * entry is cast to String.
     */
    public void addContribute(String roleSrc, String roleVal, String date, List entities) {
        Contribute contribute = new Contribute(roleSrc, roleVal, date);
        for(int idx=0; entities!=null && idx < entities.size(); idx++) {
            String entity = (String)entities.get(idx);
            contribute.addEntity(entity);
        }
        this.addContribute(contribute);
    }
    
    /**
     * Appends to existing contributes rather than replacing them; a null list is a no-op.
     */
    public void setContributes(List lstContributeNode) {
        for(int idx=0; lstContributeNode!=null && idx < lstContributeNode.size(); idx++) {
            Node contributeNode = (Node)lstContributeNode.get(idx);
            Contribute contribute = new Contribute(contributeNode);
            this.addContribute(contribute);
        }
    }
    /**
     * Returns the live list, so changes made through it affect toElement.
     */
    public List getContributes() {
        return this.contributes;
    }
    public Element toElement() {
        Element lifeCycle = DocumentHelper.createElement(ELEMENT_NAME);
        // Version and status are skipped when missing or when they render to null; each toElement
        // runs twice here.
        if(version!=null && version.toElement()!=null)
            lifeCycle.add(version.toElement());
        if(status!=null && status.toElement()!=null)
            lifeCycle.add(status.toElement());
        // Every contribute is added without a null check, so any contribute alone makes the
        // element non-empty.
        Iterator itr = contributes.iterator();
        while(itr.hasNext()) {
            Contribute contribute = (Contribute)itr.next();
            lifeCycle.add(contribute.toElement());
        }
        // An element with no children comes back as null. For example, a LifeCycle from the
        // no-argument constructor with nothing added returns null, and Kem omits it.
        return lifeCycle.nodeCount()>0?lifeCycle:null;
    }
}
