package com.dorvezo.biaobai.activity.chat;

import com.dorvezo.bbservice.ServiceTests;
import com.dorvezo.biaobai.activity.ActivityLauncher;
import com.dorvezo.biaobai.activity.Screens;
import com.dorvezo.biaobai.activity.maintab.UnreadSyncTask;

import com.dorvezo.biaobai.entity.chat.ChatEntity;
import com.dorvezo.notificationbar.chat.ChatNotification;

import org.json.JSONObject;

import replacement.ChatRoutes;
import replacement.ReplacementServer;
import replacement.UserRoutes.User;

/**
 * Chat tests: the app user logged in with the service running, a friend on the server who opens a session
 * with them, the chat screen as the app opens it.
 */
public final class ChatFixture {
    public static final String ME = "13800000001", FRIEND = "13900000002";
    public final ReplacementServer server;
    public final User me;
    public User friend;
    public String sid;
    public FriendChatActivity chat;

    public ChatFixture() throws Exception {
        server = ServiceTests.start();
        me = ServiceTests.login(server, ME);
        ServiceTests.startService();
    }

    /** The friend (nick Alice) writes to the app user (the first to the phone); the app syncs as the main tab does. */
    public ChatFixture friendWrites(String... texts) {
        if (friend == null) {
            friend = server.users.createUser(FRIEND, "secret2");
            friend.nick = "Alice";
        }
        for (String text : texts) {
            sid = server.chat.sendAs(friend.uid, sid == null ? ME : sid, text).sid;
        }
        UnreadSyncTask.syncChangedFiles();
        return this;
    }

    /** A pushed message as the app's push handler passes it on (parsed from the server's message JSON). */
    public static void notify(ChatRoutes.Message message) throws Exception {
        ChatEntity chat = ChatEntity.friendChatParseFromJsonObj(new JSONObject(ChatRoutes.messageJson(message).toString()));
        new ChatNotification(ServiceTests.app()).handleIncomingMessage(chat);
    }

    /** Base64, as the app's messages carry text. */
    public static String b64(String text) {
        return java.util.Base64.getEncoder().encodeToString(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** A PNG of the given size, as a gallery or the server holds it. */
    public static byte[] png(int width, int height) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    /** The gallery: answers a picked image's uri with a row of the asked columns (all: _id, _data), _data the file path. */
    public static class Gallery extends android.content.ContentProvider {
        public static String path;

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            String[] columns = projection != null ? projection : new String[] {"_id", "_data"};
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(columns);
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                row[i] = "_data".equals(columns[i]) ? path : (Object) 1;
            }
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return "image/png";
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    public FriendChatActivity openChat() {
        ActivityLauncher.openFriendChat(sid, false, 0);
        return chat = Screens.openNext(FriendChatActivity.class);
    }

    /** The open chat's rows as the list shows them. */
    public java.util.List<ChatEntity> shown() {
        return chat.chatAdapter.getChatList();
    }

    public android.view.View row(int index) {
        return chat.chatAdapter.getView(index, null, chat.messageList);
    }

    public void stop() {
        if (chat != null && chat.pollingTask != null) {
            chat.pollingTask.runState = 100;
        }
        ServiceTests.stop(server);
    }
}
