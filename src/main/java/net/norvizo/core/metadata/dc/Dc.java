/*
 * Holds one private title string with no accessors, so no other class can read or set it.
 */
package net.norvizo.core.metadata.dc;

public class Dc {

	private String title;
}
