/*
 * Click handler for the guide's register button. It opens the user login screen through
 * ActivityLauncher and never reads the stored activity.
 */
package com.dorvezo.biaobai.activity.guide;

import android.view.View;

import com.dorvezo.biaobai.activity.ActivityLauncher;

final class RegisterClickListener implements View.OnClickListener {
    final GuideActivity guideActivity;

    RegisterClickListener(GuideActivity guideActivity) {
        this.guideActivity = guideActivity;
    }

    @Override
    public final void onClick(View view) {
        ActivityLauncher.openUserLogin();
    }
}
