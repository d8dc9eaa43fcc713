package com.dorvezo.biaobai.activity.maintab;

import android.view.View;

/**
 * A tap on the message tab while it is already selected scrolls the lists back to the top.
 */
final class FirstTabClickListener implements View.OnClickListener {
    final MainTabActivity activity;

    FirstTabClickListener(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onLeftClicked();
    }
}
