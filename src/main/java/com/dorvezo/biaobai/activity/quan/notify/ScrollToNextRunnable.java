/*
 * Scrolls the notification list one row past the first visible one after appended items arrive,
 * using smooth scrolling when animOffset is positive.
 */
package com.dorvezo.biaobai.activity.quan.notify;

import com.dorvezo.biaobai.activity.maintab.MainTabActivity;

final class ScrollToNextRunnable implements Runnable{
	final QuanNotifyListActivity activity;
	ScrollToNextRunnable(QuanNotifyListActivity activity){
		this.activity = activity;
	}
	@Override
	public final void run() {
		activity.scrollListTo(activity.listView.getFirstVisiblePosition() + 1, MainTabActivity.animOffset);
	}
}
