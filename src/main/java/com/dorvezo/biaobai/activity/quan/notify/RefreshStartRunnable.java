/*
 * Turns on the refresh spinner. onRefresh posts it with a 300 ms delay after starting a request.
 */
package com.dorvezo.biaobai.activity.quan.notify;

final class RefreshStartRunnable implements Runnable{
	final QuanNotifyListActivity activity;
	RefreshStartRunnable(QuanNotifyListActivity activity){
		this.activity = activity;
	}
	@Override
	public final void run() {
		activity.refreshLayout.setRefreshing(true);
	}
}
