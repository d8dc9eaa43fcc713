/*
 * Encrypts and decrypts byte arrays with DES in CBC mode with PKCS5 padding, using the same key
 * bytes as both the DES key and the initialization vector. Data from one method is reversed by the
 * other only under the identical key. encryptString wraps encrypt, taking string bytes in and
 * giving Base64 text out.
 */
package com.c.util;

import android.text.TextUtils;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class DesCipher {

    /**
     * Returns null for null or empty data and for any failure, such as a key whose length cannot
     * form the 8-byte IV. Padding rounds the output up to the next multiple of 8, so 5 bytes give
     * 8 and 8 bytes give 16.
     */
    public static byte[] encrypt(final byte data[], final byte key[]) {
        byte[] ret = null;
        if (data != null && data.length > 0) {
            try {
                // IV
                final IvParameterSpec iv = new IvParameterSpec(key);
                // DES key
                final SecretKeySpec key2 = new SecretKeySpec(key, "DES");
                // Cipher
                final Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
                // Encrypt Init
                cipher.init(Cipher.ENCRYPT_MODE, key2, iv);
                // Encrypt
                ret = cipher.doFinal(data);
            } catch (Exception ex) {
            }
        }

        return ret;
    }

    /**
     * Returns null for empty input, a wrong key, or ciphertext whose padding does not check out.
     */
    public static byte[] decrypt(final byte data[], final byte key[]) {
        byte[] ret = null;
        if (data != null && data.length > 0) {
            try {
                // IV
                final IvParameterSpec iv = new IvParameterSpec(key);
                // DES key
                final SecretKeySpec key2 = new SecretKeySpec(key, "DES");
                // Cipher
                final Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
                // Decrypt Init
                cipher.init(Cipher.DECRYPT_MODE, key2, iv);
                // Decrypt
                ret = cipher.doFinal(data);
            } catch (Exception ex) {
                ex.toString();
            }
        }

        return ret;
    }

    /**
     * On empty input or any encryption failure the source string is returned unchanged, so callers
     * get plain text in those cases. Strings become bytes in the platform default charset.
     */
    public final static String encryptString(final String source, final String key) {
        try {
            if (!TextUtils.isEmpty(source) && !TextUtils.isEmpty(key)) {
                byte[] out = encrypt(source.getBytes(), key.getBytes());
                if (out != null && out.length > 0) {
                    return Base64.encodeToString(out, Base64.DEFAULT);
                }
            }
        } catch (Exception ex) {
        }

        return source;
    }

}
