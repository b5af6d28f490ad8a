/*
 * Validates a whole Kem by running four section validators in turn (general, metaMetadata,
 * technical and rights), each behind its own switch, and copying each one's errors into one map
 * keyed by path. The sub-validators keep their errors between calls, so initialize must run before
 * each new record; the constructor runs it once.
 */
package net.norvizo.tools.validator;

import java.util.HashMap;
import java.util.Map;

import net.norvizo.core.metadata.kem.Kem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class KemValidator {
	/**
	 * The section validators write these same texts as literals rather than through these
	 * constants.
	 */
	public static final String MESSAGE_IS_NULL = "is null";

	public static final String MESSAGE_IS_EMPTY = "is empty";

	private Log logger = LogFactory.getLog(getClass());

	private boolean enableGeneralValidate = true;

	private boolean enableMetaMetadataValidate = true;

	private boolean enableTechnicalValidate = true;

	private boolean enableRightsValidate = true;

	private GeneralValidator generalValidator = new GeneralValidator();

	private MetaMetadataValidator metaMetadataValidator = new MetaMetadataValidator();

	private TechnicalValidator technicalValidator = new TechnicalValidator();

	private RightsValidator rightsValidator = new RightsValidator();

	/**
	 * Replaced by a new map on each initialize, so a map taken earlier from getErrors keeps the
	 * previous record's errors.
	 */
	private Map errors;

	public KemValidator() {
		initialize();
	}

	/**
	 * Clears this map and the sub-validators' maps, so one record's errors do not carry over to
	 * the next.
	 */
	public void initialize() {
		errors = new HashMap();
		generalValidator.getErrors().clear();
		metaMetadataValidator.getErrors().clear();
		technicalValidator.getErrors().clear();
		rightsValidator.getErrors().clear();
	}

	public boolean supports(Class clazz) {
		return Kem.class.isAssignableFrom(clazz);
	}

	public void validate(Object obj) {
		Kem kem = (Kem) obj;

		validateKem(kem);
	}

	protected void validateKem(Kem kem) {
		logger.debug("---------- validateKem");

		// putAll copies the sub-validator's whole map, including entries left from earlier records
		// if initialize was skipped.
		if (enableGeneralValidate) {
			generalValidator.validate(kem.getGeneral());

			errors.putAll(generalValidator.getErrors());
		}

		if (enableMetaMetadataValidate) {
			metaMetadataValidator.validate(kem.getMetaMetadata());

			errors.putAll(metaMetadataValidator.getErrors());
		}

		// Technical is checked only when it has non-empty location text, so a missing technical
		// section is never reported. A technical section with no location is skipped like one
		// whose location text is empty.
		if (kem.getTechnical() != null
				&& kem.getTechnical().getLocation() != null
				&& kem.getTechnical().getLocation().getText() != null
				&& kem.getTechnical().getLocation().getText().toString()
						.length() > 0) {

			// Because of the outer test, TechnicalValidator sees only sections that already have
			// location text, so its null-section and location errors never arise on this path.
			if (enableTechnicalValidate) {
				technicalValidator.validate(kem.getTechnical());

				errors.putAll(technicalValidator.getErrors());
			}
		}

		// Rights is checked only for being null.
		if (enableRightsValidate) {
			rightsValidator.validate(kem.getRights());

			errors.putAll(rightsValidator.getErrors());
		}
	}

	public void setEnableGeneralValidate(boolean enable) {
		this.enableGeneralValidate = enable;
	}

	public void setEnableMetaMetadataValidate(boolean enable) {
		this.enableMetaMetadataValidate = enable;
	}

	public void setEnableTechnicalValidate(boolean enable) {
		this.enableTechnicalValidate = enable;
	}

	public void setEnableRightsValidate(boolean enable) {
		this.enableRightsValidate = enable;
	}

	public GeneralValidator getGeneralValidator() {
		return generalValidator;
	}

	/**
	 * A replacement validator's existing errors are copied on the next validate unless initialize
	 * runs after the swap.
	 */
	public void setGeneralValidator(GeneralValidator validator) {
		this.generalValidator = validator;
	}

	public MetaMetadataValidator getMetaMetadataValidator() {
		return metaMetadataValidator;
	}

	public void setMetaMetadataValidator(MetaMetadataValidator validator) {
		this.metaMetadataValidator = validator;
	}

	public TechnicalValidator getTechnicalValidator() {
		return technicalValidator;
	}

	public void setTechnicalValidator(TechnicalValidator validator) {
		this.technicalValidator = validator;
	}

	public RightsValidator getRightsValidator() {
		return rightsValidator;
	}

	public void setRightsValidator(RightsValidator validator) {
		this.rightsValidator = validator;
	}

	/**
	 * Keys are element paths such as /kem/general/title and values are "is null" or "is empty"; an
	 * empty map means nothing was found.
	 */
	public Map getErrors() {
		return errors;
	}
}
