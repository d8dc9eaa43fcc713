/*
 * Plays a 700 ms animation of the owner's shakeType on its shakeTarget and swallows any exception,
 * so a failed animation leaves the dialog as it is.
 */
package com.dorvezo.biaobai.dialog;

import com.animation.effect.AnimLoader;
import com.animation.effect.AnimRequest;

final class ShakeRunnable implements Runnable {

	final ActionDialog owner;
	
	ShakeRunnable(ActionDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		try {
			AnimRequest animation = AnimLoader.create(this.owner.shakeType);
			animation.duration = 700L;
			animation.play(this.owner.shakeTarget);
		} catch (Exception e) {
			// Ignore exception
		}
	}
}
