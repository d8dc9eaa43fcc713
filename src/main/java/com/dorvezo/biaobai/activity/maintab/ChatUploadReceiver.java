/*
 * Forwards a chat upload broadcast to the activity's handler as message code 18, with the upload's
 * local marker id in arg1.
 */
package com.dorvezo.biaobai.activity.maintab;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

final class ChatUploadReceiver extends BroadcastReceiver {
    
    final MainTabActivity activity;
    
    ChatUploadReceiver(MainTabActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent != null) {
            // 获取local marker id
            int lmid = intent.getIntExtra("com.dorvezo.biaobai.broadcast_chat_msg_upload_receive", -1);
            // A missing extra falls back to -1 and is dropped. Any non-negative id, including 0,
            // is forwarded.
            if (lmid >= 0) {
                Message m = new Message();
                m.what = 18;
                m.arg1 = lmid;
                activity.messageHandler.sendMessage(m);
            }
        }
    }
}
