package net.norvizo.oai.catalog;

import java.util.Iterator;

import net.norvizo.oai.Exception.CannotDisseminateFormatException;
import net.norvizo.oai.Exception.IdDoesNotExistException;
import net.norvizo.oai.Exception.InternalServerErrorException;
import net.norvizo.oai.util.OaiUtil;

/**
 * Builds the OAI-PMH header and record elements of an item. The metadata comes from the item
 * class that RecordWalks makes.
 */
public abstract class RecordFactory {

	/**
	 * Made once with the factory, after Configuration is loaded, not once per record.
	 */
	private final RecordWalks recordWalks = new RecordWalks();

	public abstract String fromOAIIdentifier(String oaiIdentifier) throws IdDoesNotExistException;

	public abstract Iterator getSetSpecs(Object item) throws IllegalArgumentException;

	public abstract Iterator getAbouts(Object item);

	public abstract String getDatestamp(Object item);

	public abstract String getOAIIdentifier(Object item);

	public abstract boolean isDeleted(Object item);

	public abstract String getLocalIdentifier(Object item);

	/**
	 * setSpecs may be null.
	 */
	public String createHeader(Object item, Iterator setSpecs) {
		StringBuffer sb = new StringBuffer();
		sb.append(isDeleted(item) ? "<header status=\"deleted\">" : "<header>");
		sb.append("<identifier>").append(OaiUtil.xmlEncode(getOAIIdentifier(item))).append("</identifier>");
		sb.append("<datestamp>").append(getDatestamp(item)).append("</datestamp>");
		while (setSpecs != null && setSpecs.hasNext()) {
			sb.append("<setSpec>").append(OaiUtil.xmlEncode((String) setSpecs.next())).append("</setSpec>");
		}
		sb.append("</header>");
		return sb.toString();
	}

	/**
	 * A deleted item has a header and no metadata. Each about is written as given.
	 */
	public String create(Object item, String metadataPrefix, Iterator setSpecs, Iterator abouts) throws CannotDisseminateFormatException, InternalServerErrorException {
		StringBuffer sb = new StringBuffer();
		sb.append("<record>");
		sb.append(createHeader(item, setSpecs));
		if (!isDeleted(item)) {
			sb.append("<metadata>");
			sb.append(recordWalks.getItem().createMetadata(item, metadataPrefix));
			sb.append("</metadata>");
		}
		while (abouts != null && abouts.hasNext()) {
			sb.append("<about>").append(abouts.next()).append("</about>");
		}
		sb.append("</record>");
		return sb.toString();
	}
}
