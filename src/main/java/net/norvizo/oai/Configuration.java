/*
 * Keeps the repository's OAI settings in static fields that every caller in the JVM shares: the
 * Identify record, metadata formats, admin emails, allowed IP ranges, a catalog and a free-form
 * config map. init fetches each value only while it is still null, and reload fetches the first
 * four again regardless. Identify has to load first, because the format, email and IP lookups all
 * read its id and IP limit. The catalog comes only through setCatalog, and the config map exists
 * only after init.
 */
package net.norvizo.oai;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.norvizo.oai.catalog.Catalog;
import net.norvizo.oai.service.DataProviderService;
import net.norvizo.oai.util.IpUtil;
import net.norvizo.oai.util.OaiUtil;

import org.apache.commons.lang.StringUtils;

public class Configuration implements Serializable {
	private static final long serialVersionUID = 6051910856886872855L;
	public static final String DP_NAME = "KOCW2008 REPOSITORY";
	public static final String EXPIRATIONTIME = "expirationtime";
	public static final String MAIN_CATALOG = "catalog";
	public static final String MAIN_RECORD_FACTORY = "recordfactory";
	public static final String MAIN_ITEM = "item";
	
	private static Catalog catalog;
	private static Identify identify;
	private static MetadataFormat[] metadataFormats;
	private static String[] adminEmails;
	private static volatile Map service_ip;
	private static Map map;
	
	/**
	 * Identify, 메타데이터 포맷, 관리자 이메일, 서비스 IP 정보를
	 * DataProviderService에서 조회해 설정한다. 이미 설정된 값은 다시 조회하지 않는다.
	 * @param service
	 */
	public static void init(DataProviderService service) {		
		// This order is required. The three lookups below dereference identify, so they would
		// throw if it were still null.
		if(identify == null) {
			setIdentify(service);
		}
		if(metadataFormats == null) {
			setMetadataFormats(service);
		}
		if(adminEmails == null) {
			setAdminEmails(service);
		}
		// When the IP limit is "A", setService_ip builds nothing, so the field stays null and this
		// branch runs again on every init without effect.
		if(service_ip == null){
			setService_ip(service);
		}
		if(map == null){
			// map starts null, so setConfig and both keyed getConfig calls throw until init has
			// run. reload never replaces the map, so its entries survive a reload.
			map = new HashMap();
		}
	}
	
	/**
	 * OAI-PMH 설정을 다시 조회해 설정한다.
	 * @param service
	 */
	public static void reload(DataProviderService service) {
		setIdentify(service);
		setMetadataFormats(service);
		setAdminEmails(service);
		setService_ip(service);
	}
	
	public static Catalog getCatalog() {
		return catalog;
	}

	public static Identify getIdentify() {
		return identify;
	}

	public static MetadataFormat[] getMetadataFormats() {
		return metadataFormats;
	}

	public static String[] getAdminEmails() {
		return adminEmails;
	}	

	public static Map getService_ip() {
		return service_ip;
	}
	
	public static Map getConfig(){
		return map;
	}

	private static void setService_ip(DataProviderService service){
		
		//IP 제한(L)인 경우에만 List를 쿼리하고 전역 맵 구조에 담는다.
		if(!Configuration.getIdentify().getIp_Limit().equals(Identify.IP_LIMIT_STATE_ALL)){
			Map ips = new HashMap();
			List arrip = service.getServiceOrgsByUseYN(Configuration.getIdentify().getId(), MetadataFormat.USE_YES);
			String[] ip = null;
			Long key = null;
			Long value = null;

			for(Iterator i = arrip.iterator();i.hasNext();){
				// Each row is expected as "start|end". For a row "A|B", A and B go through
				// IpUtil.getLong and the map stores A's value mapped to B's value. A later row
				// with the same start replaces the earlier one, and a row without "|" fails on
				// ip[1].
				ip = StringUtils.split((String)i.next(), "|");
				key = IpUtil.getLong(ip[0]);
				value = IpUtil.getLong(ip[1]);
				
				ips.put(key,value);
			}			
			// The new map is filled completely before this single assignment, so readers of the
			// volatile field see either the old map or the finished new one.
			service_ip = ips;
		}	
	}
	private static void setIdentify(DataProviderService service) {
		// Always loads the Identify with id KOCW_DP_ID, so one row drives the whole configuration.
		identify = (Identify)service.getIdentifyById(new Integer(Identify.KOCW_DP_ID));
	}
	
	private static void setMetadataFormats(DataProviderService service) {
		metadataFormats = (MetadataFormat[])OaiUtil.toArray2(service.getMetadataFormatsByDpId(identify.getId()));
	}
	
	private static void setAdminEmails(DataProviderService service) {
		adminEmails = (String[])OaiUtil.toArray2(service.getAdminEmailsById(identify.getId()));
	}
	
	public static void setCatalog(Catalog catalog) {
		Configuration.catalog = catalog;
	}

	public static void setConfig(String key,Object value){
		map.put(key, value);
	}
	
	public static Object getConfig(String key){
		return map.get(key);
	}
	
	/**
	 * For example, getConfig("x", 10) returns 10 when "x" is absent or maps to null.
	 */
	public static Object getConfig(String key , Object defaultValue){
		Object value = getConfig(key);
		return value == null ? defaultValue : value;
	}
}
