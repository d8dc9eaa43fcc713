/*
 * Click handler that opens the friend menu dialog with the chat's friend and messageHandler, then
 * calls PushRegistry.register with "chat_more".
 */
package com.dorvezo.biaobai.activity.chat;

import android.view.View;

import com.dorvezo.biaobai.meun.FriendMenuDialog;
import com.dorvezo.push.PushRegistry;

final class ChatMoreClickListener implements View.OnClickListener {
	final FriendChatActivity activity;

	ChatMoreClickListener(FriendChatActivity chatactivity) {
		super();
		this.activity = chatactivity;
	}

	@Override
	public final void onClick(View view) {
		FriendMenuDialog.showFriendMenu(activity, activity.friend, activity.messageHandler);
		PushRegistry.register("chat_more");
	}
}
