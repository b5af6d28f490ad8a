package net.norvizo.tools;

import java.io.File;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

/**
 * Writes the small .xls inputs the tool tests read: one sheet, a String per cell, null for none.
 */
public class Sheets {

	public static File write(File file, String[][] rows) throws Exception {
		WritableWorkbook workbook = Workbook.createWorkbook(file);
		WritableSheet sheet = workbook.createSheet("sheet", 0);
		for (int row = 0; row < rows.length; row++) {
			for (int col = 0; rows[row] != null && col < rows[row].length; col++) {
				if (rows[row][col] != null) {
					sheet.addCell(new Label(col, row, rows[row][col]));
				}
			}
		}
		workbook.write();
		workbook.close();
		return file;
	}
}
