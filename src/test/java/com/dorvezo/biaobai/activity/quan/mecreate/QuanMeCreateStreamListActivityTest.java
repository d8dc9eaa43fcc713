package com.dorvezo.biaobai.activity.quan.mecreate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.ActivityLauncher;
import com.dorvezo.biaobai.activity.Screens;
import com.dorvezo.biaobai.activity.quan.CircleTestSteps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import replacement.CircleRoutes;
import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class QuanMeCreateStreamListActivityTest {
    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void withoutPostsOfMineTheEmptyViewShows() throws Exception {
        CircleTestSteps.logIn(server, "13800000051");
        CircleRoutes.of(server).postAs("9007", "someone else's post");
        ActivityLauncher.openMeCreateStream();
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        QuanMeCreateStreamListActivity mine = Robolectric.buildActivity(QuanMeCreateStreamListActivity.class, intent).setup().get();
        View empty = mine.findViewById(R.id.quan_base_empty_view);
        assertTrue(Screens.waitFor(() -> empty.getVisibility() == View.VISIBLE));
        assertEquals(mine.getString(R.string.string_circle_publish_empty),
                ((TextView) mine.findViewById(R.id.empty_text_view)).getText().toString());
    }
}
