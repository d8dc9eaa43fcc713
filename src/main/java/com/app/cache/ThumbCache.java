/*
 * Holds the single thumbnail cache in the thumb subdirectory. BaseCache trims it at construction
 * and after each commit once its files exceed 10240 MB. getInstance returns null until initialize
 * gets a non-null Context.
 */
package com.app.cache;

import android.content.Context;

import com.app.cache.base.BaseCache;

public final class ThumbCache extends BaseCache {
	private static ThumbCache instance = null;

	public static void initialize(Context paramContext) {
		if ((instance == null) && (paramContext != null))
			instance = new ThumbCache(paramContext);
	}

	public static ThumbCache getInstance() {
		if (instance != null)
			ensureDirectory(instance.cacheDirectory);
		return instance;
	}

	private ThumbCache(Context paramContext) {
		super(paramContext);
	}

	@Override
	protected final String getSubDirectory() {
		return "thumb";
	}

	@Override
	protected final int getMaxSize() {
		return 10240;
	}
}
