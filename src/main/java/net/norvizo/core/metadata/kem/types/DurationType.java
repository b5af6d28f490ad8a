package net.norvizo.core.metadata.kem.types;

/**
 * A KEM duration. The text is kept as given; the subclasses trim it when they write it.
 */
public class DurationType {

	private String text;

	public DurationType(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
