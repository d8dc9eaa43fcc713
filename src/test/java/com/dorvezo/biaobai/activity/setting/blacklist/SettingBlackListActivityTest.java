package com.dorvezo.biaobai.activity.setting.blacklist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvezo.biaobai.activity.Screens;
import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.maintab.MainTabActivity;
import com.dorvezo.biaobai.activity.maintab.MainTabFixture;
import com.dorvezo.biaobai.activity.maintab.MainTabSessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import replacement.ChatRoutes;
import replacement.ReplacementServer;
import replacement.UserRoutes;

@RunWith(RobolectricTestRunner.class)
public class SettingBlackListActivityTest {
    ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = MainTabFixture.startServer();
    }

    @After
    public void tearDown() {
        MainTabFixture.tearDown(server);
    }

    @Test
    public void unblockingTheLastSessionAfterTheConfirmBringsItBackAndClearsTheList() throws Exception {
        UserRoutes.User me = MainTabFixture.login(server, "13800000001");
        UserRoutes.User friend = server.users.createUser("13900000002", "secret2");
        friend.nick = "Alice";
        ChatRoutes.Message sent = server.chat.sendAs(friend.uid, me.phone, "hello");
        server.chat.setBlack(me.uid, sent.sid, true);
        MainTabActivity main = MainTabFixture.openAfterSync(0);
        main.findViewById(R.id.goto_me_btn).performClick();
        main.findViewById(R.id.setting_item_black_list).findViewById(R.id.text_layout_row).performClick();
        SettingBlackListActivity screen = (SettingBlackListActivity) MainTabFixture.build(MainTabFixture.next());

        final ListView list = (ListView) screen.findViewById(R.id.blacklist_list_view);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Alice", ((TextView) row.findViewById(R.id.blacklist_name_view)).getText().toString());
        row.findViewById(R.id.blacklist_unblock_button).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_action_btn2).performClick();

        assertTrue(Screens.waitFor(() -> list.getAdapter().getCount() == 0));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.blacklist_empty_view).getVisibility());
        assertEquals(sent.sid, MainTabSessionManager.getInstance().getSessions().get(0).session_id);
        assertEquals(0, server.chat.sessionJson(server.chat.session(sent.sid), me.uid).get("state").getAsInt());
    }
}
