/*
 * Wraps an optional Animation.AnimationListener and passes on each of the three animation
 * callbacks to it. When the wrapped listener is null, the callbacks do nothing, so callers may
 * pass null without checking.
 */
package com.dorvezo.biaobai.view.animation;

import android.view.animation.Animation;

public final class AnimationEndListener implements Animation.AnimationListener {

    /**
     * The listener that receives every callback. Null is allowed and turns each callback into a
     * no-op.
     */
    final Animation.AnimationListener listener;

    public AnimationEndListener(Animation.AnimationListener listener) {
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
