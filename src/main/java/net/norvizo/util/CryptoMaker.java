package net.norvizo.util;

import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts and decrypts cookie values with AES. The key is the kocw.crypto.key setting of
 * kocw.properties; the result is URL-safe Base64, so it can stand in a cookie.
 */
public class CryptoMaker {

	private static SecretKeySpec key() throws Exception {
		byte[] digest = java.security.MessageDigest.getInstance("SHA-256").digest(
				Property.getInstance().getString("kocw.crypto.key").getBytes("UTF-8"));
		return new SecretKeySpec(digest, 0, 16, "AES");
	}

	public static String encrypt(String text) {
		try {
			Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.ENCRYPT_MODE, key());
			return Base64.getUrlEncoder().encodeToString(cipher.doFinal(text.getBytes("UTF-8")));
		} catch (Exception e) {
			throw new IllegalStateException("cannot encrypt: " + e.getMessage(), e);
		}
	}

	/**
	 * A value that was not made by encrypt gives "".
	 */
	public static String decrypt(String text) {
		try {
			Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.DECRYPT_MODE, key());
			return new String(cipher.doFinal(Base64.getUrlDecoder().decode(text)), "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}
}
