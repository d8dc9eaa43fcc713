package com.dorvezo.util;

import android.text.TextUtils;

/**
 * 加密后的请求参数：ky = encryptedKey，pm = encryptedBody
 */
public final class EncryptedPayload {

    /** 本次请求的DES密钥（8个字符），也用来解密返回内容 */
    public String randomKey;

    /** RSA加密后的randomKey，URL安全的Base64 */
    public String encryptedKey;

    /** DES加密后的参数JSON，URL安全的Base64 */
    public String encryptedBody;

    public boolean isIncomplete() {
        return TextUtils.isEmpty(randomKey) || TextUtils.isEmpty(encryptedKey) || TextUtils.isEmpty(encryptedBody);
    }

}
