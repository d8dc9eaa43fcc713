/*
 * Maps only the chat content URI to table t4 for the base provider; any other URI yields null.
 */
package com.dorvezo.biaobai.db.chat;

import android.net.Uri;

import com.dorvezo.biaobai.db.BiaoBaiBaseProvider;

public class DbChatProvider extends BiaoBaiBaseProvider {
	@Override
    protected final String getTableName(Uri uri) {
		if(ChatContract.CONTENT_URI.equals(uri)) {
			return "t4";
		}
		return null;
	}

}
