package com.dorvezo.biaobai.activity.quan.mecomment;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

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
public class QuanMeCommentStreamListActivityTest {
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
    public void showsThePostsICommentedOnWithMyComment() throws Exception {
        CircleRoutes circle = CircleRoutes.of(server);
        String me = CircleTestSteps.logIn(server, "13800000041");
        circle.commentAs(me, circle.postAs("9006", "rainy day"), "bring an umbrella");
        circle.postAs("9006", "no comment from me");
        ActivityLauncher.openMeCommentStream();
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        QuanMeCommentStreamListActivity mine = Robolectric.buildActivity(QuanMeCommentStreamListActivity.class, intent).setup().get();
        ListView list = mine.findViewById(R.id.quan_base_activity_list_view);
        assertTrue(Screens.waitFor(() -> list.getAdapter().getCount() == 1));
        String shown = CircleTestSteps.texts(CircleTestSteps.row(list, 0));
        assertTrue(shown, shown.contains("rainy day") && shown.contains("bring an umbrella") && shown.contains("commented"));
    }
}
