package com.dorvezo.biaobai.activity.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.activity.Screens;
import com.dorvezo.biaobai.activity.guide.GuideActivity;
import com.dorvezo.biaobai.activity.maintab.MainTabActivity;
import com.dorvezo.biaobai.db.typejson.TypeJsonDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static SplashActivity launch() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        SplashActivity splash = Screens.open(SplashActivity.class, launch);
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertFalse(splash.isFinishing());
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertTrue(splash.isFinishing());
        return splash;
    }

    @Test
    public void freshStartOpensGuide() {
        launch();
        assertTrue(Screens.started(GuideActivity.class));
        assertEquals("1", TypeJsonDao.getEntity(BiaoBaiApplication.getContext(), "11").value);
    }

    @Test
    public void loggedInStartOpensMainTab() throws Exception {
        assertTrue(Screens.loginThroughApp(server, "13400000007", "pass77"));
        while (Screens.nextStarted() != null) {
        }
        launch();
        assertTrue(Screens.started(MainTabActivity.class));
    }
}
