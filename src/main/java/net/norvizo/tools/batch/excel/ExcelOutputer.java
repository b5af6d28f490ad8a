/*
 * Declares a class with only an empty no-argument constructor and no state.
 */
package net.norvizo.tools.batch.excel;

public class ExcelOutputer {

	public ExcelOutputer() {
	}
	
}
