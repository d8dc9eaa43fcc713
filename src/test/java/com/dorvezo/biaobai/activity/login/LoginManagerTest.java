package com.dorvezo.biaobai.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.ActivityLauncher;
import com.dorvezo.biaobai.activity.Screens;
import com.dorvezo.biaobai.activity.guide.GuideActivity;
import com.dorvezo.biaobai.activity.login.activity.UserSetNewPasswordActivity;
import com.dorvezo.biaobai.db.typejson.TypeJsonDao;
import com.dorvezo.biaobai.view.login.InputBaseView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class LoginManagerTest {
    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        assertTrue(Screens.loginThroughApp(server, "13500000006", "pass66"));
        Screens.nextStarted();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void forcedLogoutClosesScreensAndGuideTellsOnce() throws Exception {
        ActivityLauncher.openSetNewPassword(false);
        UserSetNewPasswordActivity set = Screens.openNext(UserSetNewPasswordActivity.class);
        server.users.loginElsewhere();
        ((InputBaseView) set.findViewById(R.id.user_password_input)).setEditText("other77");
        set.findViewById(R.id.ok_button).performClick();
        assertTrue(Screens.waitFor(set::isFinishing));
        assertFalse(LoginManager.isLoggedIn());
        assertNull(server.users.appUser());
        assertEquals("1", TypeJsonDao.getEntity(BiaoBaiApplication.getContext(), "20").value);

        Screens.open(GuideActivity.class);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(BiaoBaiApplication.getContext().getString(R.string.guide_toast), ShadowToast.getTextOfLatestToast());
        assertEquals("0", TypeJsonDao.getEntity(BiaoBaiApplication.getContext(), "20").value);
    }
}
