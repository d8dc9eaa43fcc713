package com.dorvezo.imageload;

import android.text.TextUtils;

/**
 * One chat image to fetch from OSS into localPath.
 */
public final class ImageTask {
    public String localPath = null;
    public String ossHost = null;
    public String ossBucket = null;
    public String objectKey = null;

    /**
     * True when any of the four fields is empty; such tasks are never queued.
     */
    public final boolean isIncomplete() {
        return TextUtils.isEmpty(localPath) || TextUtils.isEmpty(ossHost) || TextUtils.isEmpty(ossBucket)
                || TextUtils.isEmpty(objectKey);
    }
}
