package com.dorvezo.chatsync;

import android.content.Context;

/**
 * State of the history paging of one session. showUnreads is the paging cursor: the smallest
 * local_msg_id already shown, 0 for the newest page. loading is true while a ChatLoadTask runs.
 */
public final class ChatLoadRequest {
    final Context context;
    final String sessionId;
    final ChatListCallback callback;
    public boolean loading = false;
    public int showUnreads = 0;

    public ChatLoadRequest(Context context, String sessionId, ChatListCallback callback) {
        this.context = context;
        this.sessionId = sessionId;
        this.callback = callback;
    }
}
