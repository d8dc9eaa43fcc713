/*
 * Wraps an optional Animation.AnimationListener and passes the start, repeat and end callbacks on
 * to it. A null wrapped listener makes each callback a no-op.
 */
package com.dorvezo.biaobai.view.animation;

import android.view.animation.Animation;

public final class HideTopPanelAnimationListener implements Animation.AnimationListener {

    /**
     * The listener to forward to. It may be null, and every forwarding method checks for that
     * before calling it.
     */
    final Animation.AnimationListener listener;

    public HideTopPanelAnimationListener(Animation.AnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        if (listener != null) {
            listener.onAnimationStart(animation);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        if (listener != null) {
            listener.onAnimationRepeat(animation);
        }
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        if (listener != null) {
            listener.onAnimationEnd(animation);
        }
    }

}
