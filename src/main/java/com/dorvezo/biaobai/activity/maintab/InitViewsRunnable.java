/*
 * When run, shows the activity's main tabs and then schedules its tab check, in that order.
 */
package com.dorvezo.biaobai.activity.maintab;

/**
 * 初始化页面
 */
final class InitViewsRunnable implements Runnable {
    
    final MainTabActivity activity;
    
    InitViewsRunnable(MainTabActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        activity.showMainTabs();
        activity.scheduleTabCheck();
    }
}
