/*
 * Relays a toast broadcast to the activity's handler as message code 150. The text is the object,
 * and arg1 says whether to show it as a dialog.
 */
package com.dorvezo.biaobai.activity.maintab;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

final class ToastReceiver extends BroadcastReceiver {
    
    final MainTabActivity activity;
    
    ToastReceiver(MainTabActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (activity.messageHandler == null)
            return;
        
        if (intent != null) {
            String content = intent.getStringExtra("com.dorvezo.biaobai.show_toast_msg_broadcast_info");
            // Broadcasts with no text are dropped, so the handler always gets a non-empty string.
            if (TextUtils.isEmpty(content))
                return;
            boolean isDialog = intent.getBooleanExtra("com.dorvezo.biaobai.show_toast_msg_broadcast_dialog", false);
            Message msg = new Message();
            msg.what = 150;
            msg.obj = content;
            // The boolean extra becomes 1 or 0, and defaults to 0 (a plain toast) when absent.
            msg.arg1 = isDialog ? 1 : 0;
            activity.messageHandler.sendMessage(msg);
        }
    }
}
