/*
 * Defines the content URI under which the chat provider serves table t4.
 */
package com.dorvezo.biaobai.db.chat;

import android.net.Uri;
import android.provider.BaseColumns;

public interface ChatContract extends BaseColumns{
	public static final Uri CONTENT_URI = Uri.parse("content://com.dorvezo.biaobai.provider.chat/t4");
}
