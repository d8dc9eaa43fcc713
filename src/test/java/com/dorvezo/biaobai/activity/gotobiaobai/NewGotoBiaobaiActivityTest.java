package com.dorvezo.biaobai.activity.gotobiaobai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.bbservice.ServiceTests;
import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.ActivityLauncher;
import com.dorvezo.biaobai.activity.Screens;
import com.dorvezo.biaobai.activity.chat.FriendChatActivity;
import com.dorvezo.biaobai.activity.login.LoginManager;
import com.dorvezo.biaobai.activity.maintab.MainTabFixture;
import com.dorvezo.biaobai.activity.phonelist.PhoneListActivity;
import com.dorvezo.biaobai.activity.phonelist.PhoneListDataManager;
import com.dorvezo.biaobai.db.friend.FriendTable;
import com.dorvezo.biaobai.db.typejson.TypeJsonDao;
import com.dorvezo.biaobai.entity.friend.FriendEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import replacement.ChatRoutes;
import replacement.ReplacementServer;
import replacement.UserRoutes.User;

@RunWith(RobolectricTestRunner.class)
public class NewGotoBiaobaiActivityTest {
    static final String FRIEND = "13900139002";
    private ReplacementServer server;
    private User friend;

    @Before
    public void setUp() throws Exception {
        server = ServiceTests.start();
        ServiceTests.login(server, "13800000001");
        ServiceTests.startService();
        friend = server.users.createUser(FRIEND, "secret2");
        ActivityLauncher.gotoBiaobaiLaunching = false;
        PhoneListDataManager.getInstance().reset();
    }

    @After
    public void tearDown() {
        ServiceTests.stop(server);
    }

    static String text(android.app.Activity root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps send, confirms "send as it is?" and waits for the service's upload result. */
    static void send(NewGotoBiaobaiActivity activity) throws Exception {
        activity.findViewById(R.id.new_gbb_title_send_view).performClick();
        Screens.confirmDialog();
        assertTrue(Screens.waitFor(() -> !activity.isLoadingShowing()));
    }

    @Test
    public void pickedContactGetsTheConfessionWithItsNickname() throws Exception {
        MainTabFixture.seedContacts(new String[] {FRIEND, "Wang Wei"});
        ActivityLauncher.openPhoneList(false);
        PhoneListActivity list = Screens.openNext(PhoneListActivity.class);
        ListView rows = (ListView) list.findViewById(R.id.phone_listview);
        assertTrue(Screens.waitFor(() -> rows.getAdapter().getCount() == 3));
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.contact_item_area).performClick();
        NewGotoBiaobaiActivity activity = Screens.openNext(NewGotoBiaobaiActivity.class);
        assertEquals("Wang Wei", text(activity, R.id.new_gbb_name_title));

        // the nickname rolls again on a tap of the avatar
        String nick = text(activity, R.id.new_gbb_bottom_my_name_view);
        for (int i = 0; i < 20 && nick.equals(text(activity, R.id.new_gbb_bottom_my_name_view)); i++) {
            activity.findViewById(R.id.new_gbb_bottom_user_head_image_view).performClick();
        }
        nick = text(activity, R.id.new_gbb_bottom_my_name_view);
        assertEquals(activity.bottomInfoView.getRandomUser().title, nick);

        // mode 2: a random sentence, kept as that mode's draft for this number
        EditText input = (EditText) activity.findViewById(R.id.new_gbb_mid_input_edit_view);
        activity.findViewById(R.id.new_gbb_edit_mode_2).performClick();
        String sentence = input.getText().toString();
        assertTrue(sentence, sentence.length() > 10);
        // mode 3: the tag panel appends a phrase of the tapped tag
        activity.findViewById(R.id.new_gbb_edit_mode_3).performClick();
        assertEquals(sentence, TypeJsonDao.getEntity(BiaoBaiApplication.getContext(),
                "34_" + LoginManager.getUid() + "_" + FRIEND + "_2").value);
        LinearLayout tags = (LinearLayout) activity.findViewById(R.id.select_biaobai_rows_one);
        tags.getChildAt(0).performClick();
        assertFalse(input.getText().toString().isEmpty());
        // mode 1: free text
        activity.findViewById(R.id.new_gbb_edit_mode_1).performClick();
        input.setText("I have wanted to tell you this for a long time");

        send(activity);
        ChatRoutes.Session session = server.chat.sessionsOf(friend.uid).get(0);
        assertEquals(nick, session.nick);
        assertEquals("Wang Wei", session.tonick);
        assertTrue(server.chat.messages(session.sid).get(0).content.endsWith("I have wanted to tell you this for a long time"));
        FriendEntity stored = FriendTable.getFriendByPhone(BiaoBaiApplication.getContext(), LoginManager.getUid(), FRIEND);
        assertEquals(session.sid, stored.session_id);
        assertEquals(nick, stored.service_set_name);
        assertEquals(FriendChatActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }

    @Test
    public void invalidPhoneIsRefusedAndATakenNicknameIsRolledAgain() throws Exception {
        ActivityLauncher.openGotoBiaobai(null, null, false);
        NewGotoBiaobaiActivity activity = Screens.openNext(NewGotoBiaobaiActivity.class);
        View setName = activity.findViewById(R.id.new_goto_biaobai_setname);
        assertEquals(View.VISIBLE, setName.getVisibility());
        ((EditText) activity.findViewById(R.id.new_gbb_set_name_set_phone)).setText("1390013");
        ((EditText) activity.findViewById(R.id.new_gbb_set_name_set_name)).setText("Wang Wei");
        activity.findViewById(R.id.new_gbb_set_name_ok).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.error_1), ShadowToast.getTextOfLatestToast());
        assertEquals(null, activity.getFriendPhone());

        ((EditText) activity.findViewById(R.id.new_gbb_set_name_set_phone)).setText(FRIEND);
        activity.findViewById(R.id.new_gbb_set_name_ok).performClick();
        assertEquals(FRIEND, activity.getFriendPhone());
        assertEquals("Wang Wei", text(activity, R.id.new_gbb_name_title));

        // another sender already reached this number under the nickname the screen shows
        String nick = activity.bottomInfoView.getRandomUser().title;
        User other = server.users.createUser("13700137003", "secret3");
        Map<String, String> first = new HashMap<String, String>();
        first.put("tmb", FRIEND);
        first.put("content", java.util.Base64.getEncoder().encodeToString("hello".getBytes("UTF-8")));
        first.put("nick", java.util.Base64.getEncoder().encodeToString(nick.getBytes("UTF-8")));
        server.chat.send(other.uid, first);

        ((EditText) activity.findViewById(R.id.new_gbb_mid_input_edit_view)).setText("I have wanted to tell you this for a long time");
        send(activity);
        assertEquals(activity.getString(R.string.create_session_failed_prompt_chang_1), Screens.dialogMessage());
        Screens.confirmDialog();
        assertNotEquals(nick, activity.bottomInfoView.getRandomUser().title);

        send(activity);
        assertEquals(activity.bottomInfoView.getRandomUser().title, server.chat.sessionsOf(friend.uid).get(0).nick);
        assertEquals(2, server.chat.sessionsOf(friend.uid).size());
    }
}
