/*
 * Defines only the annotation element name; the Node constructor ignores its argument, so no XML
 * content is kept.
 */
package net.norvizo.core.metadata.kem;

import org.dom4j.Node;

public class Annotation {

	public static final String ELEMENT_NAME = "annotation";

	public Annotation() {
		
	}

	public Annotation(Node node) {

		this();
	}
}
