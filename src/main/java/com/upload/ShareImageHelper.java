package com.upload;

import android.text.TextUtils;

/**
 * 圈子图片的下载地址
 */
public final class ShareImageHelper {

    /** 没有指定地址前缀时使用的图片服务器 */
    private static final String IMAGE_HOST = "http://image-host.example/";

    /** 缩略图样式（分享和列表小图） */
    private static final String THUMB_STYLE = "@!style168";

    /**
     * 图片地址：bucket为地址前缀（为空时用默认图片服务器），后接objectKey。objectKey为空时返回null
     */
    public static String resolveImageUrl(final String bucket, final String objectKey) {
        if (TextUtils.isEmpty(objectKey)) {
            return null;
        }
        final String base = TextUtils.isEmpty(bucket) ? IMAGE_HOST : bucket;
        return base.endsWith("/") ? base + objectKey : base + "/" + objectKey;
    }

    /**
     * 缩略图地址
     */
    public static String imageUrlWithStyle(final String imageKey) {
        final String url = resolveImageUrl(null, imageKey);
        return url == null ? null : url + THUMB_STYLE;
    }

}
