package com.dorvezo.biaobai.activity.maintab.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.chat.FriendChatActivity;
import com.dorvezo.biaobai.activity.maintab.MainTabActivity;
import com.dorvezo.biaobai.activity.maintab.MainTabFixture;
import com.dorvezo.biaobai.activity.phonelist.PhoneListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import replacement.ReplacementServer;
import replacement.UserRoutes;

@RunWith(RobolectricTestRunner.class)
public class FriendListFragmentTest {
    ReplacementServer server;
    MainTabActivity activity;
    ListView list;

    @Before
    public void setUp() throws Exception {
        server = MainTabFixture.startServer();
        UserRoutes.User me = MainTabFixture.login(server, "13800000001");
        UserRoutes.User alice = server.users.createUser("13800000002", "pw");
        MainTabFixture.firstMessage(server, alice.uid, me.phone, "Alice", "hello there");
        activity = MainTabFixture.openAfterSync(1);
        activity.findViewById(R.id.goto_friend_list_btn).performClick();
        list = (ListView) activity.findViewById(R.id.friend_list_view);
    }

    @After
    public void tearDown() {
        MainTabFixture.tearDown(server);
    }

    /** Taps row i of the friend list (the row's header part carries the click). */
    String tap(int i) {
        list.getAdapter().getView(i, null, list).findViewById(R.id.list_header_empty).performClick();
        ShadowLooper.idleMainLooper();
        android.content.Intent next = MainTabFixture.next();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void theActionRowsTheFriendRowAndTheFilterSwitch() throws Exception {
        // 0-3 the actions (add contact, add number, more friends, share), 4 the friend switch, 5 Alice, 6 the phone-book switch
        assertEquals(7, list.getAdapter().getCount());
        assertEquals(PhoneListActivity.class.getName(), tap(0));
        assertTrue(tap(1).endsWith("GotoBiaobaiActivity"));
        assertEquals(FriendChatActivity.class.getName(), tap(5));

        tap(2);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        tap(3);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        tap(4);
        assertEquals(6, list.getAdapter().getCount());
    }
}
