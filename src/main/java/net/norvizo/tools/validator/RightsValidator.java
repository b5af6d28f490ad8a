/*
 * Reports the rights section only when it is absent, recording /kem/rights as "is null" in a map
 * that keeps entries across calls until it is cleared from outside.
 */
package net.norvizo.tools.validator;

import java.util.HashMap;
import java.util.Map;

import net.norvizo.core.metadata.kem.Rights;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RightsValidator {
	private Log logger = LogFactory.getLog(getClass());

	private Map errors = new HashMap();

	public boolean supports(Class clazz) {
		return Rights.class.isAssignableFrom(clazz);
	}

	public void validate(Object obj) {
		Rights rights = (Rights) obj;

		validateRights(rights);
	}
	
	protected void validateRights(Rights rights){
		logger.debug("---------- validateRights");
		
		if(rights == null){
			errors.put("/kem/rights", "is null");
			
			return;
		}
	}

	public Map getErrors() {
		return errors;
	}
}
