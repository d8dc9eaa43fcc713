/*
 * Copies three string extras from a friend-rename broadcast into a RemarkData: the session id as
 * title, the new remark, and the server nickname. It then posts that object to the activity's
 * handler as message code 35.
 */
package com.dorvezo.biaobai.activity.maintab;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.dorvezo.biaobai.dialog.RemarkData;

final class FriendBynameReceiver extends BroadcastReceiver {
    
    final MainTabActivity activity;
    
    FriendBynameReceiver(MainTabActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onReceive(Context context, Intent intent) {
        // If the handler is not set yet, the broadcast is ignored before any extra is read.
        if (activity.messageHandler == null)
            return;
        
        RemarkData rd = new RemarkData();
        rd.title = intent.getStringExtra("com.dorvezo.biaobai.update_friend_byname_broadcast_session_id");
        rd.remark = intent.getStringExtra("com.dorvezo.biaobai.update_friend_byname_broadcast_byname");
        rd.nickname = intent.getStringExtra("com.dorvezo.biaobai.update_friend_byname_broadcast_ser_nick");
        // Only the session id must be present. The remark and nickname are passed on even when
        // they are null or empty.
        if (TextUtils.isEmpty(rd.title))
            return;
        Message msg = new Message();
        msg.what = 35;
        msg.obj = rd;
        activity.messageHandler.sendMessage(msg);
    }
}
