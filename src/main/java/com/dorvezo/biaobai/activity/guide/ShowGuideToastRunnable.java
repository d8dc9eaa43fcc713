/*
 * GuideActivity posts this with a 500 ms delay. It shows the guide_toast string via ToastUtils and
 * never touches the activity.
 */
package com.dorvezo.biaobai.activity.guide;

import com.dorvezo.biaobai.R;
import com.dorvezo.util.ToastUtils;

final class ShowGuideToastRunnable implements Runnable {
    final GuideActivity guideActivity;

    ShowGuideToastRunnable(GuideActivity guideActivity) {
        this.guideActivity = guideActivity;
    }

    @Override
    public final void run() {
        ToastUtils.showToast(R.string.guide_toast);
    }
    
}
