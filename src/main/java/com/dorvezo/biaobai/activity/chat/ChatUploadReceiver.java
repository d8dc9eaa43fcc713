/*
 * Forwards the int under the upload-receive extra key to messageHandler as message 18 with the id
 * in arg1. It acts only when the intent, adapter and handler all exist, and ignores ids below 0,
 * including the default -1.
 */
package com.dorvezo.biaobai.activity.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

final class ChatUploadReceiver extends BroadcastReceiver {
	final FriendChatActivity activity;

	ChatUploadReceiver(FriendChatActivity chatactivity) {
		super();
		this.activity = chatactivity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if ((intent != null) && (activity.chatAdapter != null)
				&& (activity.messageHandler != null)) {
			int localid = intent.getIntExtra(
					"com.dorvezo.biaobai.broadcast_chat_msg_upload_receive", -1);
			if (localid >= 0) {
				Message message = new Message();
				message.what = 18;
				message.arg1 = localid;
				activity.messageHandler.sendMessage(message);
			}
		}
	}
}
