/*
 * Hides the post preview strip it was built for when the close button is clicked; the bound post
 * entity is kept.
 */
package com.dorvezo.biaobai.view.chat;

import android.view.View;

final class PostChatInputCloseListener implements View.OnClickListener {
	final PostChatInputShowView	postInputView;
	
	PostChatInputCloseListener(PostChatInputShowView view) {
		postInputView = view;
	}

	@Override
	public final void onClick(View v) {
		postInputView.setVisibility(View.GONE);
	}
}
