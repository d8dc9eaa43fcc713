/*
 * Runnable that scrolls the activity's list one row past its first visible row (from 4 to 5, say),
 * passing MainTabActivity.animOffset as the offset.
 */
package com.dorvezo.biaobai.activity.quan.comment;

import com.dorvezo.biaobai.activity.maintab.MainTabActivity;

final class ScrollToNextRunnable implements Runnable {
    final QuanCommentListActivity activity;

    ScrollToNextRunnable(QuanCommentListActivity qcla) {
        activity = qcla;
    }

    @Override
    public final void run() {
        activity.scrollListTo(activity.listView.getFirstVisiblePosition() + 1, MainTabActivity.animOffset);
    }
}
