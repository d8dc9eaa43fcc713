/*
 * Runnable that undoes ShowRefreshingRunnable: it switches refreshing off on refreshLayout and
 * then calls hideLoading on it.
 */
package com.dorvezo.biaobai.activity.quan.comment;

final class StopRefreshRunnable implements Runnable {
    final QuanCommentListActivity activity;
    StopRefreshRunnable(QuanCommentListActivity qcla) {
        activity = qcla;
    }

    @Override
    public final void run() {
        activity.refreshLayout.setRefreshing(false);
        activity.refreshLayout.hideLoading();
    }
}
