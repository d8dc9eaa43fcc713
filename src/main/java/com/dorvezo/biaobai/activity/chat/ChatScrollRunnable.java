package com.dorvezo.biaobai.activity.chat;

final class ChatScrollRunnable implements Runnable {
	final FriendChatActivity activity;

	ChatScrollRunnable(FriendChatActivity chatactivity) {
		this.activity = chatactivity;
	}

	@Override
	public final void run() {
		// Posted so that the scroll runs after the list has been laid out.
		activity.scrollToBottom();
	}
}
