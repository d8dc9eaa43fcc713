package com.dorvezo.biaobai.activity.quan.base.streamactivity;

import android.view.View;
import android.view.animation.Animation;

/**
 * End of the bottom panel's slide-out in showBottomPanel: the panel stays gone.
 */
final class ShowPanelCallback implements Animation.AnimationListener {

    final QuanStreamListBottomMenuActivity activity;
    ShowPanelCallback(QuanStreamListBottomMenuActivity activity) {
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
        activity.panelView.setVisibility(View.GONE);
    }
}
