package com.dorvezo.chatsync;

import android.content.Context;
import android.text.TextUtils;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.db.chat.ChatMessageDao;
import com.dorvezo.biaobai.db.typejson.TypeJsonDao;
import com.dorvezo.biaobai.entity.chat.ChatEntity;
import com.dorvezo.biaobai.entity.friend.FriendEntity;
import com.c.download.HttpHelper;
import com.c.download.HttpResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pulls a session's unread messages from the server: GET /an/msg/unread with "sid". The reply's
 * content is {"msgs":[...]} in the form ChatEntity.friendChatListParse reads. The server keeps
 * answering a message until it is reported read (/an/msg/read), so messages already in the
 * database are skipped here. Blocking: call off the main thread.
 */
public final class UnreadChatSync {

    /**
     * Stores the unread messages not yet in the database and returns them oldest first. Returns
     * null when the request fails or the reply holds no messages.
     */
    public static List<ChatEntity> fetchUnread(Context context, String sessionId) {
        if (context == null || TextUtils.isEmpty(sessionId)) {
            return null;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("sid", sessionId);
        HttpResult result = HttpHelper.getSync(context, "http://api.chatapp.example/an/msg/unread?sv=1&", params);
        if (result == null || !result.isSuccess()) {
            return null;
        }
        List<ChatEntity> chats = ChatEntity.friendChatListParse(context, result.content);
        if (chats == null) {
            return null;
        }
        List<ChatEntity> fresh = new ArrayList<ChatEntity>();
        for (ChatEntity chat : chats) {
            if (ChatMessageDao.getByMsgId(context, chat.msg_id, chat.my_uid) == null) {
                // The parser numbered the reply (newest first) in reverse; history pages go by this id.
                chat.local_msg_id = TypeJsonDao.incrementSequence();
                ChatMessageDao.upsertByMsgId(context, chat);
                fresh.add(chat);
            }
        }
        return fresh;
    }

    /**
     * Called by the session sync for each session: a session that reports unread messages gets
     * them fetched and stored, so the chat screen finds them.
     */
    public static void syncFriendUnread(FriendEntity friend) {
        if (friend != null && friend.unread_counts > 0) {
            fetchUnread(BiaoBaiApplication.getContext(), friend.session_id);
        }
    }
}
