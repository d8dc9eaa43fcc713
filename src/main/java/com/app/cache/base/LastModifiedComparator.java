/*
 * Orders File objects by modification time, oldest first, for trimCache's sort. Ties compare
 * equal, so Arrays.sort keeps their order, and a non-File argument throws ClassCastException.
 */
package com.app.cache.base;

import java.io.File;
import java.util.Comparator;

public final class LastModifiedComparator implements Comparator {

    final BaseCache cache;

    protected LastModifiedComparator(BaseCache paramIconCache) {
        cache = paramIconCache;
    }

    @Override
    public final int compare(Object paramObject1, Object paramObject2) {
        int compare=0;
        File localFile1 = (File) paramObject1;
        File localFile2 = (File) paramObject2;
        long x = localFile1.lastModified();
        long y = localFile2.lastModified();
        if (x > y) {
            compare=1;
        } else if (x == y) {
            compare=0;
        } else {
            compare=-1;
        }
        return compare;
    }
}
