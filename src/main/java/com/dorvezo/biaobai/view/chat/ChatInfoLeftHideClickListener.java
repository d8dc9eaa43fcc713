package com.dorvezo.biaobai.view.chat;

import android.view.View;

/**
 * A click on the action shares the message, then resets the left chat view.
 */
final class ChatInfoLeftHideClickListener implements View.OnClickListener {
	final ChatInfoLeftView chatInfoLeftView;

	ChatInfoLeftHideClickListener(ChatInfoLeftView view) {
		chatInfoLeftView = view;
	}

	@Override
	public final void onClick(View v) {
		ChatInfoLeftView.shareMessage(chatInfoLeftView);
		chatInfoLeftView.reset();
	}
}
