/*
 * Hashes a raw password with Acegi's MD5 encoder. The main method splits sample comma-separated
 * user records into name, mail and role fields, prints them, and prints the hash of a fixed sample
 * password.
 */
package net.norvizo.util;

import java.util.HashMap;

import org.acegisecurity.providers.encoding.Md5PasswordEncoder;

public class Helper {

	/**
	 * The private constructor keeps the class from being instantiated, since its members are
	 * static.
	 */
	private Helper() {
	}
	
	public final static String encodeMd5Password(String rawPass) {
        Md5PasswordEncoder encoder = new Md5PasswordEncoder();
        // A null salt means the raw text alone is hashed.
        return encoder.encodePassword(rawPass, null);
 	}

	public static void main(String[] args) {
		String[] userArr = new String[3];
		
		userArr[0] = "김철수"+","+"cskim@mail.example"+","+"ROLE_SUPER_ADMIN";
		userArr[1] = "이영희"+","+"yhlee@mail.example"+","+"ROLE_SYSTEM_ADMIN";
		userArr[2] = "김철수"+","+"cskim2@mail.example"+","+"ROLE_META_ADMIN";

		System.out.println("userArr.length=" + userArr.length);

		HashMap map = new HashMap();
		
		for (int i=0; i<userArr.length; i++) {
			String tmpArr[] = userArr[i].split(",");
			System.out.println(tmpArr[0] + "===" + tmpArr[1] + "===" + tmpArr[2] );
			
			map.put(tmpArr[1], tmpArr[0]);
			map.put(tmpArr[2], tmpArr[1]);	
		}
		
		String pass = "pass";
		String enc = encodeMd5Password(pass);
		System.out.println(pass + "=>" + enc);
		
	}
	
}
