package net.norvizo.core.taxonomy.vo;

import java.io.Serializable;

/**
 * One classification level of a SyllabusTaxonomy.
 */
public class SyllabusTaxon implements Serializable {

	private static final long serialVersionUID = 1L;
}
