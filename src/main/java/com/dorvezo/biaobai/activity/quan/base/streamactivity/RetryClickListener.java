/*
 * Empty-view action tap: opens the friend stream, then closes this activity 500 ms later through
 * RetryRunnable.
 */
package com.dorvezo.biaobai.activity.quan.base.streamactivity;

import android.view.View;

import com.dorvezo.biaobai.activity.ActivityLauncher;

final class RetryClickListener implements View.OnClickListener{
	final QuanStreamListBaseActivity activity;
	RetryClickListener(QuanStreamListBaseActivity act){
		this.activity = act;
	}
	
	@Override
	public final void onClick(View v) {
		ActivityLauncher.openFriendStream();
		activity.listView.postDelayed(new RetryRunnable(this), 500);
	}
}
