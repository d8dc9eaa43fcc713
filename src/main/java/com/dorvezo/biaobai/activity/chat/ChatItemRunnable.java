/*
 * The activity and entity are fixed at construction, so the same entity object is appended on
 * whatever thread later runs this.
 */
package com.dorvezo.biaobai.activity.chat;

import com.dorvezo.biaobai.entity.chat.ChatEntity;

/**
 * Carries one entity into FriendChatActivity.appendEntity when posted.
 */
final class ChatItemRunnable implements Runnable {
	final FriendChatActivity activity;
	final ChatEntity entity;

	ChatItemRunnable(FriendChatActivity chatactivity, ChatEntity entity) {
		this.activity = chatactivity;
		this.entity = entity;
	}

	@Override
	public final void run() {
		activity.appendEntity(entity);
	}
}
