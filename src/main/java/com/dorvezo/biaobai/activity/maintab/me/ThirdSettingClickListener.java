/*
 * Click handler for the third settings row in SettingsFragment; every click opens the black list
 * screen through ActivityLauncher.
 */
package com.dorvezo.biaobai.activity.maintab.me;

import android.view.View;

import com.dorvezo.biaobai.activity.ActivityLauncher;

final class ThirdSettingClickListener implements View.OnClickListener {
    final SettingsFragment owner;

    ThirdSettingClickListener(final SettingsFragment inHolder) {
	owner = inHolder;
    }

    @Override
    public final void onClick(final View view) {
	ActivityLauncher.openBlackList();
    }
}
