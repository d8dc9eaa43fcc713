package com.dorvezo.biaobai.activity.quan.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowLooper;

import replacement.CircleRoutes;
import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class QuanCommentListActivityTest {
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
    public void postDetailShowsThePostLikesAndCommentsThroughItsInput() throws Exception {
        CircleRoutes circle = CircleRoutes.of(server);
        String me = CircleTestSteps.logIn(server, "13800000021");
        CircleRoutes.Post post = circle.postAs("9003", "what do you think");
        circle.commentAs("9004", post, "first!");
        ActivityLauncher.openCommentList(post.id, false);
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        QuanCommentListActivity detail = Robolectric.buildActivity(QuanCommentListActivity.class, intent).setup().get();
        ListView list = detail.findViewById(R.id.quan_sm_list_view);
        assertTrue(Screens.waitFor(() -> list.getAdapter().getCount() == 2));
        String header = CircleTestSteps.texts(CircleTestSteps.row(list, 0));
        assertTrue(header, header.contains("what do you think") && header.contains("1 comments"));
        assertTrue(CircleTestSteps.texts(CircleTestSteps.row(list, 1)).contains("first!"));
        assertEquals(1, post.readers.size());

        detail.findViewById(R.id.quan_comment_close_layout).performClick();
        assertTrue(Screens.waitFor(() -> post.likes.containsKey(me)));

        detail.findViewById(R.id.quan_comment_praise_layout).performClick();
        ShadowLooper.idleMainLooper();
        EditText edit = detail.findViewById(R.id.create_comment_view2_content_edittext);
        detail.findViewById(R.id.create_comment_view2_send_button).performClick();
        ShadowLooper.idleMainLooper();
        edit.setText("me too");
        detail.findViewById(R.id.create_comment_view2_send_button).performClick();
        assertTrue(Screens.waitFor(() -> post.comments.size() == 2));
        assertEquals("me too", post.comments.get(1).text);
        assertEquals(me, post.comments.get(1).uid);
    }
}
