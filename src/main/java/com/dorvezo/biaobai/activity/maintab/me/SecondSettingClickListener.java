/*
 * Click handler for the second settings row in SettingsFragment; every click opens the
 * message-alert setting screen through ActivityLauncher.
 */
package com.dorvezo.biaobai.activity.maintab.me;

import android.view.View;

import com.dorvezo.biaobai.activity.ActivityLauncher;

final class SecondSettingClickListener implements View.OnClickListener {
    final SettingsFragment owner;

    SecondSettingClickListener(final SettingsFragment inHolder) {
	owner = inHolder;
    }

    @Override
    public final void onClick(final View view) {
	ActivityLauncher.openMessageAlertSetting();
    }
}
