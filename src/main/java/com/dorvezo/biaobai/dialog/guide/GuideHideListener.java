package com.dorvezo.biaobai.dialog.guide;

import android.view.animation.Animation;

final class GuideHideListener implements Animation.AnimationListener {
	final GuideDialog dialog;

	GuideHideListener(GuideDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The dialog closes once the fade-out has finished.
		dialog.finishGuide();
	}

}
