package com.dorvezo.biaobai.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dorvezo.biaobai.activity.Screens;
import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.login.LoginManager;
import com.dorvezo.biaobai.activity.login.activity.UserLoginActivity;
import com.dorvezo.biaobai.view.login.InputBaseView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;


import replacement.ReplacementServer;

/**
 * Shared steps of the settings tests: the server, logging in, opening screens and waiting. The screens are
 * opened through the ActivityLauncher calls the me tab rows make (the me tab fragment itself needs the
 * support library's lifecycle classes, which the test class path lacks).
 */
public final class SettingScreens {

    /** Makes the account on the server and logs in to it through the app's login screen. */
    public static void logIn(ReplacementServer server, String phone, String password) throws Exception {
        server.users.createUser(phone, password);
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        ((InputBaseView) login.findViewById(R.id.user_login_input_phone_view)).setEditText(phone);
        ((InputBaseView) login.findViewById(R.id.user_login_input_password_view)).setEditText(password);
        login.findViewById(R.id.user_login_submit_button).performClick();
        if (!Screens.waitFor(() -> LoginManager.getUid() != null)) {
            throw new AssertionError("timed out");
        }
    }

    /** Opens the screen the app started last, which must be of the type given. */
    public static <T extends Activity> T openStarted(Class<T> screen) {
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null || !screen.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("started: " + next);
        }
        T activity = Robolectric.buildActivity(screen, next).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    public static View row(Activity activity, int id) {
        return activity.findViewById(id).findViewById(R.id.text_layout_row);
    }
}
