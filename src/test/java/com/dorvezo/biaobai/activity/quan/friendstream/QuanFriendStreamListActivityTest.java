package com.dorvezo.biaobai.activity.quan.friendstream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import com.app.cache.ImageCache;
import com.dorvezo.biaobai.activity.chat.FriendChatActivity;
import com.dorvezo.biaobai.activity.showbigimage.osshttpimg.ImageList;
import com.dorvezo.biaobai.activity.showbigimage.osshttpimg.ShowOssHttpBigImageActivity;
import com.dorvezo.biaobai.wxapi.WeiXinShareActivity;
import com.dorvezo.biaobai.view.fsbutton.imagegetter.ImageInfo;
import com.dorvezo.biaobai.view.quan.CreateNewPostView;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import replacement.CircleRoutes;
import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class QuanFriendStreamListActivityTest {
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
    public void feedShowsPostsWithCountsAndPagesByTimeline() throws Exception {
        CircleRoutes circle = CircleRoutes.of(server);
        String me = CircleTestSteps.logIn(server, "13800000001");
        for (int i = 1; i <= 12; i++) {
            CircleRoutes.Post p = circle.postAs("900" + i, "post " + i);
            if (i == 12) {
                circle.commentAs(me, p, "nice");
            }
        }
        ActivityLauncher.openFriendStream();
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        QuanFriendStreamListActivity feed = Robolectric.buildActivity(QuanFriendStreamListActivity.class, intent).setup().get();
        ListView list = feed.findViewById(R.id.quan_base_activity_list_view);
        assertTrue(Screens.waitFor(() -> list.getAdapter().getCount() == 10));
        String first = CircleTestSteps.texts(CircleTestSteps.row(list, 0));
        assertTrue(first, first.contains("post 12"));
        feed.onLoadMore();
        assertTrue(Screens.waitFor(() -> list.getAdapter().getCount() == 12));
        assertTrue(CircleTestSteps.texts(CircleTestSteps.row(list, 11)).contains("post 1"));
    }

    @Test
    public void likeAndCommentOnAPostReachTheServerAndItsAuthor() throws Exception {
        CircleRoutes circle = CircleRoutes.of(server);
        String me = CircleTestSteps.logIn(server, "13800000002");
        CircleRoutes.Post post = circle.postAs("9001", "look at this");
        QuanFriendStreamListActivity feed = open();
        ListView list = feed.findViewById(R.id.quan_base_activity_list_view);
        assertTrue(Screens.waitFor(() -> list.getAdapter().getCount() == 1));
        View row = CircleTestSteps.row(list, 0);
        row.findViewById(R.id.cell_square_bottom_like_button).performClick();
        assertTrue(Screens.waitFor(() -> post.likes.containsKey(me)));
        assertTrue(CircleTestSteps.texts(row).contains("1 likes"));

        row.findViewById(R.id.cell_square_bottom_comment_button).performClick();
        ShadowLooper.idleMainLooper();
        View input = feed.findViewById(R.id.quan_base_create_comment_view);
        assertEquals(View.VISIBLE, input.getVisibility());
        EditText edit = input.findViewById(R.id.create_comment_view_content_edittext);
        edit.setText("   ");
        input.findViewById(R.id.create_comment_view_send_button).performClick();
        edit.setText("well said");
        input.findViewById(R.id.create_comment_view_send_button).performClick();
        assertTrue(Screens.waitFor(() -> post.comments.size() == 1));
        assertEquals("well said", post.comments.get(0).text);
        assertTrue(Screens.waitFor(() -> input.getVisibility() == View.GONE));
        List<CircleRoutes.Notice> notices = circle.notices("9001");
        assertEquals(1, notices.get(0).likes);
        assertEquals(1, notices.get(0).comments);
    }

    @Test
    public void reportFromTheLongClickMenuSendsTheInform() throws Exception {
        CircleRoutes.Post post = CircleRoutes.of(server).postAs("9001", "spam");
        CircleTestSteps.logIn(server, "13800000003");
        QuanFriendStreamListActivity feed = open();
        ListView list = feed.findViewById(R.id.quan_base_activity_list_view);
        assertTrue(Screens.waitFor(() -> list.getAdapter().getCount() == 1));
        CircleTestSteps.row(list, 0).findViewById(R.id.cell_square_bottom_more_layout).performClick();
        assertTrue(CircleTestSteps.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Report"));
        assertTrue(CircleTestSteps.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                feed.getString(R.string.inform_list2)));
        assertTrue(Screens.waitFor(() -> server.users.reports.size() == 1));
        assertEquals(post.id, server.users.reports.get(0).get("pid"));
    }

    @Test
    public void newPostWithAnImageIsUploadedPostedAndShownOnTop() throws Exception {
        String me = CircleTestSteps.logIn(server, "13800000004");
        CircleRoutes.of(server).postAs("9001", "older post");
        QuanFriendStreamListActivity feed = open();
        ListView list = feed.findViewById(R.id.quan_base_activity_list_view);
        assertTrue(Screens.waitFor(() -> list.getAdapter().getCount() == 1));
        feed.findViewById(R.id.quan_base_send_button).performClick();
        CreateNewPostView panel = feed.findViewById(R.id.topic_base_create_post_view);
        assertEquals(View.VISIBLE, panel.getVisibility());
        File image = new File(ImageCache.getInstance().getCacheDirectory(), "post1.jpg");
        image.getParentFile().mkdirs();
        Files.write(image.toPath(), new byte[] {1, 2, 3, 4});
        ImageInfo info = new ImageInfo(null);
        info.key = "post1.jpg";
        info.thumbPath = image.getPath();
        info.srcWidth = 640;
        info.srcHeight = 480;
        panel.onImageSelected(info);
        ((EditText) panel.findViewById(R.id.create_new_post_view_content_edittext)).setText("sunset");
        panel.findViewById(R.id.create_new_post_view_send_button).performClick();
        assertTrue(Screens.waitFor(() -> list.getAdapter().getCount() == 2));
        CircleRoutes.Post post = CircleRoutes.of(server).post("p2");
        assertEquals(me, post.uid);
        assertEquals("sunset", post.text);
        assertEquals(640, post.image.width);
        assertEquals(4, server.chat.object(post.image.bucket, "post1.jpg").length);
        assertTrue(CircleTestSteps.texts(CircleTestSteps.row(list, 0)).contains("sunset"));
    }

    @Test
    public void aPostOpensItsImageItsShareAndAChatWithItsAuthor() throws Exception {
        CircleTestSteps.logIn(server, "13800000005");
        String author = server.users.createUser("13800000006", null).uid;
        server.chat.sendAs(author, "13800000005", "hello");
        CircleRoutes.Image image = new CircleRoutes.Image();
        image.bucket = "sampleapp-circle";
        image.key = "cat.jpg";
        image.width = 300;
        image.height = 200;
        CircleRoutes.Post post = CircleRoutes.of(server).postAs(author, "my cat", null, image);
        QuanFriendStreamListActivity feed = open();
        ListView list = feed.findViewById(R.id.quan_base_activity_list_view);
        assertTrue(Screens.waitFor(() -> list.getAdapter().getCount() == 1));
        View row = CircleTestSteps.row(list, 0);
        row.findViewById(R.id.cell_square_content_image).performClick();
        assertEquals(ShowOssHttpBigImageActivity.class.getName(), next().getComponent().getClassName());
        assertEquals("cat.jpg", ImageList.getInstance().getItem(0).objectKey);
        row.findViewById(R.id.cell_square_bottom_share_button).performClick();
        Intent share = next();
        assertEquals(WeiXinShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(post.id, share.getStringExtra("POST_ID"));
        row.findViewById(R.id.cell_square_bottom_chat_button).performClick();
        Intent chat = next();
        assertEquals(FriendChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(server.chat.sessionsOf(author).get(0).sid, chat.getStringExtra("f1"));
    }

    private static Intent next() {
        ShadowLooper.idleMainLooper();
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static QuanFriendStreamListActivity open() {
        ActivityLauncher.openFriendStream();
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(QuanFriendStreamListActivity.class, intent).setup().get();
    }
}
