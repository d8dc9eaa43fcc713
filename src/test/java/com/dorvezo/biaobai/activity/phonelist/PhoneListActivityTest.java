package com.dorvezo.biaobai.activity.phonelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dorvezo.bbservice.ServiceTests;
import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.ActivityLauncher;
import com.dorvezo.biaobai.activity.Screens;
import com.dorvezo.biaobai.activity.maintab.MainTabFixture;
import com.dorvezo.biaobai.activity.gotobiaobai.NewGotoBiaobaiActivity;
import com.dorvezo.biaobai.activity.login.LoginManager;
import com.dorvezo.biaobai.db.phone.PhoneTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class PhoneListActivityTest {
    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = ServiceTests.start();
        ServiceTests.login(server, "13800000001");
        PhoneListDataManager.getInstance().reset();
    }

    @After
    public void tearDown() {
        ServiceTests.stop(server);
    }

    static String rowText(ListView list, int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void contactsShowUnderIndexLettersAndTapOpensConfession() throws Exception {
        MainTabFixture.seedContacts(new String[] {"+86 139-0013-9002", "Wang Wei"},
                new String[] {"13800138001", "李雷"}, new String[] {"12345", "Short"});
        ActivityLauncher.openPhoneList(false);
        PhoneListActivity activity = Screens.openNext(PhoneListActivity.class);
        ListView list = (ListView) activity.findViewById(R.id.phone_listview);
        assertTrue(Screens.waitFor(() -> list.getAdapter().getCount() > 0));

        // L header, 李雷, W header, Wang Wei, refresh footer; the invalid number is not stored
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("L", rowText(list, 0, R.id.inbox_session_index));
        assertEquals("李雷", rowText(list, 1, R.id.contact_item_name));
        assertEquals("W", rowText(list, 2, R.id.inbox_session_index));
        assertEquals("13900139002", rowText(list, 3, R.id.contact_item_phone));
        assertEquals(2, PhoneTable.getPhonesByUid(LoginManager.getUid()).size());

        // the footer reads the address book again
        MainTabFixture.seedContacts(new String[] {"13900139002", "Wang Wei"}, new String[] {"13800138001", "李雷"},
                new String[] {"13700137003", "Zhao Min"});
        list.getAdapter().getView(4, null, list).findViewById(R.id.contact_item_area).performClick();
        assertTrue(Screens.waitFor(() -> list.getAdapter().getCount() == 7));
        assertEquals(activity.getString(R.string.refresh_phone_friends_warning), ShadowToast.getTextOfLatestToast());

        list.getAdapter().getView(1, null, list).findViewById(R.id.contact_item_area).performClick();
        Intent next = Screens.nextStarted();
        assertEquals(NewGotoBiaobaiActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800138001", next.getStringExtra("GotoBiaobaiActivity_BB_PHONE"));
        assertEquals("李雷", next.getStringExtra("GotoBiaobaiActivity_BB_NAME"));
    }
}
