package com.dorvezo.biaobai.activity.maintab.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.dorvezo.biaobai.activity.Screens;
import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.maintab.MainTabActivity;
import com.dorvezo.biaobai.activity.maintab.MainTabFixture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class ContactSyncTaskTest {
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
    public void moreFriendsConfirmedUploadsTheContactsAndToastsTheFriendsFound() throws Exception {
        MainTabFixture.login(server, "13800000001");
        server.users.createUser("13800000002", "pw");
        MainTabFixture.seedContacts(new String[] { "+86 138-0000-0002", "Alice" }, new String[] { "13900000009", "Zed" });
        MainTabActivity activity = MainTabFixture.openAfterSync(0);
        activity.findViewById(R.id.goto_friend_list_btn).performClick();
        ListView list = (ListView) activity.findViewById(R.id.friend_list_view);

        list.getAdapter().getView(2, null, list).findViewById(R.id.list_header_empty).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_action_btn2).performClick();

        final String found = String.format(activity.getString(2131231022), 1);
        assertTrue(Screens.waitFor(() -> found.equals(ShadowToast.getTextOfLatestToast())));
        ListView friends = list;
        // the two contacts now show in the phone-book group (after the friend-group switch and the phone-book switch)
        assertEquals(8, friends.getAdapter().getCount());
    }
}
