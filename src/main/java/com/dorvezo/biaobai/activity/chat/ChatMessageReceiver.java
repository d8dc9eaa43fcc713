/*
 * Forwards the int in the intent's f9 extra to messageHandler as message 140 with the id in arg1;
 * a null intent, or an id that is absent and so -1, or any negative id is ignored.
 */
package com.dorvezo.biaobai.activity.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

final class ChatMessageReceiver extends BroadcastReceiver {
	final FriendChatActivity activity;

	ChatMessageReceiver(FriendChatActivity chatactivity) {
		super();
		this.activity = chatactivity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent == null)
			return;

		int localid = intent.getIntExtra("f9", -1);
		if (localid >= 0) {
			Message message = new Message();
			message.what = 140;
			message.arg1 = localid;
			activity.messageHandler.sendMessage(message);
		}
	}
}
