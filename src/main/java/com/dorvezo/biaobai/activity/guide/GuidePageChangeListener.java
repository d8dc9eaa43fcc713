package com.dorvezo.biaobai.activity.guide;

import android.support.v4.view.bt;

import com.dorvezo.push.PushRegistry;

final class GuidePageChangeListener implements bt {
    final GuideActivity guideActivity;

    private GuidePageChangeListener(GuideActivity guideActivity) {
        this.guideActivity = guideActivity;
    }

    GuidePageChangeListener(GuideActivity guideActivity, byte b) {
        this(guideActivity);
    }

    @Override
    public final void b(int state) {
    }

    @Override
    public final void a(int position, float offset) {
    }

    @Override
    public final void a(int position) {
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
