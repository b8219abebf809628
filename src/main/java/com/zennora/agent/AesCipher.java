/*
 * Encrypts and decrypts with AES in CBC mode where the cipher adds no padding, so each encrypt
 * method first brings the input to a multiple of 16 bytes: strings are padded with spaces and
 * returned as Base64 text, and byte arrays are padded with zero bytes. Key and IV are the
 * default-charset bytes of their strings; AES only takes 16-, 24- or 32-byte keys and CBC needs a
 * 16-byte IV, so other lengths make init throw and the failure result is returned.
 */
package com.zennora.agent;

import com.zennora.sdk.config.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCipher {
	/**
	 * Always appends at least one space: 5 bytes gets 11 spaces to reach 16, and a 16-byte string
	 * gets 16 more to reach 32.
	 */
	private static String padToBlock(String text) {
		int remainder = text.getBytes().length % 16;
		for (int j = 0; j < (16 - remainder); j++)
			text = text + " ";
		return text;
	}

	public static String encryptString(String data, String key, String iv) {
		String cipherString = data;

		// Empty data gives an empty string, but an empty key or IV returns the input text
		// unchanged.
		if (data == null || data.length() == 0)
			return "";
		if (key == null || key.length() == 0)
			return cipherString;
		if (iv == null || iv.length() == 0)
			return cipherString;

		IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes());
		SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), "AES");

		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
			cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);

			String paddingData = padToBlock(data);
			byte[] cipherBytes = cipher.doFinal(paddingData.getBytes());
			cipherString = Base64.encodeBytes(cipherBytes);
		} catch (Exception e) {
			AgentLog.verbose(e);
			cipherString = "";
		}

		return cipherString;
	}

	public static byte[] encryptBytes(byte[] data, String key, String iv) {
		if (data == null || data.length == 0)
			return data;
		if (key == null || key.length() == 0)
			return data;
		if (iv == null || iv.length() == 0)
			return data;

		IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes());
		SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), "AES");

		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
			cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);

			byte[] in = data;
			int len = data.length;
			// Rounds up to the next whole block, and the new array starts zeroed: 20 bytes become
			// 32 with the last 12 zero, while 32 bytes are used as they are.
			if (len % 16 != 0) {
				in = new byte[16 * (len / 16 + 1)];
				System.arraycopy(data, 0, in, 0, len);
			}
			return cipher.doFinal(in);
		} catch (Exception e) {
			AgentLog.verbose(e);
		}

		// Reached only after an exception, so failure gives an empty array, unlike the early
		// returns, which hand back the input.
		return new byte[0];
	}

	/**
	 * Returns null for empty input or any failure; the result still carries the spaces or zeros
	 * added before encryption.
	 */
	public static byte[] decryptBytes(byte[] data, String key, String iv) {
		byte[] decryptedBytes = null;

		if (data.length == 0)
			return decryptedBytes;

		try {
			IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes());
			SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), "AES");
			Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
			cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);
			decryptedBytes = cipher.doFinal(data);
		} catch (Exception e) {
			return decryptedBytes;
		}

		return decryptedBytes;
	}
}
