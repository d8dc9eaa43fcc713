/*
 * Passes the reset flag of a new-friend-list broadcast to the activity's handler as message code
 * 24, with the flag in arg1.
 */
package com.dorvezo.biaobai.activity.maintab;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

final class NewFriendListReceiver extends BroadcastReceiver {
    
    final MainTabActivity activity;
    
    NewFriendListReceiver(MainTabActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (activity.messageHandler == null)
            return;
        
        if (intent != null) {
            // 获取重置标志
            Message m = new Message();
            m.what = 24;
            // If the extra is absent, the flag defaults to 1, so a bare broadcast is treated as a
            // reset.
            m.arg1 = intent.getIntExtra("com.dorvezo.biaobai.update_new_friend_list_broadcast_reset", 1);
            activity.messageHandler.sendMessage(m);
        }
    }
}
