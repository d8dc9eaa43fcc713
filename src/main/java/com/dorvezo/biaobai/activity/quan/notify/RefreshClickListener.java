/*
 * Restarts the notification list from the network-error retry view by calling the activity's
 * onRefresh.
 */
package com.dorvezo.biaobai.activity.quan.notify;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener{
	final QuanNotifyListActivity activity;
	RefreshClickListener(QuanNotifyListActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		activity.onRefresh();
	}
}
