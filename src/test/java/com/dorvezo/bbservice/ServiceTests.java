package com.dorvezo.bbservice;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.bbservice.credential.CredentialCache;
import com.dorvezo.bbservice.task.UpgradeManager;
import com.dorvezo.biaobai.activity.Screens;
import com.dorvezo.biaobai.activity.login.LoginManager;
import com.dorvezo.biaobai.db.AppDatabaseHelper;
import com.dorvezo.biaobai.db.typejson.TypeJsonDao;
import com.dorvezo.biaobai.db.typejson.TypeJsonEntity;
import com.dorvezo.biaobai.db.user.UserDao;
import com.dorvezo.biaobai.entity.user.UserEntity;
import com.dorvezo.biaobai.push.PushManager;
import com.dorvezo.notificationbar.NotificationBase;
import com.dorvezo.notificationbar.ProgressNotification;
import com.c.download.HttpHelper;
import com.c.download.HttpResult;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import replacement.ReplacementServer;
import replacement.UserRoutes;

/**
 * Shared steps of the service tests: the server, the service's start, a logged-in app user, waiting, the
 * notifications posted. The app keeps singletons in statics, which outlive one test's application under
 * Robolectric: start() and stop() clear the ones these jobs use (the local share port's thread stays).
 */
public final class ServiceTests {
    private ServiceTests() {
    }

    public static ReplacementServer start() throws Exception {
        clearSingletons();
        ReplacementServer server = Screens.startServer();
        for (java.io.File volume : new java.io.File[] {android.os.Environment.getDataDirectory(),
                android.os.Environment.getExternalStorageDirectory()}) {
            org.robolectric.shadows.ShadowStatFs.registerStats(volume, 262144, 262144, 262144); // 1 GB free
        }
        return server;
    }

    public static void stop(ReplacementServer server) {
        BiaoBaiService service = BiaoBaiService.getInstance();
        if (service != null) {
            Object helper = ReflectionHelpers.getField(service, "serviceHelper");
            ((java.util.concurrent.ExecutorService) ReflectionHelpers.getField(helper, "scheduler")).shutdownNow();
        }
        Object push = ReflectionHelpers.getStaticField(PushManager.class, "instance");
        if (push != null) {
            Object processor = ReflectionHelpers.getField(push, "processor");
            android.os.Handler handler = ReflectionHelpers.getField(processor, "handler");
            if (handler != null) {
                handler.getLooper().quit();
            }
        }
        clearSingletons();
        server.stop();
    }

    private static void clearSingletons() {
        for (Class<?> type : new Class<?>[] {BiaoBaiService.class, PushManager.class, UpgradeManager.class,
                CredentialCache.class, AppDatabaseHelper.class, ProgressNotification.class}) {
            ReflectionHelpers.setStaticField(type, "instance", null);
        }
        android.database.sqlite.SQLiteDatabase db = ReflectionHelpers.getStaticField(AppDatabaseHelper.class, "sharedDatabase");
        if (db != null) {
            db.close();
        }
        ReflectionHelpers.setStaticField(AppDatabaseHelper.class, "sharedDatabase", null);
        ReflectionHelpers.setStaticField(NotificationBase.class, "notificationManager", null);
    }

    /**
     * Starts BiaoBaiService as the host does after the application asked for it. When a user is logged in,
     * waits until the push token is bound with the server (waking the register task from its 30 s sleep), so
     * that the task's rewrite of the user row does not race the test and its thread has ended.
     */
    public static BiaoBaiService startService() throws Exception {
        BiaoBaiService service = Robolectric.buildService(BiaoBaiService.class).create().get();
        ShadowLooper.idleMainLooper();
        if (LoginManager.isLoggedIn()) {
            if (!Screens.waitFor(() -> TypeJsonDao.getValueSixteen() != null)) {
                throw new AssertionError("no push token");
            }
            Thread register = ReflectionHelpers.getField(PushManager.getInstance(), "workerThread");
            if (register != null) {
                register.interrupt();
            }
            if (!Screens.waitFor(() -> LoginManager.isRegPushEnabled())) {
                throw new AssertionError("push token not bound");
            }
        }
        return service;
    }

    /**
     * A user who logged in on this device: the server's login makes it the app user, the login reply is
     * stored as the login screen stores it, and the first sync's getConfig (push_key) and done-flag are held.
     */
    public static UserRoutes.User login(ReplacementServer server, String phone) throws Exception {
        UserRoutes.User user = server.users.createUser(phone, "secret1");
        Map<String, String> params = new HashMap<String, String>();
        params.put("mb", phone);
        params.put("pw", "secret1");
        if (!HttpHelper.getSync(app(), "https://api.service.example/an/user/login?sv=1&", params).isSuccess()) {
            throw new AssertionError("login failed");
        }
        UserEntity entity = new UserEntity();
        entity.phone = phone;
        entity.uid = user.uid;
        UserDao.saveUserData(app(), entity);
        HttpResult config = HttpHelper.getSync(app(), "http://api.chatapp.example/an/system/getConfig?sv=1&", null);
        save("28", config.content);
        save("29_" + user.uid, "1");
        LoginManager.refreshLoginState();
        ShadowLooper.idleMainLooper();
        return user;
    }

    public static void save(String key, String value) {
        TypeJsonEntity entity = new TypeJsonEntity();
        entity.key = key;
        entity.value = value;
        TypeJsonDao.saveEntity(app(), entity);
    }

    public static Context app() {
        return BiaoBaiApplication.getContext();
    }

    /** The notification posted under the id the app derives from key (String.hashCode), or null. */
    public static Notification notification(String key) {
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        return Shadows.shadowOf(nm).getNotification(key.hashCode());
    }

    public static List<Notification> notifications() {
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        return Collections.unmodifiableList(Shadows.shadowOf(nm).getAllNotifications());
    }
}
