/*
 * Checks that a Kem's general section exists, that it holds at least one identifier with both
 * catalog and entry text, and that its title has at least one string. validate casts and hands off
 * to validateGeneral, which runs the identifier and title checks according to their switches.
 */
package net.norvizo.tools.validator;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.norvizo.core.metadata.kem.Catalog;
import net.norvizo.core.metadata.kem.Entry;
import net.norvizo.core.metadata.kem.General;
import net.norvizo.core.metadata.kem.Identifier;
import net.norvizo.core.metadata.kem.Title;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.util.StringUtils;

/**
 * Checks the general section of a Kem and records errors keyed by path. Errors build up across
 * validate calls until KemValidator.initialize clears them.
 */
public class GeneralValidator {
	private Log logger = LogFactory.getLog(getClass());

	private boolean enableIdentifierValidate = true;

	private boolean enableTitleValidate = true;

	/**
	 * Keyed by element path with a fixed message, so the same fault on several identifiers leaves
	 * a single entry.
	 */
	private Map errors = new HashMap();

	public boolean supports(Class clazz) {
		return General.class.isAssignableFrom(clazz);
	}

	public void validate(Object obj) {
		General general = (General)obj;

		validateGeneral(general);
	}
	
	protected void validateGeneral(General general){
		logger.debug("---------- validateGeneral");
		
		// Returning here skips both sub-checks, so a missing section yields exactly one error.
		if(general == null){
			errors.put("/kem/general", "is null");

			return;
		}
		
		if (enableIdentifierValidate) {
			validateIdentifier(general.getIdentifiers());
		}
		
		if (enableTitleValidate) {
			validateTitle(general.getTitle());
		}
	}
	
	protected void validateIdentifier(Map identifiers){
		logger.debug("---------- validateIdentifier");
		
		if(identifiers == null || identifiers.size() == 0){
			errors.put("/kem/general/identifier", "is empty");
			return;
		}
		
		Iterator itr = identifiers.values().iterator();
		while(itr.hasNext()) {
			Identifier identifier = (Identifier)itr.next();
			
			Catalog catalog = identifier.getCatalog();
			// Text made only of spaces passes, since hasLength rejects only null and zero length.
			if(catalog == null || !StringUtils.hasLength(catalog.getText())) {
				errors.put("/kem/general/identifier/catalog", "is empty");
			}
			
			Entry entry = identifier.getEntry();
			if(entry == null || !StringUtils.hasLength(entry.getText())) {
				errors.put("/kem/general/identifier/entry", "is empty");
			}
		}
	}
	
	protected void validateTitle(Title title){
		logger.debug("---------- validateTitle");
		
		if(title == null){
			errors.put("/kem/general/title", "is null");
			return;
		}
		
		// Only the presence of strings is checked, not what each string holds.
		List langStrings = title.get();
		
		if(langStrings == null || langStrings.size() == 0){
			errors.put("/kem/general/title/string", "is empty");
			return;
		}
	}

	public void setEnableIdentifierValidate(boolean enable) {
		this.enableIdentifierValidate = enable;
	}

	public void setEnableTitleValidate(boolean enable) {
		this.enableTitleValidate = enable;
	}

	/**
	 * Returns the live map, which KemValidator copies from and clears.
	 */
	public Map getErrors() {
		return errors;
	}
}
