/*
 * Runs a deferred bottom-panel update on a bottom-menu stream activity. It first clears the
 * hideScheduled flag, then calls showBottomPanel or hideBottomPanel based on panelShown and the
 * panel view's current visibility.
 */
package com.dorvezo.biaobai.activity.quan.base.streamactivity;

import android.view.View;

/**
 * Runnable for toggle bottom menu
 */
final class BottomMenuToggleRunnable implements Runnable {

    final QuanStreamListBottomMenuActivity activity;
    BottomMenuToggleRunnable(QuanStreamListBottomMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {

        activity.hideScheduled = false;

        // With panelShown set, showBottomPanel runs unless the panel is GONE; otherwise
        // hideBottomPanel runs unless it is VISIBLE, so an INVISIBLE panel gets a call on either
        // branch.
        if(activity.panelShown) {
            if(activity.panelView.getVisibility() != View.GONE) {
                activity.showBottomPanel();
            }
        } else {
            if(activity.panelView.getVisibility() != View.VISIBLE) {
                activity.hideBottomPanel();
            }
        }

    }
}
