/*
 * parse ignores its sheet and returns a new, empty list.
 */
package net.norvizo.tools.batch.excel;

import java.util.ArrayList;
import java.util.List;

import jxl.Sheet;

public class ExcelParser {
	
	public static List parse(Sheet sheet) {
		List metadatas = new ArrayList();
		
		return metadatas;
	}

}
