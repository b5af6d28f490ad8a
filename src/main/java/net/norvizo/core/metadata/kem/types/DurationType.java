package net.norvizo.core.metadata.kem.types;

/**
 * A KEM duration: character text, kept as given.
 */
public class DurationType extends CharString {

	public DurationType(String text) {
		super(text);
	}
}
