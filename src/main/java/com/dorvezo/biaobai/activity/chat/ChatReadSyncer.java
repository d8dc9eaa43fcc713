package com.dorvezo.biaobai.activity.chat;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.activity.login.LoginManager;
import com.dorvezo.biaobai.activity.maintab.MainTabActivity;
import com.dorvezo.biaobai.db.chat.ChatMessageDao;
import com.dorvezo.biaobai.db.friend.FriendTable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Single instance created on the first requestRead call. Requests go to the handler as messages:
 * what 1 carries a session id, what 2 asks to stop.
 */
@SuppressLint("HandlerLeak")
public final class ChatReadSyncer {
    private static ChatReadSyncer instance = null;
    Handler handler = null;
    ChatLooperThread thread = null;

    // Reports the session's unread messages as read, but only once at least minUnread of them are pending.
    static void markRead(String sessionId, int minUnread) {
        if (!TextUtils.isEmpty(sessionId)) {
            String uid = LoginManager.getUid();
            // A minUnread of zero or less skips the count query and always proceeds. Otherwise
            // nothing happens until enough messages are pending, e.g. minUnread 3 with 2 unread
            // returns without a request.
            if (minUnread <= 0 || ChatMessageDao.countUnreported(BiaoBaiApplication.getContext(), sessionId, uid) >= minUnread) {
                List<String> messageIds = ChatMessageDao.getUnreportedMsgIds(BiaoBaiApplication.getContext(), sessionId, uid);
                if (!com.c.util.ListUtils.isEmpty(messageIds)) {
                    // Ids are joined with commas and empty ids are dropped, e.g. ["a", "", "b"]
                    // becomes "a,b".
                    StringBuffer buffer = new StringBuffer();
                    for (int i = 0; i < messageIds.size(); i++) {
                        String messageId = messageIds.get(i);
                        if (!TextUtils.isEmpty(messageId)) {
                            if (buffer.length() > 0) {
                                buffer.append(",");
                            }
                            buffer.append(messageId);
                        }
                    }
                    // If every id was empty, no request is sent and nothing is marked read.
                    if (buffer.length() > 0) {
                        Map<String, String> params = new HashMap<>();
                        params.put("sid", sessionId);
                        params.put("mids", buffer.toString());
                        com.c.download.HttpResult result = com.c.download.HttpHelper.postSync(BiaoBaiApplication.getContext(),
                                "http://api.chat.example//an/msg/read?sv=1", params);
                        // Local read flags, the friend's unread count and the tab flag change only
                        // after the request succeeds. On failure the messages stay unread, so the
                        // next call picks up the same ids again.
                        if (result != null && result.isSuccess()) {
                            for (int i = 0; i < messageIds.size(); i++) {
                                ChatMessageDao.updateRecvReport(BiaoBaiApplication.getContext(), messageIds.get(i), uid, true);
                            }
                            FriendTable.resetUnreadCount(BiaoBaiApplication.getContext(), sessionId,
                                    LoginManager.getUid());
                            MainTabActivity.setUnreadFlag(sessionId, false);
                        }
                    }
                }
            }
        }
    }

    // Runs on the looper thread when asked to stop: ends its looper, and drops the instance so the
    // next requestRead starts a new syncer instead of restarting the dead thread.
    static void quit(ChatReadSyncer syncer) {
        Looper.myLooper().quit();
        if (instance == syncer) {
            instance = null;
        }
    }

    public ChatReadSyncer() {
        try {
            this.thread = new ChatLooperThread(this);
            this.thread.start();
        } catch (Exception e) {
        }
    }

    public static void requestRead(String str) {
        if (instance == null) {
            instance = new ChatReadSyncer();
        }
        ChatReadSyncer chatReadSyncer = instance;
        // Empty session ids are ignored. A request that arrives while handler is still null is
        // dropped, not queued.
        if (!TextUtils.isEmpty(str) && chatReadSyncer.thread != null) {
            try {
                if (!chatReadSyncer.thread.isAlive()) {
                    chatReadSyncer.thread.start();
                }
                if (chatReadSyncer.handler != null) {
                    Message message = new Message();
                    message.what = 1;
                    message.obj = str;
                    message.arg1 = 0;
                    chatReadSyncer.handler.sendMessage(message);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Does nothing if no instance exists yet or its handler has not been set.
     */
    public static void requestStop() {
        if (instance != null) {
            ChatReadSyncer chatReadSyncer = instance;
            if (chatReadSyncer.thread != null) {
                if (chatReadSyncer.handler != null) {
                    try {
                        Message message = new Message();
                        message.what = 2;
                        chatReadSyncer.handler.sendMessage(message);
                    } catch (Exception e) {
                    }
                }
            }
        }
    }
}
