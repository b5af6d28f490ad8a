/*
 * Moves staged metadata records into the metadata service in batches and records how the run went.
 * importMetadata queries the temp DAO for records in a given state, then handles each one in turn:
 * syncOrganization looks up and caches its organization, transform turns its XML into a KEM
 * document, and metadataService.createForSp stores it. Each record is then marked Y when the
 * create returns a positive count, or E with the exception message when any step throws. The
 * organization cache, the CDATA map and the three counters are instance fields shared by every
 * call on one instance. init has to run before the loop, and end saves a TransferHistory with the
 * counts and then resets them.
 */
package net.norvizo.management.service;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.transform.TransformerException;

import net.norvizo.core.metadata.dao.DaoException;
import net.norvizo.core.metadata.kem.Kem;
import net.norvizo.core.metadata.service.MetadataService;
import net.norvizo.core.util.DomUtil;
import net.norvizo.management.MetadataTemp;
import net.norvizo.management.Organization;
import net.norvizo.management.Transfer;
import net.norvizo.management.TransferHistory;
import net.norvizo.management.dao.MetadataTempDao;
import net.norvizo.management.dao.OrganizationDao;
import net.norvizo.management.dao.TransferDao;
import net.norvizo.oai.Exception.InternalServerErrorException;
import net.norvizo.tools.transform.TransformHandler;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Not thread-safe per instance: the run state lives in fields, so two concurrent importMetadata
 * calls on one bean would share the caches and counters.
 */
public class TransferServiceImpl implements TransferService {

    private final Log logger = LogFactory.getLog(this.getClass());

    /**
     * Prefix for the placeholder that stands in for each CDATA section; the section found i-th
     * becomes key + i, for example CDATA_CONTROL_SPACE0, CDATA_CONTROL_SPACE1.
     */
    private static String key = "CDATA_CONTROL_SPACE";

    private MetadataTempDao metadataTempDao;
    private OrganizationDao organizationDao;
    private TransferDao transferDao;
    private TransactionTemplate transactionTemplate;
    private TransferHistoryService transferHistoryService;

    /**
     * Maps an institution ID to its Organization for one run. init creates it and end sets it to
     * null. syncOrganization stores "" before the lookup, so an ID whose lookup failed is not
     * looked up again. The Organization cast in importMetadata then throws for later records with
     * that ID, and those records are marked E as well.
     */
    private java.util.Map organizations;

    /**
     * The batch being processed; it is replaced by a fresh query after each pass of the outer
     * loop.
     */
    private List metadataTemps;

    private MetadataService metadataService;

    /**
     * Maps each placeholder to its original CDATA text; it lives only between one encodeCdata call
     * and the decodeCdata call that follows it.
     */
    private Map cdata;

    /**
     * Totals for the whole importMetadata run across all batches; end writes them to the history
     * and resets them to zero.
     */
    private int total_count = 0;
    private int failure_count = 0;
    private int success_count = 0;

    public static void main(String[] args) {
        TransferServiceImpl transferServiceImpl = new TransferServiceImpl();
        transferServiceImpl.testMetadata("test");
    }

    /**
     * Sends one fixed LOM record through transform and createForSp under organization 524, then
     * sets its state the same way importMetadata does. It skips syncOrganization and end, so its
     * counter changes stay until the next end call.
     */
    public void testMetadata(final String adminEmail) {
        MetadataTemp metadataTemp = null;
        try {
            metadataTemp = new MetadataTemp();

            metadataTemp.setXmlData("<lom xmlns=\"http://ltsc.ieee.org/xsd/LOM\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchemainstance\" xsi:schemaLocation=\"http://ltsc.ieee.org/xsd/LOM http://ltsc.ieee.org/xsd/lomv1.0/lom.xsd\"><general><identifier><catalog>LORNET</catalog><entry>oai:lornet.org:-867797042</entry></identifier><title><string language=\"en\">Transposing MISA  Learning Scenarios into IMS Units of Learning</string></title><description><string language=\"en\">Abstract: This paper reports an exploratory study investigating the transposition process of a course called the Black Box into a Unit of Learning (UoL), characterized by its collaborative and multi-actor distance learning scenario. It was graphically represented by using the MOT software used in the MISA Instructional Engineering Method. To transpose this scenario into an IMSLD Unit of Learning (UoL), the iterative nature of this study helped develop the MOT+LD editor and an IMSLD Graphical Representation Code (GRC) now embedded in the editor. The study showed that the MISA method and Level A of the IMSLD Specification share several conceptual elements and representations that accentuate their complementarity in a coherent and clear manner. This finding is very encouraging to extend the analysis of levels B and C of the specification and adapt the MISA method to ease the construction of fully interoperable IMSLD Units of Learning.</string></description><keyword><string>Learnign Design</string></keyword><keyword><string>Instructional Design Issues</string></keyword><aggregationLevel><source>LOMv1.0</source><value>1</value></aggregationLevel></general><lifeCycle><contribute><entity>BEGIN:VCARDVERSION:3.0N:Doe, Jane;FN:Doe, Jane END:VCARD</entity><entity>BEGIN:VCARDVERSION:3.0N:Alex;Roe-Miller,FN:Roe-Miller, Alex END:VCARD</entity><entity>BEGIN:VCARDVERSION:3.0N:Sam;Smith,FN:Smith, Sam END:VCARD</entity></contribute></lifeCycle><metaMetadata><identifier><catalog>URN</catalog><entry>oai:lornet.org:LR_Lornet:653-m</entry></identifier><contribute><role><source>LOMv1.0</source><value>creator</value></role><entity>BEGIN:VCARDVERSION:3.0N:Alex;Roe,FN:Roe, Alex EMAIL;TYPE=INTERNET:aroe@mail.exampleEND:VCARD</entity><date><dateTime>2005-09-27</dateTime></date></contribute><metadataSchema>LOMv1.0</metadataSchema><language>fr</language></metaMetadata><technical><format>application/msword</format><size>669696</size><location>http://files.example/resLornet/35/Transposing_MISA_designs.dot</location><location>http://jime.open.ac.uk/2005/13/</location></technical><classification><purpose><source>LOMv1.0</source><value>idea</value></purpose><taxonPath><source><string language=\"fr\">Ressource - http://ontology.example/ontology/resource/res-200506/resource.rdf</string></source><taxon><id>A</id><entry><string language=\"fr\">Materiel/Document</string><string language=\"en\">Material/Document</string></entry></taxon><taxon><id>A100</id><entry><string language=\"fr\">Par type d'information</string><string language=\"en\">By Information Type</string></entry></taxon><taxon><id>A110</id><entry><string language=\"fr\">Expose</string><string language=\"en\">Lecture</string></entry></taxon><taxon><id>A114</id><entry><string language=\"fr\">Presentation/Article</string><string language=\"en\">Presentation/Article</string></entry></taxon></taxonPath></classification></lom>");
            metadataTemp.setAggregationLevel("1");
            metadataTemp.setDataProviderID("001");
            metadataTemp.setIdentifier("oai:lornet.org:-867797042");
            metadataTemp.setInstitutionID("000027");
            metadataTemp.setMetadataPrefix("lom");

            if (logger.isDebugEnabled()) {
                logger.debug("===========> \tIdentifier = " + metadataTemp.getIdentifier());
            }
            Document doc = this.transform(metadataTemp);
            String usrId = adminEmail;

            int result = 0;

            if (doc != null) {
                Organization organization = new Organization();
                organization.setId(new Integer(524));
                Kem kem = new Kem(doc.getRootElement());
                result = metadataService.createForSp(kem, usrId, organization.getId().intValue());
            }

            success_count++;
            if (result > 0) metadataTempDao.updateState(metadataTemp.getIdentifier(), MetadataTemp.ISTRANSFER_Y, "");

        } catch (DaoException e) {
            if (logger.isDebugEnabled()) {
                // The error is logged only when debug logging is enabled, while printStackTrace
                // runs every time.
                logger.error("===========> \t" + metadataTemp.getIdentifier(), e);
            }
            e.printStackTrace();
            failure_count++;
            metadataTempDao.updateState(metadataTemp.getIdentifier(), MetadataTemp.ISTRANSFER_E, e.getMessage());
        } catch (Exception e) {
            if (logger.isDebugEnabled()) {
                logger.error("===========> \t" + metadataTemp.getIdentifier(), e);
            }
            e.printStackTrace();
            failure_count++;
            metadataTempDao.updateState(metadataTemp.getIdentifier(), MetadataTemp.ISTRANSFER_E, e.getMessage());
        }
    }

    /**
     * Transfers the metadata records in the given state batch by batch until none are left.
     */
    public void importMetadata(final String transferState, final String adminEmail) {
        // Must come first, because syncOrganization reads and writes the map this creates.
        init();
        if (logger.isDebugEnabled()) {
            logger.debug("===========> \tTransfer Start");
        }
        // The outer loop stops only when this query, repeated after each batch, returns null or an
        // empty list.
        metadataTemps = metadataTempDao.findImportMetadatas500(transferState);
        if (logger.isDebugEnabled()) {
            if (metadataTemps == null || metadataTemps.size() == 0)
                logger.debug("===========> \tMetadataTemps is Null or MetadataTemps size = 0");
        }
        while (metadataTemps != null && metadataTemps.size() != 0) {
            for (int i = 0; i < metadataTemps.size(); i++) {
            	if (logger.isDebugEnabled()) {
                    // total_count + i gives a position across all batches: after a first batch of
                    // 3 records, the next batch logs from [3].
                    logger.debug("===========> \t[" + (total_count + i) + "] \t\t Start");
                }
                MetadataTemp metadataTemp = null;
                try {

                    metadataTemp = (MetadataTemp) metadataTemps.get(i);
                    if (logger.isDebugEnabled()) {
                        logger.debug("===========> \tIdentifier = " + metadataTemp.getIdentifier());
                    }
                    // Resolving the organization before transform means an unknown institution
                    // fails the record before any XSLT work is done.
                    this.syncOrganization(metadataTemp);
                    Document doc = this.transform(metadataTemp);
                    String usrId = adminEmail;

                    int result = 0;

                    if (doc != null) {
                        // Depends on syncOrganization having just cached a real Organization for
                        // this institution ID.
                        Organization organization = (Organization) organizations.get(metadataTemp.getInstitutionID());
                        result = metadataService.createForSp(new Kem(doc.getRootElement()), usrId, organization.getId().intValue());
                    }

                    // Counts any record that did not throw, even if the document was null or the
                    // create returned 0. Only a positive result moves the record to state Y.
                    success_count++;
                    if (result > 0) metadataTempDao.updateState(metadataTemp.getIdentifier(), MetadataTemp.ISTRANSFER_Y, "");

                } catch (DaoException e) {
                    if (logger.isDebugEnabled()) {
                        logger.error("===========> \t" + metadataTemp.getIdentifier(), e);
                    }
                    e.printStackTrace();
                    failure_count++;
                    metadataTempDao.updateState(metadataTemp.getIdentifier(), MetadataTemp.ISTRANSFER_E, e.getMessage());
                } catch (Exception e) {
                    if (logger.isDebugEnabled()) {
                        logger.error("===========> \t" + metadataTemp.getIdentifier(), e);
                    }
                    e.printStackTrace();
                    failure_count++;
                    metadataTempDao.updateState(metadataTemp.getIdentifier(), MetadataTemp.ISTRANSFER_E, e.getMessage());
                } finally {
                	if (logger.isDebugEnabled()) {
                        logger.debug("===========> \t[" + (total_count + i) + "] \t\t End");
                    }
                }
            }

            // Adds every record attempted in the batch, failed ones included, so total_count
            // equals success_count plus failure_count.
            total_count += metadataTemps.size();

            metadataTemps = null;
            metadataTemps = metadataTempDao.findImportMetadatas500(transferState);
        }
        if (logger.isDebugEnabled()) {
            logger.debug("===========> \tTransfer End");
        }
        // Runs even when the first query found nothing, so each call saves a history entry, with
        // zero counts in that case.
        end();

    }

    public void importMetadata(String adminEmail) {
        // The default run picks up records in state N.
        importMetadata(MetadataTemp.ISTRANSFER_N, adminEmail);
    }

    private void init() {
        // A new map per run, so organization lookups are cached only within a single run.
        organizations = new HashMap();
    }

    private void end() {
        organizations = null;
        metadataTemps = null;
        TransformHandler.clear();
        TransferHistory history = new TransferHistory();
        history.setFailure_count(new Integer(failure_count));
        history.setSuccess_count(new Integer(success_count));
        history.setLog("Total [" + total_count + "] Tranfer");
        transferHistoryService.create(history);
        history = null;

        // Reset here so that the next run on this same instance starts counting from zero.
        total_count = 0;
        failure_count = 0;
        success_count = 0;
    }

    private void syncOrganization(MetadataTemp metadataTemp) throws Exception {
        if (!organizations.containsKey(metadataTemp.getInstitutionID())) {
            // The "" placeholder is stored before the DAO call and stays in the map if the lookup
            // returns null.
            organizations.put(metadataTemp.getInstitutionID(), "");

            Organization organization = organizationDao.findByDcollectionId(metadataTemp.getInstitutionID());

            if (organization == null) {
                // importMetadata's general catch handles this, so the record is marked E with this
                // message.
                throw new Exception("Organization not found ");
            } else {
                organizations.put(metadataTemp.getInstitutionID(), organization);
            }
        }
    }

    /**
     * For prefixes containing LOM in any case, returns the document transformed by the LOM-to-KEM
     * stylesheet of schema_transfer. For KEM it returns the XML parsed unchanged; any other prefix
     * throws, so the caller marks the record failed. LOM is checked first, so a prefix containing
     * both takes the LOM path.
     */
    private Document transform(MetadataTemp metadataTemp) throws DocumentException, TransformerException,
            InternalServerErrorException, Exception {
        Document doc = null;
        // Upper-casing makes the match case-insensitive, so "lom" and "LOM" share one cached
        // transformer. A null prefix stays null, StringUtils.indexOf returns -1 for it, and the
        // method ends at the unknown-prefix throw.
        String metadataPrefix = StringUtils.upperCase(metadataTemp.getMetadataPrefix());
        if (StringUtils.indexOf(metadataPrefix, "LOM") != -1) {

            if (!TransformHandler.contains(metadataPrefix)) {
                // Loads the stylesheet path from the first Transfer row for the LOM-to-KEM schema
                // pair. This only happens the first time a prefix is seen, until
                // TransformHandler.clear runs in end.
                List transfers = transferDao.findBySchema(Transfer.SCHEMA_LOM, Transfer.SCHEMA_KEM);
                TransformHandler.loadTransformer(metadataPrefix, ((Transfer) transfers.get(0)).getXslt_path());
            }

            String xml = metadataTemp.getXmlData();

            /*
             * strip any leading text before the first tag
             */
            xml = xml.replaceAll("(?is)^[^<]*", "");
            // Writes the full record XML at info level, not debug.
            logger.info("xml ===> " + xml);
            /* remove lom namespace */
            int i, j;
            // Drops everything between "<lom" and the first '>' after it, so <lom xmlns="a" x="b">
            // becomes <lom>.
            i = xml.indexOf("<lom");
            j = xml.indexOf(">", i);
            xml = xml.replaceAll(xml.substring(i + 4, j), "");
            // Swaps each CDATA section for a plain placeholder before parsing and the XSLT.
            // decodeCdata then puts the original sections back into the transformed output text,
            // and the two calls must stay paired because decodeCdata reads the map encodeCdata
            // fills.
            xml = encodeCdata(xml);

            doc = DomUtil.parse(xml);
            doc = DomUtil.parse(decodeCdata(TransformHandler.transform(metadataPrefix, doc)));
            i = 2;
        } else if (StringUtils.indexOf(metadataPrefix, "KEM") != -1) {
            // KEM input is parsed as it is, with no namespace stripping and no CDATA handling.
            doc = DomUtil.parse(metadataTemp.getXmlData());
        } else {
            throw new Exception("Unknown metadataPrefix " + metadataTemp.getMetadataPrefix());
        }

        return doc;
    }

    /**
     * Each pass takes the text from the first remaining "<![CDATA[" to the first remaining "]]>",
     * stores it under a numbered key and replaces it, then searches again. For example,
     * "<a><![CDATA[x]]></a>" becomes "<a>CDATA_CONTROL_SPACE0</a>". StringUtils.replace swaps
     * every copy of identical section text, so duplicate sections end up under one key.
     */
    private String encodeCdata(String xml) {
        cdata = new HashMap();
        int start = xml.indexOf("<![CDATA[");
        int i = 0;

        while (start != -1) {
            String data = StringUtils.substring(xml, start, xml.indexOf("]]>") + 3);
            cdata.put(key + i, data);
            xml = StringUtils.replace(xml, data, key + i);
            start = xml.indexOf("<![CDATA[");
            i++;
        }
        return xml;
    }

    /**
     * Puts each stored section back in place of its placeholder, then sets cdata to null so the
     * next transform starts with a fresh map.
     */
    private String decodeCdata(String xml) {
        for (Iterator keys = cdata.keySet().iterator(); keys.hasNext(); ) {
            String key = (String) keys.next();
            xml = StringUtils.replace(xml, key, (String) cdata.get(key));
        }
        cdata = null;
        return xml;
    }

    public void setTransferDao(TransferDao transferDao) {
        this.transferDao = transferDao;
    }

    public void setMetadataTempDao(MetadataTempDao metadataTempDao) {
        this.metadataTempDao = metadataTempDao;
    }

    public void setOrganizationDao(OrganizationDao organizationDao) {
        this.organizationDao = organizationDao;
    }

    public void setTransactionTemplate(TransactionTemplate transactionTemplate) {
        this.transactionTemplate = transactionTemplate;
    }

    public void setMetadataService(MetadataService metadataService) {
        this.metadataService = metadataService;
    }

    public void setTransferHistoryService(TransferHistoryService transferHistoryService) {
        this.transferHistoryService = transferHistoryService;
    }

}
