package com.dorvezo.biaobai.activity.maintab.quan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dorvezo.biaobai.activity.Screens;
import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.maintab.MainTabActivity;
import com.dorvezo.biaobai.activity.maintab.MainTabFixture;
import com.dorvezo.biaobai.activity.maintab.QuanConfigLoader;
import com.dorvezo.biaobai.activity.quan.notify.QuanNotifyListActivity;
import com.dorvezo.biaobai.activity.quan.friendstream.QuanFriendStreamListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import replacement.CircleRoutes;
import replacement.ReplacementServer;
import replacement.UserRoutes;

@RunWith(RobolectricTestRunner.class)
public class QuanFragmentTest {
    ReplacementServer server;
    UserRoutes.User me;

    @Before
    public void setUp() throws Exception {
        server = MainTabFixture.startServer();
        me = MainTabFixture.login(server, "13800000001");
    }

    @After
    public void tearDown() {
        MainTabFixture.tearDown(server);
    }

    @Test
    public void theRowsOpenTheCircleScreensAndTheNoticeDotComesFromTheServer() throws Exception {
        CircleRoutes circle = CircleRoutes.of(server);
        UserRoutes.User alice = server.users.createUser("13800000002", "pw");
        circle.addTopic("weekend", "plans", null);
        circle.commentAs(alice.uid, circle.postAs(me.uid, "my post"), "nice");

        final MainTabActivity activity = MainTabFixture.openAfterSync(0);
        activity.findViewById(R.id.goto_quan_btn).performClick();
        final View noticeDot = activity.findViewById(R.id.quan_notice_entry).findViewById(R.id.text_layout_left_icon_visible);
        assertTrue(Screens.waitFor(() -> noticeDot.getVisibility() == View.VISIBLE));

        assertEquals(QuanNotifyListActivity.class.getName(), MainTabFixture.tapRow(activity, R.id.quan_notice_entry));
        assertEquals(View.GONE, noticeDot.getVisibility());
        assertEquals(0, QuanConfigLoader.loadQuanConfig(me.uid).show_notify_red_point);
        assertEquals(1, QuanConfigLoader.loadQuanConfig(me.uid).notify_ctns);

        assertEquals(QuanFriendStreamListActivity.class.getName(), MainTabFixture.tapRow(activity, R.id.feed_entry));
        int[] rows = { R.id.quan_topic_entry, R.id.quan_my_entry, R.id.quan_liked_entry, R.id.quan_comment_entry };
        String[] screens = { "QuanTopicListActivity", "QuanMeCreateStreamListActivity", "QuanMeZanStreamListActivity",
                "QuanMeCommentStreamListActivity" };
        for (int i = 0; i < rows.length; i++) {
            assertTrue(MainTabFixture.tapRow(activity, rows[i]).endsWith("." + screens[i]));
        }
    }
}
