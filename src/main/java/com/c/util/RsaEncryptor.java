package com.c.util;

import android.util.Base64;

public final class RsaEncryptor {
    private static RsaPublicKey publicKey = null;

    public static byte[] encrypt(final byte[] plain) {
        if (publicKey == null) {
            try {
                final byte[] base64Key = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCwrQbcGfgbEz0f573qxYgSs+1m8aTsmLIvTRcTJ/rO0YfRHCvwEcCjLIvWLFW7AiPlUETu+RAjyuj6SQiUR0i0s7L9ZAV9R0c9dSlSWkANhlJFIO34ziGzVqW/+PrNza/kpZ+qJ+XoFEt7/NBXLDw2M6/+7uuZDXTOMDvliCf85wIDAQAB"
                        .getBytes();
                publicKey = new RsaPublicKey(Base64.decode(base64Key, Base64.DEFAULT));
            } catch (Exception ex) {
            }
        }

        try {
            if (publicKey != null) {
                return publicKey.encrypt(plain);
            }
        } catch (Exception ex) {
        }

        return null;
    }

}
