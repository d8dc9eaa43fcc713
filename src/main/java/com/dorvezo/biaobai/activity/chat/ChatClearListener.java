/*
 * Confirm handler that empties the adapter and redraws it, because clearList itself does not
 * notify, then broadcasts a clear-chat event with the friend's session id; onResult ignores its
 * code.
 */
package com.dorvezo.biaobai.activity.chat;

import com.dorvezo.biaobai.activity.maintab.MainTabActivity;
import com.dorvezo.biaobai.dialog.ActionListener;

final class ChatClearListener implements ActionListener {
	final FriendChatActivity activity;

	ChatClearListener(FriendChatActivity chatactivity) {
		super();
		this.activity = chatactivity;
	}

	@Override
	public final void onResult(int errorCode) {

	}

	@Override
	public final void onConfirm() {
		activity.chatAdapter.clearList();
		activity.chatAdapter.notifyDataSetChanged();

		// 发送清空聊天记录的广播
		MainTabActivity.sendClearChatMsgBroadcast(activity.friend.session_id);
	}
}
