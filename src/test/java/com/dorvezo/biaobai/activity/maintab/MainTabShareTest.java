package com.dorvezo.biaobai.activity.maintab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.widget.ListView;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.bbservice.ServiceTests;
import com.dorvezo.biaobai.activity.Screens;
import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.chat.FriendChatActivity;
import com.dorvezo.biaobai.activity.setting.SettingConfig;
import com.dorvezo.biaobai.db.typejson.TypeJsonDao;
import com.dorvezo.biaobai.dialog.ShareSendDialog;
import com.dorvezo.biaobai.entity.share.ShareBiz1Param;
import com.dorvezo.biaobai.entity.share.ShareCommon;
import com.dorvezo.biaobai.view.login.TextInputView;
import com.c.util.DeviceHelper;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import replacement.ChatRoutes;
import replacement.ReplacementServer;
import replacement.UserRoutes;

@RunWith(RobolectricTestRunner.class)
public class MainTabShareTest {
    ReplacementServer server;
    UserRoutes.User me, alice;

    @Before
    public void setUp() throws Exception {
        server = MainTabFixture.startServer();
        me = MainTabFixture.login(server, "13800000001");
        alice = server.users.createUser("13800000002", "pw");
    }

    @After
    public void tearDown() {
        MainTabFixture.tearDown(null);
        ServiceTests.stop(server);
    }

    @Test
    public void shareAsksTheNickSavesItThenCopiesTheShareTextAndOpensWeChat() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.tencent.mm");
        ResolveInfo weChat = new ResolveInfo();
        weChat.activityInfo = new ActivityInfo();
        weChat.activityInfo.packageName = "com.tencent.mm";
        weChat.activityInfo.name = "com.tencent.mm.ui.LauncherUI";
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(launcher, weChat);
        MainTabActivity activity = MainTabFixture.openAfterSync(0);
        activity.findViewById(R.id.goto_friend_list_btn).performClick();
        ListView list = (ListView) activity.findViewById(R.id.friend_list_view);

        list.getAdapter().getView(3, null, list).findViewById(R.id.list_header_empty).performClick();
        ShadowLooper.idleMainLooper();
        ((TextInputView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_text_input_input)).setEditText("Momo");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bottom_confirm).performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);

        assertTrue(Screens.waitFor(() -> "Momo".equals(new SettingConfig(false, true).getNick())
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_action_btn2) != null));
        assertEquals("Momo", me.nick);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_action_btn2).performClick();

        ShareBiz1Param copied = ShareCommon.getShareBiz1Param(DeviceHelper.readClipboard());
        assertEquals("Momo", copied.name);
        assertEquals(me.phone, copied.phone);
        assertEquals("com.tencent.mm", MainTabFixture.next().getComponent().getPackageName());
    }

    @Test
    public void aShareCodeOnTheClipboardFromAFriendOpensTheChat() throws Exception {
        server.chat.sendAs(me.uid, alice.phone, "hi alice");
        ShareCommon.createShareBiz1ParamToClipBoard("Alice", alice.phone);

        MainTabFixture.openAfterSync(1);
        MainTabFixture.next();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

        assertEquals(FriendChatActivity.class.getName(), MainTabFixture.next().getComponent().getClassName());
        assertEquals("", DeviceHelper.readClipboard());
    }

    @Test
    public void aShareCodeLeftByTheLocalServerFromANewNumberOpensTheSendDialogWhoseSendOpensTheChat() throws Exception {
        ServiceTests.startService(); // its ChatMessageSender sends what the dialog queues
        ShareBiz1Param param = new ShareBiz1Param();
        param.name = "Bob";
        param.phone = "13800000003";
        TypeJsonDao.setLoginScopedValue(new Gson().toJson(param));

        MainTabFixture.openAfterSync(0);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareSendDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        while (MainTabFixture.next() != null) {
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm).performClick();

        assertTrue(Screens.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
        ChatRoutes.Session session = server.chat.sessionsOf(me.uid).get(0);
        assertEquals(param.phone, session.tmb);
        assertEquals(me.uid, server.chat.messages(session.sid).get(0).fuid);
        Intent chat = MainTabFixture.next();
        assertEquals(FriendChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(session.sid, chat.getStringExtra("f1"));
    }
}
