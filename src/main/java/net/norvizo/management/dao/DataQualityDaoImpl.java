/*
 * Runs the SQL behind the data quality screens through Spring's JdbcTemplate: upload history and
 * uploaded rows, filtered and paged record lists, status updates, and daily, status and MIME
 * statistics. Most public methods differ only in the fixed SQL fragment or excel_type they hand to
 * a few private helpers. Those helpers build WHERE clauses, bind arguments in placeholder order
 * and page the results. Storing an upload takes two calls in order: first create the history entry
 * to get its id, then insert rows that carry that id as excelId.
 */
package net.norvizo.management.dao;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.norvizo.core.metadata.dao.DaoException;
import net.norvizo.management.DataQuality;
import net.norvizo.util.SqlUtils;

import org.springframework.jdbc.core.BatchPreparedStatementSetter;
import org.springframework.jdbc.core.support.JdbcDaoSupport;

/**
 * 데이터품질관리 DAO 구현체.
 * <p>
 * An uploaded Excel of the metadata (type 'M') or contents (type 'C') quality check is a row of
 * dq_excel_history; its rows go to dq_excel_row. The metadata lists read kem with its Korean
 * title, the contents lists read the technical location and MIME type. A term of "U" filters on
 * updated_date, any other on created_date; dates are "yyyy-mm-dd" and both ends are included. A
 * course type of "2" lists the lectures of the course, any other the record itself.
 */
public class DataQualityDaoImpl extends JdbcDaoSupport implements DataQualityDao {

	/**
	 * The same type value goes to both the count and the list, so the two always select the same
	 * uploads.
	 */
	private static final String EXCEL_METADATA = "M";

	private static final String EXCEL_CONTENTS = "C";

	private static final String SQL_SELECT_EXCEL_HISTORY =
		"SELECT id, excel_name, real_file_name, user_id, created_date FROM dq_excel_history WHERE excel_type = ? ORDER BY id DESC";

	private static final String SQL_SELECT_EXCEL_ROWS =
		"SELECT excel_id, kem_id, title, location, status_code FROM dq_excel_row WHERE excel_id = ? ORDER BY kem_id";

	private static final String SQL_SELECT_METADATA =
		"SELECT k.id, get_lang_string(k.id, 1, 'ko') AS title, k.status_code, k.learning_resource_type_code, k.created_date, k.updated_date FROM kem k";

	/**
	 * The inner join on technical leaves out records without a technical row and repeats a record
	 * once for each technical row it has. The left join keeps rows whose mime_type_id matches no
	 * MIME entry, with null content columns.
	 */
	private static final String SQL_SELECT_CONTENTS =
		"SELECT k.id, get_lang_string(k.id, 1, 'ko') AS title, t.location, m.content_type, m.content_subtype, k.created_date"
		+ " FROM kem k JOIN technical t ON t.kem_id = k.id LEFT JOIN mime_type m ON m.id = t.mime_type_id";

	/**
	 * Both id filters have exactly one placeholder, so callers bind the single kemId whichever
	 * filter byId picks.
	 */
	private static final String SQL_WHERE_COURSE = " WHERE k.id = ?";

	/**
	 * Here kemId is matched against course_info.id, and every kem record listed under that id is
	 * selected.
	 */
	private static final String SQL_WHERE_LECTURES = " WHERE k.id IN (SELECT kem_id FROM course_info WHERE id = ?)";

	public int getMetadataExcelCount() throws DaoException {
		return countExcels(EXCEL_METADATA);
	}

	public List getMetadataExcelList(int page, int rowsPerPage) throws DaoException {
		return page(SQL_SELECT_EXCEL_HISTORY, new Object[] { EXCEL_METADATA }, page, rowsPerPage);
	}

	public int createMetaUploadHistory(String excelName, String realFileName, String userId) throws DaoException {
		return createExcel(EXCEL_METADATA, excelName, realFileName, userId);
	}

	public int createMetadataExcel(List<DataQuality> dataList) throws DaoException {
		return createExcelRows(dataList);
	}

	public List getMetadataExcel(int excelId) throws DaoException {
		// The result is one map per row, keyed by column name, not DataQuality objects.
		return getJdbcTemplate().queryForList(SQL_SELECT_EXCEL_ROWS, excelId);
	}

	public int getMetadataCount(String term, String startDate, String endDate, String statusCode) throws DaoException {
		// metadataWhere fills args in the same order as the placeholders it appends, so this list
		// must start out new and empty.
		List args = new ArrayList();
		String where = metadataWhere(term, startDate, endDate, statusCode, args);
		// This uses the same WHERE clause as getMetadataList, so the count matches the rows that
		// paging walks through.
		return getJdbcTemplate().queryForInt("SELECT count(*) FROM kem k" + where, args.toArray());
	}

	public int getMetadataCountById(String courseType, int kemId) throws DaoException {
		return getJdbcTemplate().queryForInt("SELECT count(*) FROM kem k" + byId(courseType), kemId);
	}

	public List getMetadataList(String term, String startDate, String endDate, String statusCode, int page, int rowsPerPage) throws DaoException {
		List args = new ArrayList();
		String where = metadataWhere(term, startDate, endDate, statusCode, args);
		return page(SQL_SELECT_METADATA + where + " ORDER BY k.id DESC", args.toArray(), page, rowsPerPage);
	}

	public List getMetadataListById(String courseType, int kemId, int page, int rowsPerPage) throws DaoException {
		// Ids run ascending here, unlike the descending order of the filtered list.
		return page(SQL_SELECT_METADATA + byId(courseType) + " ORDER BY k.id", new Object[] { new Integer(kemId) }, page, rowsPerPage);
	}

	/**
	 * Each map gives "id" and the new "status_code" of a record.
	 */
	public int updateMetadata(final List<Map<String, Object>> dataList) throws DaoException {
		// Each map becomes one UPDATE in a JDBC batch, and updated_date comes from the database
		// clock, not from the map. The return value is the sum of the per-statement counts.
		int[] counts = getJdbcTemplate().batchUpdate("UPDATE kem SET status_code = ?, updated_date = SYSDATE WHERE id = ?",
				new BatchPreparedStatementSetter() {
					public void setValues(PreparedStatement ps, int i) throws SQLException {
						// The status is bound first and the id second, matching SET before WHERE.
						ps.setObject(1, dataList.get(i).get("status_code"));
						ps.setObject(2, dataList.get(i).get("id"));
					}

					public int getBatchSize() {
						return dataList.size();
					}
				});
		return sum(counts);
	}

	/**
	 * Records registered each day of the period: day, count.
	 */
	public List getMetadataStatistics1(String term, String startDate, String endDate) throws DaoException {
		// term only picks one of two fixed column names, which go into the SQL text; the two dates
		// are the bound values.
		String column = dateColumn(term);
		// A day with no records produces no row, because grouping only yields days that occur.
		return getJdbcTemplate().queryForList("SELECT TO_CHAR(" + column + ", 'YYYY-MM-DD') AS stat_day, count(*) AS cnt FROM kem k"
				+ " WHERE " + period(column)
				+ " GROUP BY TO_CHAR(" + column + ", 'YYYY-MM-DD') ORDER BY stat_day", startDate, endDate);
	}

	/**
	 * Records of the period by status: status_code, count.
	 */
	public List getMetadataStatistics2(String term, String startDate, String endDate) throws DaoException {
		String column = dateColumn(term);
		// Rows are grouped by status code alone, and term picks the date column for the period
		// just as in the daily statistics.
		return getJdbcTemplate().queryForList("SELECT k.status_code, count(*) AS cnt FROM kem k"
				+ " WHERE " + period(column)
				+ " GROUP BY k.status_code ORDER BY k.status_code", startDate, endDate);
	}

	public int getContentsExcelCount() throws DaoException {
		return countExcels(EXCEL_CONTENTS);
	}

	public List getContentsExcelList(int page, int rowsPerPage) throws DaoException {
		return page(SQL_SELECT_EXCEL_HISTORY, new Object[] { EXCEL_CONTENTS }, page, rowsPerPage);
	}

	public int createContentsUploadHistory(String excelName, String realFileName, String userId) throws DaoException {
		return createExcel(EXCEL_CONTENTS, excelName, realFileName, userId);
	}

	public int createContentsExcel(List<DataQuality> dataList) throws DaoException {
		return createExcelRows(dataList);
	}

	public List getContentsxcel(int excelId) throws DaoException {
		return getJdbcTemplate().queryForList(SQL_SELECT_EXCEL_ROWS, excelId);
	}

	public int getContentsCount(String startDate, String endDate) throws DaoException {
		// The count runs through the same kem-technical join as getContentsList, so a record with
		// several technical rows counts once per row. The period always applies to created_date.
		return getJdbcTemplate().queryForInt("SELECT count(*) FROM kem k JOIN technical t ON t.kem_id = k.id"
				+ " WHERE " + period("k.created_date"), startDate, endDate);
	}

	public List getContentsList(String startDate, String endDate, int page, int rowsPerPage) throws DaoException {
		return page(SQL_SELECT_CONTENTS + " WHERE " + period("k.created_date") + " ORDER BY k.id DESC",
				new Object[] { startDate, endDate }, page, rowsPerPage);
	}

	public int getContentsCountById(String courseType, int kemId) {
		return getJdbcTemplate().queryForInt("SELECT count(*) FROM kem k JOIN technical t ON t.kem_id = k.id" + byId(courseType), kemId);
	}

	public List getContentsListById(String courseType, int kemId, int page, int rowsPerPage) throws DaoException {
		return page(SQL_SELECT_CONTENTS + byId(courseType) + " ORDER BY k.id", new Object[] { new Integer(kemId) }, page, rowsPerPage);
	}

	/**
	 * Contents of the records registered in the period by MIME content type: content_type, count.
	 */
	public List getContentsStatistics(String startDate, String endDate) throws DaoException {
		// Records whose technical row has no matching MIME entry get a null content_type and are
		// counted together in one group.
		return getJdbcTemplate().queryForList("SELECT m.content_type, count(*) AS cnt"
				+ " FROM kem k JOIN technical t ON t.kem_id = k.id LEFT JOIN mime_type m ON m.id = t.mime_type_id"
				+ " WHERE " + period("k.created_date")
				+ " GROUP BY m.content_type ORDER BY m.content_type", startDate, endDate);
	}

	/**
	 * The days from the first date to the second, both included: the day after ends before its
	 * midnight.
	 */
	private static String period(String column) {
		// Example: with the same day as start and end, this keeps values from that day's midnight
		// up to, but not including, the next midnight, so all times during the day are included.
		return column + " >= TO_DATE(?, 'YYYY-MM-DD') AND " + column + " < TO_DATE(?, 'YYYY-MM-DD') + 1";
	}

	private int countExcels(String type) {
		return getJdbcTemplate().queryForInt("SELECT count(*) FROM dq_excel_history WHERE excel_type = ?", type);
	}

	private int createExcel(String type, String excelName, String realFileName, String userId) {
		// The sequence value is fetched before the insert so the new id is known and can be
		// returned for the row inserts that follow.
		int id = getJdbcTemplate().queryForInt("SELECT dq_excel_history_id_seq.NEXTVAL FROM dual");
		getJdbcTemplate().update("INSERT INTO dq_excel_history (id, excel_type, excel_name, real_file_name, user_id, created_date) VALUES (?, ?, ?, ?, ?, SYSDATE)",
				new Integer(id), type, excelName, realFileName, userId);
		return id;
	}

	private int createExcelRows(final List<DataQuality> dataList) {
		// Each DataQuality fills the five placeholders in column order, and the driver's per-row
		// counts are summed.
		int[] counts = getJdbcTemplate().batchUpdate("INSERT INTO dq_excel_row (excel_id, kem_id, title, location, status_code) VALUES (?, ?, ?, ?, ?)",
				new BatchPreparedStatementSetter() {
					public void setValues(PreparedStatement ps, int i) throws SQLException {
						DataQuality row = dataList.get(i);
						ps.setInt(1, row.getExcelId());
						ps.setInt(2, row.getKemId());
						ps.setString(3, row.getTitle());
						ps.setString(4, row.getLocation());
						ps.setString(5, row.getStatusCode());
					}

					public int getBatchSize() {
						return dataList.size();
					}
				});
		return sum(counts);
	}

	private String metadataWhere(String term, String startDate, String endDate, String statusCode, List args) {
		// Starting with an always-true condition lets each optional filter be appended with " AND
		// ", whichever filters are present.
		StringBuffer where = new StringBuffer(" WHERE 1 = 1");
		// The date filter applies only when both dates are non-empty, so a single date is ignored.
		// Example: term "U", two dates and no status give a filter on k.updated_date with args
		// [start, end].
		if (startDate != null && startDate.length() > 0 && endDate != null && endDate.length() > 0) {
			where.append(" AND ").append(period(dateColumn(term)));
			args.add(startDate);
			args.add(endDate);
		}
		// The status filter is independent of the dates; with no dates and only a status, args
		// holds just that status.
		if (statusCode != null && statusCode.length() > 0) {
			where.append(" AND k.status_code = ?");
			args.add(statusCode);
		}
		return where.toString();
	}

	private String dateColumn(String term) {
		// Only the exact string "U" selects updated_date; null, empty or any other value falls
		// back to created_date.
		return ("U".equals(term) ? "k.updated_date" : "k.created_date");
	}

	private String byId(String courseType) {
		// Only the exact string "2" selects the lecture subquery; null or any other value filters
		// on k.id.
		return ("2".equals(courseType) ? SQL_WHERE_LECTURES : SQL_WHERE_COURSE);
	}

	private List page(String query, Object[] args, int page, int rowsPerPage) {
		// The start row counts from 1. Page 1 with 10 rows per page starts at row 1, and page 3
		// starts at (3 - 1) * 10 + 1 = 21.
		return getJdbcTemplate().queryForList(SqlUtils.createQueryForPaging(query, (page - 1) * rowsPerPage + 1, rowsPerPage), args);
	}

	private int sum(int[] counts) {
		// An empty array gives a total of 0.
		int total = 0;
		for (int i = 0; i < counts.length; i++) {
			total += counts[i];
		}
		return total;
	}
}
