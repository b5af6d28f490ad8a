/*
 * Round-trips a VCard through format() and the String constructor, checking that the full name,
 * English name, organization and version survive, that the name comes back equal to the full name,
 * and that an unset email reads null.
 */
package net.norvizo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * The contributor card every import writes and reads back.
 */
public class VCardTest {

	@Test
	public void formatThenParseKeepsTheFieldsAndWritesTheFullNameAsName() {
		VCard card = new VCard();
		card.setFullName("홍길동");
		card.setEnglishName("Hong, Gil Dong");
		card.setOrganization("Example Institute");
		card.setVersion("3.0");

		VCard parsed = new VCard(card.format());

		assertEquals("홍길동", parsed.getFullName());
		// The card's name was never set, yet the parsed name is expected to equal the full name.
		assertEquals("홍길동", parsed.getName());
		assertEquals("Hong, Gil Dong", parsed.getEnglishName());
		assertEquals("Example Institute", parsed.getOrganization());
		assertEquals("3.0", parsed.getVersion());
		assertNull(parsed.getEmail());
	}
}
