package com.dorvezo.biaobai.activity.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.dorvezo.biaobai.activity.Screens;
import com.dorvezo.biaobai.entity.chat.ChatEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import replacement.ChatRoutes;

/** Images both ways: picked in the app and sent through the file store; sent by the friend and shown. */
@RunWith(RobolectricTestRunner.class)
public class ChatImageTest {
    private ChatFixture f;

    @Before
    public void setUp() throws Exception {
        f = new ChatFixture();
    }

    @After
    public void tearDown() {
        f.stop();
    }

    @Test
    public void imagesGoBothWays() throws Exception {
        FriendChatActivity chat = f.friendWrites("hi").openChat();
        File picked = File.createTempFile("picked", ".png");
        Files.write(picked.toPath(), ChatFixture.png(64, 48));
        ChatFixture.Gallery.path = picked.getPath();
        Robolectric.setupContentProvider(ChatFixture.Gallery.class, "media");

        chat.chatInputView.findViewById(2131034789).performClick();
        chat.chatInputView.findViewById(2131034798).findViewById(com.dorvezo.biaobai.R.id.button_image_view_container).performClick();
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Shadows.shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        assertTrue(Screens.waitFor(() -> f.server.chat.messages(f.sid).size() == 2));
        ChatRoutes.Message sent = f.server.chat.messages(f.sid).get(1);
        assertEquals(2, sent.type);
        org.json.JSONObject image = new org.json.JSONObject(sent.content);
        assertTrue(f.server.chat.object(image.getString("bucket"), image.getString("key")).length > 0);
        assertTrue(f.server.chat.object(image.getString("bucket"), image.getString("t_key")).length > 0);

        byte[] back = ChatFixture.png(30, 20);
        f.server.chat.sendImageAs(f.friend.uid, f.sid, "chat-img", "from-alice", back, 30, 20);
        assertTrue(Screens.waitFor(() -> chat.chatAdapter.getCount() == 3));
        List<ChatEntity> shown = chat.chatAdapter.getChatList();
        assertEquals(2, shown.get(1).chat_type);
        assertEquals(2, shown.get(2).chat_type);
        assertEquals("from-alice", shown.get(2).chat_image.key_image);
    }
}
