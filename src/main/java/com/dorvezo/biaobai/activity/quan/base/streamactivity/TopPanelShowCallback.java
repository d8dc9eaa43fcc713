package com.dorvezo.biaobai.activity.quan.base.streamactivity;

import android.view.View;
import android.view.animation.Animation;

/**
 * End of the top panel's slide-out in showBottomPanel: the panel stays gone.
 */
final class TopPanelShowCallback implements Animation.AnimationListener {

    final QuanStreamListTopMenuActivity activity;
    TopPanelShowCallback(QuanStreamListTopMenuActivity activity) {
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
        activity.topPanelView.setVisibility(View.GONE);
    }
}
