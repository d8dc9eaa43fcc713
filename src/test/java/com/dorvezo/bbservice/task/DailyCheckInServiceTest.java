package com.dorvezo.bbservice.task;

import static com.dorvezo.bbservice.ServiceTests.app;
import static com.dorvezo.biaobai.activity.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorvezo.bbservice.ServiceTests;
import com.dorvezo.biaobai.activity.splash.SplashActivity;
import com.dorvezo.biaobai.db.typejson.TypeJsonDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import replacement.ReplacementServer;
import replacement.UserRoutes;

@RunWith(RobolectricTestRunner.class)
public class DailyCheckInServiceTest {
    ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = ServiceTests.start();
    }

    @After
    public void tearDown() {
        ServiceTests.stop(server);
    }

    @Test
    public void theFirstScreenOfTheDayChecksInOnceAndStoresTheTime() throws Exception {
        final UserRoutes.User me = ServiceTests.login(server, "13800000021");
        ServiceTests.startService();

        Robolectric.buildActivity(SplashActivity.class).setup();

        assertTrue(waitFor(() -> TypeJsonDao.getEntity(app(), "19_" + me.phone) != null));
        assertEquals("[" + LocalDate.now() + "]", me.checkInDays.toString());
        assertTrue(DailyCheckInService.hasCheckedInToday());
    }
}
