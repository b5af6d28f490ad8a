/*
 * Declares a public class with no fields and no methods of its own.
 */
package net.norvizo.tools;

public class MetadataExporter {
}
