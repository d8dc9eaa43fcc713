package com.dorvezo.biaobai.view.settinglayout;

import android.view.View;
import android.view.animation.Animation;

/**
 * End of the switch's 200 ms fade-out: the background view stays hidden.
 */
final class SwitchHideListener implements Animation.AnimationListener {

	final ColorSwitchView switchView;

	final View view;

	SwitchHideListener(ColorSwitchView switchView, View view) {
		this.switchView = switchView;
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
