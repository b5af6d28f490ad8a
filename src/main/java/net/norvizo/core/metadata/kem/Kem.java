/*
 * Holds a full kem metadata record. parse reads an XML string and hands its root element to the
 * Node constructor, which builds one section object per child element that is present. toElement
 * writes the sections back out as a kem element carrying a version attribute. Single sections stay
 * null until they are set, while the relation, annotation and classification lists start empty and
 * only grow. The many plain course, university and code fields are touched only by their own
 * accessors, never by parsing or toElement.
 */
package net.norvizo.core.metadata.kem;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class Kem {
    public static final String ELEMENT_NAME = "kem";
    public static final String ATTRIBUTE_VERSION_NAME = "version";
    /**
     * Written as the version attribute of the kem element; "3.0" unless setVersion replaces it.
     */
    private String version = "3.0";
    
    private int cclid = 1;
    private General general = null;
    private MetaMetadata metaMetadata = null;
    private Technical technical = null;
    private Rights rights = null;
    private LifeCycle lifeCycle = null;
    private Educational educational = null;
    /**
     * The relations, annotations and classifications lists are created by the no-argument
     * constructor, and every list setter appends to them.
     */
    private List relations = null;
    /**
     * Unlike the other lists, resources starts null and is only replaced wholesale by
     * setResources.
     */
    private List resources = null;
    private List annotations = null;
    private List classifications = null;
    private OaiHeader oaiHeader;
    private String kemId;
    private String course_file_path;
    private String course_image;
    private String language_code;
    /**
     * Like the other int codes and ids here, apart from cclid, this defaults to -1, so a value
     * never assigned reads back as -1.
     */
    private int statusCode = -1;
    private String[] contributes_id;
    private int course_id = -1;
    private int university_id = -1;

    private String isDomestic;
    private int businessTypeCode = -1;
    private int collectTypeCode = -1;
    private int learningResourceTypeCode = -1;
    private int lectureGroupOrder = -1;
    
    // 대학정보관련
    private String campus_id;
    
    // 강좌개설신청
    private int credit = -1;
    /**
     * These course-opening strings default to empty strings, not null.
     */
    private String deptName = "";
    private String startDate = "";
    private String endDate = "";
    private String publicYn = "";
    private String serviceYn = "";
    private String grants = "";
    private String requireGubn = "";
    private String mobilePath = "";
    
    /**
     * Only the three parsed collections are created here; resources and every single section stay
     * null.
     */
    public Kem() {
        this.relations = new ArrayList();
        this.annotations = new ArrayList();
        this.classifications = new ArrayList();
    }
    /**
     * Each single section is built only when its child element exists, so an absent section stays
     * null rather than becoming an empty object. Each lookup fills its own field, so their order
     * does not matter.
     */
    public Kem(Node kemNode) {
        this();
        Node generalNode = kemNode.selectSingleNode("general");
        if(generalNode != null)
            this.setGeneral(generalNode);
        Node metaMetadataNode = kemNode.selectSingleNode("metaMetadata");
        if(metaMetadataNode != null)
            this.setMetaMetadata(metaMetadataNode);
        Node technicalNode = kemNode.selectSingleNode("technical");
        if(technicalNode != null)
            this.setTechnical(technicalNode);
        Node rightsNode = kemNode.selectSingleNode("rights");
        if(rightsNode != null)
            this.setRights(rightsNode);
        Node lifeCycleNode = kemNode.selectSingleNode("lifeCycle");
        if(lifeCycleNode != null)
            this.setLifeCycle(lifeCycleNode);
        Node educationalNode = kemNode.selectSingleNode("educational");
        if(educationalNode != null)
            this.setEducational(educationalNode);
        // All matching relation, annotation and classification children are appended to the empty
        // lists made by this().
        List lstRelationNode = kemNode.selectNodes("relation");
        if(lstRelationNode != null)
            this.setRelations(lstRelationNode);
        List lstAnnotationNode = kemNode.selectNodes("annotation");
        if(lstAnnotationNode != null)
            this.setAnnotations(lstAnnotationNode);
        List lstClassificationNode = kemNode.selectNodes("classification");
        if(lstClassificationNode != null)
            this.setClassifications(lstClassificationNode);
    }
    public String getVersion() {
        return this.version;
    }
    public void setVersion(String version) {
        this.version = version;
    }
    public General getGeneral() {
        return this.general;
    }
    public void setGeneral(General general) {
        this.general = general;
    }
    /**
     * Replaces any current General with one parsed from the given node.
     */
    public void setGeneral(Node generalNode) {
        this.general = new General(generalNode);
    }
    public MetaMetadata getMetaMetadata() {
        return this.metaMetadata;
    }
    public void setMetaMetadata(MetaMetadata metaMetadata) {
        this.metaMetadata = metaMetadata;
    }
    public void setMetaMetadata(Node metaMetadataNode) {
        this.metaMetadata = new MetaMetadata(metaMetadataNode);
    }
    public Technical getTechnical() {
        return this.technical;
    }
    public void setTechnical(Technical technical) {
        this.technical = technical;
    }
    public void setTechnical(Node technicalNode) {
        this.technical = new Technical(technicalNode);
    }
    public Rights getRights() {
        return this.rights;
    }
    public void setRights(Rights rights) {
        this.rights = rights;
    }
    public void setRights(Node rightsNode) {
        this.rights = new Rights(rightsNode);
    }
    public LifeCycle getLifeCycle() {
        return this.lifeCycle;
    }
    public void setLifeCycle(LifeCycle lifeCycle) {
        this.lifeCycle = lifeCycle;
    }
    public void setLifeCycle(Node lifeCycleNode) {
        this.lifeCycle = new LifeCycle(lifeCycleNode);
    }
    public Educational getEducational() {
        return this.educational;
    }
    public void setEducational(Educational educational) {
        this.educational = educational;
    }
    public void setEducational(Node educationalNode) {
        this.educational = new Educational(educationalNode);
    }
    /**
     * Returns the live list, so a caller that adds to it changes what toElement writes.
     */
    public List getRelations() {
        return this.relations;
    }
    public void addRelation(Relation relation) {
        this.relations.add(relation);
    }
    /**
     * Appends rather than replaces: calling it twice keeps both sets of relations. The loop guard
     * makes a null list a no-op.
     */
    public void setRelations(List lstRelationNode) {
        for(int idx=0; lstRelationNode != null && idx < lstRelationNode.size(); idx++) {
            Node relationNode = (Node)lstRelationNode.get(idx);
            Relation relation = new Relation(relationNode);
            this.addRelation(relation);
        }
    }
    public List getAnnotations() {
        return this.annotations;
    }
    public void addAnnotation(Annotation annotation) {
        this.annotations.add(annotation);
    }
    /**
     * Appends, like setRelations, and likewise treats a null list as empty.
     */
    public void setAnnotations(List lstAnnotationNode) {
        for(int idx=0; lstAnnotationNode != null && idx < lstAnnotationNode.size(); idx++) {
            Node annotationNode = (Node)lstAnnotationNode.get(idx);
            Annotation annotation = new Annotation(annotationNode);
            this.addAnnotation(annotation);
        }
    }
    public List getClassifications() {
        return this.classifications;
    }
    public void addClassification(Classification classification) {
        this.classifications.add(classification);
    }
    /**
     * The list must be non-null, because size is called with no guard; new classifications are
     * appended after any existing ones.
     */
    public void setClassifications(List lstClassificationNode) {
        for(int idx=0; idx< lstClassificationNode.size(); idx++) {
            Node classificationNode = (Node)lstClassificationNode.get(idx);
            Classification classification = new Classification(classificationNode);
            this.addClassification(classification);
        }
    }    
    /**
     * Returns the first classification in insertion order, or null when there is none; the loop
     * body returns on its first pass.
     */
    public Classification getClassification() {
        Iterator itr = this.classifications.iterator();
        while(itr.hasNext()) {
            Classification classification = (Classification)itr.next();
            return classification;
        }
        return null;
    }
    
    /**
     * Children are written in a fixed order: general, metaMetadata, technical, rights, relations,
     * lifeCycle, educational, classifications.
     */
    public Element toElement() {
        Element kem = DocumentHelper.createElement(ELEMENT_NAME);
        kem.addAttribute(ATTRIBUTE_VERSION_NAME, this.version);
        // Each section's toElement runs twice, once for the test and once for the add, so a
        // section that renders to null (for example an empty LifeCycle) is skipped.
        if(general!=null && general.toElement()!=null)
            kem.add(general.toElement());
        if(metaMetadata!=null && metaMetadata.toElement()!=null)
            kem.add(metaMetadata.toElement());
        if(technical!=null && technical.toElement()!=null)
            kem.add(technical.toElement());
        if(rights!=null && rights.toElement()!=null)
            kem.add(rights.toElement());
        // Every relation is written in list order between rights and lifeCycle, with no null check
        // on its element.
        Iterator itrRelation = relations.iterator();
        while(itrRelation.hasNext()) {
            Relation relation = (Relation)itrRelation.next();
            kem.add(relation.toElement());
        }
        if(lifeCycle!=null && lifeCycle.toElement()!=null)
            kem.add(lifeCycle.toElement());
        if(educational!=null && educational.toElement()!=null)
            kem.add(educational.toElement());
        Iterator itrClassification = classifications.iterator();
        while(itrClassification.hasNext()) {
            Classification classification = (Classification)itrClassification.next();
            kem.add(classification.toElement());
        }
        return kem;
    }
    public void setOaiHeader(OaiHeader oaiHeader) {
        this.oaiHeader = oaiHeader;
    }
    public OaiHeader getOaiHeader() {
        return this.oaiHeader;
    }
    
    public void setKemId(String kemId) {
        this.kemId = kemId;
    }
    public String getKemId() {
        return kemId;
    }
 
    public String getCourse_file_path() {
        return course_file_path;
    }
    public void setCourse_file_path(String course_file_path) {
        this.course_file_path = course_file_path;
    }
    public String getCourse_image() {
        return course_image;
    }
    public void setCourse_image(String course_image) {
        this.course_image = course_image;
    }
    public int getCclid() {
        return cclid;
    }
    public void setCclid(int cclid) {
        this.cclid = cclid;
    }
    public String getLanguage_code() {
        return language_code;
    }
    public void setLanguage_code(String language_code) {
        this.language_code = language_code;
    }
    public int getCourse_id() {
        return course_id;
    }
    public void setCourse_id(int course_id) {
        this.course_id = course_id;
    }
    /**
     * Returns the stored array itself, so changes the caller makes to its entries show up here.
     */
    public String[] getContributes_id() {
        return contributes_id;
    }
    public void setContributes_id(String[] contributes_id) {
        this.contributes_id = contributes_id;
    }

    public int getUniversity_id() {
        return university_id;
    }
    public void setUniversity_id(int universityId) {
        this.university_id = universityId;
    }
    public List getResources() {
        return resources;
    }
    public void setResources(List resources) {
        this.resources = resources;
    }
    public String getIsDomestic() {
        return isDomestic;
    }
    public void setIsDomestic(String isDomestic) {
        this.isDomestic = isDomestic;
    }
    
    public int getBusinessTypeCode() {
        return businessTypeCode;
    }
    public void setBusinessTypeCode(int businessTypeCode) {
        this.businessTypeCode = businessTypeCode;
    }
    public int getLearningResourceTypeCode() {
        return learningResourceTypeCode;
    }
    public void setLearningResourceTypeCode(int learningResourceTypeCode) {
        this.learningResourceTypeCode = learningResourceTypeCode;
    }
    public int getLectureGroupOrder() {
        return lectureGroupOrder;
    }
    public void setLectureGroupOrder(int lectureGroupOrder) {
        this.lectureGroupOrder = lectureGroupOrder;
    }
    
    public void setCampus_id(String campus_id) {
        this.campus_id = campus_id;
    }
    public String getCampus_id() {
        return this.campus_id;
    }
    

    
    public int getCollectTypeCode() {
        return collectTypeCode;
    }
    public void setCollectTypeCode(int collectTypeCode) {
        this.collectTypeCode = collectTypeCode;
    }
    
    public int getCredit() {
        return credit;
    }
    public void setCredit(int credit) {
        this.credit = credit;
    }
    public String getDeptName() {
        return deptName;
    }
    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }
    public String getStartDate() {
        return startDate;
    }
    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }
    public String getEndDate() {
        return endDate;
    }
    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
    public String getPublicYn() {
        return publicYn;
    }
    public void setPublicYn(String publicYn) {
        this.publicYn = publicYn;
    }
    public String getServiceYn() {
        return serviceYn;
    }
    public void setServiceYn(String serviceYn) {
        this.serviceYn = serviceYn;
    }
    public String getGrants() {
        return grants;
    }
    public void setGrants(String grants) {
        this.grants = grants;
    }
    public String getRequireGubn() {
        return requireGubn;
    }
    public void setRequireGubn(String requireGubn) {
        this.requireGubn = requireGubn;
    }
    public String getMobilePath() {
        return mobilePath;
    }
    public void setMobilePath(String mobilePath) {
        this.mobilePath = mobilePath;
    }
    public int getStatusCode() {
        return statusCode;
    }
    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
   
    /**
     * Whatever the root element is named, it is treated as the kem node, and only its direct
     * children are looked up by name.
     */
    public static Kem parse(String kemXmlStr) throws DocumentException{
        
        SAXReader saxReader = new SAXReader();
        // external entities and DTDs are never loaded
        try {
            saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            saxReader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        } catch (SAXException e) {
            throw new DocumentException(e.getMessage(), e);
        }
        // Malformed XML fails here with DocumentException before any Kem is built.
        Document kemXml = saxReader.read(new StringReader(kemXmlStr));

        Kem kem = new Kem(kemXml.getRootElement());
        return kem;
    }
}
