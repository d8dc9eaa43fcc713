package com.dorvezo.util;

import android.text.TextUtils;
import android.util.Base64;

import com.c.util.DesCipher;
import com.c.util.RsaEncryptor;

import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.Map;

/**
 * 请求参数加密和返回内容解密
 */
public final class RequestEncryptor {

    private static final String KEY_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private static final int URL_SAFE_FLAGS = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;

    private static final SecureRandom random = new SecureRandom();

    /**
     * 生成8个字符的随机DES密钥；ky = RSA(密钥)，pm = DES(参数的JSON对象)，都用URL安全的Base64。
     * 参数为null或空时pm是空对象"{}"的密文。失败时返回null
     */
    public static EncryptedPayload buildEncryptedParams(final Map<String, String> params) {
        try {
            final StringBuilder key = new StringBuilder();
            for (int i = 0; i < 8; i++) {
                key.append(KEY_CHARS.charAt(random.nextInt(KEY_CHARS.length())));
            }
            final String randomKey = key.toString();

            final JSONObject json = new JSONObject();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    json.put(entry.getKey(), entry.getValue());
                }
            }

            final byte[] rsaKey = RsaEncryptor.encrypt(randomKey.getBytes("UTF-8"));
            final byte[] desBody = DesCipher.encrypt(json.toString().getBytes("UTF-8"), randomKey.getBytes("UTF-8"));
            if (rsaKey == null || desBody == null) {
                return null;
            }

            final EncryptedPayload payload = new EncryptedPayload();
            payload.randomKey = randomKey;
            payload.encryptedKey = Base64.encodeToString(rsaKey, URL_SAFE_FLAGS);
            payload.encryptedBody = Base64.encodeToString(desBody, URL_SAFE_FLAGS);
            return payload;
        } catch (Exception ex) {
            ex.toString();
        }
        return null;
    }

    /**
     * DesCipher.encryptString的逆运算（Base64后DES解密），失败时返回null
     */
    public static String decryptBody(final String key, final String text) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            final byte[] plain = DesCipher.decrypt(Base64.decode(text, Base64.DEFAULT), key.getBytes());
            if (plain != null) {
                return new String(plain, "UTF-8");
            }
        } catch (Exception ex) {
            ex.toString();
        }
        return null;
    }

}
