package com.dorvezo.biaobai.activity.maintab.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dorvezo.biaobai.activity.Screens;
import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.maintab.MainTabActivity;
import com.dorvezo.biaobai.activity.maintab.MainTabFixture;
import com.dorvezo.biaobai.activity.setting.SettingUserLoginInfoActivity;
import com.dorvezo.biaobai.activity.setting.blacklist.SettingBlackListActivity;
import com.dorvezo.biaobai.activity.setting.msgalert.SettingSetMessageAlertActivity;
import com.dorvezo.biaobai.activity.setting.setarea.SettingSetUserAddressActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    ReplacementServer server;
    MainTabActivity activity;

    @Before
    public void setUp() throws Exception {
        server = MainTabFixture.startServer();
        MainTabFixture.login(server, "13800000001");
        activity = MainTabFixture.openAfterSync(0);
        activity.findViewById(R.id.goto_me_btn).performClick();
    }

    @After
    public void tearDown() {
        MainTabFixture.tearDown(server);
    }

    @Test
    public void theRowsOpenTheirScreensAndHelpOpensTheWebPage() throws Exception {
        assertEquals(SettingUserLoginInfoActivity.class.getName(), MainTabFixture.tapRow(activity, R.id.setting_item_privacy));
        assertEquals(SettingSetMessageAlertActivity.class.getName(), MainTabFixture.tapRow(activity, R.id.setting_item_notify));
        assertEquals(SettingBlackListActivity.class.getName(), MainTabFixture.tapRow(activity, R.id.setting_item_black_list));
        assertEquals(SettingSetUserAddressActivity.class.getName(), MainTabFixture.tapRow(activity, R.id.setting_item_user_info));

        activity.findViewById(R.id.setting_item_clear_cache).findViewById(R.id.text_layout_row).performClick();
        Intent web = MainTabFixture.next();
        assertTrue(web.getComponent().getClassName().endsWith(".SimpleWebViewAcitivy"));
        assertTrue(String.valueOf(web.getExtras()).contains("/an/system/problem"));
    }

    @Test
    public void theVersionRowShowsTheNoUpgradeToastThenTheUpgradeDialog() throws Exception {
        MainTabFixture.tapRow(activity, R.id.setting_item_feedback);
        assertTrue(Screens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null));

        JsonObject upgrade = new JsonObject();
        upgrade.addProperty("url", server.url() + "/apk/app-99.apk");
        upgrade.addProperty("version", 99);
        upgrade.addProperty("md5", "0123456789abcdef0123456789abcdef");
        server.upgrade = upgrade;
        MainTabFixture.tapRow(activity, R.id.setting_item_feedback);
        assertTrue(Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
    }
}
