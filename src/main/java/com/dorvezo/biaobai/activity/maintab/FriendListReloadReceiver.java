/*
 * Asks the activity to reload its friend list by posting empty message code 210 whenever this
 * broadcast arrives.
 */
package com.dorvezo.biaobai.activity.maintab;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class FriendListReloadReceiver extends BroadcastReceiver {
    
    final MainTabActivity activity;
    
    FriendListReloadReceiver(MainTabActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onReceive(Context context, Intent intent) {
        // Broadcasts received while the handler is unset are dropped instead of queued.
        if (activity.messageHandler == null)
            return;
        
        // 请求刷新
        activity.messageHandler.sendEmptyMessage(210);
    }
}
