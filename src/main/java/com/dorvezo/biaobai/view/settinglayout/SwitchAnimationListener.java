package com.dorvezo.biaobai.view.settinglayout;

import android.view.animation.Animation;

/**
 * End of the slider animation. Only a change made by the user (animated) is reported to the
 * callback; setChecked(x, false) from code sets the state without reporting it back.
 */
final class SwitchAnimationListener implements Animation.AnimationListener {

	final ColorSwitchView switchView;

	final boolean animated;

	SwitchAnimationListener(ColorSwitchView switchView, boolean animated) {
		this.switchView = switchView;
		this.animated = animated;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		if (animated && switchView.callback != null) {
			switchView.callback.onSwitchChanged(switchView.checked);
		}
	}
}
