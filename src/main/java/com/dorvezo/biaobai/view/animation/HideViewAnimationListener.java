package com.dorvezo.biaobai.view.animation;

import android.view.View;
import android.view.animation.Animation;

/**
 * End of hideToBottom: the view is hidden, so it is not drawn back at its layout position.
 */
final class HideViewAnimationListener implements Animation.AnimationListener {

	final View view;

	HideViewAnimationListener(View view) {
		this.view = view;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		view.setVisibility(View.GONE);
	}

}
