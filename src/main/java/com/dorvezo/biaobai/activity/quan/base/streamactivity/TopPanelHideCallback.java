package com.dorvezo.biaobai.activity.quan.base.streamactivity;

import android.view.View;
import android.view.animation.Animation;

/**
 * End of the top panel's slide-in in hideBottomPanel: the panel stays shown.
 */
final class TopPanelHideCallback implements Animation.AnimationListener {

    final QuanStreamListTopMenuActivity activity;
    TopPanelHideCallback(QuanStreamListTopMenuActivity activity) {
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
        activity.topPanelView.setVisibility(View.VISIBLE);
    }
}
