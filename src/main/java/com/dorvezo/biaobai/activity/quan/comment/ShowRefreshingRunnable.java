/*
 * Runnable that turns on refreshLayout's refreshing state; since it touches views, it must run on
 * the UI thread.
 */
package com.dorvezo.biaobai.activity.quan.comment;

final class ShowRefreshingRunnable implements Runnable {
    final QuanCommentListActivity activity;
    ShowRefreshingRunnable(QuanCommentListActivity qcla) {
        activity = qcla;
    }

    @Override
    public final void run() {
        activity.refreshLayout.setRefreshing(true);
    }
}
