package com.dorvezo.chatsync;

import android.os.AsyncTask;

import com.dorvezo.biaobai.activity.login.LoginManager;
import com.dorvezo.biaobai.db.chat.ChatMessageDao;
import com.dorvezo.biaobai.entity.chat.ChatEntity;

import java.util.List;

/**
 * Reads one page of a session's history from the database off the main thread, then clears the
 * request's loading flag and hands the page (null when there is none) to its callback.
 */
public final class ChatLoadTask extends AsyncTask<Void, Void, List<ChatEntity>> {
    private final ChatLoadRequest request;

    public ChatLoadTask(ChatLoadRequest request) {
        this.request = request;
    }

    @Override
    protected final List<ChatEntity> doInBackground(Void... params) {
        return ChatMessageDao.getChatHistory(request.context, request.sessionId, request.showUnreads,
                LoginManager.getUid());
    }

    @Override
    protected final void onPostExecute(List<ChatEntity> chats) {
        request.loading = false;
        if (request.callback != null) {
            request.callback.onChatsLoaded(chats);
        }
    }
}
