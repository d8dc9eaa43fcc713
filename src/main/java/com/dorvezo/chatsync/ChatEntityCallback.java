package com.dorvezo.chatsync;

import com.dorvezo.biaobai.entity.chat.ChatEntity;

/**
 * Told when a chat message has been sent (or failed to send).
 */
public interface ChatEntityCallback {
    void onChatSent(ChatEntity chat);
}
