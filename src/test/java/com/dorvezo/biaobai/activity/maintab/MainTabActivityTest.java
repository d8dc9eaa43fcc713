package com.dorvezo.biaobai.activity.maintab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.Screens;
import com.dorvezo.biaobai.activity.chat.FriendChatActivity;
import com.dorvezo.biaobai.activity.guide.GuideActivity;
import com.dorvezo.biaobai.activity.login.LoginManager;
import com.dorvezo.biaobai.db.chat.ChatMessageDao;
import com.dorvezo.biaobai.db.typejson.TypeJsonDao;
import com.dorvezo.biaobai.meun.AddContactMenuDialog;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import replacement.ReplacementServer;
import replacement.UserRoutes;

@RunWith(RobolectricTestRunner.class)
public class MainTabActivityTest {
    ReplacementServer server;
    UserRoutes.User me;
    MainTabActivity activity;
    ListView list;

    @Before
    public void setUp() throws Exception {
        server = MainTabFixture.startServer();
        me = MainTabFixture.login(server, "13800000001");
    }

    @After
    public void tearDown() {
        MainTabFixture.tearDown(server);
    }

    /** Opens the main screen and waits for the first sync to show `rows` sessions. */
    void openAfterSync(final int rows) throws Exception {
        activity = MainTabFixture.openAfterSync(rows);
        list = (ListView) activity.findViewById(R.id.main_tab_message_list_view);
    }

    String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void logoutClosesTheMainTabAndOpensTheGuide() throws Exception {
        activity = MainTabFixture.openMainTab();

        LoginManager.logout(false);
        ShadowLooper.idleMainLooper();

        assertTrue(activity.isFinishing());
        assertEquals(GuideActivity.class.getName(), MainTabFixture.next().getComponent().getClassName());
    }

    @Test
    public void tabsSwitchTheTitleFollowsAndTheBadgeCountsUnread() throws Exception {
        UserRoutes.User alice = server.users.createUser("13800000002", "pw");
        MainTabFixture.firstMessage(server, alice.uid, me.phone, "Alice", "one");
        server.chat.sendAs(alice.uid, me.phone, "two");
        openAfterSync(1);
        ShadowLooper.idleMainLooper();

        ViewPager pager = (ViewPager) activity.findViewById(R.id.sub_tab_view_pager);
        int[] tabs = { R.id.goto_message_list_btn, R.id.goto_friend_list_btn, R.id.goto_quan_btn, R.id.goto_me_btn };
        int[] titles = { R.string.tab_title_message, R.string.tab_title_friend, R.string.tab_title_quan, R.string.tab_title_me };
        for (int i = 3; i >= 0; i--) {
            activity.findViewById(tabs[i]).performClick();
            assertEquals(i, pager.getCurrentItem());
            assertEquals(activity.getString(titles[i]), text(activity.getWindow().getDecorView(), R.id.main_title_text));
        }
        assertEquals("2", text(activity.getWindow().getDecorView(), R.id.goto_message_list_btn_red_point));
    }

    @Test
    public void theMeTabShowsItsDotWhenAnUpgradeWaits() throws Exception {
        me.address = new UserRoutes.Address();
        me.address.id = "100000";
        me.address.street = "1 Main Road";
        me.address.name = "Me";
        me.address.phone = me.phone;
        TypeJsonDao.setUserDetail(me.uid, UserRoutes.userJson(me).toString());
        openAfterSync(0);
        View meDot = activity.findViewById(R.id.goto_me_btn_red_point);
        assertEquals(View.GONE, meDot.getVisibility());

        JsonObject upgrade = new JsonObject();
        upgrade.addProperty("url", server.url() + "/apk/app-99.apk");
        upgrade.addProperty("version", 99);
        upgrade.addProperty("md5", "0123456789abcdef0123456789abcdef");
        server.upgrade = upgrade;
        activity.findViewById(R.id.goto_me_btn).performClick();
        MainTabFixture.tapRow(activity, R.id.setting_item_feedback);
        assertTrue(Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null));
        MainTabActivity.sendMenuRedPointBroadcast(activity);
        ShadowLooper.idleMainLooper();

        assertEquals(View.VISIBLE, meDot.getVisibility());
    }

    @Test
    public void firstSyncFillsTheMessageTabNewestFirstAndARowOpensTheChat() throws Exception {
        UserRoutes.User alice = server.users.createUser("13800000002", "pw");
        UserRoutes.User bob = server.users.createUser("13800000003", "pw");
        MainTabFixture.firstMessage(server, alice.uid, me.phone, "Alice", "hello there");
        Thread.sleep(5);
        MainTabFixture.firstMessage(server, bob.uid, me.phone, "Bob", "hi from bob");

        openAfterSync(2);

        assertNotNull(TypeJsonDao.getEntity(BiaoBaiApplication.getContext(), "28"));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Bob", text(row, R.id.session_friend_name));
        assertEquals("hi from bob", text(row, R.id.session_chat_info));
        assertEquals("1", text(row, R.id.session_red_point));
        assertEquals("Alice", text(list.getAdapter().getView(1, null, list), R.id.session_friend_name));

        row.performClick();
        assertEquals(FriendChatActivity.class.getName(), MainTabFixture.next().getComponent().getClassName());
    }

    @Test
    public void theMessageTabFollowsTheRemarkAndClearHistoryBroadcasts() throws Exception {
        UserRoutes.User alice = server.users.createUser("13800000002", "pw");
        MainTabFixture.firstMessage(server, alice.uid, me.phone, "Alice", "hello there");
        openAfterSync(1);
        String sid = server.chat.sessionsOf(me.uid).get(0).sid;

        MainTabActivity.sendUpdateFriendByNameBroadcast(sid, "My Alice", null);
        MainTabActivity.sendClearChatMsgBroadcast(sid);
        ShadowLooper.idleMainLooper();

        View row = list.getAdapter().getView(0, null, list);
        assertEquals("My Alice", text(row, R.id.session_friend_name));
        assertEquals("", text(row, R.id.session_chat_info));
    }

    @Test
    public void clearedHistoryStaysClearedAfterReopeningTheChat() throws Exception {
        UserRoutes.User alice = server.users.createUser("13800000002", "pw");
        MainTabFixture.firstMessage(server, alice.uid, me.phone, "Alice", "hello there");
        openAfterSync(1);
        String sid = server.chat.sessionsOf(me.uid).get(0).sid;
        list.getAdapter().getView(0, null, list).performClick();
        ((FriendChatActivity) MainTabFixture.build(MainTabFixture.next())).closeActivity();
        // Read once (reported on close), so no later unread sync brings the message back.
        assertTrue(Screens.waitFor(() -> server.chat.unread(me.uid, sid).isEmpty()));
        list.getAdapter().getView(0, null, list).performClick();
        FriendChatActivity chat = (FriendChatActivity) MainTabFixture.build(MainTabFixture.next());
        chat.messageHandler.sendEmptyMessage(92);
        ShadowLooper.idleMainLooper();
        Screens.confirmDialog();
        chat.closeActivity();
        ShadowLooper.idleMainLooper();

        list.getAdapter().getView(0, null, list).performClick();
        ListView shown = (ListView) MainTabFixture.build(MainTabFixture.next()).findViewById(R.id.message_list);
        assertNull(ChatMessageDao.getChatHistory(BiaoBaiApplication.getContext(), sid, 0, me.uid));
        assertEquals(0, shown.getAdapter().getCount());
    }

    @Test
    public void thePlusViewAndTheMenuKeyOpenTheAddContactMenu() throws Exception {
        openAfterSync(0);

        activity.findViewById(R.id.main_tab_menu_title_base_layout).performClick();
        assertTrue(AddContactMenuDialog.instance.isShowing());
        AddContactMenuDialog.instance.dismiss();

        activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertTrue(AddContactMenuDialog.instance.isShowing());
        AddContactMenuDialog.instance.dismiss();
    }

    @Test
    public void noNetworkToastsAndAFailedSyncShowsTheDialog() throws Exception {
        openAfterSync(0);

        LoginManager.sendLoginBroadcast(39, 41);
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(2131231033), ShadowToast.getTextOfLatestToast());

        LoginManager.sendLoginBroadcast(39, 42);
        ShadowLooper.idleMainLooper();

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
