/*
 * Receives sent-chat callbacks from the chat sync layer and rebroadcasts each chat's local message
 * ID under the upload action, using the owner's context.
 */
package com.dorvezo.bbservice.chat;

import android.content.Context;
import android.content.Intent;

import com.dorvezo.biaobai.entity.chat.ChatEntity;
import com.dorvezo.chatsync.ChatEntityCallback;

final class ChatUploadListener implements ChatEntityCallback {

    final ChatMessageSender owner;

    ChatUploadListener(ChatMessageSender owner) {
        this.owner = owner;
    }

    @Override
    public final void onChatSent(ChatEntity chat) {
        if (chat != null) {
            Context context = owner.context;
            // If the owner was given a null context, nothing is broadcast and the callback is
            // lost.
            if (chat != null && context != null) {
                Intent broadcast = new Intent("com.dorvezo.biaobai.broadcast_chat_msg_upload");
                broadcast.putExtra("com.dorvezo.biaobai.broadcast_chat_msg_upload_receive", chat.local_msg_id);
                context.sendBroadcast(broadcast);
            }
        }
    }
}
