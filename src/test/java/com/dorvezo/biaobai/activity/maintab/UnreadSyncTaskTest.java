package com.dorvezo.biaobai.activity.maintab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.activity.Screens;
import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.db.typejson.TypeJsonDao;
import com.dorvezo.biaobai.db.typejson.TypeJsonEntity;
import com.dorvezo.config.AppCacheConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import replacement.ReplacementServer;
import replacement.UserRoutes;

@RunWith(RobolectricTestRunner.class)
public class UnreadSyncTaskTest {
    ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = MainTabFixture.startServer();
    }

    @After
    public void tearDown() {
        MainTabFixture.tearDown(server);
    }

    static long lastSync(String phone) {
        TypeJsonEntity e = TypeJsonDao.getEntity(BiaoBaiApplication.getContext(), "21_" + phone);
        return e == null ? 0 : Long.parseLong(e.value);
    }

    @Test
    public void onResumeAfterTheIntervalFetchesWhatChangedAndStoresTheTime() throws Exception {
        final UserRoutes.User me = MainTabFixture.login(server, "13800000001");
        UserRoutes.User alice = server.users.createUser("13800000002", "pw");
        MainTabFixture.firstMessage(server, alice.uid, me.phone, "Alice", "hello there");
        MainTabActivity activity = MainTabFixture.openAfterSync(1);
        assertTrue(Screens.waitFor(() -> lastSync(me.phone) > 0));

        final long old = System.currentTimeMillis() - AppCacheConfig.refreshIntervalMs - 1000;
        TypeJsonEntity t = new TypeJsonEntity();
        t.key = "21_" + me.phone;
        t.value = String.valueOf(old);
        TypeJsonDao.saveEntity(BiaoBaiApplication.getContext(), t);
        server.chat.sendAs(alice.uid, server.chat.sessionsOf(me.uid).get(0).sid, "are you there");
        MainTabFixture.pauseAndResume();

        final ListView list = (ListView) activity.findViewById(R.id.main_tab_message_list_view);
        assertTrue(Screens.waitFor(() -> lastSync(me.phone) > old
                && "are you there".equals(((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.session_chat_info)).getText().toString())));
        assertEquals("2", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.session_red_point)).getText().toString());
    }
}
