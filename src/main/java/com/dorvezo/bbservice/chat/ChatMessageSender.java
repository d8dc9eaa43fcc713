/*
 * Bridges chat-send events into a caller-supplied Handler. The static sender broadcasts a message
 * ID, the receiver built here forwards that ID to the handler, and chatListener rebroadcasts
 * upload completions. An instance must be constructed before any send broadcast can be caught,
 * because the constructor registers the receiver.
 */
package com.dorvezo.bbservice.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.dorvezo.chatsync.ChatEntityCallback;
import com.c.util.DeviceHelper;

public final class ChatMessageSender {
    public Handler handler = null;
    public Context context = null;
    private BroadcastReceiver receiver = new ChatSendReceiver(this);
    public ChatEntityCallback chatListener = new ChatUploadListener(this);

    public ChatMessageSender(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        // The receiver is registered only after handler is assigned, so a broadcast it catches
        // finds the handler already set.
        DeviceHelper.registerActionReceiver(receiver, "com.dorvezo.biaobai.broadcast_chat_msg_send");
    }
    
    /**
     * Returns false without broadcasting when context is null. Otherwise the ID travels under the
     * extra "f9", which ChatSendReceiver reads.
     */
    public static boolean sendMessageSentBroadcast(Context context, int msgID) {
        if (context == null) {
            return false;
        }
        Intent broadcast = new Intent("com.dorvezo.biaobai.broadcast_chat_msg_send");
        broadcast.putExtra("f9", msgID);
        context.sendBroadcast(broadcast);
        return true;
    }

}
