package com.c.util;

import java.util.Collection;

public final class ListUtils {

    /**
     * null或没有元素时返回true
     */
    public static boolean isEmpty(final Collection<?> list) {
        return list == null || list.isEmpty();
    }

}
