/*
 * After an appended page, smoothly scrolls one row past the first visible row, using animOffset as
 * the scroll duration.
 */
package com.dorvezo.biaobai.activity.quan.topiclist;

import com.dorvezo.biaobai.activity.maintab.MainTabActivity;

final class ScrollToNextRunnable implements Runnable {
	final QuanTopicListActivity activity;

	ScrollToNextRunnable(QuanTopicListActivity owner) {
		activity = owner;
	}

	@Override
	public final void run() {
		activity.scrollToPosition(activity.listView.getFirstVisiblePosition()
				+ 1, MainTabActivity.animOffset);
	}
}
