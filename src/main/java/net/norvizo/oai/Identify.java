/*
 * Describes the repository for the Identify answer: name, base request URL, protocol version,
 * earliest datestamp, deleted-record policy, granularity, identifier scheme, delimiter, sample
 * identifier, compression and description. It adds two local settings: a per-token record maximum
 * and an IP limit mode. The string constants name the key for each field, and the _VALUE and
 * DELETED_RECORD_ constants hold candidate values. Configuration loads one instance by KOCW_DP_ID
 * and reads its id and IP limit to decide which formats, emails and IP ranges to load.
 */
package net.norvizo.oai;

/**
 * Identify verb에서 이용된다.
 *
 */
public class Identify extends BaseObject{

	private static final long serialVersionUID = 2647691476096393648L;
	
	/**
	 * These are the three deleted-record policies that OAI-PMH 2.0 defines: no support, transient
	 * keeping and persistent keeping.
	 */
	public static final String DELETED_RECORD_NO =  "no";
	public static final String DELETED_RECORD_TRANSIENT = "transient";
	public static final String DELETED_RECORD_PERSISTENT = "persistent";
	
	/**
	 * Configuration.setIdentify loads the row with this id as the single active Identify.
	 */
	public static final int KOCW_DP_ID =  1;
	
	public static final String DP_ID = "IDENTIFY_DP_ID";
	public static final String REPOSITORY_NAME = "IDENTIFY_REPOSITORY_NAME";
	public static final String REQUEST_URL= "IDENTIFY_REQUEST_URL";
	public static final String PROTOCOL_VERSION = "IDENTIFY_PROTOCOL_VERSION";
	public static final String EARLIEST_DATE_STAMP = "IDENTIFY_EARLIEST_DATE_STAMP";
	public static final String DELETED_RECORD = "IDENTIFY_DELETED_RECORD";
	public static final String GRANULARITY = "IDENTIFY_GRANULARITY";
	public static final String SCHEME = "IDENTIFY_SCHEME";
	public static final String DELIMITER = "IDENTIFY_DELIMITER";
	public static final String SAMPLE_IDENTIFIER = "IDENTIFY_SAMPLE_IDENTIFIER";
	public static final String COMPRESSION = "IDENTIFY_COMPRESSION";
	public static final String DESCRIPTION = "IDENTIFY_DESCRIPTION";
	public static final String CREATE_DATE = "IDENTIFY_CREATE_DATE";
	/**
	 * Hides BaseObject.USE_YN. Identify.USE_YN gives "IDENTIFY_USE_YN", while the inherited name
	 * still gives "OBJECT_USE_YN".
	 */
	public static final String USE_YN = "IDENTIFY_USE_YN";
	public static final String REPOSITORY_IDENTIFIER = "IDENTIFY_REPOSITORY_IDENTIFIER";
	/** Token 최대 레코드수 **/
	public static final String MAX_RECORD_SIZE = "IDENTIFY_MAX_RECORD_SIZE";
	/** IP 제한 여부 **/
	public static final String IP_LIMIT = "IDENTIFY_IP_LIMIT";
	
	/**
	 * These are the fixed OAI-PMH values: protocol version 2.0, datestamps to the second in UTC,
	 * the "oai" identifier scheme, and ":" between identifier parts.
	 */
	public static final String PROTOCOL_VERSION_VALUE = "2.0";
	public static final String GRANULARITY_VALUE = "YYYY-MM-DDThh:mm:ssZ";
	public static final String SCHEME_VALUE = "oai";
	public static final String DELIMITER_VALUE = ":";
	
	/** IP 제한 상태 정의**/
	public static final String IP_LIMIT_STATE_ALL = "A";
	/**
	 * Only "A" is tested anywhere in the code. Configuration treats "L", and any value other than
	 * "A", as limited and loads the allowed ranges.
	 */
	public static final String IP_LIMIT_STATE_LIMIT = "L";
	
	private String repository_name;
	private String request_url;
	private String protocol_version;
	private String earliest_date_stamp;
	private String deleted_record;
	private String granularity;
	private String scheme;
	private String repository_identifier;
	private String delimiter;
	private String sample_identifier;
	private String compression;
	private String description;
	
	/**
	 * A boxed Integer, so it may be null when no maximum is stored. Callers have to handle null
	 * before unboxing.
	 */
	private Integer max_record_size;
	/**
	 * The accessors for this field are getIp_Limit and setIp_Limit. Tools that bind by JavaBeans
	 * property name therefore see "ip_Limit", not "ip_limit".
	 */
	private String ip_limit;
	
	public Integer getMax_record_size() {
		return max_record_size;
	}
	public void setMax_record_size(Integer max_record_size) {
		this.max_record_size = max_record_size;
	}
	public String getRepository_name() {
		return repository_name;
	}
	public void setRepository_name(String repository_name) {
		this.repository_name = repository_name;
	}
	public String getRequest_url() {
		return request_url;
	}
	public void setRequest_url(String request_url) {
		this.request_url = request_url;
	}
	public String getProtocol_version() {
		return protocol_version;
	}
	public void setProtocol_version(String protocol_version) {
		this.protocol_version = protocol_version;
	}
	public String getEarliest_date_stamp() {
		return earliest_date_stamp;
	}
	public void setEarliest_date_stamp(String earliest_date_stamp) {
		this.earliest_date_stamp = earliest_date_stamp;
	}
	public String getDeleted_record() {
		return deleted_record;
	}
	public void setDeleted_record(String deleted_record) {
		this.deleted_record = deleted_record;
	}
	public String getGranularity() {
		return granularity;
	}
	public void setGranularity(String granularity) {
		this.granularity = granularity;
	}
	public String getScheme() {
		return scheme;
	}
	public void setScheme(String scheme) {
		this.scheme = scheme;
	}
	public String getDelimiter() {
		return delimiter;
	}
	public void setDelimiter(String delimiter) {
		this.delimiter = delimiter;
	}
	public String getSample_identifier() {
		return sample_identifier;
	}
	public void setSample_identifier(String sample_identifier) {
		this.sample_identifier = sample_identifier;
	}
	public String getCompression() {
		return compression;
	}
	public void setCompression(String compression) {
		this.compression = compression;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getRepository_identifier() {
		return repository_identifier;
	}
	public void setRepository_identifier(String repository_identifier) {
		this.repository_identifier = repository_identifier;
	}
	public String getIp_Limit() {
		return ip_limit;
	}
	public void setIp_Limit(String ip_limit) {
		this.ip_limit = ip_limit;
	}
	
	
	@Override
	public String toString() {
		StringBuffer temp = new StringBuffer();
		temp.append("repository_name : " + getRepository_name() + "\n");
		temp.append("request_url : " + getRequest_url() + "\n");
		temp.append("protocol_version : " + getProtocol_version() + "\n");
		temp.append("earliest_date_stamp : " + getEarliest_date_stamp() + "\n");
		temp.append("deleted_record : " + getDeleted_record() + "\n");
		temp.append("granularity : " + getGranularity() + "\n");
		temp.append("scheme : " + getScheme() + "\n");
		temp.append("repository_identifier : " +getRepository_identifier()+ "\n");
		temp.append("delimiter : " + getDelimiter() + "\n");
		temp.append("sample_identifier : " + getSample_identifier() + "\n");
		temp.append("compression : " + getCompression() + "\n");
		temp.append("description : " + getDescription() + "\n");
		temp.append("max_record_size : " + getMax_record_size() + "\n");
		temp.append("Ip_Limit : " + getIp_Limit() + "\n");

		return temp.toString();
	}
}
