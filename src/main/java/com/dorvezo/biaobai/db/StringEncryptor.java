/*
 * Encrypts strings with DesCipher under DB_KEY and returns them Base64-encoded for storage.
 */
package com.dorvezo.biaobai.db;

import android.text.TextUtils;
import android.util.Base64;

import com.c.util.DesCipher;

public class StringEncryptor {
	/** Key for the stored values, read back with RequestEncryptor.decryptBody(DB_KEY, ...). */
	protected static final String DB_KEY = "CHANGEME";

	/**
	 * Returns the source unchanged when it is null or empty, when encryption throws, or when
	 * encryption yields no bytes. Otherwise it returns Base64 in DEFAULT mode, which inserts line
	 * breaks. The bytes come from the platform default charset.
	 */
	public static String encrypt(String source) {
		String result = source;
		try {
			if (!TextUtils.isEmpty(source)) {
				byte[] encyrptBytes = DesCipher.encrypt(source.getBytes(),
						DB_KEY.getBytes());
				if (encyrptBytes != null && encyrptBytes.length > 0) {
					result = Base64.encodeToString(encyrptBytes,
							Base64.DEFAULT);
				}
			}
		} catch (Exception e) {
		}
		return result;
	}
}
