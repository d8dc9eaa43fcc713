package com.dorvezo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.dorvezo.biaobai.activity.Screens;

import replacement.ReplacementServer;

/**
 * The start: runs the replacement server, points the app at it and launches the app from its manifest under
 * Robolectric, printing each screen it reaches and the texts shown. Run: mvn -B test -Dtest=StartApp
 * (its name keeps it out of the default test run). With -Dstart.phone=<phone> (and optionally -Dstart.password,
 * default 123456) it first makes that user on the server and logs in through the app's login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ReplacementServer server = ReplacementServer.start(0);
        System.setProperty("biaobai.server", server.url());
        System.setProperty("biaobai.server.key", ReplacementServer.publicKey());
        try {
            String phone = System.getProperty("start.phone");
            if (phone != null && !phone.isEmpty()) {
                String password = System.getProperty("start.password", "123456");
                System.out.println("logged in as " + phone + ": " + Screens.loginThroughApp(server, phone, password));
                while (Screens.nextStarted() != null) {
                }
            }
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Activity activity = launchAndShow(launch);
            for (int i = 0; i < 4 && activity != null; i++) {
                ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
                Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
                activity = next == null ? null : launchAndShow(next);
            }
        } finally {
            server.stop();
        }
    }

    static Activity launchAndShow(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        List<String> texts = new ArrayList<String>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        System.out.println("screen: " + type.getName() + " " + texts);
        return activity;
    }

    static void collectTexts(View view, List<String> into) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }
}
