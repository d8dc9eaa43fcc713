/*
 * Turns each chat-send broadcast into a Message with what=8 and the message ID in arg1, and posts
 * it to the owner's handler.
 */
package com.dorvezo.bbservice.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

final class ChatSendReceiver extends BroadcastReceiver {

    final ChatMessageSender owner;

    ChatSendReceiver(ChatMessageSender owner) {
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent != null) {
            final int msgID = intent.getIntExtra("f9", -1);
            // IDs below zero are dropped, including the -1 default for a missing extra. An ID of 0
            // is forwarded.
            if (msgID >= 0) {
                Message msg = new Message();
                msg.what = 8;
                msg.arg1 = msgID;
                owner.handler.sendMessage(msg);
            }
        }
    }
}
