package com.dorvezo.biaobai.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.login.LoginManager;
import com.dorvezo.biaobai.activity.login.activity.UserLoginActivity;
import com.dorvezo.biaobai.view.login.InputBaseView;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import replacement.ReplacementServer;

/** Shared test steps: the replacement server, opening the screens the app starts, waiting for replies. */
public final class Screens {
    private Screens() {
    }

    /** Starts the server on a free port and points the app at it; clears the app's launch guards. */
    public static ReplacementServer startServer() throws Exception {
        ReplacementServer server = ReplacementServer.start(0);
        System.setProperty("biaobai.server", server.url());
        System.setProperty("biaobai.server.key", ReplacementServer.publicKey());
        ActivityLauncher.mainTabLaunching = false;
        ActivityLauncher.guideLaunching = false;
        return server;
    }

    public static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The next activity the app started (from any context), or null. */
    public static Intent nextStarted() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Takes started intents until one for type, then opens it; fails when none. */
    public static <T extends Activity> T openNext(Class<T> type) {
        for (Intent next; (next = nextStarted()) != null; ) {
            if (next.getComponent().getClassName().equals(type.getName())) {
                return open(type, next);
            }
        }
        throw new AssertionError("not started: " + type.getName());
    }

    /** Takes started intents until one for type (true), or none is left (false). */
    public static boolean started(Class<? extends Activity> type) {
        for (Intent next; (next = nextStarted()) != null; ) {
            if (next.getComponent().getClassName().equals(type.getName())) {
                return true;
            }
        }
        return false;
    }

    /** Makes the user on the server and logs in through the app's login screen; true once logged in. */
    public static boolean loginThroughApp(ReplacementServer server, String phone, String password) throws Exception {
        server.users.createUser(phone, password);
        UserLoginActivity login = open(UserLoginActivity.class);
        ((InputBaseView) login.findViewById(R.id.user_login_input_phone_view)).setEditText(phone);
        ((InputBaseView) login.findViewById(R.id.user_login_input_password_view)).setEditText(password);
        login.findViewById(R.id.user_login_submit_button).performClick();
        return waitFor(login::isFinishing) && LoginManager.isLoggedIn();
    }

    /** Idles the main looper until done() holds, up to 10 s (replies come from a background thread). */
    public static boolean waitFor(Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
            if (done.call()) {
                return true;
            }
        }
        return false;
    }

    /** The message of the ActionDialog shown last, null when none shows. */
    public static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null
                : ((TextView) dialog.findViewById(R.id.dialog_action_message)).getText().toString();
    }

    /** Clicks the confirming button of the dialog shown last (the second of two, or the single one). */
    public static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View two = dialog.findViewById(R.id.dialog_action_btn2);
        (two.isShown() ? two : dialog.findViewById(R.id.dialog_action_btn3)).performClick();
        ShadowLooper.idleMainLooper();
    }
}
