/*
 * Converts between Base64 text and strings with Android's Base64 codec, turning empty input, empty
 * output and decode errors into null instead of exceptions.
 */
package com.c.util;

import android.text.TextUtils;
import android.util.Base64;

import org.json.JSONObject;

public final class Base64Helper {

    /**
     * Decoded bytes become a String in the platform default charset. Input that decodes to zero
     * bytes returns null, as does malformed Base64.
     */
    public static String decodeBase64(final String base64Value) {
        if (!TextUtils.isEmpty(base64Value)) {
            try {
                byte[] buf = null;
                buf = Base64.decode(base64Value, Base64.DEFAULT);
                if (buf != null && buf.length > 0) {
                    return new String(buf);
                }
            } catch (Exception ex) {
                ex.toString();
            }
        }

        return null;
    }

    public static String decodeBase64(final JSONObject jsonObject, final String name) {
        if (jsonObject == null || TextUtils.isEmpty(name)) {
            return null;
        }

        String ret = null;

        try {
            // A missing key gives null here, so absent fields and empty fields both end in a null
            // result.
            final String value = jsonObject.optString(name, null);
            if (!TextUtils.isEmpty(value)) {
                final byte[] buf = Base64.decode(value, Base64.DEFAULT);
                if (buf != null && buf.length > 0) {
                    ret = new String(buf);
                }
            }
        } catch (Exception ex) {
            ex.toString();
        }

        return ret;
    }

    public static String encodeBase64(final String value) {
        String ret = null;

        if (!TextUtils.isEmpty(value)) {
            try {
                // Base64.DEFAULT wraps long output with line breaks and ends it with a newline, so
                // the result can contain newline characters.
                ret = Base64.encodeToString(value.getBytes(), Base64.DEFAULT);
            } catch (Exception ex) {
                ex.toString();
            }
        }

        return ret;
    }

}
