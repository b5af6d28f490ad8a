package net.norvizo.util;

import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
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
			byte[] iv = new byte[12];
			new SecureRandom().nextBytes(iv);
			Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
			cipher.init(Cipher.ENCRYPT_MODE, key(), new GCMParameterSpec(128, iv));
			byte[] body = cipher.doFinal(text.getBytes("UTF-8"));
			byte[] out = new byte[iv.length + body.length];
			System.arraycopy(iv, 0, out, 0, iv.length);
			System.arraycopy(body, 0, out, iv.length, body.length);
			return Base64.getUrlEncoder().encodeToString(out);
		} catch (Exception e) {
			throw new IllegalStateException("cannot encrypt: " + e.getMessage(), e);
		}
	}

	/**
	 * A value that was not made by encrypt gives "".
	 */
	public static String decrypt(String text) {
		try {
			byte[] data = Base64.getUrlDecoder().decode(text);
			Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
			cipher.init(Cipher.DECRYPT_MODE, key(), new GCMParameterSpec(128, data, 0, 12));
			return new String(cipher.doFinal(data, 12, data.length - 12), "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}
}
