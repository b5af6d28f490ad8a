/*
 * Validates a record with its title removed, then a complete record with KOCW identifiers added,
 * using one validator and calling initialize before each record. The second check expects no
 * errors, so errors from the bad record must not survive initialize.
 */
package net.norvizo.tools.validator;

import static org.junit.Assert.assertTrue;

import net.norvizo.TestContexts;
import net.norvizo.core.metadata.kem.Kem;

import org.dom4j.DocumentHelper;
import org.junit.Test;

/**
 * The validator every registration runs, one record after another.
 */
public class KemValidatorTest {

	@Test
	public void aBadRecordDoesNotFailTheNextGoodOne() throws Exception {
		KemValidator validator = new KemValidator();
		// The non-greedy pattern removes each title element separately, without spanning between
		// them.
		Kem bad = new Kem(DocumentHelper.parseText(TestContexts.KEM_XML.replaceAll("<title>.*?</title>", "")).getRootElement());
		Kem good = new Kem(DocumentHelper.parseText(TestContexts.KEM_XML).getRootElement());
		// The good record gets KOCW identifiers in both general and metaMetadata before it is
		// validated.
		good.getGeneral().addIdentifier("KOCW", "KOCW1");
		good.getMetaMetadata().addIdentifier("KOCW", "KOCW1");

		validator.initialize();
		validator.validate(bad);
		assertTrue(validator.getErrors().containsKey("/kem/general/title"));

		validator.initialize();
		validator.validate(good);
		assertTrue(validator.getErrors().toString(), validator.getErrors().isEmpty());
	}
}
