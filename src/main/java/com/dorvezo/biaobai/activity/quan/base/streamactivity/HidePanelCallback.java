package com.dorvezo.biaobai.activity.quan.base.streamactivity;

import android.view.View;
import android.view.animation.Animation;

/**
 * End of the bottom panel's slide-in in hideBottomPanel: the panel stays shown.
 */
final class HidePanelCallback implements Animation.AnimationListener {

    final QuanStreamListBottomMenuActivity activity;
    HidePanelCallback(QuanStreamListBottomMenuActivity activity) {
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
        activity.panelView.setVisibility(View.VISIBLE);
    }
}
