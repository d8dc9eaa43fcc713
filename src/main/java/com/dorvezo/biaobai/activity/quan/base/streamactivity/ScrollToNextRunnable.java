/*
 * Deferred task that scrolls a stream list one item past its first visible row, passing
 * MainTabActivity.animOffset as the second argument. For example, with row 4 first visible it asks
 * for item 5.
 */
package com.dorvezo.biaobai.activity.quan.base.streamactivity;

import com.dorvezo.biaobai.activity.maintab.MainTabActivity;

/**
 * 滚动到下一条的任务
 */
final class ScrollToNextRunnable implements Runnable {

    final QuanStreamListBaseActivity activity;
    ScrollToNextRunnable(QuanStreamListBaseActivity activity) {
        this.activity = activity;
     }

    @Override
    public final void run() {

        activity.scrollToItem(activity.listView.getFirstVisiblePosition() + 1, MainTabActivity.animOffset);

    }
}
