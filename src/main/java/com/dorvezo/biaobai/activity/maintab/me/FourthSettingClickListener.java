/*
 * Click handler for the fourth settings row in SettingsFragment; every click opens the
 * set-user-address screen through ActivityLauncher.
 */
package com.dorvezo.biaobai.activity.maintab.me;

import android.view.View;

import com.dorvezo.biaobai.activity.ActivityLauncher;

final class FourthSettingClickListener implements View.OnClickListener {
    final SettingsFragment owner;

    FourthSettingClickListener(final SettingsFragment inHolder) {
	owner = inHolder;
    }

    @Override
    public final void onClick(final View view) {
	ActivityLauncher.openSetUserAddress();
    }
}
