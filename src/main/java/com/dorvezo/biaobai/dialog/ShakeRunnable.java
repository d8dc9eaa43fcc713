package com.dorvezo.biaobai.dialog;

import com.d.a.c_2;
import com.d.a.d_2;

/**
 * Shakes shakeTarget by shakeType. Any exception is swallowed, so a failed shake never breaks the
 * dialog.
 */
final class ShakeRunnable implements Runnable {

	final ActionDialog owner;
	
	ShakeRunnable(ActionDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		try {
			d_2 animation = c_2.a(this.owner.shakeType);
			animation.c = 700L;
			animation.a(this.owner.shakeTarget);
		} catch (Exception e) {
			// Ignore exception
		}
	}
}
