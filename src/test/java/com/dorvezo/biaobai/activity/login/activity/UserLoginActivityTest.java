package com.dorvezo.biaobai.activity.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.Screens;
import com.dorvezo.biaobai.activity.guide.GuideActivity;
import com.dorvezo.biaobai.activity.login.LoginManager;
import com.dorvezo.biaobai.activity.maintab.MainTabActivity;
import com.dorvezo.biaobai.db.typejson.TypeJsonDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class UserLoginActivityTest {
    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        server.users.createUser("13800000001", "secret1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void wrongPasswordThenLoginOpensMainTab() throws Exception {
        GuideActivity guide = Screens.open(GuideActivity.class);
        guide.findViewById(R.id.guide_register).performClick();
        UserLoginActivity login = Screens.openNext(UserLoginActivity.class);
        assertFalse(login.loginButton.isEnabled());

        login.phoneInput.setEditText("13800000001");
        login.passwordInput.setEditText("wrong12");
        assertTrue(login.loginButton.isEnabled());
        login.loginButton.performClick();
        assertTrue(Screens.waitFor(() -> Screens.dialogMessage() != null));
        assertEquals(login.getString(R.string.password_invalid), Screens.dialogMessage());
        assertEquals("1", TypeJsonDao.getEntity(BiaoBaiApplication.getContext(), "22_13800000001").value);
        Screens.confirmDialog();

        login.passwordInput.setEditText("secret1");
        login.loginButton.performClick();
        assertTrue(Screens.waitFor(login::isFinishing));
        assertTrue(LoginManager.isLoggedIn());
        assertFalse(server.queries.get("/an/user/login").contains("pm=")); // the password in the body
        assertEquals("13800000001", LoginManager.getPhone());
        assertEquals(server.users.userByPhone("13800000001").uid, LoginManager.getUid());
        assertTrue(guide.isFinishing());
        assertTrue(Screens.started(MainTabActivity.class));
    }

    @Test
    public void oneEnterSendsOneLogin() throws Exception {
        server.users.createUser("13800000002", "secret2");
        UserLoginActivity login = Screens.open(UserLoginActivity.class);
        login.phoneInput.setEditText("13800000002");
        login.passwordInput.setEditText("wrong12");
        View edit = login.passwordInput.findViewById(R.id.edit);
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertTrue(Screens.waitFor(() -> Screens.dialogMessage() != null));
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertEquals("1", TypeJsonDao.getEntity(BiaoBaiApplication.getContext(), "22_13800000002").value);
    }

    private static void submit(UserLoginActivity login, String phone, String password) throws Exception {
        login.phoneInput.setEditText(phone);
        login.passwordInput.setEditText(password);
        login.loginButton.performClick();
        assertTrue(Screens.waitFor(() -> Screens.dialogMessage() != null));
    }

    @Test
    public void thirdWrongPasswordOffersReset() throws Exception {
        UserLoginActivity login = Screens.open(UserLoginActivity.class);
        for (int i = 0; i < 2; i++) {
            submit(login, "13800000001", "wrong12");
            Screens.confirmDialog();
        }
        assertFalse(Screens.started(ForgetPasswordActivity.class));
        submit(login, "13800000001", "wrong12");
        assertEquals("wrong password", Screens.dialogMessage());
        Screens.confirmDialog();
        assertTrue(Screens.started(ForgetPasswordActivity.class));
    }

    @Test
    public void unknownNumberLeadsToRegistration() throws Exception {
        UserLoginActivity login = Screens.open(UserLoginActivity.class);
        submit(login, "13800000009", "secret9");
        assertEquals("no account for this phone, please register", Screens.dialogMessage());
        Screens.confirmDialog();
        assertTrue(Screens.started(UserRegActivity.class));
        assertTrue(login.isFinishing());
    }
}
