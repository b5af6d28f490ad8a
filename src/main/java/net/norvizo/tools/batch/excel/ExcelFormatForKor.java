/*
 * Defines two header constants, both equal to 1, and an empty main method.
 */
package net.norvizo.tools.batch.excel;

public class ExcelFormatForKor {
	
	public final static int HEADER_COURSE = 1;
	public final static int HEADER_CONTRIBUTE = 1;

	
	public static void main(String[] args) {
	}
}
