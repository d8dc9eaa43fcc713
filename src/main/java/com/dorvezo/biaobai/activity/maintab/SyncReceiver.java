/*
 * Posts empty message code 350 to the activity's handler for each broadcast with a non-null intent
 * while the handler is set.
 */
package com.dorvezo.biaobai.activity.maintab;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SyncReceiver extends BroadcastReceiver {
    
    final MainTabActivity activity;
    
    SyncReceiver(MainTabActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onReceive(Context context, Intent intent) {
        // Both checks only drop the broadcast. Nothing is retried later.
        if (intent == null)
            return;
        if (activity.messageHandler == null)
            return;
        
        activity.messageHandler.sendEmptyMessage(350);
    }
}
