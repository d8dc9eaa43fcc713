package com.dorvezo.chatsync;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.dorvezo.biaobai.entity.chat.ChatEntity;
import com.c.download.Downloader;

import java.util.List;

/**
 * Polls the server for the open chat's new messages. The owner runs pollRunnable on thread and
 * writes 100 to runState to stop it. Each new message is stored (UnreadChatSync) and posted to
 * the handler as what 12 with the ChatEntity in obj.
 */
public final class UnreadSyncWorker {
    // 轮询间隔
    private static final long POLL_INTERVAL = 5000L;

    private final Context context;
    private final String sessionId;
    private final Handler handler;
    public Thread thread = null;
    public volatile int runState = 0;
    public final Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            while (runState != 100) {
                if (Downloader.isNetworkAvailable()) {
                    List<ChatEntity> chats = UnreadChatSync.fetchUnread(context, sessionId);
                    if (chats != null && handler != null && runState != 100) {
                        for (ChatEntity chat : chats) {
                            handler.sendMessage(Message.obtain(handler, 12, chat));
                        }
                    }
                }
                // Sleeps in short steps, so a stop request ends the loop soon.
                for (long slept = 0; slept < POLL_INTERVAL && runState != 100; slept += 500L) {
                    try {
                        Thread.sleep(500L);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }
    };

    public UnreadSyncWorker(Context context, String sessionId, Handler handler) {
        this.context = context;
        this.sessionId = sessionId;
        this.handler = handler;
    }
}
