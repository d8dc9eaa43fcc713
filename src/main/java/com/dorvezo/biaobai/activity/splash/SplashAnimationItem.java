/*
 * Pairs one ChatAnimType with a hidden flag that decides whether the splash image starts visible.
 */
package com.dorvezo.biaobai.activity.splash;

import com.animation.effect.ChatAnimType;

/**
 * animation item
 * 
 * @ClassName : com.dorvezo.biaobai.activity.splash.SplashAnimationItem 
 */
public final class SplashAnimationItem {
	public ChatAnimType animation;
	public boolean hidden;
	final SplashActivity activity;
	public SplashAnimationItem(SplashActivity activity) {
		this.activity = activity;
		this.animation = null;
		this.hidden = false;
	}
}
