package com.dorvezo.biaobai.activity.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;

import com.dorvezo.bbservice.ServiceTests;
import com.dorvezo.biaobai.activity.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TransparentFriendChatActivityTest {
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
    public void notificationTapOpensItsSession() throws Exception {
        f.friendWrites("hi");
        ChatFixture.notify(f.server.chat.sendAs(f.friend.uid, f.sid, "are you there?"));
        String key = "com.dorvezo.biaobai." + f.sid + ".notification";
        Notification shown = ServiceTests.notification(key);
        shown.contentIntent.send();
        ShadowLooper.idleMainLooper();

        TransparentFriendChatActivity chat = Screens.openNext(TransparentFriendChatActivity.class);
        f.chat = chat;
        assertEquals(f.sid, chat.friend.session_id);
        assertNull(ServiceTests.notification(key));
        assertTrue(Screens.waitFor(() -> chat.chatAdapter.getCount() == 2));
        assertEquals("are you there?", chat.chatAdapter.getChatList().get(1).content);
    }
}
