/*
 * Runs closeActivity; in the bottom-menu subclass, that closes a visible new-post panel instead.
 */
package com.dorvezo.biaobai.activity.quan.base.streamactivity;

final class RetryRunnable implements Runnable{
	final RetryClickListener owner;
	RetryRunnable(RetryClickListener holder){
		this.owner = holder;
	}

	@Override
	public final void run() {
		owner.activity.closeActivity();
	}
}
