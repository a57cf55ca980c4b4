/*
 * Encrypts text with AES in CBC mode without padding and returns Base64, leaving padding to the
 * caller.
 */
package com.dorbeza.platform.core.pattern.encrypt.aes;

import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesEncryptDecryptUtils {

	/**
	 * AES/CBC/NoPadding 加密，text 的長度須為 16 的倍數，回傳 Base64 密文
	 */
	public static String doEncryptAesCbcNoPadding(String key, String iv, String text) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
		// Key and IV bytes use the platform default charset; init throws unless the key is 16, 24
		// or 32 bytes and the IV 16 bytes.
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(), "AES"), new IvParameterSpec(iv.getBytes()));
		// doFinal throws IllegalBlockSizeException unless the byte length, not the char count, is
		// a multiple of 16.
		return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes()));
	}
}
