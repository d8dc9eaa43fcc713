package com.dorvezo.biaobai.push;

import static com.dorvezo.bbservice.ServiceTests.app;
import static com.dorvezo.bbservice.ServiceTests.notification;
import static com.dorvezo.biaobai.activity.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.dorvezo.bbservice.ServiceTests;
import com.dorvezo.biaobai.activity.chat.FriendChatActivity;
import com.dorvezo.biaobai.db.chat.ChatMessageDao;
import com.dorvezo.biaobai.db.friend.FriendTable;
import com.dorvezo.biaobai.db.typejson.TypeJsonDao;
import com.dorvezo.biaobai.activity.login.LoginManager;
import com.dorvezo.biaobai.activity.setting.SettingConfig;
import com.tencent.android.tpush.XGPushBaseReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotification;

import java.util.Collections;

import replacement.ChatRoutes;
import replacement.PushRoutes;
import replacement.ReplacementServer;
import replacement.UserRoutes;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TxxgMessageReceiverTest {
    ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = ServiceTests.start();
    }

    @After
    public void tearDown() {
        ServiceTests.stop(server);
    }

    static void deliver(String text) {
        app().sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE).putExtra("content", text));
    }

    @Test
    public void theServiceRegistersForPushAndBindsTheTokenWithTheServer() throws Exception {
        final UserRoutes.User me = ServiceTests.login(server, "13800000001");
        ServiceTests.startService(); // waits for the binding

        assertTrue(LoginManager.isRegPushEnabled());
        assertEquals(TypeJsonDao.getValueSixteen(), me.pushId);
    }

    @Test
    public void aChatPushIsFetchedStoredAndNotifiedForItsSession() throws Exception {
        UserRoutes.User me = ServiceTests.login(server, "13800000002");
        UserRoutes.User friend = server.users.createUser("13800000003", "x");
        ChatRoutes.Message sent = server.chat.sendAs(friend.uid, me.phone, "hello there");
        ServiceTests.startService();

        deliver(PushRoutes.of(server).chatPush(sent.mid, 0));

        final String key = "com.dorvezo.biaobai." + sent.sid + ".notification";
        assertTrue(waitFor(() -> notification(key) != null));
        assertEquals("hello there", ShadowNotification.class.cast(shadowOf(notification(key))).getContentText());
        assertNotNull(FriendTable.getFriendBySession(app(), sent.sid, me.uid));
        assertEquals("hello there", ChatMessageDao.getByMsgId(app(), sent.mid, me.uid).content);
    }

    @Test
    public void anOpenUiPushShowsItsNotification() throws Exception {
        ServiceTests.login(server, "13800000004");
        ServiceTests.startService();

        deliver(PushRoutes.of(server).openUiPush(4, "New posts from friends", null, null, 0));

        assertTrue(waitFor(() -> notification("com.dorvezo.biaobai.openui.notification") != null));
        Notification shown = notification("com.dorvezo.biaobai.openui.notification");
        assertEquals("New posts from friends", shadowOf(shown).getContentTitle());
    }

    @Test
    public void aChatPushForTheOpenChatIsStoredWithoutANotification() throws Exception {
        final UserRoutes.User me = ServiceTests.login(server, "13800000005");
        UserRoutes.User friend = server.users.createUser("13800000006", "x");
        final ChatRoutes.Message sent = server.chat.sendAs(friend.uid, me.phone, "I am typing");
        ServiceTests.startService();
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(app(), FriendChatActivity.class);
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
        ServiceTests.save("9", sent.sid); // the session of the chat on screen, as the chat screen keeps it

        deliver(PushRoutes.of(server).chatPush(sent.mid, 0));

        // a copy: the service's thread may add broadcasts while this looks
        assertTrue(waitFor(() -> new java.util.ArrayList<>(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()).stream()
                .anyMatch(i -> "com.dorvezo.biaobai.broadcast_get_chat_message".equals(i.getAction()))));
        Thread.sleep(500);
        assertEquals("I am typing", ChatMessageDao.getByMsgId(app(), sent.mid, me.uid).content);
        assertEquals(0, FriendTable.getFriendBySession(app(), sent.sid, me.uid).unread_counts);
        assertNull(notification("com.dorvezo.biaobai." + sent.sid + ".notification"));
    }

    @Test
    public void aChatPushInQuietHoursIsNotifiedWithoutSoundOrVibration() throws Exception {
        UserRoutes.User me = ServiceTests.login(server, "13800000007");
        UserRoutes.User friend = server.users.createUser("13800000008", "x");
        ChatRoutes.Message sent = server.chat.sendAs(friend.uid, me.phone, "good night");
        ServiceTests.startService();
        new SettingConfig(true, false).setMessageAlert(true, 0, 0, 23, 59); // quiet all day, voice and shake on

        deliver(PushRoutes.of(server).chatPush(sent.mid, 0));

        final String key = "com.dorvezo.biaobai." + sent.sid + ".notification";
        assertTrue(waitFor(() -> notification(key) != null));
        assertEquals(0, notification(key).defaults & (Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE));
    }
}
