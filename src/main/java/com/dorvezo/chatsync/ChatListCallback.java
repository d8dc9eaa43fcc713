package com.dorvezo.chatsync;

import com.dorvezo.biaobai.entity.chat.ChatEntity;

import java.util.List;

/**
 * Receives one page of chat history read from the local database.
 */
public interface ChatListCallback {
    void onChatsLoaded(List<ChatEntity> chats);
}
