/*
 * Holds one row of a quality-check upload as a mutable Serializable bean. DataQualityDaoImpl binds
 * its five fields into dq_excel_row in the order they are declared.
 */
package net.norvizo.management;

import java.io.Serializable;

/**
 * 데이터품질관리 엑셀 한 행: 등록된 엑셀(excelId)과 그 메타데이터(kemId)의 제목, 위치, 상태
 */
public class DataQuality implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * This must hold the id returned when the upload history entry was created, because rows are
	 * later found by that excel_id.
	 */
	private int excelId;
	private int kemId;
	private String title;
	private String location;
	private String statusCode;

	public int getExcelId() {
		return excelId;
	}

	public void setExcelId(int excelId) {
		this.excelId = excelId;
	}

	public int getKemId() {
		return kemId;
	}

	public void setKemId(int kemId) {
		this.kemId = kemId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}
}
