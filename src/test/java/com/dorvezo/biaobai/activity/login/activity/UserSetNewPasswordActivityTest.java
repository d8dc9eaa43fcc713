package com.dorvezo.biaobai.activity.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.ActivityLauncher;
import com.dorvezo.biaobai.activity.Screens;
import com.dorvezo.biaobai.activity.login.LoginManager;
import com.dorvezo.biaobai.activity.setting.SettingConfig;
import com.dorvezo.biaobai.activity.setting.SettingUserLoginInfoActivity;
import com.dorvezo.biaobai.db.typejson.TypeJsonDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import replacement.ReplacementServer;
import replacement.UserRoutes;

@RunWith(RobolectricTestRunner.class)
public class UserSetNewPasswordActivityTest {
    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        assertTrue(Screens.loginThroughApp(server, "13600000005", "first1"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void newPasswordThenLogout() throws Exception {
        Screens.nextStarted();
        ActivityLauncher.openSetNewPassword(true);
        UserSetNewPasswordActivity set = Screens.openNext(UserSetNewPasswordActivity.class);
        assertTrue(set.submitButton != null && !set.submitButton.isEnabled());
        set.passwordInput.setEditText("second2");
        set.submitButton.performClick();
        assertTrue(Screens.waitFor(set::isFinishing));
        assertEquals("second2", server.users.userByPhone("13600000005").password);
        assertFalse(server.queries.get("/an/user/setPw").contains("pm=")); // the password in the body
        assertFalse(LoginManager.isLoggedIn());
        assertTrue(Screens.waitFor(() -> server.users.appUser() == null));
    }

    @Test
    public void newPasswordIsKnownToTheAccountScreen() throws Exception {
        UserRoutes.User user = server.users.appUser();
        user.password = null;
        TypeJsonDao.setUserDetail(user.uid, UserRoutes.userJson(user).toString());
        ActivityLauncher.openSetNewPassword(false);
        UserSetNewPasswordActivity set = Screens.openNext(UserSetNewPasswordActivity.class);
        set.passwordInput.setEditText("second2");
        set.submitButton.performClick();
        assertTrue(Screens.waitFor(set::isFinishing));
        assertTrue(new SettingConfig(false, true).isServiceOn());
        ActivityLauncher.openUserLoginInfoSetting();
        Screens.openNext(SettingUserLoginInfoActivity.class).findViewById(R.id.setting_user_logout_view).findViewById(R.id.text_layout_row).performClick();
        assertFalse(Screens.started(UserSetNewPasswordActivity.class));
    }
}
