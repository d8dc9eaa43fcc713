package com.dorvezo.biaobai.wxapi;

import android.view.animation.Animation;

/**
 * Finishes the panel once its fade-out has ended.
 */
final class CloseAnimationListener implements Animation.AnimationListener {
	final WeiXinShareActivity activity;
	
	CloseAnimationListener(WeiXinShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		this.activity.finish();
	}
}
