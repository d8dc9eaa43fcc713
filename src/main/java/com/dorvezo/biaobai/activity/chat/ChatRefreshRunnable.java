/*
 * Runnable that calls scrollToBottom and then requestScrollToBottom, in that order.
 */
package com.dorvezo.biaobai.activity.chat;

final class ChatRefreshRunnable implements Runnable {
	final FriendChatActivity activity;

	ChatRefreshRunnable(FriendChatActivity chatactivity) {
		this.activity = chatactivity;
	}

	@Override
	public final void run() {
		activity.scrollToBottom();
		activity.requestScrollToBottom();
	}
}
