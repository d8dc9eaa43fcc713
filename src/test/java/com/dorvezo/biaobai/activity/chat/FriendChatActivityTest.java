package com.dorvezo.biaobai.activity.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import android.widget.EditText;
import android.widget.TextView;

import com.dorvezo.BiaoBaiApplication;
import com.c.download.HttpHelper;
import com.dorvezo.bbservice.ServiceTests;
import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.maintab.UnreadSyncTask;
import com.dorvezo.biaobai.meun.CustomMenuItemView;
import com.dorvezo.biaobai.meun.FriendMenuDialog;
import com.dorvezo.biaobai.view.login.TextInputView;
import com.dorvezo.biaobai.activity.Screens;
import com.dorvezo.biaobai.db.chat.ChatMessageDao;
import com.dorvezo.biaobai.db.friend.FriendTable;
import com.dorvezo.biaobai.entity.chat.ChatEntity;
import com.dorvezo.biaobai.wxapi.WeiXinShareActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import replacement.ChatRoutes;

@RunWith(RobolectricTestRunner.class)
public class FriendChatActivityTest {
    private ChatFixture f;
    private FriendChatActivity chat;

    @Before
    public void setUp() throws Exception {
        f = new ChatFixture();
    }

    @After
    public void tearDown() {
        f.stop();
    }

    private String title() {
        return ((TextView) chat.findViewById(R.id.custom_title_text)).getText().toString();
    }

    private void type(String text) {
        EditText input = (EditText) chat.chatInputView.findViewById(2131034787);
        input.setText(text);
        chat.chatInputView.findViewById(2131034791).performClick();
    }

    @Test
    public void sentTextReachesServerAndTurnsSent() throws Exception {
        chat = f.friendWrites("hi").openChat();
        type("hello Alice");
        assertTrue(Screens.waitFor(() -> f.server.chat.messages(f.sid).size() == 2));
        ChatRoutes.Message sent = f.server.chat.messages(f.sid).get(1);
        assertEquals("hello Alice", sent.content);
        assertEquals(f.friend.uid, sent.tuid);
        List<ChatEntity> shown = chat.chatAdapter.getChatList();
        ChatEntity last = shown.get(shown.size() - 1);
        assertTrue(Screens.waitFor(() -> ChatMessageDao.getByLocalMsgId(BiaoBaiApplication.getContext(), last.local_msg_id).upload_code == 0));
        assertEquals(sent.mid, ChatMessageDao.getByLocalMsgId(BiaoBaiApplication.getContext(), last.local_msg_id).msg_id);
    }

    @Test
    public void failedSendShowsFailedAndIsSentAgainWhenAsked() throws Exception {
        chat = f.friendWrites("hi").openChat();
        HttpHelper.getSync(ServiceTests.app(), "https://api.service.example/an/user/logout?sv=1&", null);
        type("lost?");
        List<ChatEntity> shown = chat.chatAdapter.getChatList();
        ChatEntity last = shown.get(shown.size() - 1);
        assertTrue(Screens.waitFor(() -> last.upload_code == -3));
        View row = chat.chatAdapter.getView(shown.size() - 1, null, chat.messageList);
        View resend = row.findViewById(R.id.view_biaobai_chat_info_right).findViewById(R.id.chat_resend);
        assertEquals(View.VISIBLE, resend.getVisibility());
        assertEquals(1, f.server.chat.messages(f.sid).size());

        Map<String, String> login = new HashMap<String, String>();
        login.put("mb", ChatFixture.ME);
        login.put("pw", "secret1");
        HttpHelper.getSync(ServiceTests.app(), "https://api.service.example/an/user/login?sv=1&", login);
        resend.performClick();
        Screens.confirmDialog();
        assertTrue(Screens.waitFor(() -> f.server.chat.messages(f.sid).size() == 2));
        assertEquals("lost?", f.server.chat.messages(f.sid).get(1).content);
        assertTrue(Screens.waitFor(() -> ChatMessageDao.getByLocalMsgId(ServiceTests.app(), last.local_msg_id).upload_code == 0));
    }

    @Test
    public void friendMessagesArriveInOrderAndAreMarkedRead() throws Exception {
        chat = f.friendWrites("hi").openChat();
        f.server.chat.sendAs(f.friend.uid, f.sid, "one");
        f.server.chat.sendAs(f.friend.uid, f.sid, "two");
        assertTrue(Screens.waitFor(() -> chat.chatAdapter.getCount() >= 3));
        List<ChatEntity> shown = chat.chatAdapter.getChatList();
        assertEquals("one", shown.get(shown.size() - 2).content);
        assertEquals("two", shown.get(shown.size() - 1).content);
        chat.closeActivity();
        assertTrue(Screens.waitFor(() -> f.server.chat.unread(f.me.uid, f.sid).isEmpty()));
    }

    @Test
    public void openShowsTitleLastPageClearsNotificationAndPagesUp() throws Exception {
        String[] texts = new String[25];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = "m" + (i + 1);
        }
        f.friendWrites(texts);
        ChatFixture.notify(f.server.chat.sendAs(f.friend.uid, f.sid, "m26"));
        String key = "com.dorvezo.biaobai." + f.sid + ".notification";
        assertNotNull(ServiceTests.notification(key));

        chat = f.openChat();
        assertEquals("Alice", title());
        assertNull(ServiceTests.notification(key));
        assertTrue(Screens.waitFor(() -> chat.chatAdapter.getCount() == 20));
        assertEquals("m26", chat.chatAdapter.getChatList().get(19).content);
        assertEquals("m7", chat.chatAdapter.getChatList().get(0).content);

        Thread.sleep(600);
        chat.scrollListener.onScroll(chat.messageList, 0, 5, chat.chatAdapter.getCount());
        assertTrue(Screens.waitFor(() -> chat.chatAdapter.getCount() == 26));
        assertEquals("m1", chat.chatAdapter.getChatList().get(0).content);
        assertTrue(chat.noMoreHistory);
    }

    @Test
    public void menuBlacklistStopsSendingOnServerAndApp() throws Exception {
        chat = f.friendWrites("hi").openChat();
        chat.sendButton.performClick();
        clickMenu(91);
        Screens.confirmDialog();
        assertTrue(Screens.waitFor(chat::isFinishing));
        assertTrue(f.server.chat.session(f.sid).black.contains(f.me.uid));
        try {
            f.server.chat.sendAs(f.friend.uid, f.sid, "still there?");
            fail();
        } catch (IllegalStateException e) {
            assertTrue(e.getMessage().startsWith(ChatRoutes.BLACKLISTED + " "));
        }
    }

    @Test
    public void menuDeleteSessionLeavesIt() throws Exception {
        f.friendWrites("hi");
        f.sid = f.server.chat.sendAs(f.me.uid, ChatFixture.FRIEND, "my own chat").sid;
        UnreadSyncTask.syncChangedFiles();
        f.friendWrites("re");
        chat = f.openChat();
        chat.sendButton.performClick();
        clickMenu(90);
        Screens.confirmDialog();
        assertTrue(Screens.waitFor(chat::isFinishing));
        assertFalse(f.server.chat.sessionsOf(f.me.uid).contains(f.server.chat.session(f.sid)));
    }

    @Test
    public void menuRemarkRenamesOnServerAndTitle() throws Exception {
        chat = f.friendWrites("hi").openChat();
        chat.sendButton.performClick();
        clickMenu(94);
        Dialog remark = ShadowDialog.getLatestDialog();
        ((TextInputView) remark.findViewById(R.id.dialog_text_input_input)).setEditText("Sweetie");
        remark.findViewById(R.id.dialog_bottom_confirm).performClick();
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertTrue(Screens.waitFor(() -> "Sweetie".equals(f.server.chat.session(f.sid).byname.get(f.me.uid))));
        assertTrue(Screens.waitFor(() -> "Sweetie".equals(title())));
    }

    @Test
    public void menuClearHistoryEmptiesTheList() throws Exception {
        chat = f.friendWrites("hi", "there").openChat();
        assertTrue(Screens.waitFor(() -> chat.chatAdapter.getCount() == 2));
        chat.sendButton.performClick();
        clickMenu(92);
        Screens.confirmDialog();
        assertEquals(0, chat.chatAdapter.getCount());
    }

    @Test
    public void menuReportSendsInformWithItsId() throws Exception {
        chat = f.friendWrites("hi").openChat();
        chat.sendButton.performClick();
        clickMenu(95);
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.menu_container)).getChildAt(2).findViewById(R.id.item_back).performClick();
        assertTrue(Screens.waitFor(() -> f.server.users.reports.size() == 1));
        assertEquals("300", f.server.users.reports.get(0).get("inform_id"));
        assertEquals(f.sid, f.server.users.reports.get(0).get("sid"));
    }

    @Test
    public void polledReplyBecomesTheSessionsLastChat() throws Exception {
        chat = f.friendWrites("hi").openChat();
        type("my own text");
        f.server.chat.sendAs(f.friend.uid, f.sid, "latest reply");
        assertTrue(Screens.waitFor(() -> chat.chatAdapter.getCount() == 3));
        assertEquals("latest reply", FriendTable.getFriendBySession(ServiceTests.app(), f.sid, f.me.uid).last_chat);
    }

    @Test
    public void actionButtonSharesTheMessage() throws Exception {
        chat = f.friendWrites("hi").openChat();
        ChatEntity hi = f.shown().get(0);
        hi.action = 1;
        f.row(0).findViewById(R.id.chat_left_action).performClick();
        WeiXinShareActivity share = Screens.openNext(WeiXinShareActivity.class);
        assertEquals(f.sid, share.getIntent().getStringExtra("SHARE_SID"));
        assertEquals(hi.local_msg_id, share.getIntent().getIntExtra("SHARE_LOCAL_MSG_ID", 0));
        assertEquals(0, hi.action);
    }

    /** Clicks the item of the chat menu (FriendMenuDialog) that posts id: 90, 91, 94, 92, 95 in that order. */
    private static void clickMenu(int id) {
        FriendMenuDialog menu = FriendMenuDialog.instance;
        int index = java.util.Arrays.asList(90, 91, 94, 92, 95).indexOf(id);
        CustomMenuItemView item = new CustomMenuItemView[] {menu.itemOne, menu.itemTwo, menu.itemThree, menu.itemFour, menu.itemFive}[index];
        assertEquals(View.VISIBLE, item.getVisibility());
        item.findViewById(R.id.click_area).performClick();
        ShadowLooper.idleMainLooper();
    }
}
