/*
 * Runnable that only calls requestScrollToBottom, without the direct scrollToBottom that
 * ChatRefreshRunnable also makes.
 */
package com.dorvezo.biaobai.activity.chat;

final class ChatUpdateRunnable implements Runnable {
	final FriendChatActivity activity;

	ChatUpdateRunnable(FriendChatActivity chatactivity) {
		this.activity = chatactivity;
	}

	@Override
	public final void run() {
		activity.requestScrollToBottom();
	}
}
