/*
 * Holds the dead-link checker settings that DeadLinkSchedule reads through the service. These are
 * the cron expression for its trigger, how many link jobs run at once, how many times each link is
 * retried, the timeout, and the organization list that a check requires.
 */
package net.norvizo.management.schedule;

import java.io.Serializable;

public class DeadlinkCheckerConfig implements Serializable {

	private static final long serialVersionUID = -1014625932166728336L;

	public static String CRON_STRING = "config_cron_string";
	public static String THRESHOLD_COUNT = "config_threshold_count";	
	public static String THREAD_COUNT = "config_thread_count";
	public static String TIMEOUT = "config_timeout";
	public static String ORG_LIST = "config_org_list";
	
	private String cron_string;
	private int threshold_count;
	private int thread_count;
	/**
	 * DeadLinkSchedule multiplies this by 1000 before passing it to each job.
	 */
	private int timeout;
	private String org_list;
	
	public String getCron_string() {
		return cron_string;
	}
	public void setCron_string(String cron_string) {
		this.cron_string = cron_string;
	}
	public int getThreshold_count() {
		return threshold_count;
	}
	public void setThreshold_count(int threshold_count) {
		this.threshold_count = threshold_count;
	}
	public int getThread_count() {
		return thread_count;
	}
	public void setThread_count(int thread_count) {
		this.thread_count = thread_count;
	}
	public int getTimeout() {
		return timeout;
	}
	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}
	public String getOrg_list() {
		return org_list;
	}
	public void setOrg_list(String org_list) {
		this.org_list = org_list;
	}
}
