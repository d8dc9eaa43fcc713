package com.dorvezo.biaobai.view.chatinput;

import android.view.View;
import android.view.animation.Animation;

/**
 * End of the 100 ms fade-in: the plus button stays shown.
 */
final class ChatInputPlusShowListener implements Animation.AnimationListener {

	final ChatInputTextWatcher watcher;

	ChatInputPlusShowListener(ChatInputTextWatcher watcher) {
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
		watcher.view.plusButton.setVisibility(View.VISIBLE);
	}

}
