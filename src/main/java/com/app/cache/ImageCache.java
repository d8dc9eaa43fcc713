/*
 * Holds the single image cache (image subdirectory, 10240 MB limit). It also keeps a separate
 * demoapp root folder, which resolveDirectory places on external storage when it is mounted and
 * otherwise in the internal cache directory.
 */
package com.app.cache;

import android.content.Context;
import android.os.Environment;

import com.app.cache.base.BaseCache;

public final class ImageCache extends BaseCache {
	private static ImageCache instance = null;
	protected String rootPath = null;

	private ImageCache(Context context) {
		super(context);
	}

	public static void initialize(Context context) {
		if ((instance == null) && (context != null))
			instance = new ImageCache(context);
	}

	public static ImageCache getInstance() {
		if (instance != null) {
			ensureDirectory(instance.cacheDirectory);
			// rootPath stays null until resolveDirectory runs, and ensureDirectory ignores a null
			// path, so this step does nothing before then.
			ensureDirectory(instance.rootPath);
		}
		return instance;
	}

	@Override
	protected final String getSubDirectory() {
		return "image";
	}

	@Override
	protected final int getMaxSize() {
		return 10240;
	}

	/**
	 * Re-checks the storage state on every call, so the root can move between external and
	 * internal storage. Returns null without a Context.
	 */
	public final String resolveDirectory() {
		String paramContext;
		if (this.context == null) {
			paramContext = null;
		} else {
			this.externalStorage = Environment.getExternalStorageState().equals(
					"mounted");
			if (this.externalStorage)
				this.rootPath = (Environment.getExternalStorageDirectory()
						.toString() + "/demoapp");
			else
				this.rootPath = (this.context.getCacheDir().toString() + "/demoapp");

			ensureDirectory(this.rootPath);
			paramContext = this.rootPath;
		}
		return paramContext;
	}

}
