/*
 * Reacts to guide page changes. Each selected position from 0 to 3 registers a matching tag with
 * PushRegistry, and then the activity moves the dot indicator. Scroll callbacks are left empty.
 */
package com.dorvezo.biaobai.activity.guide;

import android.support.v4.view.ViewPager;

import com.dorvezo.push.PushRegistry;

final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
    final GuideActivity guideActivity;

    private GuidePageChangeListener(GuideActivity guideActivity) {
        this.guideActivity = guideActivity;
    }

    /**
     * The byte argument is not read; this constructor only delegates.
     */
    GuidePageChangeListener(GuideActivity guideActivity, byte b) {
        this(guideActivity);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float offset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // Positions outside 0 to 3 register no tag but still update the indicator.
        switch (position) {
            case 0:
                PushRegistry.register("welcome_guide_1");
                break;
            case 1:
                PushRegistry.register("welcome_guide_2");
                break;
            case 2:
                PushRegistry.register("welcome_guide_3");
                break;
            case 3:
                PushRegistry.register("welcome_guide_4");
                break;
        }
        this.guideActivity.selectPage(position);
    }
}
