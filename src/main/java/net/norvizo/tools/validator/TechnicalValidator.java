/*
 * Checks that a technical section exists and that its size, format and location each carry
 * non-empty text; validate casts to Technical and runs validateTechnical, which calls each check
 * whose flag is on.
 */
package net.norvizo.tools.validator;

import java.util.HashMap;
import java.util.Map;

import net.norvizo.core.metadata.kem.Format;
import net.norvizo.core.metadata.kem.Location;
import net.norvizo.core.metadata.kem.Size;
import net.norvizo.core.metadata.kem.Technical;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.util.StringUtils;

/**
 * Checks the size, format and location of the technical section, each of which can be switched
 * off. Errors build up across calls until KemValidator.initialize clears them.
 */
public class TechnicalValidator {
	private Log logger = LogFactory.getLog(getClass());

	private boolean enableSizeValidate = true;

	private boolean enableFormatValidate = true;

	private boolean enableLocationValidate = true;

	/**
	 * Each path holds one entry; a repeated fault rewrites the same message.
	 */
	private Map errors = new HashMap();

	public boolean supports(Class clazz) {
		return Technical.class.isAssignableFrom(clazz);
	}

	public void validate(Object obj) {
		Technical technical = (Technical) obj;

		validateTechnical(technical);
	}

	protected void validateTechnical(Technical technical) {
		logger.debug("---------- validateTechnical");

		// A null section returns before the three checks, giving one error instead of four.
		if (technical == null) {
			errors.put("/kem/technical", "is null");

			return;
		}

		if (enableSizeValidate) {
			validateSize(technical.getSize());
		}

		if (enableFormatValidate) {
			validateFormat(technical.getFormat());
		}

		if (enableLocationValidate) {
			validateLocation(technical.getLocation());
		}
	}

	protected void validateSize(Size size) {
		logger.debug("---------- validateSize");

		// Only the presence of text is checked, so any non-empty value passes, numeric or not.
		if (size == null || !StringUtils.hasLength(size.getText())) {
			errors.put("/kem/technical/size", "is empty");
		}
	}

	protected void validateFormat(Format format) {
		logger.debug("---------- validateFormat");

		if (format == null || !StringUtils.hasLength(format.getText())) {
			errors.put("/kem/technical/format", "is empty");
		}
	}

	protected void validateLocation(Location location) {
		logger.debug("---------- validateLocation");

		// Reached through KemValidator only after location text was seen, so it adds nothing
		// there; called directly it still catches a missing or empty location.
		if (location == null || !StringUtils.hasLength(location.getText())) {
			errors.put("/kem/technical/location", "is empty");
		}		
	}

	public void setEnableSizeValidate(boolean enable) {
		this.enableSizeValidate = enable;
	}

	public void setEnableFormatValidate(boolean enable) {
		this.enableFormatValidate = enable;
	}

	public void setEnableLocationValidate(boolean enable) {
		this.enableLocationValidate = enable;
	}

	public Map getErrors() {
		return errors;
	}
}
