package com.dorvezo.biaobai.activity.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.Screens;
import com.dorvezo.biaobai.activity.guide.GuideActivity;
import com.dorvezo.biaobai.activity.login.LoginManager;
import com.dorvezo.biaobai.activity.maintab.MainTabActivity;
import com.dorvezo.biaobai.view.login.SmsCodeManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class UserRegActivityTest {
    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
    }

    @After
    public void tearDown() {
        SmsCodeManager.getInstance().onCountdownFinished();
        server.stop();
    }

    private UserRegActivity openFromGuide() {
        Screens.open(GuideActivity.class).findViewById(R.id.guide_start_main).performClick();
        return Screens.openNext(UserRegActivity.class);
    }

    private Button sendCodeButton(UserRegActivity reg) {
        return (Button) reg.smsCodeInput.findViewById(R.id.sendCodeButton);
    }

    @Test
    public void codeThenRegisterOpensMainTab() throws Exception {
        GuideActivity guide = Screens.open(GuideActivity.class);
        guide.findViewById(R.id.guide_start_main).performClick();
        UserRegActivity reg = Screens.openNext(UserRegActivity.class);
        reg.phoneInput.setEditText("13900000002");
        sendCodeButton(reg).performClick();
        assertTrue(Screens.waitFor(() -> server.users.smsCode("13900000002") != null
                && SmsCodeManager.getInstance().getRemainingSeconds() > 0));
        assertEquals(reg.getString(R.string.send_code_later, SmsCodeManager.getInstance().getRemainingSeconds()),
                sendCodeButton(reg).getText().toString());
        assertFalse(sendCodeButton(reg).isEnabled());

        reg.smsCodeInput.setEditText("0000".equals(server.users.smsCode("13900000002")) ? "1111" : "0000");
        reg.submitButton.performClick();
        assertTrue(Screens.waitFor(() -> Screens.dialogMessage() != null));
        assertEquals("wrong SMS code", Screens.dialogMessage());
        Screens.confirmDialog();

        reg.smsCodeInput.setEditText(server.users.smsCode("13900000002"));
        reg.submitButton.performClick();
        assertTrue(Screens.waitFor(reg::isFinishing));
        assertNotNull(server.users.userByPhone("13900000002"));
        assertFalse(server.queries.get("/an/user/register").contains("pm=")); // the code in the body
        assertEquals(server.users.userByPhone("13900000002").uid, LoginManager.getUid());
        assertTrue(guide.isFinishing());
        assertTrue(Screens.started(MainTabActivity.class));
    }

    @Test
    public void registeredNumberLeadsToLogin() throws Exception {
        server.users.createUser("13900000003", "secret3");
        UserRegActivity reg = openFromGuide();
        reg.phoneInput.setEditText("13900000003");
        sendCodeButton(reg).performClick();
        assertTrue(Screens.waitFor(() -> reg.getString(R.string.mobile_exist).equals(Screens.dialogMessage())));
        Screens.confirmDialog();
        assertTrue(Screens.started(UserLoginActivity.class));
        assertFalse(LoginManager.isLoggedIn());
    }
}
