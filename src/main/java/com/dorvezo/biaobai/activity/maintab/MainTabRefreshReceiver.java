/*
 * Turns any broadcast with a non-null intent into empty message code 410 on the activity's
 * handler.
 */
package com.dorvezo.biaobai.activity.maintab;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 刷新广播接受者
 */
final class MainTabRefreshReceiver extends BroadcastReceiver {
    
    final MainTabActivity activity;
    
    MainTabRefreshReceiver(MainTabActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onReceive(Context context, Intent intent) {
        // The intent's extras are not read. Only its presence matters.
        if (intent != null) {
            activity.messageHandler.sendEmptyMessage(410);
        }
    }
}
