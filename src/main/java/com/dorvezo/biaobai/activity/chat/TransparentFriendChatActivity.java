/*
 * FriendChatActivity variant that stores default mode "2" in TypeJsonDao before the parent
 * onCreate runs, and that reports its own simple class name as the page name.
 */
package com.dorvezo.biaobai.activity.chat;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.dorvezo.biaobai.db.typejson.TypeJsonDao;

@SuppressLint("HandlerLeak")
public class TransparentFriendChatActivity extends FriendChatActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		TypeJsonDao.setDefaultMode("2");
		super.onCreate(savedInstanceState);
	}

	@Override
	protected final String getPageName() {
		return TransparentFriendChatActivity.class.getSimpleName();
	}
}
