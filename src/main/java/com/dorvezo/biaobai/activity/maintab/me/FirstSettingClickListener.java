/*
 * Click handler for the first settings row in SettingsFragment; every click opens the user
 * login-info setting screen through ActivityLauncher.
 */
package com.dorvezo.biaobai.activity.maintab.me;

import android.view.View;

import com.dorvezo.biaobai.activity.ActivityLauncher;

final class FirstSettingClickListener implements View.OnClickListener {
    final SettingsFragment owner;

    FirstSettingClickListener(final SettingsFragment inHolder) {
	owner = inHolder;
    }

    @Override
    public final void onClick(final View view) {
	ActivityLauncher.openUserLoginInfoSetting();
    }
}
