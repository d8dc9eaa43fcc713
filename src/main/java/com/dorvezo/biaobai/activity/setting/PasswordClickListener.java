/*
 * Opens the set-new-password screen with false when the password row is tapped, then passes
 * "me_password" to PushRegistry.register; unlike the logout listener it checks no setting first.
 */
package com.dorvezo.biaobai.activity.setting;

import android.view.View;

import com.dorvezo.biaobai.activity.ActivityLauncher;
import com.dorvezo.push.PushRegistry;

final class PasswordClickListener implements View.OnClickListener {
    final SettingUserLoginInfoActivity activity;

    PasswordClickListener(SettingUserLoginInfoActivity settingUserLoginInfoActivity) {
        activity = settingUserLoginInfoActivity;
    }

    @Override
    public final void onClick(View v) {
        ActivityLauncher.openSetNewPassword(false);
        PushRegistry.register("me_password");
    }
}
