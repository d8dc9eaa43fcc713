/*
 * Relays a session broadcast to the activity's handler as message code 27. The session id is the
 * object, and two integer flags from the extras go in arg1 and arg2.
 */
package com.dorvezo.biaobai.activity.maintab;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

final class SessionReceiver extends BroadcastReceiver {
    
    final MainTabActivity activity;
    
    SessionReceiver(MainTabActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent != null) {
            // 获取sessionId
            String sessionId = intent.getStringExtra("com.dorvezo.biaobai.broadcast_param_session_id");
            // Broadcasts without a session id are ignored entirely.
            if (!TextUtils.isEmpty(sessionId)) {
                // Both flags default to 1 when absent, so a broadcast that carries only a session
                // id is sent as (1, 1).
                int syncToService = intent.getIntExtra("com.dorvezo.biaobai.broadcast_param_arg1", 1);
                int all = intent.getIntExtra("com.dorvezo.biaobai.broadcast_param_arg2", 1);
                Message m = new Message();
                m.what = 27;
                m.obj = sessionId;
                m.arg1 = syncToService;
                m.arg2 = all;
                activity.messageHandler.sendMessage(m);
            }
        }
    }
}
