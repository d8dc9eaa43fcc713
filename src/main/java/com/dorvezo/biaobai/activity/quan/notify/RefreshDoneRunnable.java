/*
 * Clears the refresh spinner and hides the loading indicator. onResult posts it after every
 * response.
 */
package com.dorvezo.biaobai.activity.quan.notify;

final class RefreshDoneRunnable implements Runnable{
	final QuanNotifyListActivity activity;
	RefreshDoneRunnable(QuanNotifyListActivity activity){
		this.activity = activity;
	}
	@Override
	public final void run() {
		activity.refreshLayout.setRefreshing(false);
		activity.refreshLayout.hideLoading();
	}
}
