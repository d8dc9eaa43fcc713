package com.dorvezo.bbservice.task;

import static com.dorvezo.bbservice.ServiceTests.app;
import static com.dorvezo.bbservice.ServiceTests.notification;
import static com.dorvezo.biaobai.activity.Screens.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.dorvezo.bbservice.ServiceTests;
import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.maintab.MainTabActivity;
import com.dorvezo.biaobai.db.typejson.TypeJsonDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import replacement.PushRoutes;
import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class UpgradeManagerTest {
    static final String UPGRADE_NOTE = "com.dorvezo.biaobai.selfupgrade.notification";
    static final String PROGRESS_NOTE = "com.dorvezo.biaobai.selfupgrade_down_progress.notification";
    final byte[] apk = "the new version's package".getBytes();
    ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = ServiceTests.start();
        ServiceTests.login(server, "13800000031");
        ServiceTests.startService();
    }

    @After
    public void tearDown() {
        ServiceTests.stop(server);
    }

    /** The service's periodic task, once its interval has passed, asks the server for an upgrade. */
    void periodicSync() throws Exception {
        PeriodicSyncTask task = new PeriodicSyncTask();
        ReflectionHelpers.setField(task, "lastRunTime", System.currentTimeMillis() - 31 * 60 * 1000L);
        task.run();
        assertTrue(waitFor(() -> notification(UPGRADE_NOTE) != null));
    }

    static Intent installIntent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aTapOnTheUpgradeNotificationDownloadsChecksAndInstallsTheApk() throws Exception {
        PushRoutes.of(server).offerUpgrade(2, apk, false, "Version 2", "Faster sending");
        periodicSync();
        assertEquals("Version 2", shadowOf(notification(UPGRADE_NOTE)).getContentTitle());

        notification(UPGRADE_NOTE).contentIntent.send();

        final Intent[] install = new Intent[1];
        assertTrue(waitFor(() -> (install[0] = installIntent()) != null));
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertArrayEquals(apk, Files.readAllBytes(new File(install[0].getData().getPath()).toPath()));
    }

    /** Opens the main screen, which asks with the upgrade dialog after its start delays; returns the dialog. */
    static Dialog mainScreenAsks(final String info) throws Exception {
        Robolectric.buildActivity(MainTabActivity.class).setup();
        final Dialog[] asked = new Dialog[1];
        assertTrue(waitFor(() -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                TextView message = dialog.findViewById(R.id.dialog_action_message);
                if (dialog.isShowing() && message != null && info.equals(message.getText().toString())) {
                    asked[0] = dialog;
                }
            }
            return asked[0] != null;
        }));
        return asked[0];
    }

    @Test
    public void theMainScreenAsksAndLaterStoresTheVersion() throws Exception {
        PushRoutes.of(server).offerUpgrade(3, apk, false, "Version 3", "Faster sending");
        periodicSync();
        Dialog dialog = mainScreenAsks("Faster sending");
        assertEquals("Later", ((TextView) dialog.findViewById(R.id.dialog_action_btn1)).getText().toString());

        dialog.findViewById(R.id.dialog_action_btn1).performClick();

        assertEquals("3", TypeJsonDao.getEntity(app(), "6").value);
        assertTrue(UpgradeManager.isUpgradeIgnored());
    }

    @Test
    public void upgradeNowWithAWrongMd5ShowsTheFailure() throws Exception {
        PushRoutes.of(server).offerUpgrade(4, apk, false, "Version 4", "Faster sending");
        server.upgrade.addProperty("md5", "00000000000000000000000000000000");
        periodicSync();
        Dialog dialog = mainScreenAsks("Faster sending");
        assertEquals("Upgrade now", ((TextView) dialog.findViewById(R.id.dialog_action_btn2)).getText().toString());

        dialog.findViewById(R.id.dialog_action_btn2).performClick();

        assertTrue(waitFor(() -> notification(PROGRESS_NOTE) != null
                && ShadowToast.showedToast(app().getString(R.string.toastDownloadApkFailed))));
        assertEquals(R.layout.ui_widget_progress_notification_error,
                notification(PROGRESS_NOTE).contentView.getLayoutId());
        assertEquals(null, installIntent());
    }

    @Test
    public void aDownloadFailingItsMd5IsFetchedAgainOnRetry() throws Exception {
        PushRoutes routes = PushRoutes.of(server);
        String md5 = routes.offerUpgrade(5, apk, false, "Version 5", "Faster sending").get("md5").getAsString();
        routes.offerUpgrade(5, "a broken download".getBytes(), false, "Version 5", "Faster sending");
        server.upgrade.addProperty("md5", md5);
        periodicSync();
        notification(UPGRADE_NOTE).contentIntent.send();
        assertTrue(waitFor(() -> notification(PROGRESS_NOTE) != null
                && notification(PROGRESS_NOTE).contentView.getLayoutId() == R.layout.ui_widget_progress_notification_error
                && !ReflectionHelpers.<Boolean>getField(UpgradeManager.getInstance(null), "downloading")));
        routes.offerUpgrade(5, apk, false, "Version 5", "Faster sending"); // the server now sends it whole

        notification(PROGRESS_NOTE).contentIntent.send();

        final Intent[] install = new Intent[1];
        assertTrue(waitFor(() -> (install[0] = installIntent()) != null));
        assertArrayEquals(apk, Files.readAllBytes(new File(install[0].getData().getPath()).toPath()));
    }
}
