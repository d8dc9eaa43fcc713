/*
 * When run, has the activity check for a pending share.
 */
package com.dorvezo.biaobai.activity.maintab;

final class RefreshRunnable implements Runnable {
    
    final MainTabActivity activity;
    
    RefreshRunnable(MainTabActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        activity.checkPendingShare();
    }
}
