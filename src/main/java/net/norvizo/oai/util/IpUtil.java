/*
 * Turns a dotted IP string into a number by zero-padding each dot-separated part to three digits
 * and joining them.
 */
package net.norvizo.oai.util;

import java.util.StringTokenizer;

/**
 *		IP Util Class
 */
public class IpUtil {

	public static Long getLong(String sIp){
		StringBuffer sSize = new StringBuffer("");
		
		StringTokenizer sToken = new StringTokenizer(sIp, ".");
		while(sToken.hasMoreTokens()){
			String sTemp = sToken.nextToken();
			while(sTemp.length()<3){
				sTemp = "0"+sTemp;
			}
			sSize.append(sTemp);
		}
		
		return Long.valueOf(sSize.toString());
		
	}

}
