/*
 * Broadcast receiver that finishes the chat activity on any intent, but only while the activity's
 * messageHandler is non-null.
 */
package com.dorvezo.biaobai.activity.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ChatCloseReceiver extends BroadcastReceiver {
	final FriendChatActivity activity;

	ChatCloseReceiver(FriendChatActivity chatactivity) {
		super();
		this.activity = chatactivity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (activity.messageHandler != null) {
			activity.finish();
		}
	}
}
