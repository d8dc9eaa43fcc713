package com.c.util;

import android.text.TextUtils;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public final class FileMd5Utils {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private static String toHex(final byte[] digest) {
        final char[] out = new char[digest.length * 2];
        for (int i = 0; i < digest.length; i++) {
            out[i * 2] = HEX[(digest[i] >> 4) & 0x0f];
            out[i * 2 + 1] = HEX[digest[i] & 0x0f];
        }
        return new String(out);
    }

    /**
     * 字符串的MD5（32位小写），空字符串或失败时返回null
     */
    public static String getMd5(final String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            final MessageDigest md = MessageDigest.getInstance("MD5");
            return toHex(md.digest(value.getBytes("UTF-8")));
        } catch (Exception ex) {
            ex.toString();
        }
        return null;
    }

    /**
     * 文件内容的MD5（32位小写），文件不存在或读取失败时返回null
     */
    public static String getFileMd5(final String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            final MessageDigest md = MessageDigest.getInstance("MD5");
            final byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) > 0) {
                md.update(buf, 0, len);
            }
            return toHex(md.digest());
        } catch (Exception ex) {
            ex.toString();
        } finally {
            IoUtils.closeQuietly(in);
        }
        return null;
    }

}
