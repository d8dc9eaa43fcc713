package com.dorvezo.biaobai.activity.chat;

final class ChatScrollRunnable implements Runnable {
	final FriendChatActivity activity;

	ChatScrollRunnable(FriendChatActivity chatactivity) {
		this.activity = chatactivity;
	}

	@Override
	public final void run() {
		// Posted so that access$1900 runs on the activity's handler turn.
		FriendChatActivity.access$1900(activity);
	}
}
