/*
 * Turns a clear-chat broadcast into message code 92 on the activity's handler, with the uid string
 * from the extra as the message object.
 */
package com.dorvezo.biaobai.activity.maintab;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

final class ClearChatReceiver extends BroadcastReceiver {
    
    final MainTabActivity activity;
    
    ClearChatReceiver(MainTabActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onReceive(Context context, Intent intent) {
        // This is checked before the intent is read, so broadcasts that arrive while the handler
        // is unset are dropped quietly.
        if (activity.messageHandler == null)
            return;
        
        if (intent != null) {
            String uid = intent.getStringExtra("com.dorvezo.biaobai.clear_chat_msg_broadcast");
            // A null or empty uid stops here, so the handler only ever gets a non-empty uid.
            if (TextUtils.isEmpty(uid))
                return;
            
            Message m = new Message();
            m.what = 92;
            m.obj = uid;
            activity.messageHandler.sendMessage(m);
        }
    }
}
