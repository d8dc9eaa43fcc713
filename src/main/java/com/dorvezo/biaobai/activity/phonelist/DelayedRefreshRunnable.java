/*
 * Closes the phone list activity; ContactClickListener posts it one second after opening a
 * contact.
 */
package com.dorvezo.biaobai.activity.phonelist;

final class DelayedRefreshRunnable implements Runnable {

	final PhoneItemHolder holder;

	DelayedRefreshRunnable(PhoneItemHolder h) {
		this.holder = h;
	}

	@Override
	public final void run() {
		holder.activity.closeActivity();
	}

}
