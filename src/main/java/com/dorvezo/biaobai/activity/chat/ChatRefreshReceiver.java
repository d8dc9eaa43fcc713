/*
 * Broadcast receiver that redraws the chat list for any intent, so rows rebind from current entity
 * data; it does nothing before the adapter exists.
 */
package com.dorvezo.biaobai.activity.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ChatRefreshReceiver extends BroadcastReceiver {
	final FriendChatActivity activity;

	ChatRefreshReceiver(FriendChatActivity chatactivity) {
		super();
		this.activity = chatactivity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (activity.chatAdapter != null)
			activity.chatAdapter.notifyDataSetChanged();
	}
}
