package com.dorvezo.biaobai.activity.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.Screens;
import com.dorvezo.biaobai.activity.login.LoginManager;
import com.dorvezo.biaobai.view.login.SmsCodeManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordActivityTest {
    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        server.users.createUser("13700000004", "oldpass");
    }

    @After
    public void tearDown() {
        SmsCodeManager.getInstance().onCountdownFinished();
        server.stop();
    }

    @Test
    public void codeAndNewPasswordLogIn() throws Exception {
        UserLoginActivity login = Screens.open(UserLoginActivity.class);
        login.findViewById(R.id.user_login_forget_password_view).performClick();
        ForgetPasswordActivity forget = Screens.openNext(ForgetPasswordActivity.class);
        forget.phoneInput.setEditText("13700000004");
        forget.smsCodeInput.findViewById(R.id.sendCodeButton).performClick();
        assertTrue(Screens.waitFor(() -> server.users.smsCode("13700000004") != null));

        forget.smsCodeInput.setEditText(server.users.smsCode("13700000004"));
        forget.passwordInput.setEditText("newpass");
        forget.submitButton.performClick();
        assertTrue(Screens.waitFor(forget::isFinishing));
        assertEquals("newpass", server.users.userByPhone("13700000004").password);
        assertFalse(server.queries.get("/an/user/findpw").contains("pm=")); // code and password in the body
        assertEquals("13700000004", LoginManager.getPhone());
        assertTrue(login.isFinishing());
    }

    @Test
    public void unknownNumberLeadsToRegistration() throws Exception {
        ForgetPasswordActivity forget = Screens.open(ForgetPasswordActivity.class);
        forget.phoneInput.setEditText("13700000008");
        forget.smsCodeInput.findViewById(R.id.sendCodeButton).performClick();
        assertTrue(Screens.waitFor(() -> forget.getString(R.string.reset_error).equals(Screens.dialogMessage())));
        Screens.confirmDialog();
        assertTrue(Screens.started(UserRegActivity.class));
    }
}
