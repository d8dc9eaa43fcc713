package com.dorvezo.biaobai.activity.quan;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.c.download.HttpHelper;
import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.db.user.UserDao;
import com.dorvezo.biaobai.entity.user.UserEntity;

import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

import replacement.CircleRoutes;
import replacement.ReplacementServer;

/** Shared steps of the circle tests: a logged-in app user, texts shown. */
public final class CircleTestSteps {
    private CircleTestSteps() {
    }

    public static CircleRoutes circle(ReplacementServer server) {
        return CircleRoutes.of(server);
    }

    /** Makes a user and logs the app in as it, through the app's login request; returns the uid. */
    public static String logIn(ReplacementServer server, String phone) {
        server.users.createUser(phone, "secret1");
        Map<String, String> params = new HashMap<String, String>();
        params.put("mb", phone);
        params.put("pw", "secret1");
        HttpHelper.getSync(BiaoBaiApplication.getContext(), "https://api.service.example/an/user/login?sv=1&", params);
        UserEntity user = new UserEntity();
        user.phone = phone;
        user.uid = server.users.userByPhone(phone).uid;
        UserDao.saveUserData(BiaoBaiApplication.getContext(), user);
        return user.uid;
    }

    /** The visible texts under view, joined by '|'. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Clicks the TextView under view showing text (or its nearest clickable parent); false when none. */
    public static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.hasOnClickListeners()) {
                    v.performClick();
                    ShadowLooper.idleMainLooper();
                    return true;
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The row view of list item position (laid out by the adapter). */
    public static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }
}
