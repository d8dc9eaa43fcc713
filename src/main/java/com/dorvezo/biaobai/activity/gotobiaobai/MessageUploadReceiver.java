/*
 * Broadcast receiver that passes a chat message upload notice to the activity's handler as message
 * 18, with the local message id in arg1. It ignores the broadcast when the intent is null or the
 * activity has no pending chat.
 */
package com.dorvezo.biaobai.activity.gotobiaobai;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

final class MessageUploadReceiver extends BroadcastReceiver
{
    final NewGotoBiaobaiActivity activity;

    MessageUploadReceiver(NewGotoBiaobaiActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        int localMsgId;
        if (intent != null && activity.pendingChat != null)
        {
            // The default of -1 marks a missing extra, and the check below drops any negative id.
            localMsgId = intent.getIntExtra("com.dorvezo.biaobai.broadcast_chat_msg_upload_receive", -1);
            if(localMsgId >= 0)
            {
                Message message = new Message();
                message.what = 18;
                message.arg1 = localMsgId;
                activity.messageHandler.sendMessage(message);
            }
        }
    }
}
