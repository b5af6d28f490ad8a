/*
 * Holds one transfer run record: an id, the counts of failed and successful items, a creation
 * timestamp and a free-text log. Both counts are Integer, so either can be null when unset, and
 * unboxing it to int then throws a NullPointerException.
 */
package net.norvizo.management;

import java.io.Serializable;
import java.sql.Timestamp;

public class TransferHistory implements Serializable {


	private static final long serialVersionUID = 6021236444165823098L;

	private Integer id;

	private Integer failure_count;

	private Integer success_count;

	private Timestamp create_date;

	private String log;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getFailure_count() {
		return failure_count;
	}

	public void setFailure_count(Integer failure_count) {
		this.failure_count = failure_count;
	}

	public Integer getSuccess_count() {
		return success_count;
	}

	public void setSuccess_count(Integer success_count) {
		this.success_count = success_count;
	}

	public Timestamp getCreate_date() {
		return create_date;
	}

	public void setCreate_date(Timestamp create_date) {
		this.create_date = create_date;
	}

	public String getLog() {
		return log;
	}

	public void setLog(String log) {
		this.log = log;
	}
}
