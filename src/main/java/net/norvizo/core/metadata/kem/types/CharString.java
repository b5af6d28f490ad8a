package net.norvizo.core.metadata.kem.types;

/**
 * A KEM character string. The text is kept as given; the subclasses trim it when they write it.
 */
public class CharString {

	private String text;

	public CharString(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
