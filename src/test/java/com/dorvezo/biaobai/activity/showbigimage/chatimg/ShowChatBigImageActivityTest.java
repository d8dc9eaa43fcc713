package com.dorvezo.biaobai.activity.showbigimage.chatimg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.Screens;
import com.dorvezo.biaobai.activity.chat.ChatFixture;
import com.dorvezo.biaobai.entity.chat.ChatEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ShowChatBigImageActivityTest {
    private ChatFixture f;

    @Before
    public void setUp() throws Exception {
        f = new ChatFixture();
    }

    @After
    public void tearDown() {
        f.stop();
    }

    @Test
    public void tappedImageOpensPagerOnTheChatsImagesAndSavesOne() throws Exception {
        f.friendWrites("look");
        byte[] second = ChatFixture.png(40, 30);
        f.server.chat.sendImageAs(f.friend.uid, f.sid, "chat-img", "one", ChatFixture.png(20, 10), 20, 10);
        f.server.chat.sendImageAs(f.friend.uid, f.sid, "chat-img", "two", second, 40, 30);
        f.openChat();
        assertTrue(Screens.waitFor(() -> f.shown().size() == 3));

        View row = f.row(1);
        View bubble = row.findViewById(R.id.view_biaobai_chat_info_left).findViewById(R.id.camera_chat_bubble_click);
        long now = SystemClock.uptimeMillis();
        bubble.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        bubble.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        ShadowLooper.idleMainLooper();

        ShowChatBigImageActivity viewer = Screens.openNext(ShowChatBigImageActivity.class);
        assertEquals(2, viewer.pager.getAdapter().getCount());
        assertEquals(0, viewer.pager.getCurrentItem());
        viewer.pager.setCurrentItem(1);
        ChatEntity shown = ChatImageManager.getInstance().getEntity(1);
        assertEquals("two", shown.chat_image.key_image);
        assertTrue(Screens.waitFor(() -> viewer.saveButton.getVisibility() == View.VISIBLE));
        assertArrayEquals(second, Files.readAllBytes(new File(shown.chat_image.local_path_image).toPath()));

        viewer.saveButton.performClick();
        String saved = com.app.cache.ImageCache.getInstance().resolveDirectory() + "/"
                + Math.abs(shown.chat_image.local_path_image.hashCode()) + ".jpg";
        assertArrayEquals(second, Files.readAllBytes(new File(saved).toPath()));
        assertTrue(!viewer.saveButton.isEnabled());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(viewer.saveButton.isEnabled());
    }
}
