package com.dorvezo.biaobai.view.chatinput;

import android.view.View;
import android.view.animation.Animation;

/**
 * End of the 100 ms fade-out: the plus button is removed.
 */
final class ChatInputPlusHideListener implements Animation.AnimationListener {

	final ChatInputTextWatcher watcher;

	ChatInputPlusHideListener(ChatInputTextWatcher watcher) {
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
		watcher.view.plusButton.setVisibility(View.GONE);
	}

}
