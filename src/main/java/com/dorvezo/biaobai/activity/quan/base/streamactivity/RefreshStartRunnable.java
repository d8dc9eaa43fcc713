/*
 * Deferred task that puts the activity's pull-to-refresh list into its refreshing state by calling
 * setRefreshing(true) on refreshListView.
 */
package com.dorvezo.biaobai.activity.quan.base.streamactivity;

/**
 * Runnable actions for the refresh start
 */
final class RefreshStartRunnable implements Runnable {

    final QuanStreamListBaseActivity activity;
    RefreshStartRunnable(QuanStreamListBaseActivity activity) {
        this.activity = activity;
     }

    @Override
    public final void run() {

        activity.refreshListView.setRefreshing(true);

    }
}
