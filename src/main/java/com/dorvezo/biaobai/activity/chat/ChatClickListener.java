/*
 * Click handler that hides the chat activity's input panel, whatever view was clicked.
 */
package com.dorvezo.biaobai.activity.chat;

import android.view.View;

final class ChatClickListener implements View.OnClickListener {
	final FriendChatActivity activity;

	ChatClickListener(FriendChatActivity chatactivity) {
		super();
		this.activity = chatactivity;
	}

	@Override
	public final void onClick(View view) {
		activity.hideInputPanel();
	}
}
