/*
 * Runs 2200 ms after the splash appears. A logged-in user goes to the main tabs and anyone else
 * goes to the guide, and the splash finishes either way.
 */
package com.dorvezo.biaobai.activity.splash;

import com.dorvezo.biaobai.activity.ActivityLauncher;
import com.dorvezo.biaobai.activity.login.LoginManager;

/**
 * @ClassName : com.dorvezo.biaobai.activity.splash.SplashNavigateTask 
 */
final class SplashNavigateTask implements Runnable {
	final SplashActivity activity;
	SplashNavigateTask(SplashActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public final void run() {
		try {
			if (LoginManager.isLoggedIn()) {
				ActivityLauncher.openMainTabWithTransition(this.activity, false);
			} else {
				ActivityLauncher.openGuide(this.activity);
			}
			this.activity.finish();
		} catch (Exception e) {
			// If opening either screen throws, the user is logged out and sent to the guide.
			this.activity.jumpToMain();
		}
    }
}
