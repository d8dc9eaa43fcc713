/*
 * Runs 600 ms after SplashActivity is created, makes the splash image visible, then plays the
 * activity's current animation on it for 700 ms.
 */
package com.dorvezo.biaobai.activity.splash;

import android.view.View;

import com.animation.effect.AnimLoader;
import com.animation.effect.AnimRequest;

/**
 * animation runnable
 * 
 * @ClassName : com.dorvezo.biaobai.activity.splash.SplashAnimationTask 
 */
final class SplashAnimationTask implements Runnable {
	final SplashActivity activity;
	SplashAnimationTask(SplashActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public final void run() {
    	// Shows the image even when the item was hidden.
    	this.activity.splashImage.setVisibility(View.VISIBLE);
        try {
            AnimRequest animRequest = AnimLoader.create(this.activity.currentAnimation.animation);
            animRequest.duration = 700L;
            animRequest.play(this.activity.splashImage);
        } catch (Exception e) {
        	
        }
    }
}
