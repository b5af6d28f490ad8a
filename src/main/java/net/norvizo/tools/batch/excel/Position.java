/*
 * Pairs a column with a base row on a jxl sheet. Callers pass a row offset that is added to the
 * base row before reading, so one Position can read its column at any offset from that row. Both
 * coordinates default to 0.
 */
package net.norvizo.tools.batch.excel;

import jxl.Cell;
import jxl.Sheet;

public class Position {
	private int col;
	
	private int row;
	
	public Position() {
	}
	
	public Position(int col) {
		this.col = col;
	}
	
	public Position(int col, int row) {
		this.col = col;
		this.row = row;
	}
	
	public void setCol(int col) {
		this.col = col;
	}
	
	public int getCol() {
		return this.col;
	}
	
	public void setRow(int row) {
		this.row = row;
	}
	
	public int getRow() {
		return this.row;
	}
	
	/**
	 * This is an overload, not Object.clone. It returns a new Position shifted by deltaRow rows
	 * and leaves this one unchanged; for example, (2, 3).clone(4) gives (2, 7).
	 */
	public Position clone(int deltaRow) {
		Position p = new Position(col, row + deltaRow);
		
		return p;
	}
	
	public int getAbsRow(int deltaRow) {
		return row + deltaRow;
	}
	
	/**
	 * Any exception that sheet.getCell throws for an out-of-range cell reaches the caller.
	 */
	public Cell getCell(Sheet sheet, int deltaRow) {
		int absRow = getAbsRow(deltaRow);
		
		return sheet.getCell(col, absRow);
	}
	
	// Returns null when the cell lies outside the sheet.
	public String getContents(Sheet sheet, int courseBeginRow) {
		try {
			Cell cell = getCell(sheet, courseBeginRow);

			return cell.getContents();
		} catch (ArrayIndexOutOfBoundsException e) {
			return null;
		}
	}
}
