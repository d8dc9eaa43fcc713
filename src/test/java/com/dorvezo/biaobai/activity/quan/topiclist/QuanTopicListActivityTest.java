package com.dorvezo.biaobai.activity.quan.topiclist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.ActivityLauncher;
import com.dorvezo.biaobai.activity.Screens;
import com.dorvezo.biaobai.activity.quan.CircleTestSteps;
import com.dorvezo.biaobai.activity.quan.topicpostlist.QuanTopicPostListActivity;
import com.dorvezo.biaobai.entity.quan.QuanStreamContentEntity;
import com.dorvezo.biaobai.entity.quan.QuanStreamTopicEntity;
import com.dorvezo.biaobai.entity.quan.QuanStreamTypeEntity;

import java.util.ArrayList;
import java.util.Collections;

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
public class QuanTopicListActivityTest {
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
    public void tappedTopicOpensItsPosts() throws Exception {
        CircleRoutes circle = CircleRoutes.of(server);
        CircleTestSteps.logIn(server, "13800000031");
        CircleRoutes.Image cover = new CircleRoutes.Image();
        cover.bucket = "sampleapp-circle";
        cover.key = "cover.jpg";
        cover.width = 640;
        cover.height = 320;
        CircleRoutes.Topic topic = circle.addTopic("Weekend plans", "Tell us yours", cover);
        circle.postAs("9005", "hiking", topic, null);
        circle.postAs("9005", "not in the topic");
        ActivityLauncher.openTopicList();
        QuanTopicListActivity topics = Robolectric.buildActivity(QuanTopicListActivity.class, next()).setup().get();
        ListView list = topics.findViewById(R.id.quan_topic_list_list);
        assertTrue(Screens.waitFor(() -> list.getAdapter().getCount() == 1));
        View row = CircleTestSteps.row(list, 0);
        assertTrue(CircleTestSteps.texts(row).contains("Weekend plans"));
        row.findViewById(R.id.quan_topic_item_container).performClick();
        QuanTopicPostListActivity posts = Robolectric.buildActivity(QuanTopicPostListActivity.class, next()).setup().get();
        ListView postList = posts.findViewById(R.id.quan_base_activity_list_view);
        assertTrue(Screens.waitFor(() -> postList.getAdapter().getCount() - postList.getHeaderViewsCount() == 1));
        String shown = CircleTestSteps.texts(CircleTestSteps.row(postList, postList.getHeaderViewsCount()));
        assertTrue(shown, shown.contains("hiking"));

        posts.findViewById(R.id.quan_base_send_button).performClick();
        EditText edit = posts.findViewById(R.id.create_new_post_view_content_edittext);
        assertEquals("#Weekend plans# ", edit.getText().toString());
        edit.setText("plans"); // the tag taken out, a word of the title left
        posts.findViewById(R.id.create_new_post_view_send_button).performClick();
        assertTrue(Screens.waitFor(() -> circle.post("p4") != null));
        assertEquals("plans", circle.post("p4").text);
    }

    @Test
    public void aLoadMoreAfterAnEmptyFirstPageAddsItsTopics() throws Exception {
        CircleTestSteps.logIn(server, "13800000032");
        ActivityLauncher.openTopicList();
        QuanTopicListActivity topics = Robolectric.buildActivity(QuanTopicListActivity.class, next()).setup().get();
        View empty = topics.findViewById(R.id.quan_topic_list_empty_tips);
        assertTrue(Screens.waitFor(() -> empty.getVisibility() == View.VISIBLE));
        QuanStreamTypeEntity row = new QuanStreamTypeEntity();
        row.quan_type = 1;
        row.topic = new QuanStreamTopicEntity();
        QuanStreamContentEntity more = new QuanStreamContentEntity();
        more.timeline = 1;
        more.list = new ArrayList<QuanStreamTypeEntity>(Collections.singletonList(row));
        topics.onResult(true, 2, more); // the next page, as MyCircleRequest hands it on
        ListView list = topics.findViewById(R.id.quan_topic_list_list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(View.GONE, empty.getVisibility());
    }

    private static Intent next() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
