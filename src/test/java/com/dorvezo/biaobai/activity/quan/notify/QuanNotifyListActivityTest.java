package com.dorvezo.biaobai.activity.quan.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.ActivityLauncher;
import com.dorvezo.biaobai.activity.Screens;
import com.dorvezo.biaobai.activity.quan.CircleTestSteps;
import com.dorvezo.biaobai.activity.quan.comment.QuanCommentListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import replacement.CircleRoutes;
import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class QuanNotifyListActivityTest {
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
    public void noticeOfALikeAndCommentOpensThePostWithTheCommentAndIsCleared() throws Exception {
        CircleRoutes circle = CircleRoutes.of(server);
        String me = CircleTestSteps.logIn(server, "13800000011");
        CircleRoutes.Post post = circle.postAs(me, "my first post");
        circle.likeAs("9002", post, true);
        circle.commentAs("9002", post, "great post");
        ActivityLauncher.openNotifyList();
        QuanNotifyListActivity notify = Robolectric.buildActivity(QuanNotifyListActivity.class, next()).setup().get();
        ListView list = notify.findViewById(R.id.notify_list_view);
        assertTrue(Screens.waitFor(() -> list.getAdapter().getCount() == 1));
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(CircleTestSteps.texts(row), CircleTestSteps.texts(row).contains("1 like, 1 comment"));
        row.findViewById(R.id.notify_cell_root).performClick();
        QuanCommentListActivity detail = Robolectric.buildActivity(QuanCommentListActivity.class, next()).setup().get();
        ListView comments = detail.findViewById(R.id.quan_sm_list_view);
        assertTrue(Screens.waitFor(() -> comments.getAdapter().getCount() == 2));
        String header = CircleTestSteps.texts(CircleTestSteps.row(comments, 0));
        assertTrue(header, header.contains("1 comments") && header.contains("1 likes"));
        String shown = CircleTestSteps.texts(CircleTestSteps.row(comments, 1));
        assertTrue(shown, shown.contains("great post"));
        assertEquals(0, circle.noticeCount(me));
    }

    @Test
    public void clearAllTakesEveryNoticeAway() throws Exception {
        CircleRoutes circle = CircleRoutes.of(server);
        String me = CircleTestSteps.logIn(server, "13800000012");
        circle.likeAs("9002", circle.postAs(me, "one"), true);
        circle.commentAs("9003", circle.postAs(me, "two"), "hi");
        ActivityLauncher.openNotifyList();
        QuanNotifyListActivity notify = Robolectric.buildActivity(QuanNotifyListActivity.class, next()).setup().get();
        ListView list = notify.findViewById(R.id.notify_list_view);
        assertTrue(Screens.waitFor(() -> list.getAdapter().getCount() == 2));
        notify.findViewById(R.id.notify_clear_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_action_btn2).performClick();
        assertTrue(Screens.waitFor(() -> list.getAdapter().getCount() == 0));
        assertEquals(0, circle.noticeCount(me));
    }

    private static Intent next() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
