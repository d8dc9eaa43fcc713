package com.dorvezo.biaobai.db.setting;

import android.net.Uri;
import android.provider.BaseColumns;

public interface DbSettingContract extends BaseColumns{
	/**
	 * Its last path segment names table t2, which DbSettingProvider matches exactly.
	 */
	public static final Uri CONTENT_URI = Uri.parse("content://com.dorvezo.biaobai.provider.setting/t2");
}
