/*
 * Defines the abstract record source behind the OAI-PMH verbs and the factory that builds the
 * configured subclass. factory reads two class names from Configuration, creates both by
 * reflection with their no-argument constructors, pairs the catalog with its RecordFactory and
 * stores the service. Subclasses answer single-record lookups and the identifier, set and record
 * lists, each list both for a first request and for a resumption-token follow-up, returning a Map,
 * and release their resources in close.
 */
package net.norvizo.oai.catalog;

import java.io.IOException;
import java.util.Map;

import net.norvizo.oai.Configuration;
import net.norvizo.oai.Exception.BadArgumentException;
import net.norvizo.oai.Exception.BadResumptionTokenException;
import net.norvizo.oai.Exception.CannotDisseminateFormatException;
import net.norvizo.oai.Exception.IdDoesNotExistException;
import net.norvizo.oai.Exception.InternalServerErrorException;
import net.norvizo.oai.Exception.NoRecordsMatchException;
import net.norvizo.oai.Exception.NoSetHierarchyException;
import net.norvizo.oai.OaiProtocol;
import net.norvizo.oai.service.DataProviderService;

/**
 * The records an OAI-PMH request reads. The catalog and record factory classes are the
 * Configuration values "catalog" and "recordfactory", KocwCatalog and KocwRecordFactory when unset.
 */
public abstract class Catalog {

	/**
	 * The service the catalog reads through; the controller sets it before each request.
	 */
	public Object serviceObject;

	/**
	 * Set only by factory, so a Catalog made any other way returns null from getRecordFactory.
	 */
	private RecordFactory recordFactory;

	public static Catalog factory(DataProviderService service) throws Exception {
		String catalogName = (String) Configuration.getConfig(Configuration.MAIN_CATALOG, KocwCatalog.class.getName());
		String factoryName = (String) Configuration.getConfig(Configuration.MAIN_RECORD_FACTORY, KocwRecordFactory.class.getName());
		// Class.forName with newInstance needs a public no-argument constructor; a missing class,
		// a failing constructor or a class that is not a Catalog ends in an exception thrown from
		// this method.
		Catalog catalog = (Catalog) Class.forName(catalogName).newInstance();
		catalog.recordFactory = (RecordFactory) Class.forName(factoryName).newInstance();
		catalog.serviceObject = service;
		return catalog;
	}

	public RecordFactory getRecordFactory() {
		return recordFactory;
	}

	/**
	 * A day ("YYYY-MM-DD") becomes its first second; a full datestamp is kept.
	 */
	public String toFinestFrom(String from) {
		// Only the length decides: "2009-03-01" (10 characters) becomes "2009-03-01T00:00:00Z",
		// any other length is returned unchanged, and a null from throws NullPointerException.
		return (from.length() == 10 ? from + "T00:00:00Z" : from);
	}

	/**
	 * A day ("YYYY-MM-DD") becomes its last second; a full datestamp is kept.
	 */
	public String toFinestUntil(String until) {
		// Same length rule: "2009-03-01" becomes "2009-03-01T23:59:59Z", so the whole day falls
		// inside the range.
		return (until.length() == 10 ? until + "T23:59:59Z" : until);
	}

	public abstract Object getItem(String oaiIdentifier) throws IdDoesNotExistException;

	public abstract String getRecord(String identifier, String metadataPrefix) throws IdDoesNotExistException, CannotDisseminateFormatException, InternalServerErrorException;

	public abstract Map listIdentifiers(OaiProtocol protocol, String from, String until, String set, String metadataPrefix) throws NoRecordsMatchException, NoSetHierarchyException, InternalServerErrorException;

	public abstract Map listIdentifiers(String resumptionToken) throws BadResumptionTokenException, InternalServerErrorException, NumberFormatException, IOException, CannotDisseminateFormatException;

	public abstract Map listSets(OaiProtocol protocol) throws NoSetHierarchyException, InternalServerErrorException;

	public abstract Map listSets(String resumptionToken) throws BadResumptionTokenException, InternalServerErrorException, IOException;

	public abstract Map listRecords(OaiProtocol protocol, String from, String until, String set, String metadataPrefix) throws BadArgumentException, CannotDisseminateFormatException, NoRecordsMatchException, NoSetHierarchyException, InternalServerErrorException;

	public abstract Map listRecords(String resumptionToken) throws BadResumptionTokenException, InternalServerErrorException, IllegalArgumentException, CannotDisseminateFormatException, IOException;

	public abstract void close();
}
