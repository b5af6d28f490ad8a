package net.norvizo.management;

import java.io.Serializable;

/**
 * 파라미터 관련 properties
 */
public class Parameter  implements Serializable
{
	/* Pagination 관련 parameter */
	public final static String PM_PAGE ="pm_page"; //페이지번호 parameter
	/**
	 * Each constant is a key name, not a value. Changing one changes the key every request
	 * parameter or map lookup must use.
	 */
	public final static String PM_HIT = "pm_hit"; //보여질 결과수 parameter
	/**
	 * Start and end rows are separate keys from page and hit, and nothing here derives one from
	 * the other.
	 */
	public final static String PM_STARTROW = "pm_start"; //보여질 리스트 시작번호(start = 1 부터) parameter
	public final static String PM_ENDROW = "pm_end"; //보여질 리스트 마지막번호(end = 10 부터) parameter
	
	/* Search 관련 parameter */
	public final static String PM_TITLE ="pm_title";  //검색에 사용되는 parameter
	public final static String PM_IDENTIFIER = "pm_identifier"; //검색에 사용되는 parameter
	public final static String PM_INSTITUTIONID = "pm_institutionid"; //검색에 사용되는 parameter
	public final static String PM_DATAPROVIDERID = "pm_dataProviderid"; //검색에 사용되는 parameter
	
	/* batch job 에서 사용되는 parameter */
	public final static String PM_STATE ="pm_state";  //proess 상태(ProceDefine 에 종속적인 값임)
	public final static String PM_ERROR ="pm_errormsg";  //오류 메시지
	
	/* transfer map */
	public final static String PM_FROM = "pm_from";
	public final static String PM_TO = "pm_to";
	public final static String PM_USE = "pm_use";
}
