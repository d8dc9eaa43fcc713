package com.dorvezo.biaobai.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.dorvezo.biaobai.activity.Screens;
import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.ActivityLauncher;
import com.dorvezo.biaobai.activity.login.LoginManager;
import com.dorvezo.biaobai.activity.login.activity.UserSetNewPasswordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class SettingUserLoginInfoActivityTest {
    ReplacementServer server;

    @Before
    public void start() throws Exception {
        server = Screens.startServer();
        SettingScreens.logIn(server, "13800138000", "secret1");
    }

    @After
    public void stop() {
        server.stop();
    }

    static SettingUserLoginInfoActivity openScreen() {
        ActivityLauncher.openUserLoginInfoSetting();
        return SettingScreens.openStarted(SettingUserLoginInfoActivity.class);
    }

    @Test
    public void showsThePhoneChangesThePasswordAndLogsOutAfterTheConfirm() throws Exception {
        SettingUserLoginInfoActivity screen = openScreen();
        TextView phone = (TextView) screen.findViewById(R.id.setting_user_account_view).findViewById(R.id.text_layout_right_text);
        assertEquals("138 0013 8000", phone.getText().toString());

        SettingScreens.row(screen, R.id.setting_user_password_view).performClick();
        UserSetNewPasswordActivity setPassword = SettingScreens.openStarted(UserSetNewPasswordActivity.class);
        assertFalse(setPassword.getIntent().getBooleanExtra("param_do_logout", true));

        SettingScreens.row(screen, R.id.setting_user_logout_view).performClick();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        Dialog confirm = shown.get(shown.size() - 1);
        confirm.findViewById(R.id.dialog_action_btn2).performClick();
        assertTrue(Screens.waitFor(() -> LoginManager.getUid() == null && server.users.appUser() == null));
    }
}
