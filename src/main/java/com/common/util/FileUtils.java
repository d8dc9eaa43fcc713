package com.common.util;

import android.text.TextUtils;

import com.c.util.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件操作
 */
public final class FileUtils {

    public static boolean exists(final String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static boolean delete(final String path) {
        return !TextUtils.isEmpty(path) && new File(path).delete();
    }

    /**
     * 文件大小（字节），不存在时为0
     */
    public static long getFileSize(final String path) {
        return TextUtils.isEmpty(path) ? 0 : new File(path).length();
    }

    public static void copyFile(final File src, final File dest) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dest);
            final byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            out.flush();
        } finally {
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(out);
        }
    }

    /**
     * 复制文件，成功返回true
     */
    public static boolean copyFile(final String src, final String dest) {
        try {
            copyFile(new File(src), new File(dest));
            return true;
        } catch (IOException ex) {
            ex.toString();
            return false;
        }
    }

}
