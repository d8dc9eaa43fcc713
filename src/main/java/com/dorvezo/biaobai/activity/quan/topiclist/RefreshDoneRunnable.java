/*
 * Stops the refresh spinner and hides the loading view; onResult posts it one second after each
 * reply.
 */
package com.dorvezo.biaobai.activity.quan.topiclist;

final class RefreshDoneRunnable implements Runnable {
	final QuanTopicListActivity activity;

	RefreshDoneRunnable(QuanTopicListActivity owner) {
		activity = owner;
	}

	@Override
	public final void run() {
		activity.refreshView.setRefreshing(false);
		activity.refreshView.hideLoading();
	}
}
