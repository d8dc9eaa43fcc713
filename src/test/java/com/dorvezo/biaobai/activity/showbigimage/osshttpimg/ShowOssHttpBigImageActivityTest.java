package com.dorvezo.biaobai.activity.showbigimage.osshttpimg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import com.app.cache.ImageCache;
import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.ActivityLauncher;
import com.dorvezo.biaobai.activity.Screens;
import com.dorvezo.biaobai.activity.chat.ChatFixture;
import com.dorvezo.biaobai.activity.quan.CircleTestSteps;
import com.dorvezo.biaobai.activity.quan.friendstream.QuanFriendStreamListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;

import replacement.CircleRoutes;
import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class ShowOssHttpBigImageActivityTest {
    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        // a device with free space (the cache keeps nothing below 10 MB)
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 50000, 50000);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void postImageOpensViewerThatDownloadsItFromServerAndSaves() throws Exception {
        CircleTestSteps.logIn(server, "13800000061");
        byte[] png = ChatFixture.png(50, 40);
        CircleRoutes.Image image = new CircleRoutes.Image();
        image.bucket = "circle-img";
        image.key = "post-pic-1";
        image.width = 50;
        image.height = 40;
        server.chat.putObject(image.bucket, image.key, png);
        CircleRoutes.of(server).postAs("9001", "sunset", null, image);

        ActivityLauncher.openFriendStream();
        QuanFriendStreamListActivity feed = Screens.openNext(QuanFriendStreamListActivity.class);
        ListView list = feed.findViewById(R.id.quan_base_activity_list_view);
        assertTrue(Screens.waitFor(() -> list.getAdapter().getCount() == 1));
        CircleTestSteps.row(list, 0).findViewById(R.id.cell_square_content_image).performClick();

        ShowOssHttpBigImageActivity viewer = Screens.openNext(ShowOssHttpBigImageActivity.class);
        assertEquals(1, ImageList.getInstance().getCount());
        DownloadTask task = ImageList.getInstance().getItem(0);
        assertTrue(Screens.waitFor(() -> viewer.saveButton.getVisibility() == View.VISIBLE));
        assertArrayEquals(png, Files.readAllBytes(new File(task.localPath).toPath()));

        viewer.saveButton.performClick();
        assertFalse(viewer.saveButton.isEnabled());
        File saved = new File(ImageCache.getInstance().resolveDirectory() + "/" + Math.abs(task.localPath.hashCode()) + ".jpg");
        assertArrayEquals(png, Files.readAllBytes(saved.toPath()));
    }
}
