package com.dorvezo.biaobai.activity.maintab;

import android.app.Activity;
import android.content.Intent;

import android.widget.ListView;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.activity.Screens;
import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.ActivityLauncher;
import com.dorvezo.biaobai.entity.setting.SettingCommon;
import com.dorvezo.biaobai.db.typejson.TypeJsonDao;
import com.dorvezo.biaobai.db.user.UserDao;
import com.dorvezo.biaobai.entity.user.UserEntity;
import com.c.download.HttpHelper;
import com.c.download.HttpResult;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.dorvezo.biaobai.db.AppDatabaseHelper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.HashMap;
import java.util.Map;

import replacement.ReplacementServer;
import replacement.UserRoutes;

/** Shared by the main-screen tests: server start, the app's login, opening screens, bounded waits. */
public final class MainTabFixture {
    private static final List<ActivityController<? extends Activity>> built = new ArrayList<ActivityController<? extends Activity>>();

    public static ReplacementServer startServer() throws Exception {
        reset();
        return Screens.startServer();
    }

    /**
     * Destroys the screens built here (their sync threads stop through the cancelled flags), resets the
     * statics (reset) and stops the server (if any).
     */
    public static void tearDown(ReplacementServer server) {
        for (ActivityController<? extends Activity> controller : built) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
            }
        }
        built.clear();
        reset();
        if (server != null) {
            server.stop();
        }
    }

    /** Closes the app's shared database and forgets the session model (both static), so a test starts empty. */
    public static void reset() {
        SQLiteDatabase db = ReflectionHelpers.getStaticField(AppDatabaseHelper.class, "sharedDatabase");
        if (db != null) {
            db.close();
        }
        ReflectionHelpers.setStaticField(AppDatabaseHelper.class, "sharedDatabase", null);
        ReflectionHelpers.setStaticField(AppDatabaseHelper.class, "instance", null);
        ReflectionHelpers.setStaticField(MainTabSessionManager.class, "instance", null);
    }

    /** Makes the user on the server, logs in through /an/user/login and stores the reply as the login screen does. */
    public static UserRoutes.User login(ReplacementServer server, String phone) {
        UserRoutes.User user = server.users.createUser(phone, "secret1");
        Map<String, String> params = new HashMap<String, String>();
        params.put("mb", phone);
        params.put("pw", "secret1");
        HttpResult result = HttpHelper.getSync(BiaoBaiApplication.getContext(), "https://api.service.example/an/user/login?sv=1&", params);
        TypeJsonDao.setUserDetail(SettingCommon.readServiceConfigFromJson(result.content).uid, result.content);
        UserEntity entity = new UserEntity();
        entity.phone = phone;
        entity.uid = user.uid;
        UserDao.saveUserData(BiaoBaiApplication.getContext(), entity);
        return user;
    }

    /** fromUid opens a session with a first message to phone, as the sender named nick. */
    public static void firstMessage(ReplacementServer server, String fromUid, String phone, String nick, String text) {
        Map<String, String> p = new HashMap<String, String>();
        p.put("tmb", phone);
        p.put("nick", Base64.getEncoder().encodeToString(nick.getBytes(StandardCharsets.UTF_8)));
        p.put("content", Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8)));
        server.chat.send(fromUid, p);
    }

    /** Starts the main screen through ActivityLauncher and builds the activity it asked for. */
    public static MainTabActivity openMainTab() {
        ActivityLauncher.openMainTab();
        return (MainTabActivity) build(next());
    }

    /** Opens the main screen and waits until the first sync is done and the message tab shows `rows` sessions. */
    public static MainTabActivity openAfterSync(final int rows) throws Exception {
        final MainTabActivity activity = openMainTab();
        final ListView list = (ListView) activity.findViewById(R.id.main_tab_message_list_view);
        if (!Screens.waitFor(() -> TypeJsonDao.isOneTimeFlagSet() && list.getAdapter().getCount() == rows)) {
            throw new AssertionError("the first sync did not show " + rows + " sessions");
        }
        return activity;
    }

    /** Taps the row of a SettingTextView and returns the class name of the screen it asked for. */
    public static String tapRow(Activity activity, int settingTextViewId) {
        activity.findViewById(settingTextViewId).findViewById(R.id.text_layout_row).performClick();
        ShadowLooper.idleMainLooper();
        Intent intent = next();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** The intent of the last screen the app asked to start. */
    public static Intent next() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static Activity build(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            built.add(controller);
            return controller.setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Pauses and resumes the last screen built here, as leaving and coming back to it does. */
    public static void pauseAndResume() {
        built.get(built.size() - 1).pause().resume();
    }

    /** The device address book as a contacts provider holding the {number, name} rows given. */
    public static void seedContacts(String[]... rows) {
        Contacts.rows = rows;
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
    }

    public static class Contacts extends ContentProvider {
        static String[][] rows = {};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[] { Phone.NUMBER, Phone.DISPLAY_NAME });
            for (String[] row : rows) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
