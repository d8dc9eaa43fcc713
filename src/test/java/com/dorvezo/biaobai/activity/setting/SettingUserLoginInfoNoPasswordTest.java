package com.dorvezo.biaobai.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorvezo.biaobai.activity.Screens;
import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.login.LoginManager;
import com.dorvezo.biaobai.activity.login.activity.UserSetNewPasswordActivity;
import com.dorvezo.biaobai.db.typejson.TypeJsonDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import replacement.ReplacementServer;
import replacement.UserRoutes;

/** Own class: the app keeps one static database handle, so tests of one class share stored settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingUserLoginInfoNoPasswordTest {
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

    @Test
    public void withoutAPasswordLogoutAsksToSetOneFirst() throws Exception {
        // The state a register without password leaves: the stored user detail has sp 0.
        UserRoutes.User user = server.users.appUser();
        user.password = null;
        TypeJsonDao.setUserDetail(user.uid, UserRoutes.userJson(user).toString());

        SettingUserLoginInfoActivity screen = SettingUserLoginInfoActivityTest.openScreen();
        SettingScreens.row(screen, R.id.setting_user_logout_view).performClick();

        UserSetNewPasswordActivity setPassword = SettingScreens.openStarted(UserSetNewPasswordActivity.class);
        assertEquals(true, setPassword.getIntent().getBooleanExtra("param_do_logout", false));
        assertEquals(user.uid, LoginManager.getUid());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }
}
