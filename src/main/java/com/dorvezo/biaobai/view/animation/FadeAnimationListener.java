/*
 * Package-private wrapper that ViewAnimator.fadeAlpha attaches to its AnimationSet. Each start,
 * repeat and end callback is handed to the caller's listener, which may be null.
 */
package com.dorvezo.biaobai.view.animation;

import android.view.animation.Animation;

final class FadeAnimationListener implements Animation.AnimationListener {
    /**
     * The caller's listener from fadeAlpha. When it is null, none of the callbacks below forward
     * anything.
     */
    final Animation.AnimationListener listener;

    FadeAnimationListener(Animation.AnimationListener listener) {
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
