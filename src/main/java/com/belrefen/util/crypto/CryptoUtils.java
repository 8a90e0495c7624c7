/*
 * Decrypts AES-encrypted bytes from the server into text.
 */
package com.belrefen.util.crypto;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts what the server sends encrypted.
 */
public final class CryptoUtils {

	/**
	 * AES/CBC/PKCS5Padding with the UTF-8 bytes of key and iv; the plain text is read as UTF-8.
	 * Null when the data can't be decrypted.
	 */
	public static String decrypt(byte[] data, String key, String iv) {
		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			// AES needs a key of 16, 24 or 32 bytes and CBC an IV of 16; other lengths throw a
			// GeneralSecurityException here, so decrypt returns null.
			cipher.init(Cipher.DECRYPT_MODE,
					new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
					new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
			// A wrong key or corrupt data usually fails the padding check and also gives null.
			return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
		} catch (GeneralSecurityException e) {
			return null;
		}
	}
}
