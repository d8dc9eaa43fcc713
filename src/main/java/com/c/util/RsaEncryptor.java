/*
 * Encrypts bytes with an RSA public key parsed from the Base64 key in AppConfig.serverKey(), or
 * from the embedded key when that is empty. The parsed RsaPublicKey is cached together with the
 * string it came from.
 */
package com.c.util;

import android.text.TextUtils;
import android.util.Base64;

import com.dorvezo.util.config.AppConfig;

public final class RsaEncryptor {
    private static RsaPublicKey publicKey = null;

    /** 当前publicKey来自的Base64公钥（AppConfig.serverKey()，未设置时为null即内置公钥） */
    private static String publicKeySource = null;

    public static byte[] encrypt(final byte[] plain) {
        final String serverKey = AppConfig.serverKey();
        // Rebuilds the key when nothing is cached, including after an earlier parse failure, or
        // when the configured key differs from the cached source.
        if (publicKey == null || !TextUtils.equals(serverKey, publicKeySource)) {
            publicKey = null;
            publicKeySource = serverKey;
            try {
                final byte[] base64Key = !TextUtils.isEmpty(serverKey) ? serverKey.getBytes() : "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCwrQbcGfgbEz0f573qxYgSs+1m8aTsmLIvTRcTJ/rO0YfRHCvwEcCjLIvWLFW7AiPlUETu+RAjyuj6SQiUR0i0s7L9ZAV9R0c9dSlSWkANhlJFIO34ziGzVqW/+PrNza/kpZ+qJ+XoFEt7/NBXLDw2M6/+7uuZDXTOMDvliCf85wIDAQAB"
                        .getBytes();
                publicKey = new RsaPublicKey(Base64.decode(base64Key, Base64.DEFAULT));
            } catch (Exception ex) {
            }
        }

        // Any parse or encryption error ends in null, such as a plaintext longer than the key
        // allows under PKCS#1 padding.
        try {
            if (publicKey != null) {
                return publicKey.encrypt(plain);
            }
        } catch (Exception ex) {
        }

        return null;
    }

}
