package com.dorvezo.notificationbar.receiver;

import static com.dorvezo.bbservice.ServiceTests.app;
import static com.dorvezo.bbservice.ServiceTests.notification;
import static com.dorvezo.biaobai.activity.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dorvezo.bbservice.ServiceTests;
import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.chat.TransparentFriendChatActivity;
import com.dorvezo.bbservice.task.UpgradeManager;
import com.dorvezo.biaobai.activity.maintab.MainTabActivity;
import com.dorvezo.biaobai.activity.quan.comment.QuanCommentListActivity;
import com.dorvezo.biaobai.activity.quan.friendstream.QuanFriendStreamListActivity;
import com.dorvezo.biaobai.activity.webview.SimpleWebViewAcitivy;
import com.tencent.android.tpush.XGPushBaseReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import replacement.ChatRoutes;
import replacement.PushRoutes;
import replacement.ReplacementServer;
import replacement.UserRoutes;

@RunWith(RobolectricTestRunner.class)
public class NotificationReceiverTest {
    static final String OPEN_UI = "com.dorvezo.biaobai.openui.notification";
    static final String UPGRADE = "com.dorvezo.biaobai.selfupgrade.notification";
    static final String PROGRESS = "com.dorvezo.biaobai.selfupgrade_down_progress.notification";
    ReplacementServer server;
    UserRoutes.User me;

    @Before
    public void setUp() throws Exception {
        server = ServiceTests.start();
        me = ServiceTests.login(server, "13800000051");
        ServiceTests.startService();
    }

    @After
    public void tearDown() {
        ServiceTests.stop(server);
    }

    static void deliver(String text) {
        app().sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE).putExtra("content", text));
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aTapOnAChatNotificationOpensTheTransparentChatOfItsSession() throws Exception {
        UserRoutes.User friend = server.users.createUser("13800000052", "x");
        ChatRoutes.Message sent = server.chat.sendAs(friend.uid, me.phone, "see you at eight");
        deliver(PushRoutes.of(server).chatPush(sent.mid, 0));
        final String key = "com.dorvezo.biaobai." + sent.sid + ".notification";
        assertTrue(waitFor(() -> notification(key) != null));

        notification(key).contentIntent.send();
        final Intent[] opened = new Intent[1];
        assertTrue(waitFor(() -> (opened[0] = nextStarted()) != null));

        assertEquals(TransparentFriendChatActivity.class.getName(), opened[0].getComponent().getClassName());
        assertEquals(sent.sid, opened[0].getStringExtra("f1"));
        assertNull(notification(key));
    }

    @Test
    public void aTapOnAnOpenUiNotificationOpensTheCommentListOfItsPost() throws Exception {
        deliver(PushRoutes.of(server).openUiPush(2, "Someone commented on your post", "post-7", null, 0));
        assertTrue(waitFor(() -> notification(OPEN_UI) != null));

        notification(OPEN_UI).contentIntent.send();
        final Intent[] opened = new Intent[1];
        assertTrue(waitFor(() -> (opened[0] = nextStarted()) != null));

        assertEquals(QuanCommentListActivity.class.getName(), opened[0].getComponent().getClassName());
        assertEquals("post-7", opened[0].getStringExtra("QuanCommentListActivity.OPEN_POST_ID"));
        assertNull(notification(OPEN_UI));
    }

    /** Delivers an open-UI push, taps its notification and returns the screen it opened. */
    Intent tapOpenUi(int type, String arg1, String arg2) throws Exception {
        deliver(PushRoutes.of(server).openUiPush(type, "Have a look", arg1, arg2, 0));
        assertTrue(waitFor(() -> notification(OPEN_UI) != null));
        notification(OPEN_UI).contentIntent.send();
        final Intent[] opened = new Intent[1];
        assertTrue(waitFor(() -> (opened[0] = nextStarted()) != null));
        assertNull(notification(OPEN_UI));
        return opened[0];
    }

    @Test
    public void openUiTapsOpenTheWebPageTheFriendStreamOrElseTheMainTab() throws Exception {
        Intent web = tapOpenUi(3, "News", "https://news.example/page");
        assertEquals(SimpleWebViewAcitivy.class.getName(), web.getComponent().getClassName());
        assertEquals("News", web.getStringExtra("open_url_title_param"));
        assertEquals("https://news.example/page", web.getStringExtra("open_url_param"));
        assertEquals(QuanFriendStreamListActivity.class.getName(), tapOpenUi(4, null, null).getComponent().getClassName());
        assertEquals(MainTabActivity.class.getName(), tapOpenUi(7, null, null).getComponent().getClassName());
    }

    @Test
    public void aTapOnTheFailedDownloadNotificationRetriesTheDownload() throws Exception {
        final byte[] apk = "the new version's package".getBytes();
        PushRoutes.of(server).offerUpgrade(2, apk, false, "Version 2", "Faster sending");
        server.upgrade.addProperty("url", server.url() + PushRoutes.APK_PATH + "app-9.apk"); // not held yet
        UpgradeManager.getInstance(null).requestUpgradeInfo();
        assertTrue(waitFor(() -> notification(UPGRADE) != null));
        notification(UPGRADE).contentIntent.send();
        assertTrue(waitFor(() -> notification(PROGRESS) != null
                && notification(PROGRESS).contentView.getLayoutId() == R.layout.ui_widget_progress_notification_error
                && !ReflectionHelpers.<Boolean>getField(UpgradeManager.getInstance(null), "downloading")));
        PushRoutes.of(server).offerUpgrade(9, apk, false, "Version 9", "Faster sending"); // the server now holds it

        notification(PROGRESS).contentIntent.send();

        final Intent[] install = new Intent[1];
        assertTrue(waitFor(() -> (install[0] = nextStarted()) != null));
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertNull(notification(PROGRESS));
    }
}
