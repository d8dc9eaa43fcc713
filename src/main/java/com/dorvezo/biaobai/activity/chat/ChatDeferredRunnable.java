/*
 * Runnable that calls exitToMainTab on its chat activity whenever it is run.
 */
package com.dorvezo.biaobai.activity.chat;

final class ChatDeferredRunnable implements Runnable {
	final FriendChatActivity activity;

	ChatDeferredRunnable(FriendChatActivity chatactivity) {
		this.activity = chatactivity;
	}

	@Override
	public final void run() {
		activity.exitToMainTab();
	}
}
