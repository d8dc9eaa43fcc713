package com.dorvezo.biaobai.view.chatinput;

import android.view.View;
import android.view.animation.Animation;

/**
 * End of the 100 ms fade-in: the send button stays shown.
 */
final class ChatInputSendShowListener implements Animation.AnimationListener {

	final ChatInputTextWatcher watcher;

	ChatInputSendShowListener(ChatInputTextWatcher watcher) {
		this.watcher = watcher;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		watcher.view.sendButton.setVisibility(View.VISIBLE);
	}

}
