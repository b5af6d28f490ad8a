/*
 * Requires the metaMetadata section to exist and, when the identifier switch is on, to hold at
 * least one identifier whose catalog and entry both have text. validate casts and hands off to
 * validateMetaMetadata, which calls validateIdentifier.
 */
package net.norvizo.tools.validator;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.norvizo.core.metadata.kem.Catalog;
import net.norvizo.core.metadata.kem.Entry;
import net.norvizo.core.metadata.kem.Identifier;
import net.norvizo.core.metadata.kem.MetaMetadata;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.util.StringUtils;

/**
 * Checks the metaMetadata section. Errors are keyed under /kem/metaMetadata and build up across
 * validate calls until KemValidator.initialize clears them.
 */
public class MetaMetadataValidator {
	private Log logger = LogFactory.getLog(getClass());

	private boolean enableIdentifierValidate = true;

	/**
	 * One entry per path, so a fault repeated on several identifiers appears once.
	 */
	private Map errors = new HashMap();

	public boolean supports(Class clazz) {
		return MetaMetadata.class.isAssignableFrom(clazz);
	}

	public void validate(Object obj) {
		MetaMetadata metaMetadata = (MetaMetadata) obj;

		validateMetaMetadata(metaMetadata);
	}
	
	protected void validateMetaMetadata(MetaMetadata metaMetadata){
		logger.debug("---------- validateMetaMetadata");
		
		// Returning here skips the identifier check, so a missing section gives one error only.
		if(metaMetadata == null){
			errors.put("/kem/metaMetadata", "is null");
			
			return;
		}
		
		if (enableIdentifierValidate) {
			validateIdentifier(metaMetadata.getIdentifiers());
		}		
	}
	
	protected void validateIdentifier(Map identifiers){
		logger.debug("---------- validateIdentifier");
		
		if(identifiers == null || identifiers.size() == 0){
			errors.put("/kem/metaMetadata/identifier", "is empty");
			
			return;
		}
		
		// Only map values are read; keys play no part. For example, two identifiers, one with an
		// empty entry, yield the single key /kem/metaMetadata/identifier/entry.
		Iterator itr = identifiers.values().iterator();
		while(itr.hasNext()) {
			Identifier identifier = (Identifier)itr.next();
			
			Catalog catalog = identifier.getCatalog();
			// Whitespace-only text passes, since hasLength rejects only null and zero length.
			if(catalog == null || !StringUtils.hasLength(catalog.getText())) {
				errors.put("/kem/metaMetadata/identifier/catalog", "is empty");
			}
			
			Entry entry = identifier.getEntry();
			if(entry == null || !StringUtils.hasLength(entry.getText())) {
				errors.put("/kem/metaMetadata/identifier/entry", "is empty");
			}
		}		
	}

	public void setEnableIdentifierValidate(boolean enable) {
		this.enableIdentifierValidate = enable;
	}

	public Map getErrors() {
		return errors;
	}
}
