/*
 * Holds the single icon cache, trimmed past 1024 MB. Unlike the other caches, it always lives in
 * an icon folder under the app's internal cache directory, whatever the external storage state.
 */
package com.app.cache;

import android.content.Context;
import android.text.TextUtils;

import com.app.cache.base.BaseCache;

public final class IconCache extends BaseCache {
	private static IconCache instance = null;

	public static void initialize(Context paramContext) {
		if ((instance == null) && (paramContext != null))
			instance = new IconCache(paramContext);
	}

	public static IconCache getInstance() {
		if (instance != null)
			ensureDirectory(instance.cacheDirectory);
		return instance;
	}

	private IconCache(Context paramContext) {
		super(paramContext);
	}

	@Override
	protected final String getSubDirectory() {
		return "icon";
	}

	@Override
	protected final int getMaxSize() {
		return 1024;
	}

	@Override
	public final String getCacheDirectory() {
		// Never reads the external storage state, so externalStorage stays false and BaseCache's
		// free-space checks measure the data partition. Returns null without a Context or on any
		// exception.
		String str = null;
		if (this.context != null)
			try {
				this.cacheDirectory = this.context.getCacheDir().toString();
				if (!TextUtils.isEmpty("icon"))
					this.cacheDirectory += "/icon";
				ensureDirectory(this.cacheDirectory);
				str = this.cacheDirectory;
			} catch (Exception localException) {
			}
		return str;
	}
}
