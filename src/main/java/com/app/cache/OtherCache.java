/*
 * Holds the single cache in the other subdirectory (50 MB limit), plus static helpers that build
 * paths inside it for a lock marker file and for named files such as the help XML. Every helper
 * goes through getInstance(), so initialize must have run first or the call fails on null. The
 * directory is recomputed on each call.
 */
package com.app.cache;

import android.content.Context;
import android.text.TextUtils;

import com.app.cache.base.BaseCache;
import com.common.util.FileUtils;

import java.io.File;
import java.io.IOException;

public final class OtherCache extends BaseCache {
	private static OtherCache instance = null;

	public static void initialize(Context paramContext) {
		if ((instance == null) && (paramContext != null))
			instance = new OtherCache(paramContext);
	}

	public static OtherCache getInstance() {
		if (instance != null)
			ensureDirectory(instance.cacheDirectory);
		return instance;
	}

	private OtherCache(Context paramContext) {
		super(paramContext);
	}

	@Override
	protected final String getSubDirectory() {
		return "other";
	}

	@Override
	protected final int getMaxSize() {
		return 50;
	}

	private static String getLockFilePath() {
		return getInstance().getCacheDirectory() + "/" + "lock.file";
	}

	public static void deleteLockFile() {
		FileUtils.delete(getLockFilePath());
	}

	public static void createLockFile() {
		String str = getLockFilePath();
		if (!TextUtils.isEmpty(str)) {
			File localFile = new File(str);
			try {
				// createNewFile leaves an existing lock file untouched. An I/O failure is
				// swallowed, so callers can only learn the outcome through hasLockFile.
				localFile.createNewFile();
			} catch (IOException localIOException) {
			}
		}
	}

	public static boolean hasLockFile() {
		return FileUtils.exists(getLockFilePath());
	}

	public static String getHelpFilePath() {
		return getPath("fbbhelp.xml");
	}

	public static String getPath(String paramString) {
		String str = null;
		// An empty or null name yields null rather than the bare directory path.
		if (!TextUtils.isEmpty(paramString))
			str = getInstance().getCacheDirectory() + "/" + paramString;
		return str;
	}

	public static boolean hasFile(String paramString) {
		return FileUtils.exists(getPath(paramString));
	}
}
