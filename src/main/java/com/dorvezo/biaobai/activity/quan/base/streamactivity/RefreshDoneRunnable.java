/*
 * Posted 1000 ms after each stream result to stop the pull-to-refresh spinner and hide its loading
 * view.
 */
package com.dorvezo.biaobai.activity.quan.base.streamactivity;

final class RefreshDoneRunnable implements Runnable{
	final QuanStreamListBaseActivity activity;
	RefreshDoneRunnable(QuanStreamListBaseActivity act){
		this.activity = act;
	}
	
	@Override
	public final void run() {
		activity.refreshListView.setRefreshing(false);
		activity.refreshListView.hideLoading();
	}	
}
