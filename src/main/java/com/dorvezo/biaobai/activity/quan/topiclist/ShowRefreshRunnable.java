/*
 * Turns on the refresh spinner; refresh posts it 300 ms after starting a request.
 */
package com.dorvezo.biaobai.activity.quan.topiclist;

final class ShowRefreshRunnable implements Runnable {
	final QuanTopicListActivity activity;

	ShowRefreshRunnable(QuanTopicListActivity owner) {
		activity = owner;
	}

	@Override
	public final void run() {
		activity.refreshView.setRefreshing(true);
	}
}
