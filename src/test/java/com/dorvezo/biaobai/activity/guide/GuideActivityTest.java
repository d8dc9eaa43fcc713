package com.dorvezo.biaobai.activity.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.Screens;
import com.dorvezo.biaobai.view.movepoint.MovePointView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {
    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static int dotRes(MovePointView dots, int i) {
        return shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void pagesMoveTheDotAndDoubleBackLeaves() {
        GuideActivity guide = Screens.open(GuideActivity.class);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_view_pager);
        MovePointView dots = (MovePointView) guide.findViewById(R.id.point_view);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(4, dots.getChildCount());
        assertEquals(R.drawable.biaobai_button_red_checked, dotRes(dots, 0));

        pager.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        assertEquals(R.drawable.biaobai_button_red, dotRes(dots, 0));
        assertEquals(R.drawable.biaobai_button_red_checked, dotRes(dots, 2));

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(guide.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        ShadowLooper.idleMainLooper();
        assertFalse(guide.isFinishing());
        assertEquals(guide.getString(R.string.double_click_back_tip), ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        guide.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(guide.isFinishing());
    }
}
