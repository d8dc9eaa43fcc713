package com.dorvezo.prefetch;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.dorvezo.BiaoBaiApplication;
import com.app.cache.IconCache;
import com.c.download.Downloader;

/**
 * Caches an image (avatar, share picture) in IconCache under the last segment of its URL, in the
 * background.
 */
public final class PageLoadTask extends AsyncTask<Void, Void, Boolean> {
    private final String url;

    public PageLoadTask(String url) {
        this.url = url;
    }

    @Override
    protected final Boolean doInBackground(Void... params) {
        return ensureCached(url);
    }

    /**
     * Downloads the image unless it is cached already. Blocking; returns whether it is cached.
     */
    public static boolean ensureCached(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        IconCache cache = IconCache.getInstance();
        if (!TextUtils.isEmpty(cache.getCachedPath(url))) {
            return true;
        }
        return Downloader.downloadFile(BiaoBaiApplication.getContext(), url, cache.getTempPathForUrl(url), null, null)
                && cache.commitUrl(url) != null;
    }
}
