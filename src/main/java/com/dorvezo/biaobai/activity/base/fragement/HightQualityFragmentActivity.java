/*
 * Base for the fragment activities here. While the activity is started it forces an RGBA_8888
 * window format, and it restores the earlier format on stop. Once the application is initialized
 * it reports lifecycle events to the analytics agents. onCreate sets up analytics and calls
 * DailyCheckInService.checkIn on each creation. It also offers an optional double-press back exit
 * that subclasses turn on with enableDoubleBackExit.
 */
package com.dorvezo.biaobai.activity.base.fragement;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.Window;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.bbservice.task.DailyCheckInService;
import com.dorvezo.biaobai.R;
import com.dorvezo.util.ToastUtils;
import com.testin.agent.TestinAgent;

public class HightQualityFragmentActivity extends FragmentActivity {
    private int originalFormat;

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        // The old format is stored so onStop can restore it, and the window is changed only when
        // the format differs.
        originalFormat = window.getAttributes().format;
        if (originalFormat != PixelFormat.RGBA_8888) {
            window.setFormat(PixelFormat.RGBA_8888);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Window window = getWindow();
        if (originalFormat != window.getAttributes().format) {
            window.setFormat(originalFormat);
        }
        try {
            // Agent calls are skipped until the application reports that it is initialized. Any
            // exception they raise is ignored, so the lifecycle callback carries on.
            if (BiaoBaiApplication.initialized) {
                TestinAgent.onStop(this);
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (BiaoBaiApplication.initialized) {
                TestinAgent.onResume(this);
                com.stats.agent.EventTracker.resume(this);
            }
        } catch (Exception e) {

        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (BiaoBaiApplication.initialized) {
                com.stats.agent.EventTracker.pause(this);
            }

        } catch (Exception e) {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This runs before super.onCreate, so it comes before fragment restoration and before any
        // subclass setup.
        BiaoBaiApplication.initAnalytics(true);
        super.onCreate(savedInstanceState);
        DailyCheckInService.checkIn();
    }

    private float lastBackPressTime = 0;
    protected boolean doubleBackEnabled = false;

    protected final void enableDoubleBackExit() {
        this.doubleBackEnabled = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (doubleBackEnabled && keyCode == KeyEvent.KEYCODE_BACK) {
            if (keyCode != KeyEvent.KEYCODE_BACK) {
                result = false;
            } else {
                // Example: a press at uptime 10000 stores that time and shows the hint. A press at
                // 11500 falls within 2000 ms and finishes the activity. A press at 12500 would
                // instead restart the window.
                if (lastBackPressTime <= 0
                        || (SystemClock.uptimeMillis() - lastBackPressTime > 2000f)) {
                    lastBackPressTime = SystemClock.uptimeMillis();
                    ToastUtils.showToast(R.string.BackPressesTwice);
                    result = true;
                } else {
                    // Second back press within two seconds: close the activity.
                    finish();
                    lastBackPressTime = 0;
                    result = true;
                }
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
