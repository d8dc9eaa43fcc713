package com.dorvezo.biaobai.dialog.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvezo.bbservice.ServiceTests;
import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.ActivityLauncher;
import com.dorvezo.biaobai.activity.Screens;
import com.dorvezo.biaobai.activity.gotobiaobai.NewGotoBiaobaiActivity;
import com.dorvezo.biaobai.activity.phonelist.PhoneListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class GuideManagerTest {
    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = ServiceTests.start();
        ServiceTests.login(server, "13800000001");
        ReflectionHelpers.setStaticField(GuideManager.class, "instance", null);
        GuideDialog.clearInstance();
        ActivityLauncher.gotoBiaobaiLaunching = false;
        // the guide's name highlight repeats for ever: frames run only as the clock moves
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
    }

    @After
    public void tearDown() {
        ServiceTests.stop(server);
    }

    /** The text of the guide bubble showing now, once its confirm button came up (4 s after it showed). */
    static String shownGuide() {
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog instanceof GuideDialog && dialog.isShowing()
                    && dialog.findViewById(R.id.guide_title_button).getVisibility() == View.VISIBLE) {
                return ((TextView) dialog.findViewById(R.id.guide_title)).getText().toString();
            }
        }
        return null;
    }

    /** Taps the bubble's confirm button and lets its hide animation run to the end. */
    static void go() {
        ShadowDialog.getLatestDialog().findViewById(R.id.guide_title_button).performClick();
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void guideLeadsFromThePhoneListToTheConfessionScreen() throws Exception {
        ActivityLauncher.openPhoneList(true);
        Screens.openNext(PhoneListActivity.class);
        GuideManager guide = GuideManager.getInstance();
        assertEquals(guide.getCurrent().message, shownGuide());
        assertEquals(0, guide.getIndex());
        go();

        // step 1 on a guide-mode list holding the demo contact
        PhoneListActivity list = Screens.openNext(PhoneListActivity.class);
        assertEquals(guide.getCurrent().message, shownGuide());
        assertEquals(1, guide.getIndex());
        go();
        assertEquals(2, guide.getIndex());
        ListView rows = (ListView) list.findViewById(R.id.phone_listview);
        assertEquals(list.getString(R.string.do_xiu_xiao_bai_hint),
                ((TextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.contact_item_name)).getText().toString());
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.contact_item_area).performClick();

        // steps 2 and 3 on the confession screen, whose opening line is already written
        NewGotoBiaobaiActivity confession = Screens.openNext(NewGotoBiaobaiActivity.class);
        assertEquals(guide.getCurrent().message, shownGuide());
        assertTrue(((EditText) confession.findViewById(R.id.new_gbb_mid_input_edit_view)).getText().length() > 10);
        go();
        assertEquals(3, guide.getIndex());
        confession.findViewById(R.id.new_goto_biaobai_button_next).performClick();
        assertEquals(guide.getCurrent().message, shownGuide());
    }
}
