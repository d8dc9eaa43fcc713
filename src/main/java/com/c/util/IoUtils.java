package com.c.util;

import java.io.Closeable;

public final class IoUtils {

    public static void closeQuietly(final Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ex) {
                ex.toString();
            }
        }
    }

}
