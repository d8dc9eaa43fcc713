package com.dorvezo.prefetch;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.dorvezo.BiaoBaiApplication;
import com.app.cache.ImageCache;
import com.c.download.Downloader;
import com.c.util.FileMd5Utils;

/**
 * Caches an image in ImageCache under the MD5 of its URL (hashKey), in the background.
 */
public final class HashedKeyLoadTask extends AsyncTask<Void, Void, Boolean> {
    private final String url;

    public HashedKeyLoadTask(String url) {
        this.url = url;
    }

    @Override
    protected final Boolean doInBackground(Void... params) {
        return ensureCached(url);
    }

    public static String hashKey(String url) {
        return FileMd5Utils.getMd5(url);
    }

    /**
     * Downloads the image unless it is cached already. Blocking; returns whether it is cached.
     */
    public static boolean ensureCached(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        ImageCache cache = ImageCache.getInstance();
        String key = hashKey(url);
        if (!TextUtils.isEmpty(cache.getCachedFileByName(key))) {
            return true;
        }
        return Downloader.downloadFile(BiaoBaiApplication.getContext(), url, cache.getTempPath(key), null, null)
                && cache.commitTempFile(key) != null;
    }
}
