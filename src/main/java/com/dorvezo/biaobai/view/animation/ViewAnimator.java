/*
 * Static helpers that build view-animation sets and start them on a view: fades, slides from or to
 * the bottom, and endless pulse and shake loops. Every helper ignores a null view. The fade, slide
 * and bottom helpers first clear any running animation and make the view VISIBLE, so the new
 * animation is drawn even if the view was hidden. The fade and slide-in helpers report progress
 * through optional caller listeners wrapped in FadeAnimationListener or SlideAnimationListener.
 * The hide helper attaches a HideViewAnimationListener built from the view itself.
 */
package com.dorvezo.biaobai.view.animation;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public final class ViewAnimator {
    public static void fadeAlpha(View view, boolean fillAfter, float fromAlpha,
            float toAlpha, long duration, Animation.AnimationListener listener) {
        if (view != null) {
            // A zero duration is replaced by 200 ms, so fadeAlpha(v, false, 0f, 1f, 0, null) still
            // fades over 200 ms instead of jumping.
            if (duration == 0l) {
                duration = 200l;
            }
            // Stops any animation already running on the view, so the new set does not compete
            // with it.
            view.clearAnimation();

            Animation alphaAnim = new AlphaAnimation(fromAlpha, toAlpha);
            alphaAnim.setDuration(duration);
            // Passing false lets each child animation keep its own interpolator rather than
            // sharing the set's interpolator.
            AnimationSet animSet = new AnimationSet(false);
            animSet.addAnimation(alphaAnim);
            animSet.setFillAfter(fillAfter);
            animSet.setAnimationListener(new FadeAnimationListener(listener));

            // The view is made visible before the animation starts, because a GONE or INVISIBLE
            // view would not draw the fade.
            view.setVisibility(View.VISIBLE);
            view.startAnimation(animSet);
        }
    }

    public static void showFromBottom(View view) {
        if (view != null) {
            view.clearAnimation();

            view.setVisibility(View.VISIBLE);
            Animation alphaAnim = new AlphaAnimation(0.0f, 1.0f);
            // Moves vertically from one full parent height below its place (1.0 of the parent) up
            // to its laid-out position, with no horizontal change.
            Animation trans = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                    TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT,
                    1.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
            trans.setInterpolator(new AccelerateInterpolator());

            AnimationSet animSet = new AnimationSet(false);
            // The 300 ms duration is set on the set, so it applies to both the slide and the fade.
            animSet.setDuration(300);
            animSet.addAnimation(trans);
            animSet.addAnimation(alphaAnim);
            // With fillAfter false, the view returns to its untransformed state once the set ends.
            animSet.setFillAfter(false);
            view.startAnimation(animSet);
        }
    }

    public static void hideToBottom(View view) {
        if (view != null) {
            view.clearAnimation();

            view.setVisibility(View.VISIBLE);
            Animation alphaAnim = new AlphaAnimation(1.0f, 0.0f);
            // The reverse of showFromBottom: the view moves from its place down by one parent
            // height while fading from opaque to transparent.
            Animation trans = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                    TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT,
                    0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 1.0f);
            trans.setInterpolator(new AccelerateInterpolator());

            AnimationSet animSet = new AnimationSet(false);
            animSet.setDuration(300);
            animSet.addAnimation(trans);
            animSet.addAnimation(alphaAnim);
            animSet.setFillAfter(false);
            // The listener is built from the view, not from a caller listener, so callers of
            // hideToBottom get no callbacks.
            animSet.setAnimationListener(new HideViewAnimationListener(view));
            view.startAnimation(animSet);
        }
    }

    public static void slideInFromBottom(View view, boolean fillAfter, Animation.AnimationListener listener) {
        if (view != null) {
            view.clearAnimation();

            view.setVisibility(View.VISIBLE);
            // Offsets are relative to the view's own height, so a 120 px tall view starts 120 px
            // below its place and slides up to 0.
            Animation trans = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            // Durations are set on each child here, unlike showFromBottom, where one duration is
            // set on the set.
            trans.setDuration(200);
            trans.setInterpolator(new AccelerateInterpolator());
            Animation alpha = new AlphaAnimation(0.0f, 1.0f);
            alpha.setDuration(200);

            AnimationSet set = new AnimationSet(false);
            set.addAnimation(trans);
            set.addAnimation(alpha);
            // The caller chooses whether the final state persists, and the caller's listener,
            // which may be null, is wrapped.
            set.setFillAfter(fillAfter);
            set.setAnimationListener(new SlideAnimationListener(listener));
            view.startAnimation(set);
        }
    }

    public static void pulse(View view) {
        if (view != null) {
            // Scales from 80% to 100% in both axes around the view's centre (pivot 0.5 of its own
            // width and height).
            Animation scaleAnim = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnim.setInterpolator(new AccelerateInterpolator());
            scaleAnim.setDuration(400);
            scaleAnim.setStartTime(0);
            // With REVERSE mode and a repeat count of Integer.MAX_VALUE, the view grows and
            // shrinks again and again until its animation is cleared or replaced.
            scaleAnim.setRepeatCount(Integer.MAX_VALUE);
            scaleAnim.setRepeatMode(Animation.REVERSE);
            view.startAnimation(scaleAnim);
        }
    }

    public static void shake(View view) {
        if (view != null) {
            // Moves horizontally between -0.01 and 0.02 of the parent width. For example, in a
            // 1000 px wide parent, the view moves from 10 px left to 20 px right of its place.
            Animation transAnim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -0.01f,
                    Animation.RELATIVE_TO_PARENT, 0.02f, Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f);
            transAnim.setDuration(500);
            transAnim.setStartTime(0);
            // It repeats back and forth in REVERSE mode until cleared, in the same way as pulse.
            transAnim.setRepeatCount(Integer.MAX_VALUE);
            transAnim.setRepeatMode(Animation.REVERSE);
            view.startAnimation(transAnim);
        }
    }
}
