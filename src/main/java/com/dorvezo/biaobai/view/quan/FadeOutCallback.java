package com.dorvezo.biaobai.view.quan;

import android.view.View;
import android.view.animation.Animation;

/**
 * End of the fade-out started by close(): the post view is hidden.
 */
final class FadeOutCallback implements Animation.AnimationListener {

	final CreateNewPostView owner;

	FadeOutCallback(CreateNewPostView owner) {
		this.owner = owner;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		owner.setVisibility(View.GONE);
	}

}
